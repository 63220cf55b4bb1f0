/*
 * Lists cases like CaseAdapter, without the nad line, for a day stored under "DayKey" in default
 * shared preferences. A tap on a card opens CaseOptions with the case's string fields; a long
 * press asks whether to remove the case from that day. On confirmation it pulls the day string
 * from the case's sittings array in the signed-in user's Cases collection, leaving the document
 * itself in place, and a toast reports success or the error message. putPref and getPref work on
 * the same default preferences store as AdminLogin's copies.
 */
package com.fenlavan.casemapp1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CaseAdapter2 extends FirestoreRecyclerAdapter<Case, CaseAdapter2.CaseHolder> {

    public List<Case> casesList;
    private String pixName;
    private OnItemClickListener listener;
    FirebaseFirestore firestoreDb;


    public CaseAdapter2(@NonNull FirestoreRecyclerOptions<Case> options) {

        super(options);
    }

    @Override
    protected void onBindViewHolder(@NonNull CaseHolder holder, int position, @NonNull  Case c) {

        // casenad is found in the holder but never written here, so it keeps whatever the
        // case_item layout gives it.
        holder.casenumber.setText(c.getSuitno());
        holder.caseclaimant.setText(c.getPlaintiff());
        holder.casedefendant.setText(c.getDefendant());





        // Rebound on every bind so the captured c matches the row now shown in this reused holder.
        holder.itcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itcard.getContext();
                Intent i = new Intent(context, CaseOptions.class);
                i.putExtra("id", c.getId());
                i.putExtra("suitno", c.getSuitno());
                i.putExtra("court", c.getCourt());
                i.putExtra("plaintiff", c.getPlaintiff());
                i.putExtra("defendant", c.getDefendant());
                i.putExtra("clientno", c.getClientno());
                i.putExtra("opposingcounselname", c.getOpposingcounselname());
                i.putExtra("opposingcounselno", c.getOpposingcounselno());
                i.putExtra("otherinfo", c.getOtherinfo());
                i.putExtra("nadday", c.getNadday());
                i.putExtra("nadmonth", c.getNadmonth());
                i.putExtra("nadmonth2", c.getNadmonth2());
                i.putExtra("nadyear", c.getNadyear());
                i.putExtra("status", c.getStatus());
                i.putExtra("nad", c.getNad());
                i.putExtra("nadtimestamp", c.getNadtimestamp());
                i.putExtra("search", c.getSearch());
                i.putExtra("type", c.getType());
                i.putExtra("adminemail", c.getAdminemail());
                i.putExtra("firmid", c.getFirmid());
                i.putExtra("firstletter", c.getFirstletter());
                i.putExtra("docs", c.getDocs());
                i.putExtra("judge", c.getJudge());

                context.startActivity(i);

            }
        });


        // Returning true consumes the long press, so releasing it does not also fire the tap
        // listener that opens CaseOptions.
        holder.itcard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {



                // The dialog's positive slot carries CANCEL and the negative slot carries REMOVE,
                // so the removal logic lives in the negative listener.
                new IOSDialog.Builder(holder.itcard.getContext())
                        .title("REMOVE CASE")
                        .message("Are you sure you want to remove this case from this date?")
                        .positiveButtonText("CANCEL")
                        .negativeButtonText("REMOVE")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(@NotNull IOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(@NotNull IOSDialog d) {
                                d.dismiss();

                                // Access a Cloud Firestore instance
                                firestoreDb = FirebaseFirestore.getInstance();

                                final FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                                // Path Users/{email key}/Cases/{case id}: the Case id must equal
                                // that document's id for the update to reach it.
                                firestoreDb.collection("Users").document(currentFirebaseUser.getEmail().toString().toLowerCase().trim().replace(".","-"))
                                        .collection("Cases").document(c.getId())
                                        .update("sittings", FieldValue.arrayRemove(getPref("DayKey", holder.itcard.getContext())))
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                // Runs after the asynchronous update completes,
                                                // using the card's context for the toast.
                                                Toast.makeText(holder.itcard.getContext(),"Removed!", Toast.LENGTH_SHORT).show();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(holder.itcard.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                d.dismiss();

                            }
                        })
                        .build().show();

                return true;
            }
        });





    }




    @NonNull
    @Override
    public CaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.case_item, parent, false);
        return new CaseHolder(v);
    }

    /**
     * Unlike the long-press removal, this deletes the whole case document at that position.
     */
    public void deleteItem(int position) {
        getSnapshots().getSnapshot(position).getReference().delete();
    }

    class CaseHolder extends RecyclerView.ViewHolder {
        TextView casenumber,caseclaimant,casedefendant, casenad;
        CardView itcard;


        public CaseHolder(View itemView) {
            super(itemView);
            casenumber = itemView.findViewById(R.id.case_number);
            caseclaimant = itemView.findViewById(R.id.case_claimant);
            casedefendant = itemView.findViewById(R.id.case_defendant);
            casenad = itemView.findViewById(R.id.case_nad);
            itcard = itemView.findViewById(R.id.itcard);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the callback when the row has no adapter position or no listener is
                    // set.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemClick(getSnapshots().getSnapshot(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Commits synchronously to the default shared preferences; the success flag is dropped.
     */
    public static void putPref(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key is absent, so a missing "DayKey" gives null as the value to
     * remove.
     */
    public static String getPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }



}
