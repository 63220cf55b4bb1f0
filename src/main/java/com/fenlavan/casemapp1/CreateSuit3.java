/*
 * Collects a new case's details on one form and saves them to Firestore for the signed-in user,
 * under the user's email with dots turned into hyphens. onCreate wires the views: a cover image
 * picker whose Base64 result persists in default shared preferences, a Civil/Criminal chooser, and
 * a date picker whose listener fills the day, month, year and combined date fields. The submit
 * handler is set up only when a user is signed in. It reads those fields into a map written as the
 * single case document "demo" and, if a date was picked, records the suit number in a per-year,
 * per-month calendar document. With no user, control passes to Login instead.
 */
package com.fenlavan.casemapp1;

import android.app.DatePickerDialog;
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
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateSuit3 extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private Toolbar toolbar;

    private FirebaseAuth firebaseAuth;
    private ProgressDialog mProgress;

    public EditText opposingcounselname;
    public EditText opposingcounselno;
    public EditText judge;
    public EditText clientno;
    public EditText defendant;
    public EditText plaintiff;
    public EditText court;
    public EditText suitno;
    public EditText nadday;
    public EditText nadmonth;
    public EditText nadmonth2;
    public EditText nadyear;
    public EditText otherinfo;
    public EditText search;
    public TextView nad;
    public TextView nad2;
    public String id;
    public String phonyidd;
    public String number1;
    public TextView submit;
    public TextView type;
    public ImageView hub_cover;
    public ImageView datePickerBtn;

    public String myDay;
    public String myDay2;
    public String myDay3;

    public String myMonth;
    public String myMonth2;
    public String myMonth3;

    public String myYear;
    /**
     * Request code passed to startActivityForResult in pickImage; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int PICK_IMAGE = 1994;

    FirebaseFirestore db;
    Typeface sg, tb;

    /**
     * Holds the last picked date, starting at the current date; the date picker opens on it, so
     * reopening shows the previous choice.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_case);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        TextView mTitleTv = new TextView(getApplicationContext());

        mTitleTv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleTv.setText("Add Case");

        // The dark-mode flag lives in the "sharedPrefs" file, while the cover image uses the
        // default preferences through putPref and getPref, so the two never share keys.
        SharedPreferences darkTheme = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        final boolean isDarkModeOn = darkTheme.getBoolean("isDarkModeOn", false);

        if (isDarkModeOn) {
            mTitleTv.setTextColor(Color.parseColor("#fcfcfc"));




        } else {
            mTitleTv.setTextColor(Color.parseColor("#000000"));

        }

            mTitleTv.setTextSize(21);
        mTitleTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(mTitleTv);

        suitno = findViewById(R.id.suitnoac);
        court = findViewById(R.id.courtac);
        judge= findViewById(R.id.judgeac);

        plaintiff = findViewById(R.id.plaintiffac);
        defendant = findViewById(R.id.defendantac);
        clientno = findViewById(R.id.clientnoac);
        opposingcounselname = findViewById(R.id.opposingnameac);
        opposingcounselno = findViewById(R.id.opposingnoac);
        otherinfo = findViewById(R.id.otherinfoac);

        nadday = findViewById(R.id.naddayac);
        nadmonth = findViewById(R.id.nadmonthac);
        nadmonth2 = findViewById(R.id.nadmonth2ac);
        nadyear = findViewById(R.id.nadyearac);
        nad = findViewById(R.id.nadac);
        nad2 = findViewById(R.id.nadac2);
        search = findViewById(R.id.addsearch);
        type = findViewById(R.id.typeac);

        submit = findViewById(R.id.registerac);

        hub_cover = findViewById(R.id.hub_cover);
        hub_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        // The picture saved under "TopicCover", or the placeholder until one is picked.
        String cover = getPref("TopicCover", getApplicationContext());
        setImageAvatar(getApplicationContext(), cover == null ? "default" : cover);

        // A one-element array so the anonymous listener can change it; -1 means no item is
        // checked, and the value survives between openings of the dialog, which preselects the
        // last choice.
        final int[] checkedItem = {-1};

        type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateSuit3.this);
                builder.setTitle("Select Case Type");
                final String[] listItems = {"Civil","Criminal"};
                // Picking an item stores its index, shows "Civil" or "Criminal" in the type field
                // and closes the dialog at once, so no OK button is needed.
                builder.setSingleChoiceItems(listItems, checkedItem[0], new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedItem[0] = which;
                        type.setText(listItems[which]);
                        dialog.dismiss();
                    }
                });
                // The listener is empty; the button press itself closes the dialog and leaves the
                // type field unchanged.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog mDialog = builder.create();
                mDialog.show();
            }
        });

        // Turns the picked date into several strings. For day 5 and monthOfYear 2 in year Y: myDay
        // "05", myMonth "03", nad "05/03/Y", nad2 "0503Y", myMonth2 "2", myDay2 "5".
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Storing the date here makes the next DatePickerDialog open on it.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // These keep the raw values: myMonth2 stays zero-based, so March is "2", and
                // together with myYear and myDay2 it names the calendar document and field written
                // on submit.
                myDay2 = String.valueOf(dayOfMonth);
                myMonth2 = String.valueOf(monthOfYear);


                myYear = String.valueOf(year);
                // One-based and unpadded.
                myMonth3 = String.valueOf(monthOfYear +1);
                myDay3 = String.valueOf(dayOfMonth);

                // monthOfYear is zero-based; pad only single-digit months
                if(monthOfYear >=9)
                {
                    myMonth = String.valueOf(monthOfYear +1);
                }else {
                    myMonth = "0" + String.valueOf(monthOfYear +1);
                }

                // Days 1 to 9 get a leading zero: day 9 gives "09", day 10 gives "10".
                if(dayOfMonth >9)
                {
                    myDay = String.valueOf(dayOfMonth);
                }else {
                    myDay = "0" + String.valueOf(dayOfMonth);
                }

              // These three fields are read back on submit and stored as nadday, nadmonth and
              // nadyear.
              nadday.setText(myDay.toString());
              nadmonth.setText(myMonth.toString());
              nadyear.setText(myYear.toString());
              nad.setText(myDay.toString().trim() + "/" + myMonth.toString().trim() + "/" + myYear.toString().trim());
              // Unlike nad, nad2 joins its parts with no separators. It becomes the sittings value
              // that case lookups match.
              nad2.setText(myDay.toString().trim() + myMonth.toString().trim() + myYear.toString().trim());



                // monthOfYear runs from 0 to 11, so each possible value maps to one abbreviation;
                // for example 2 gives "Mar".
                if(monthOfYear == 0)
                {
                    nadmonth2.setText("Jan");

                }else if(monthOfYear ==1)
                {
                    nadmonth2.setText("Feb");

                }else if(monthOfYear ==2)
                {
                    nadmonth2.setText("Mar");

                }else if(monthOfYear ==3)
                {
                    nadmonth2.setText("Apr");

                }else if(monthOfYear ==4)
                {
                    nadmonth2.setText("May");

                }else if(monthOfYear ==5)
                {
                    nadmonth2.setText("Jun");

                }else if(monthOfYear ==6)
                {
                    nadmonth2.setText("Jul");

                }else if(monthOfYear ==7)
                {
                    nadmonth2.setText("Aug");

                }else if(monthOfYear ==8)
                {
                    nadmonth2.setText("Sep");

                }else if(monthOfYear ==9)
                {
                    nadmonth2.setText("Oct");

                }else if(monthOfYear ==10)
                {
                    nadmonth2.setText("Nov");

                }else if(monthOfYear ==11)
                {
                    nadmonth2.setText("Dec");

                }

            }
        };

        datePickerBtn = findViewById(R.id.nad_ic);

        datePickerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker starts from myCalendar, which is the current date until a date has
                // been set.
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(CreateSuit3.this, R.style.DialogTheme, date, year, month, day).show();
            }
        });



        mProgress = new ProgressDialog(this);


        // Only a signed-in user gets a working submit button and the notice dialog; otherwise the
        // else branch sends the user to Login.
        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentFirebaseUser != null) {

            id= currentFirebaseUser.getEmail().toString().trim().toLowerCase();


            firebaseAuth = FirebaseAuth.getInstance();


            db = FirebaseFirestore.getInstance();




            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The suit number is the only field required; all the others may be saved
                    // empty.
                    if (TextUtils.isEmpty(suitno.getText().toString())) {
                        Toast.makeText(CreateSuit3.this, "Please enter a suit number", Toast.LENGTH_SHORT).show();
                    } else {

                        // The text is split on commas with any surrounding spaces. nad2 contains
                        // no commas, so the list holds one element, and an empty text gives a list
                        // holding one empty string.
                        String str = nad2.getText().toString();
                        List<String> sittings = Arrays.asList(str.split("\\s*,\\s*"));

                        // Each part is lowercased and trimmed, then split on runs of whitespace:
                        // "John Doe", "Acme" and "FHC/1" give [john, doe, acme, fhc/1]. An empty
                        // plaintiff leaves a leading space, so the list then starts with an empty
                        // string.
                        String searchTerms = plaintiff.getText().toString().toLowerCase().trim() + " " + defendant.getText().toString().toLowerCase().trim()+ " " + suitno.getText().toString().toLowerCase().trim();
                        List<String> search2 = Arrays.asList(searchTerms.split("\\s+"));

                        // Every submit builds the same keys; the empty strings and fixed values
                        // fill fields this form does not collect.
                        Map<String, Object> newcase = new HashMap<>();
                        newcase.put("id", "demo");
                        newcase.put("suitno",suitno.getText().toString());
                        newcase.put("court",court.getText().toString());
                        newcase.put("plaintiff",plaintiff.getText().toString());
                        newcase.put("defendant",defendant.getText().toString());
                        newcase.put("clientno",clientno.getText().toString());
                        newcase.put("opposingcounselname",opposingcounselname.getText().toString());
                        newcase.put("opposingcounselno",opposingcounselno.getText().toString());
                        newcase.put("otherinfo",otherinfo.getText().toString());
                        newcase.put("nadday",nadday.getText().toString());
                        newcase.put("nadmonth",nadmonth.getText().toString());
                        newcase.put("nadmonth2",nadmonth2.getText().toString());
                        newcase.put("nadyear",nadyear.getText().toString());
                        newcase.put("status","");
                        newcase.put("nad",nad.getText().toString());
                        newcase.put("nadtimestamp","");
                        newcase.put("search",search.getText().toString());
                        newcase.put("type",type.getText().toString());
                        newcase.put("adminemail",id);
                        newcase.put("firmid","");
                        newcase.put("firstletter","");
                        newcase.put("docs","");
                        newcase.put("judge",judge.getText().toString());
                        newcase.put("sittings",sittings);
                        newcase.put("search2",search2);



                        // The document id is always "demo", so each submit replaces that one case
                        // document whole, matching the one-case notice. The write is not awaited,
                        // and "Done!" appears before it completes.
                        db.collection("Users").document(id.replace(".","-")).collection("Cases").document("demo").set(newcase);

                        Toast.makeText(CreateSuit3.this, "Done!", Toast.LENGTH_SHORT).show();

                        // myDay2 is only set by the date listener, which also sets myYear and
                        // myMonth2, so this guard keeps all three non-null. The day number becomes
                        // a field holding the suit number in the document
                        // Users/key/year/zero-based month. Firestore's update only succeeds on an
                        // existing document, and its result is not observed here.
                        if(myDay2 != null)
                        {

                            db.collection("Users").document(id.replace(".","-")).collection(myYear.toString().trim()).document(myMonth2.toString()).update(myDay2.toString(),suitno.getText().toString());

                        }

                        // Leaves the form right after the writes are started.
                        mProgress.cancel();
                        onBackPressed();

                    }
                }
            });

            // Shown every time a signed-in user opens this screen, before anything is entered.
            IOSDialog iosDialog = new IOSDialog.Builder(CreateSuit3.this)
                    .title("NOTICE")
                    .message("Please note that this demo account allows you to add ONLY ONE (1) case. " +
                            "Subscribe to our yearly subscription plan to add more cases.")
                    .positiveButtonText("SUBSCRIBE")
                    .negativeButtonText("DEMO")
                    .positiveClickListener(new IOSDialog.Listener() {
                        @Override
                        public void onClick(IOSDialog dialog) {

                                // Payment opens on top of this form; the form stays beneath it in
                                // the back stack.
                                Intent intent = new Intent(CreateSuit3.this, PaymentActivity.class);
                                startActivity(intent);

                            dialog.dismiss();
                        }
                    })
                    .negativeClickListener(new IOSDialog.Listener() {
                        @Override
                        public void onClick(IOSDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            iosDialog.show();

        }else {

            // NEW_TASK together with CLEAR_TASK empties the back stack, so Login becomes the only
            // screen and the back button cannot return to this form.
            Intent intent = new Intent(CreateSuit3.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    /**
     * Does the same as the onBackPressed override below: it calls the superclass back handling
     * directly.
     */
    public void Back() {

        super.onBackPressed();

    }

    /**
     * "default" selects the no_pix drawable; any other string is decoded from Base64 into a
     * bitmap. The result is rounded by ImageUtils and shown. Any exception is caught and ignored,
     * which leaves the view's previous image in place.
     */
    private void setImageAvatar(Context context, String imgBase64) {
        try {
            Resources res = getResources();
            Bitmap bitmap;

            if (imgBase64.equals("default")) {
                bitmap = BitmapFactory.decodeResource(res, R.drawable.no_pix);
            } else {
                byte[] decodedString = Base64.decode(imgBase64, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
            RoundedBitmapDrawable roundedAvatarDrawable = ImageUtils.roundedImage(context, bitmap);
            hub_cover.setImageDrawable(roundedAvatarDrawable);
        } catch (Exception e) {
        }
    }


    /**
     * Opens a chooser for any image type; the chosen content URI comes back in onActivityResult
     * under PICK_IMAGE.
     */
    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);

        // A cancelled pick or any other request code falls through without change.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (imageData == null) {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                final Uri imageUri = imageData.getData();
                // The image is decoded from the content stream, cropped square, turned back into a
                // stream and passed to makeImageLite with a 100 by 100 target. The result is then
                // Base64-encoded for storage.
                InputStream picked = getApplicationContext().getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(picked);
                picked.close();
                bitmap = ImageUtils.cropToSquare(bitmap);
                InputStream is = ImageUtils.convertBitmapToInputStream(bitmap);
                bitmap = ImageUtils.makeImageLite(is,
                        bitmap.getWidth(), bitmap.getHeight(),
                        100, 100);
                String imgString = ImageUtils.encodeBase64(bitmap);
                mProgress.setMessage("Please wait...");
                mProgress.show();
                // Stored under the same key that onCreate reads, so the picked cover is restored
                // the next time the form opens. The commit is synchronous, so the progress dialog
                // wraps a blocking write.
                putPref("TopicCover", imgString, getApplicationContext());
                mProgress.cancel();
                RoundedBitmapDrawable drawable = ImageUtils.roundedImage(getApplicationContext(), bitmap);
                hub_cover.setImageDrawable(drawable);
                Toast.makeText(getApplicationContext(), "Image Added!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Uses the platform AlertDialog with a single OK button whose null listener just closes it.
     */
    private void showErrorMessageToUser(String errorMsg) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(errorMsg)
                .setTitle("Error")
                .setPositiveButton(android.R.string.ok, null);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    /**
     * commit writes synchronously and returns whether it succeeded; that result is not used.
     */
    public static void putPref(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key has never been written; onCreate turns that null into "default".
     */
    public static String getPref(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);
    }

}
