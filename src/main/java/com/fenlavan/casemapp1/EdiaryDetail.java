/*
 * Lists the signed-in user's cases whose sittings array contains a date key passed in the intent,
 * with the title built from a second extra. loadCases runs one Firestore query in two ways: a
 * single get that decides whether to show the empty message and hides the progress bar, and a
 * FirestoreRecyclerAdapter that keeps the list live. The adapter listens from onStart or onRestart
 * until onStop.
 */
package com.fenlavan.casemapp1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

public class EdiaryDetail extends AppCompatActivity {

    private Toolbar toolbar;
    private CaseAdapter2 adapter;
    public CalendarView calendarView;
    public TextView cl;
    public TextView nc;
    public TextView ca;
    public TextView cj;
    public TextView cy;
    public DatePicker datePicker1;
    private ImageView whatsapp;
    public ImageView vimage;
    public ProgressBar ep;

    public RecyclerView recycler_view_user;

    public ProgressBar progressBarU;

    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    private FirebaseFirestore dbb2 = FirebaseFirestore.getInstance();

    public FirebaseFirestore dbb;

    Typeface sg, tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main3);

        Intent intent = getIntent();
        // "code2" only labels the title, while loadCases filters on "code1", so the title text and
        // the filter key can differ in format.
        String date = intent.getStringExtra("code2");


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView mTitleTv = new TextView(getApplicationContext());

        mTitleTv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleTv.setText("Cause list for " + date);

        SharedPreferences darkTheme = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        final boolean isDarkModeOn = darkTheme.getBoolean("isDarkModeOn", false);

        if (isDarkModeOn) {
            mTitleTv.setTextColor(Color.parseColor("#fcfcfc"));




        } else {
            mTitleTv.setTextColor(Color.parseColor("#000000"));

        }

        mTitleTv.setTextSize(20);
        mTitleTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(mTitleTv);
        progressBarU = findViewById(R.id.progressBar);
        // Runs before onStart, so the adapter already exists when onStart starts listening.
        loadCases();

    }

    private void loadCases() {

        // RecyclerView
        Intent intent = getIntent();
        // The key has to match a stored sittings entry exactly, which for cases saved by the add
        // form means day, month and year with no separators, such as "0503" followed by the year.
        String dateKey = intent.getStringExtra("code1");

        progressBarU.setVisibility(View.VISIBLE);

        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // The user key is derived the same way as when cases are saved: lowercase, trimmed, dots
        // replaced by hyphens. whereArrayContains matches each case whose sittings list holds the
        // key.
        Query query = dbb2.collection("Users").document(currentFirebaseUser.getEmail().toString().toLowerCase().trim().replace(".", "-")).collection("Cases").whereArrayContains("sittings", dateKey.trim());

        // This one-time read runs alongside the adapter's listener and only toggles the empty
        // message and the progress bar; the rows themselves come from the adapter.
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {

                    TextView notoday = findViewById(R.id.emptycase);
                if (documentSnapshots.size() > 0) {
                    notoday.setVisibility(View.GONE);
                    progressBarU.setVisibility(View.GONE);
                } else {
                    // Show a message and hide the progress bar.
                    notoday.setText("No case today");
                    notoday.setVisibility(View.VISIBLE);
                    progressBarU.setVisibility(View.GONE);
                }
            }
        });
        // No lifecycle owner is set on the options, so listening depends on the manual calls in
        // onStart, onRestart and onStop.
        FirestoreRecyclerOptions<Case> options = new FirestoreRecyclerOptions.Builder<Case>()
                .setQuery(query, Case.class)
                .build();

        adapter = new CaseAdapter2(options);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Declares that the list's size doesn't change with its content, which lets RecyclerView
        // skip re-measuring itself when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
            }
        });

    }

    public void Back() {

        super.onBackPressed();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.startListening();
        }

    }

    /**
     * Stops the adapter's live query while the screen is hidden; onRestart and onStart start it
     * again. The list is told that the adapter let its rows go, so it doesn't keep them when the
     * rows come back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On return to this screen onRestart runs before onStart, and both call startListening on the
     * adapter.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (adapter != null) {
            adapter.startListening();
        }


    }

    /**
     * Adds nothing beyond the superclass call; all adapter control sits in onStart, onRestart and
     * onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
