/*
 * Binds Firestore case documents to case_item rows and handles taps in two ways. Tapping a row's
 * card opens CaseOptions with every case field copied into intent extras. Tapping the row view
 * instead hands its DocumentSnapshot and position to the listener registered with
 * setOnItemClickListener. The rows and deleteItem both index the same snapshot list that the
 * FirebaseUI base class keeps for its query.
 */
package com.fenlavan.casemapp1;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

public class CaseAdapter3 extends FirestoreRecyclerAdapter<Case, CaseAdapter3.CaseHolder> {

    public List<Case> casesList;
    public List<Case> casesListFull;
    private OnItemClickListener listener;

    private String pix;

    /**
     * The options carry the query and its mapping to Case, and the base class owns the snapshot
     * list that getSnapshots returns.
     */
    public CaseAdapter3(@NonNull FirestoreRecyclerOptions<Case> options) {
        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull CaseHolder holder, int position, @NonNull final Case model) {

                // Only four case fields are shown on the row; the rest travel only in the intent
                // built on click.
                holder.casenumber.setText(model.getSuitno());
                holder.caseclaimant.setText(model.getPlaintiff());
                holder.casedefendant.setText(model.getDefendant());
                holder.casenad.setText(model.getNad());

        // The listener is replaced on every bind, so a recycled holder launches the case now bound
        // to it rather than the one it showed before.
        holder.itcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The keys here match those CaseInfo reads with getStringExtra, with one per Case
                // getter and 23 in all.
                Intent intent = new Intent(holder.itcard.getContext(), CaseOptions.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("suitno",model.getSuitno());
                intent.putExtra("court",model.getCourt());
                intent.putExtra("plaintiff",model.getPlaintiff());
                intent.putExtra("defendant",model.getDefendant());
                intent.putExtra("clientno",model.getClientno());
                intent.putExtra("opposingcounselname", model.getOpposingcounselname());
                intent.putExtra("opposingcounselno",model.getOpposingcounselno());
                intent.putExtra("otherinfo",model.getOtherinfo());
                intent.putExtra("nadday",model.getNadday());
                intent.putExtra("nadmonth",model.getNadmonth());
                intent.putExtra("nadmonth2",model.getNadmonth2());
                intent.putExtra("nadyear",model.getNadyear());
                intent.putExtra("status",model.getStatus());
                intent.putExtra("nad",model.getNad());
                intent.putExtra("nadtimestamp",model.getNadtimestamp());
                intent.putExtra("search",model.getSearch());
                intent.putExtra("type", model.getType());
                intent.putExtra("adminemail",model.getAdminemail());
                intent.putExtra("firmid", model.getFirmid());
                intent.putExtra("firstletter", model.getFirstletter());
                intent.putExtra("docs",model.getDocs());
                intent.putExtra("judge",model.getJudge());

                holder.itcard.getContext().startActivity(intent);



            }
        });




    }

    @NonNull
    @Override
    public CaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_item, parent, false);
        return new CaseHolder(v);
    }



    public void deleteItem(int position){
        // The position indexes the base class's live snapshot list, and the row is not removed
        // here but when the adapter's snapshot listener reports the deleted document.
        getSnapshots().getSnapshot(position).getReference().delete();

    }

/**
 * Inner rather than static, so the click handler can reach the adapter's listener field and
 * getSnapshots.
 */
class CaseHolder extends RecyclerView.ViewHolder {
    CardView itcard;
    TextView casenumber,caseclaimant,casedefendant,casenad;


    public CaseHolder(@NonNull View itemView) {
        super(itemView);

        casenumber = itemView.findViewById(R.id.case_number);
        caseclaimant = itemView.findViewById(R.id.case_claimant);
        casedefendant = itemView.findViewById(R.id.case_defendant);
        casenad = itemView.findViewById(R.id.case_nad);
        itcard = itemView.findViewById(R.id.itcard);


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it matches the
                // current list. It is NO_POSITION while the item is being removed, and such clicks
                // are dropped, as are clicks made before a listener is set.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null){
                    listener.onItemClick(getSnapshots().getSnapshot(position),position);
                }
            }
        });
    }
}

    public interface OnItemClickListener {
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null turns off the row-view
     * callback.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }





}
