/*
 * Lists a case's endorsements live from Firestore and lets the user post new ones. The intent's
 * "id" extra picks the case and its "suitno" extra is the title; the key from Main.userKey picks
 * the Users document. Each post writes a document named by the current millisecond count. The
 * adapter listens only between onStart and onStop.
 */
package com.fenlavan.casemapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.firebase.ui.firestore.SnapshotParser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The case's endorsement record, oldest first: each endorsement is a document of
 * Users/<key>/Cases/<case id>/Endorsements named by the time it was written.
 */
public class EndorsementActivity extends AppCompatActivity {
    private EndorseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endorsement);
        Main.showTitle(this, getIntent().getStringExtra("suitno"));

        String id = Main.userKey(this);
        // A signed-out user has already been sent to Login; returning here leaves adapter null,
        // which onStart and onStop check for.
        if (id == null) {
            return;
        }
        // The "id" extra must be present, and it is trimmed before it is used as a document name.
        final CollectionReference endorsements = FirebaseFirestore.getInstance().collection("Users").document(id).collection("Cases")
                .document(getIntent().getStringExtra("id").trim()).collection("Endorsements");

        FirestoreRecyclerOptions<DocumentSnapshot> options = new FirestoreRecyclerOptions.Builder<DocumentSnapshot>()
                .setQuery(endorsements, new SnapshotParser<DocumentSnapshot>() {
                    @NonNull
                    @Override
                    public DocumentSnapshot parseSnapshot(@NonNull DocumentSnapshot snapshot) {
                        return snapshot;
                    }
                }).build();
        adapter = new EndorseAdapter(options);
        RecyclerView recyclerView = findViewById(R.id.endorse_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final EditText content = findViewById(R.id.endorse_text);
        findViewById(R.id.endorse_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box is refused with a toast; text of only spaces is not empty and is
                // posted.
                if (content.getText().toString().isEmpty()) {
                    Toast.makeText(EndorsementActivity.this, "Content cannot be empty!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Taking the time once means the document name and the displayed minute come from
                // the same instant.
                long now = System.currentTimeMillis();
                Map<String, Object> endorsement = new HashMap<>();
                endorsement.put("content", content.getText().toString());
                endorsement.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(now)));
                endorsements.document(String.valueOf(now)).set(endorsement);
                // The box is cleared at once without waiting for set() to finish; the listening
                // adapter shows the row when Firestore reports it.
                content.setText("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            // Listening starts here, so rows appear and update live only while the screen is
            // visible.
            adapter.startListening();
        }
    }

    /** FirebaseUI's stopListening drops the rows without telling the list, so the list is told. */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
            adapter.notifyDataSetChanged();
        }
    }
}
