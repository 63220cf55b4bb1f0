/*
 * Binds endorsement documents from a FirebaseUI Firestore query into rows inflated from
 * endorse_item, showing each document's "content" and "date" fields as text. The adapter takes raw
 * DocumentSnapshots, so the caller's options must parse each snapshot to itself, as
 * EndorsementActivity does.
 */
package com.fenlavan.casemapp1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

/** Rows of a case's endorsements: the text and the date it was written. */
public class EndorseAdapter extends FirestoreRecyclerAdapter<DocumentSnapshot, EndorseAdapter.EndorseHolder> {

    public EndorseAdapter(@NonNull FirestoreRecyclerOptions<DocumentSnapshot> options) {
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull EndorseHolder holder, int position, @NonNull DocumentSnapshot endorsement) {
        // String.valueOf turns a missing field into the text "null" rather than throwing.
        holder.content.setText(String.valueOf(endorsement.get("content")));
        holder.date.setText(String.valueOf(endorsement.get("date")));
    }

    @NonNull
    @Override
    public EndorseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.endorse_item, parent, false);
        return new EndorseHolder(v);
    }

    class EndorseHolder extends RecyclerView.ViewHolder {
        TextView content, date;

        public EndorseHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.endorse_content);
            date = itemView.findViewById(R.id.endorse_date);
        }
    }
}
