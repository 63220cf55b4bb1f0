/*
 * Lets a signed-in user enter a court case and save it to Firestore under their account. onCreate
 * binds the form and wires up three pickers: a case-type chooser, a date picker whose listener
 * fills several formatted date fields, and a cover-image picker. The chosen cover is stored as
 * Base64 in the default shared preferences and shown rounded. Submitting needs a suit number and
 * writes the form as a map to Users/<email>/Cases/<caseId>. If the date picker has been used,
 * submitting also writes the suit number into a per-year calendar collection. Without a signed-in
 * user, submit gets no listener and Login is started instead.
 */
package com.fenlavan.casemapp1;

import android.app.Activity;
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
import android.view.View;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateSuit extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Request code that ties the chooser started in pickImage to the branch in onActivityResult.
     */
    private static final int PICK_IMAGE = 1994;
    public TextView type;
    public EditText suitno, court, judge, plaintiff, defendant, clientno, opposingcounselname, opposingcounselno, otherinfo, nadday, nadmonth, nadmonth2, nadyear, status, search;
    public TextView nad;
    public TextView nad2;
    public TextView submit;
    public String number1;
    public String phonyidd;
    public ImageView hub_cover;
    public ImageView datePickerBtn;
    /**
     * Signed-in user's email, trimmed and lowercased; it stays null when nobody is signed in.
     */
    public String id;
    /**
     * myDay2 and myDay3 hold the unpadded day, myMonth2 the zero-based month, myMonth3 the
     * one-based month; all stay null until a date is picked.
     */
    public String myDay2;
    public String myDay3;
    public String myMonth2;
    public String myMonth3;
    public String myYear;
    FirebaseFirestore db;
    private FirebaseAuth firebaseAuth;
    private FirebaseAuth mAuth;
    private ProgressDialog mProgress;
    Typeface sg;
    Typeface tb;
    /**
     * Zero-padded day and one-based month, as shown in nadday, nadmonth, nad and nad2.
     */
    public String myDay;
    public String myMonth;

    /**
     * Starts at the current time; onDateSet writes each picked date back here, so the picker
     * reopens on the last choice.
     */
    final Calendar myCalendar = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_case);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = new TextView(getApplicationContext());
        title.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));


        title.setText("Add Case");
        SharedPreferences prefs = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        // Dark mode is read from the "sharedPrefs" file, not the default preferences used for the
        // cover; when the flag is absent the title is black.
        if (prefs.getBoolean("isDarkModeOn", false)) {
            title.setTextColor(Color.parseColor("#fcfcfc"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
        }
        title.setTextSize(21);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));

        // DISPLAY_SHOW_CUSTOM alone hides the default title so only the custom TextView shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(title);

        suitno = findViewById(R.id.suitnoac);
        court = findViewById(R.id.courtac);
        judge = findViewById(R.id.judgeac);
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
        // setImageAvatar calls equals on its argument, so null is mapped to the "default"
        // placeholder first.
        setImageAvatar(getApplicationContext(), cover == null ? "default" : cover);

        final String[] listItems = {"Civil", "Criminal"};
        // One-element array so the anonymous listener can change it; -1 opens the dialog with
        // nothing checked, and later opens pre-check the last choice.
        final int[] checkedItem = {-1};
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateSuit.this);
                builder.setTitle("Select Case Type");
                builder.setSingleChoiceItems(listItems, checkedItem[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item sets the text and closes the dialog at once; Cancel
                        // leaves the earlier text.
                        checkedItem[0] = which;
                        type.setText(listItems[which]);

                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog mDialog = builder.create();
                mDialog.show();

            }
        });

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myDay2 = String.valueOf(dayOfMonth);
                myMonth2 = String.valueOf(monthOfYear);
                myYear = String.valueOf(year);
                myMonth3 = String.valueOf(monthOfYear + 1);
                myDay3 = String.valueOf(dayOfMonth);
                // monthOfYear is zero-based, so values above 8 give a two-digit month: 8 becomes
                // "09" and 9 becomes "10".
                if (monthOfYear > 8) {
                    myMonth = String.valueOf(monthOfYear + 1);
                } else {
                    myMonth = "0" + String.valueOf(monthOfYear + 1);
                }
                // Days above 9 already have two digits; day 7 becomes "07".
                if (dayOfMonth > 9) {
                    myDay = String.valueOf(dayOfMonth);
                } else {
                    myDay = "0" + String.valueOf(dayOfMonth);
                }

                nadday.setText(myDay.toString());
                nadmonth.setText(myMonth.toString());
                nadyear.setText(myYear.toString());
                // Example: day 5 with monthOfYear 2 gives "05/03/" followed by the year.
                nad.setText(myDay.toString().trim()+"/"+myMonth.toString().trim()+"/"+myYear.toString().trim());
                // nad2 joins the padded day, month and year with no separator. Day 5 and
                // monthOfYear 2 give "0503" followed by the year.
                nad2.setText(myDay.toString().trim() + myMonth.toString().trim() + myYear.toString().trim());
                // Fills nadmonth2 with a three-letter month name, indexed by the zero-based month.
                if (monthOfYear == 0) {
                    nadmonth2.setText("Jan");
                } else if (monthOfYear == 1) {
                    nadmonth2.setText("Feb");
                } else if (monthOfYear == 2) {
                    nadmonth2.setText("Mar");
                } else if (monthOfYear == 3) {
                    nadmonth2.setText("Apr");
                } else if (monthOfYear == 4) {
                    nadmonth2.setText("May");
                } else if (monthOfYear == 5) {
                    nadmonth2.setText("Jun");
                } else if (monthOfYear == 6) {
                    nadmonth2.setText("Jul");
                } else if (monthOfYear == 7) {
                    nadmonth2.setText("Aug");
                } else if (monthOfYear == 8) {
                    nadmonth2.setText("Sep");
                } else if (monthOfYear == 9) {
                    nadmonth2.setText("Oct");
                } else if (monthOfYear == 10) {
                    nadmonth2.setText("Nov");
                } else if (monthOfYear == 11) {
                    nadmonth2.setText("Dec");
                }
            }
        };

        datePickerBtn = findViewById(R.id.nad_ic);
        datePickerBtn.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Opens on the date held in myCalendar, so a second open shows the previously
                // picked day.
                android.app.DatePickerDialog dia1 = new android.app.DatePickerDialog(CreateSuit.this, R.style.DialogTheme, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                dia1.show();
            }

        });
        mProgress = new ProgressDialog(this);


        // Only a signed-in user gets a working submit button; the email is also the key for every
        // write below.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            id = user.getEmail().toString().trim().toLowerCase();
            firebaseAuth = FirebaseAuth.getInstance();
            db = FirebaseFirestore.getInstance();

            submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // Suit number is the only required field; every other field is saved as typed,
                    // even when empty.
                    if (suitno.getText().toString().isEmpty()) {
                        Toast.makeText(CreateSuit.this, "Please enter a suit number", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // nad2 holds no commas, so this yields a one-element list. An empty nad2
                        // gives a list holding one empty string.
                        List<String> sittings = Arrays.asList(nad2.getText().toString().split("\\s*,\\s*"));
                        // Lowercased words of plaintiff, defendant and suit number. "John Doe",
                        // "Acme" and "ABC/12" give [john, doe, acme, abc/12]. An empty plaintiff
                        // makes the joined text start with a space, so the list begins with an
                        // empty string.
                        List<String> search2 = Arrays.asList((plaintiff.getText().toString().toLowerCase().trim() + " " + defendant.getText().toString().toLowerCase().trim() + " " + suitno.getText().toString().toLowerCase().trim()).split("\\s+"));
                        // "C" plus the current millisecond count; the same value names the
                        // Firestore document and is stored in its "id" field.
                        final String caseId = "C" + System.currentTimeMillis();
                        Map<String, Object> newcase = new HashMap<String, Object>();
                        newcase.put("id", caseId);
                        newcase.put("suitno", suitno.getText().toString());
                        newcase.put("court", court.getText().toString());
                        newcase.put("plaintiff", plaintiff.getText().toString());
                        newcase.put("defendant", defendant.getText().toString());
                        newcase.put("clientno", clientno.getText().toString());
                        newcase.put("opposingcounselname", opposingcounselname.getText().toString());
                        newcase.put("opposingcounselno", opposingcounselno.getText().toString());
                        newcase.put("otherinfo", otherinfo.getText().toString());
                        newcase.put("nadday", nadday.getText().toString());
                        newcase.put("nadmonth", nadmonth.getText().toString());
                        newcase.put("nadmonth2", nadmonth2.getText().toString());
                        newcase.put("nadyear", nadyear.getText().toString());
                        newcase.put("status", "");
                        newcase.put("nad", nad.getText().toString());
                        newcase.put("nadtimestamp", "");
                        newcase.put("search", search.getText().toString());
                        newcase.put("type", type.getText().toString());
                        newcase.put("adminemail", id);
                        newcase.put("firmid", "");
                        newcase.put("firstletter", "");
                        newcase.put("docs", "");
                        newcase.put("judge", judge.getText().toString());
                        newcase.put("sittings", sittings);
                        newcase.put("search2", search2);
                        // Dots in the email become dashes in the document name. set replaces any
                        // document already at this path, and the call is not awaited, so the toast
                        // below appears before the write completes.
                        db.collection("Users").document(id.replace(".", "-")).collection("Cases").document(caseId).set(newcase);
                        Toast.makeText(CreateSuit.this, "Case Added!", Toast.LENGTH_SHORT).show();
                        // myDay2 is set only by onDateSet, so this step runs only after a date was
                        // picked. The collection is named by year, the document by the zero-based
                        // month, and the field by the unpadded day. Day 5 with monthOfYear 2
                        // updates field "5" of document "2" with the suit number.
                        if (myDay2 != null) {
                            db.collection("Users").document(id.replace(".", "-")).collection(myYear.toString().trim()).document(myMonth2.toString()).update(myDay2.toString(), suitno.getText().toString());
                        }
                        mProgress.cancel();
                        // Leaves the screen right after the writes are issued.
                        CreateSuit.this.onBackPressed();

                    }

                }
            });
        } else {
            // No user is signed in
            Intent intent = new Intent(CreateSuit.this, Login.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from Login cannot return
            // here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    /**
     * Calls the parent's back handling directly, the same result onBackPressed gives.
     */
    public void Back() {
        super.onBackPressed();
    }


    /**
     * Shows the no_pix drawable for "default", otherwise decodes the Base64 text, then rounds the
     * bitmap into hub_cover. Any exception, such as malformed Base64, leaves the current image
     * unchanged.
     */
    private void setImageAvatar(Context context, String imgBase64) {
        try {
            Resources res = getResources();
            Bitmap src;

            if (imgBase64.equals("default")) {
                src = BitmapFactory.decodeResource(res, R.drawable.no_pix);
            } else {
                byte[] decodedString = android.util.Base64.decode(imgBase64, android.util.Base64.DEFAULT);
                src = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
            RoundedBitmapDrawable dr = ImageUtils.roundedImage(context, src);
            hub_cover.setImageDrawable(dr);
        } catch (Exception ignored) {
        }
    }

    public void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);

    }

    //METHOD CALLED AFTER SELECTING PICK_IMAGE
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled chooser, fall through untouched after the super
        // call.
        if ((requestCode == PICK_IMAGE) && (resultCode == Activity.RESULT_OK)) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Uri uri = data.getData();
                InputStream picked = getApplicationContext().getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(picked);
                picked.close();
                // makes image square

                bitmap = ImageUtils.cropToSquare(bitmap);
                // The square bitmap is re-encoded to a stream and passed, with its size and a 100
                // by 100 target, to makeImageLite before being Base64 encoded.
                InputStream is = ImageUtils.convertBitmapToInputStream(bitmap);
                bitmap = ImageUtils.makeImageLite(is, bitmap.getWidth(), bitmap.getHeight(), 100, 100);


                final String imgBase64 = ImageUtils.encodeBase64(bitmap);
                mProgress.setMessage("Please wait...");
                mProgress.show();
                // Saved under the same "TopicCover" key that onCreate reads, so the picked cover
                // is shown again the next time this screen opens.
                CreateSuit.putPref("TopicCover", imgBase64, getApplicationContext());
                mProgress.cancel();

                RoundedBitmapDrawable dr = ImageUtils.roundedImage(getApplicationContext(), bitmap);
                hub_cover.setImageDrawable(dr);

                Toast.makeText(getApplicationContext(), "Image Added!", Toast.LENGTH_SHORT).show();
            } catch (
                    IOException e) {
                // Only an IOException, such as a missing file, is caught. The image and preference
                // are left unchanged and no message is shown.
                e.printStackTrace();

            }
        }
    }

    /**
     * Platform dialog with one OK button; the null listener means the button only dismisses it.
     */
    private void showErrorMessageToUser(String errorMessage) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CreateSuit.this);
        builder.setMessage(errorMessage)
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
     * commit writes synchronously on the calling thread; its success result is ignored.
     */
    public static void putPref(String key, String value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.commit();

    }

    /**
     * Returns null when the key was never stored, which onCreate turns into "default".
     */
    public static String getPref(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, null);
    }

}
