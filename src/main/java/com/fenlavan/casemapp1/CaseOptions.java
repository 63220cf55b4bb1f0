/*
 * Shows the actions for one legal case, whose fields arrive as intent extras, with the suit number
 * as the toolbar title. The case-info and endorsement buttons open their screens and pass on the
 * same extras unchanged. The delete button asks for confirmation, then removes the case document.
 * The adjournment button opens a date picker whose callback writes the chosen date into the case
 * document and marks that day as booked. The case document lives under Users/<signed-in email,
 * trimmed, lowercased, every "." turned into "-">/Cases/<id>, and the callback leaves its results
 * in the myCalendar and my* fields.
 */
package com.fenlavan.casemapp1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import java.util.Calendar;

public class CaseOptions extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private EditText mPassword;
    private EditText mEmail;
    private TextView mSignup;
    private ProgressDialog mProgress;
    private TextView mForgotPassword;
    private TextView adjournment;
    private TextView endorsement;
    private TextView caseinfo;
    private TextView delete;
    /**
     * One Firestore instance serves both the date callback's updates and the delete.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private Toolbar toolbar;
    /**
     * Starts at the current date and takes each picked date, so reopening the picker in the same
     * activity starts on the last choice.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_options);

        //Get Intents
        Intent intentt = getIntent();
        // getStringExtra gives null for any key the caller did not set, and the button handlers
        // below pass that null on as is. The values are final so the anonymous listeners can
        // capture them.
        final String id = intentt.getStringExtra("id");
        final String suitno = intentt.getStringExtra("suitno");
        final String court = intentt.getStringExtra("court");
        final String plaintiff = intentt.getStringExtra("plaintiff");
        final String defendant = intentt.getStringExtra("defendant");
        final String clientno = intentt.getStringExtra("clientno");
        final String opposingcounselname = intentt.getStringExtra("opposingcounselname");
        final String opposingcounselno = intentt.getStringExtra("opposingcounselno");
        final String otherinfo = intentt.getStringExtra("otherinfo");
        final String nadday = intentt.getStringExtra("nadday");
        final String nadmonth = intentt.getStringExtra("nadmonth");
        final String nadmonth2 = intentt.getStringExtra("nadmonth2");
        final String nadyear = intentt.getStringExtra("nadyear");
        final String status = intentt.getStringExtra("status");
        final String nad = intentt.getStringExtra("nad");
        final String nadtimestamp = intentt.getStringExtra("nadtimestamp");
        final String search = intentt.getStringExtra("search");
        final String type = intentt.getStringExtra("type");
        final String adminemail = intentt.getStringExtra("adminemail");
        final String firmid = intentt.getStringExtra("firmid");
        final String firstletter = intentt.getStringExtra("firstletter");
        final String docs = intentt.getStringExtra("docs");
        final String judge = intentt.getStringExtra("judge");

        // Toolbar title shows the suit number
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textView = new TextView(getApplicationContext());

       textView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
       textView.setText(suitno);
       // The dark-mode flag comes from the "sharedPrefs" file, defaulting to false, not from the
       // default preferences that getPref and putPref use.
       SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
       boolean darkmode = prefs.getBoolean("isDarkModeOn",false);
       if(darkmode) {
           textView.setTextColor(Color.parseColor("#fcfcfc"));
       }else{

           textView.setTextColor(Color.parseColor("#000000"));

       }
       textView.setTextSize(20);
       Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/product.ttf");
       textView.setTypeface(typeface);

       // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default title is
       // hidden and only the custom TextView shows.
       getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
       getSupportActionBar().setCustomView(textView);
        adjournment = findViewById(R.id.bt_adjournment);
        endorsement = findViewById(R.id.bt_endorsement);
        caseinfo = findViewById(R.id.bt_caseinfo);
        delete = findViewById(R.id.bt_delete);
        mAuth = FirebaseAuth.getInstance();

        // monthOfYear is zero-based here, which is why the padded and one-based month strings add
        // one.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // myDay, myMonth and myYear are unpadded, and myMonth stays zero-based; only the
                // booking write at the end of the callback uses them. For day 12 of monthOfYear
                // 10, myDay is "12" and myMonth is "10".
                myDay = String.valueOf(dayOfMonth);
                myMonth = String.valueOf(monthOfYear);
                myYear = String.valueOf(year);
                myDay3 = String.valueOf(dayOfMonth);
                // myDay3 and myMonth3 are one-based and unpadded.
                myMonth3 = String.valueOf(monthOfYear+1);
                // Two-digit month and day for the stored date fields
                if(monthOfYear>=9){myMonth2 = String.valueOf(monthOfYear+1);}else{myMonth2 = "0"+String.valueOf(monthOfYear+1);}
                // Day 9 and below gets a leading zero, so day 5 gives "05" and day 12 stays "12".
                if(dayOfMonth>9){myDay2 = String.valueOf(dayOfMonth);}else{myDay2 = "0"+String.valueOf(dayOfMonth);}
                      // The id is read again from the intent at pick time and trimmed before it is
                      // used as the document key.
                      String caseId = getIntent().getStringExtra("id").trim();
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Each field has its own update call and none waits for another, so the writes succeed
            // or fail one by one. The nad string is day/month/year, for example "12/11/" followed
            // by the year.
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("nad",myDay2.toString()+"/"+myMonth2.toString()+"/"+myYear.toString());
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("nadday",myDay2.toString());
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("nadmonth",myMonth2.toString());
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("nadyear",myYear.toString());
            // nadtimestamp is year, then padded month, then padded day, with no separators. For a
            // four-digit year, comparing these strings orders cases by date; day 12 of monthOfYear
            // 10 gives the year followed by "1112".
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("nadtimestamp",myYear.toString().trim()+myMonth2.toString().trim()+myDay2.toString().trim());
            // The sittings entry is the padded day and month followed by the year: day 5 of
            // monthOfYear 2 gives "0503" and the year. arrayUnion adds the entry only if it is
            // not already present, so picking the same date twice leaves one entry. This last
            // update of the case reports for the adjournment: it fails, as the others do, when the
            // case document is missing or the write is refused.
            db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases")
                    .document(caseId).update("sittings", FieldValue.arrayUnion(myDay2.toString().trim()+myMonth2.toString().trim()+myYear.toString().trim()))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Toast.makeText(CaseOptions.this, "Updated!",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CaseOptions.this, Main.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The failure toast shows Firestore's own message for the sittings
                            // write; the other updates report nothing.
                            Toast.makeText(CaseOptions.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Marks the day in a collection named by the year. The document is the
                    // zero-based, unpadded month and the field is the unpadded day, so day 12 of
                    // monthOfYear 10 sets field "12" of document "10" to "Booked". update needs
                    // that document to exist already, and with no listener attached its outcome is
                    // never reported.
                    db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection(myYear.toString().trim())
                    .document(myMonth).update(myDay,"Booked");
            }


        };

        // The user is read once when the screen is created and is used later by the delete
        // confirmation.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        delete.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // The case id is read when the button is pressed, before the confirmation dialog
                // opens.
                String caseId = getIntent().getStringExtra("id").trim();
                IOSDialog iosDialog = new IOSDialog.Builder(CaseOptions.this)
                        .title("Delete Case")
                        .message("Are you sure you want to delete this case?")
                        .positiveButtonText("DELETE")
                        .negativeButtonText("CANCEL")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                // The delete has no listener: the toast and the move to Main
                                // happen at once, without waiting for Firestore to confirm.
                                db.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection("Cases").document(caseId)
                                        .delete();
                                Toast.makeText(CaseOptions.this, "Case Deleted!",Toast.LENGTH_SHORT).show();
                                iosDialog.dismiss();
                                Intent intent = new Intent(CaseOptions.this, Main.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                // Same flags as after an adjournment: the back stack is cleared,
                                // so Back cannot return to the deleted case.
                                startActivity(intent);
                            }


                        })
                        .negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                iosDialog.dismiss();
                            }
                        }).build();
                iosDialog.show();

            }
        });


        // Set up actions on click events
        caseinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra this screen received goes on under the same key, so CaseInfo sees
                // the case exactly as it was passed in, including any nulls.
                Intent intent = new Intent(CaseOptions.this, CaseInfo.class);
                intent.putExtra("id",id);
                intent.putExtra("suitno",suitno);
                intent.putExtra("court",court);
                intent.putExtra("plaintiff",plaintiff);
                intent.putExtra("defendant",defendant);
                intent.putExtra("clientno",clientno);
                intent.putExtra("opposingcounselname",opposingcounselname);
                intent.putExtra("opposingcounselno",opposingcounselno);
                intent.putExtra("otherinfo",otherinfo);
                intent.putExtra("nadday",nadday);
                intent.putExtra("nadmonth",nadmonth);
                intent.putExtra("nadmonth2",nadmonth2);
                intent.putExtra("nadyear",nadyear);
                intent.putExtra("status",status);
                intent.putExtra("nad",nad);
                intent.putExtra("nadtimestamp",nadtimestamp);
                intent.putExtra("search",search);
                intent.putExtra("type",type);
                intent.putExtra("adminemail",adminemail);
                intent.putExtra("firmid",firmid);
                intent.putExtra("firstletter",firstletter);
                intent.putExtra("docs",docs);
                intent.putExtra("judge",judge);
                startActivity(intent);
            }
        });
        endorsement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The endorsement screen gets the same set of extras as CaseInfo.
                Intent intent = new Intent(CaseOptions.this, EndorsementActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("suitno",suitno);
                intent.putExtra("court",court);
                intent.putExtra("plaintiff",plaintiff);
                intent.putExtra("defendant",defendant);
                intent.putExtra("clientno",clientno);
                intent.putExtra("opposingcounselname",opposingcounselname);
                intent.putExtra("opposingcounselno",opposingcounselno);
                intent.putExtra("otherinfo",otherinfo);
                intent.putExtra("nadday",nadday);
                intent.putExtra("nadmonth",nadmonth);
                intent.putExtra("nadmonth2",nadmonth2);
                intent.putExtra("nadyear",nadyear);
                intent.putExtra("status",status);
                intent.putExtra("nad",nad);
                intent.putExtra("nadtimestamp",nadtimestamp);
                intent.putExtra("search",search);
                intent.putExtra("type",type);
                intent.putExtra("adminemail",adminemail);
                intent.putExtra("firmid",firmid);
                intent.putExtra("firstletter",firstletter);
                intent.putExtra("docs",docs);
                intent.putExtra("judge",judge);
                startActivity(intent);
            }
        });

        adjournment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myCalendar's date and calls date when the user confirms,
                // which starts all the Firestore writes above.
                new DatePickerDialog(CaseOptions.this, R.style.DialogTheme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }
    /**
     * The date callback sets these fields each time a date is picked; they hold null until then.
     */
    public String myDay;
    public String myMonth;
    public String myYear;
    public String myMonth2;
    public String myDay2;
    public String myDay3;
    public String myMonth3;

    /**
     * Reads from the app's default preferences and returns null when the key has never been
     * stored.
     */
    public static String getPref(String key, Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    /**
     * commit writes to disk on the calling thread before returning, and its success flag is not
     * checked.
     */
    public static void putPref(String key, String value, Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    private void Signin() {


    }
}
