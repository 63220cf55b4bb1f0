/*
 * Edits an existing case record for the signed-in user in Firestore. onCreate fills the form from
 * the launching intent's extras and wires three listeners: a two-choice case-type dialog, a
 * cover-picture picker, and a submit button. Submit writes each field as its own update to
 * Users/<email with dots replaced>/Cases/<"id" extra>, and only the last write reports success or
 * failure. The cover picture is cropped, shrunk, Base64-encoded and kept in default shared
 * preferences under "TopicCover", where onCreate reads it back on the next visit. Without a
 * signed-in user, the screen sends the user to Login instead of wiring submit.
 */
package com.fenlavan.casemapp1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class CreateSuit2 extends AppCompatActivity {

    public EditText suitnoe, courte, plaintiffe, defendante, nadmonthe, naddaye, nadyeare,
            statuse, searche, clientnoe, opposingcounselnamee,
            opposingcounselnoe, otherinfoe, judgee, docse, nadmonth2e;

    public TextView typee, submit,  nade, nad2e;

    /**
     * id holds the signed-in user's email, trimmed and lowercased in onCreate; every Firestore
     * path in submit is built from it.
     */
    public String id, number1, phonyidd, myDay, myMonth, myYear, myDay2, myMonth2;

    /**
     * Created in onCreate; shown and cancelled around the preference write for a picked picture,
     * and cancelled again when the edit succeeds.
     */
    private ProgressDialog mProgress;

    private FirebaseAuth firebaseAuth;
    public ImageView datePickerBtn, hub_cover;

    /**
     * Assigned only when a user is signed in, and the submit listener that uses it is registered
     * only in that same branch, so it is set whenever submit runs.
     */
    FirebaseFirestore db;

    private Toolbar toolbar;

    /**
     * Request code passed to startActivityForResult in pickImage and matched in onActivityResult
     * to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1994;
    final Calendar myCalendar = Calendar.getInstance();

    Typeface tb, sg;

    private FirebaseAuth mAuth;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_case2);
        // setSupportActionBar must run before the getSupportActionBar calls below, which otherwise
        // have no action bar to configure.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        String suitno = intent.getStringExtra("suitno");
        String court = intent.getStringExtra("court");
        String plaintiff = intent.getStringExtra("plaintiff");
        String defendant = intent.getStringExtra("defendant");
        String clientno = intent.getStringExtra("clientno");

        String opposingcounselname = intent.getStringExtra("opposingcounselname");
        String opposingcounselno = intent.getStringExtra("opposingcounselno");
        String otherinfo = intent.getStringExtra("otherinfo");
        // The caller must supply a "type" extra, because isEmpty is called on it below without a
        // null check; an empty value means no type chosen yet.
        String type = intent.getStringExtra("type");
        String docs = intent.getStringExtra("docs");
        String judge = intent.getStringExtra("judge");


        // The custom title view replaces the default action-bar title; its colour follows the
        // "isDarkModeOn" flag in the "sharedPrefs" file, not in the default preferences that
        // putPref and getPref use.
        TextView mTitle = new TextView(getApplicationContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTitle.setLayoutParams(layoutParams);
        mTitle.setText("Edit Case");

        SharedPreferences sharedPref = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        boolean isDarkModeOn = sharedPref.getBoolean("isDarkModeOn", false);

        if (isDarkModeOn) {
            mTitle.setTextColor(Color.parseColor("#fcfcfc"));
        } else {
            mTitle.setTextColor(Color.parseColor("#000000"));
        }
        mTitle.setTextSize(21);
        mTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));
        // Setting only DISPLAY_SHOW_CUSTOM turns off the default title, so only mTitle appears.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(mTitle);

        suitnoe = findViewById(R.id.suitnoac1);
        courte = findViewById(R.id.courtac1);
        judgee = findViewById(R.id.judgeac1);
        plaintiffe = findViewById(R.id.plaintiffac1);
        defendante = findViewById(R.id.defendantac1);
        clientnoe = findViewById(R.id.clientnoac1);
        opposingcounselnamee = findViewById(R.id.opposingnameac1);
        opposingcounselnoe = findViewById(R.id.opposingnoac1);
        otherinfoe = findViewById(R.id.otherinfoac1);
        docse = findViewById(R.id.docsac1);
        typee = findViewById(R.id.typeac1);
        submit = findViewById(R.id.registerac1);

        hub_cover = findViewById(R.id.hub_cover);
        hub_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        // The picture saved under "TopicCover", or the placeholder until one is picked.
        String cover = getPref("TopicCover", getApplicationContext());
        // A null result means nothing was ever saved, so "default" is passed to make
        // setImageAvatar load the placeholder drawable.
        setImageAvatar(getApplicationContext(), cover == null ? "default" : cover);

        courte.setText(court);
        judgee.setText(judge);
        suitnoe.setText(suitno);
        plaintiffe.setText(plaintiff);
        defendante.setText(defendant);
        clientnoe.setText(clientno);
        opposingcounselnamee.setText(opposingcounselname);
        opposingcounselnoe.setText(opposingcounselno);
        docse.setText(docs);
        otherinfoe.setText(otherinfo);

        // With no type, only a hint is shown, so the TextView's text stays empty and submit writes
        // an empty "type" unless the user picks one.
        if (type.isEmpty()) {
            typee.setHint("Click here to select");
        } else {
            typee.setText(type);
        }

        // A one-element array so the anonymous listeners can change it, since captured locals must
        // be effectively final. It starts at -1, so the first open shows no item checked even when
        // a type was passed in; after choosing "Criminal" it holds 1 and the next open pre-checks
        // Criminal.
        int[] checkedItem = {-1}; // To keep track of the selected item


// Set up the OnClickListener for the case type field
        typee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateSuit2.this);

                // Set dialog title
                builder.setTitle("Select Case Type");

                // Set the list of case types
                String[] listItems = {"Civil", "Criminal"};
                builder.setSingleChoiceItems(listItems, checkedItem[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Update checkedItem to track the selected case type
                        checkedItem[0] = which;

                        // Update the TextView with the selected case type
                        typee.setText(listItems[which]);

                        // Dismiss the dialog
                        dialog.dismiss();
                    }
                });

                // Set the 'Cancel' button
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing when the 'Cancel' button is clicked
                    }
                });

                // Create and show the dialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });


        // Reused for every progress display on this screen.
        mProgress = new ProgressDialog(this);



        FirebaseUser currentuser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentuser != null) {

            // The email is lowercased so the same account always maps to one Firestore document,
            // whatever case the address was typed in.
            id = currentuser.getEmail().toString().trim().toLowerCase();


            firebaseAuth = FirebaseAuth.getInstance();

            db = FirebaseFirestore.getInstance();


            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the suit number is required; every other field may be empty and is then
                    // written as an empty string.
                    if (suitnoe.getText().toString().isEmpty()) {
                        Toast.makeText(CreateSuit2.this, "Please enter a suit number", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = getIntent();
                        // The "id" extra names the case document to edit; the caller must supply
                        // it, since trim is called on it directly.
                        String caseId = intent.getStringExtra("id").trim();


                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "suitno", suitnoe.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "court", courte.getText().toString()
                                );
                        // The type is read from the TextView's text, not from checkedItem, so an
                        // unchanged incoming type is written back as it was.
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "type", typee.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "judge", judgee.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "plaintiff", plaintiffe.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "defendant", defendante.getText().toString()
                                );
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "clientno", clientnoe.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "opposingcounselname", opposingcounselnamee.getText().toString()
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "opposingcounselno", opposingcounselnoe.getText().toString()
                                );
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "docs", docse.getText().toString()
                                );
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "otherinfo", otherinfoe.getText().toString()
                                );
                        // The three search2 updates add the lowercased, trimmed suit number,
                        // plaintiff and defendant to an array; arrayUnion adds a value only if it
                        // is absent, and this code only adds, so an old suit number stays in the
                        // array after being replaced, and an empty field adds "".
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "search2", FieldValue.arrayUnion(suitnoe.getText().toString().toLowerCase().trim())
                                );

                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "search2", FieldValue.arrayUnion(plaintiffe.getText().toString().toLowerCase().trim())
                                );
                        // The last update reports for the edit: it fails, as the others do, when
                        // the case document is missing or the write is refused.
                        db.collection("Users").document(CreateSuit2.this.id.replace(".", "-")).collection("Cases").document(caseId)
                                .update(
                                        "search2", FieldValue.arrayUnion(defendante.getText().toString().toLowerCase().trim())
                                ).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    // Runs only when the defendant search write succeeds; the
                                    // earlier updates may still be pending or may have failed.
                                    @Override
                                    public void onSuccess(Void unused) {
                                        Toast.makeText(CreateSuit2.this, "Case Edited!", Toast.LENGTH_SHORT).show();
                                        mProgress.cancel();

                                        // NEW_TASK together with CLEAR_TASK empties the back
                                        // stack, so Back from Main cannot return to this edit
                                        // form.
                                        Intent intent1 = new Intent(CreateSuit2.this, Main.class);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent1);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // On failure the message is shown and the user stays on
                                        // the form, so submit can be pressed again; repeating the
                                        // updates rewrites the same values.
                                        Toast.makeText(CreateSuit2.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });

                    }
                }

            });

        } else {

                // With no signed-in user the task is cleared and Login starts, so this form is
                // never left usable without an account.
                Intent intent1 = new Intent(this, Login.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);


        }


    }
    /**
     * Performs the default back behaviour, the same as onBackPressed.
     */
    public void Back(){
        super.onBackPressed();
    }

    /**
     * "default" selects the bundled placeholder; any other string is treated as Base64 image data.
     * Any exception is swallowed, so bad data leaves hub_cover showing whatever it had before.
     */
    private void setImageAvatar(Context context, String imgBase64) {
        try {

            Resources res = getResources();
            Bitmap src;
            if (imgBase64.equals("default")) {
                src = BitmapFactory.decodeResource(res, R.drawable.no_pix);
            } else {
                byte[] data = Base64.decode(imgBase64, Base64.DEFAULT);
                src = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            hub_cover.setImageDrawable(ImageUtils.roundedImage(context, src));
        } catch (Exception ex) {
        }

    }


    /**
     * Opens a chooser for any image content; the result arrives in onActivityResult under
     * PICK_IMAGE.
     */
    public void pickImage(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and cancelled picks, are left to the superclass alone.
        if (requestCode== PICK_IMAGE && resultCode == RESULT_OK){
            if (data== null){
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_LONG).show();
                return;
            }
            else {
                try {
                    // Decodes the chosen image, crops it to a square, turns it back into a stream,
                    // then has makeImageLite work from the cropped width and height with 100 and
                    // 100, and Base64-encodes the result for storage as a string.
                    InputStream is = getApplicationContext().getContentResolver().openInputStream(data.getData());
                    Bitmap src = BitmapFactory.decodeStream(is);
                    // Closed before the variable is reused for the stream of the cropped bitmap.
                    is.close();
                    Bitmap img1 = ImageUtils.cropToSquare(src);
                    is = ImageUtils.convertBitmapToInputStream(img1);
                    Bitmap mBitmap = ImageUtils.makeImageLite(is, img1.getWidth(), img1.getHeight(), 100, 100);
                    String imgBase64=ImageUtils.encodeBase64(mBitmap);

                    mProgress.setMessage("Please wait...");
                    mProgress.show();

                    // Stored in default preferences rather than Firestore, which is where onCreate
                    // looks for "TopicCover" on the next visit.
                    putPref("TopicCover",imgBase64,getApplicationContext());

                    mProgress.cancel();

                    hub_cover.setImageDrawable(ImageUtils.roundedImage(getApplicationContext(), mBitmap));

                    Toast.makeText(getApplicationContext(), "Image Added!", Toast.LENGTH_SHORT).show();


                }
                catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Uses the framework AlertDialog rather than the androidx one used for the type dialog; the OK
     * button has no listener, so it only closes the dialog.
     */
    private void showErrorMessageToUser(String errMsg) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(errMsg)
                .setTitle("Error")
                .setPositiveButton(android.R.string.ok, null);

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps the default back behaviour; no unsaved-changes check is made.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Writes to the app's default shared preferences; commit writes synchronously, so the value is
     * stored before this returns and getPref reads it straight away.
     */
    public static void putPref(String key, String value, Context applicationContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Returns null when the key has never been written, which onCreate turns into "default".
     */
    public static String getPref(String key, Context applicationContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        return prefs.getString(key, null);
    }

}
