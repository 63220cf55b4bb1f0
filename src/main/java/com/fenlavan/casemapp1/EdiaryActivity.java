/*
 * Shows a month calendar of the signed-in user's court dates and a list of cases for one day, both
 * read from Firestore under a per-user document keyed by the email with dots turned into hyphens.
 * At start the date picker's date fills the heading and the year and month text views cy and cj.
 * loadCases then builds a live list of cases whose "sittings" array holds that day's ddMMyyyy key,
 * and loadEvent marks days of the shown month from a year/month document. Page swipes step cj and
 * cy and reload the marks. A tap rebuilds the list for that day with loadCases2, saves its key as
 * "DayKey" and opens EdiaryDetail; a long press blanks that day's field after a confirmation
 * dialog. The adapter field is shared by loadCases, loadCases2 and the lifecycle methods, which
 * start and stop its listening.
 */
package com.fenlavan.casemapp1;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.listeners.OnDayLongClickListener;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.varunjohn1990.iosdialogs4android.IOSDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EdiaryActivity extends AppCompatActivity{
    public ImageView vimage;
    /**
     * cj and cy hold, as view text, the 0-based month and the year of the calendar page on screen.
     * The page listeners change them and loadEvent parses them to build its Firestore path, so
     * they must always hold plain integers.
     */
    public TextView cj, cy;
    /**
     * ca holds the ddMMyyyy key of the last tapped day, which loadCases2 reads back; nc is the "no
     * cases" label and cl the heading above the list.
     */
    public TextView cl, ca, nc;
    public CalendarView calendarView;
    public DatePicker datePicker1;
    /**
     * Reassigned on every loadEvent call with the same default Firestore instance.
     */
    public FirebaseFirestore dbb;
    public ProgressBar ep, progressBarU;
    public RecyclerView recycler_view_user;
    private Toolbar toolbar;
    private ImageView whatsapp;
    Typeface primaryTypeface,secondaryTypeface;
    /**
     * Used only for the clear-date write; it comes from the same getInstance call as caseDatabase,
     * so both point at the default Firestore instance.
     */
    private FirebaseFirestore database = FirebaseFirestore.getInstance();
    /**
     * Null until loadCases runs in onCreate, then replaced by each loadCases2 call; onStart,
     * onRestart and onStop start and stop whichever adapter is current.
     */
    private CaseAdapter2 adapter;
    /**
     * Used by loadCases and loadCases2 for the "Cases" queries.
     */
    private FirebaseFirestore caseDatabase = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ediary_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is a TextView built in code so its colour and font can be set; it becomes the
        // action bar's custom view below.
        TextView textView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("E-diary");
        // The dark mode flag is read from the "sharedPrefs" file, not the default preferences that
        // putPref writes to; if the flag was never saved the text is black.
        SharedPreferences prefs = getSharedPreferences("sharedPrefs",Context.MODE_PRIVATE);
        final boolean isDarkModeOn =prefs.getBoolean("isDarkModeOn", false);
        if(isDarkModeOn){
            textView.setTextColor(Color.parseColor("#fcfcfc"));
        }
        else
        {
            textView.setTextColor(Color.parseColor("#000000"));
        }
        textView.setTextSize(20.0f);
        // createFromAsset throws if the font file is missing from the app's assets, so this path
        // must match a bundled file.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/product.ttf");
        textView.setTypeface(tf);
        // With only DISPLAY_SHOW_CUSTOM set, the default title is hidden and just the custom
        // TextView shows. getSupportActionBar is non-null here because setSupportActionBar ran
        // with the toolbar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);

        ep=findViewById(R.id.ep);
        calendarView=findViewById(R.id.calendarView);
        cl=findViewById(R.id.cl);
        nc=findViewById(R.id.nc);
        ca=findViewById(R.id.ca);
        cy=findViewById(R.id.cy);
        cj=findViewById(R.id.cj);
        datePicker1=findViewById(R.id.datePicker1);
        progressBarU=findViewById(R.id.progressBarU);
        recycler_view_user=findViewById(R.id.recycler_view_user);


        // The heading uses unpadded numbers and a 1-based month: a picker on 7 February 2024 gives
        // "Cause List for 7/2/2024".
        cl.setText("Cause List for " + String.valueOf(datePicker1.getDayOfMonth()) + "/" + String.valueOf(datePicker1.getMonth()+1) + "/" + String.valueOf(datePicker1.getYear()));
        cy.setText(String.valueOf(datePicker1.getYear()));
        // getMonth is 0-based, so cj matches Calendar.MONTH and the month document names that
        // loadEvent reads: February gives "1".
        cj.setText(String.valueOf(datePicker1.getMonth()));
        // loadCases must run here in onCreate, before onStart, so that adapter exists when onStart
        // calls startListening.
        loadCases();
        // Runs after cy and cj are set, because loadEvent builds its path from them.
        loadEvent();


        calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar clickedDayCalendar = eventDay.getCalendar();
                // The heading stays unpadded, so 5 March 2024 shows "Cause List for 5/3/2024"
                // while the keys below use "05032024".
                cl.setText("Cause List for " + String.valueOf(clickedDayCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.MONTH)+1) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.YEAR)));

                // ca keeps the compact key for the tapped day: two-digit day, two-digit 1-based
                // month and year joined with no separator. For example, 5 March 2024 gives
                // "05032024" and 15 November 2024 gives "15112024". loadCases2 queries with this
                // value.
                ca.setText(String.format(Locale.ROOT, "%02d%02d%d", clickedDayCalendar.get(Calendar.DAY_OF_MONTH), clickedDayCalendar.get(Calendar.MONTH)+1, clickedDayCalendar.get(Calendar.YEAR)));

                //Save the dateKey to pref
                putPref("DayKey", String.format(Locale.ROOT, "%02d%02d%d", clickedDayCalendar.get(Calendar.DAY_OF_MONTH), clickedDayCalendar.get(Calendar.MONTH)+1, clickedDayCalendar.get(Calendar.YEAR)),getApplicationContext());
                // ca is set before this call because loadCases2 reads its query key from ca.
                loadCases2();
                // Same key as in ca and in "DayKey", built again for the intent.
                String dateKey = String.format(Locale.ROOT, "%02d%02d%d", clickedDayCalendar.get(Calendar.DAY_OF_MONTH), clickedDayCalendar.get(Calendar.MONTH)+1, clickedDayCalendar.get(Calendar.YEAR));
                Intent actIntent =new Intent(EdiaryActivity.this,EdiaryDetail.class);
                // code1 carries the compact key and code2 the unpadded display form, for example
                // "05032024" and "5/3/2024".
                actIntent.putExtra("code1",dateKey);
                actIntent.putExtra("code2",String.valueOf(clickedDayCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.MONTH)+1) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.YEAR)));
                // Opening EdiaryDetail stops this screen, so onStop runs now, and onRestart and
                // onStart run on return; that is when the adapter made by loadCases2 starts
                // listening.
                startActivity(actIntent);
            }
        });


        calendarView.setOnDayLongClickListener(new OnDayLongClickListener() {
            @Override
            public void onDayLongClick(@NonNull EventDay eventDay) {
                // final so the dialog's listener, which runs later, can read the pressed day.
                final Calendar clickedDayCalendar = eventDay.getCalendar();

                final IOSDialog iosDialog = new IOSDialog.Builder(EdiaryActivity.this)
                        .title("CLEAR DATE")
                        .message("Clear all cases for " + String.valueOf(clickedDayCalendar.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.MONTH)+1) + "/" + String.valueOf(clickedDayCalendar.get(Calendar.YEAR)) + "?")
                        .positiveButtonText("CLEAR")
                        .negativeButtonText("CANCEL")
                        .positiveClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                // The dialog is dismissed before the write is sent.
                                iosDialog.dismiss();
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                // The path is Users/<email key>/<year>/<0-based month>, and the
                                // field is the unpadded day of month set to an empty string. For
                                // example, 5 March 2024 writes field "5" of document "2" in
                                // collection "2024". loadEvent treats an empty field as an
                                // unmarked day.
                                database.collection("Users")
                                        .document(user.getEmail().toString().trim().toLowerCase().replace(".","-"))
                                        .collection(String.valueOf(clickedDayCalendar.get(Calendar.YEAR)))
                                        .document(String.valueOf(clickedDayCalendar.get(Calendar.MONTH )))
                                        .update(String.valueOf(clickedDayCalendar.get(Calendar.DAY_OF_MONTH)), "");
                                // The toast and the reload run right after the update is issued;
                                // neither waits on its task.
                                Toast.makeText(EdiaryActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
                                loadEvent();
                            }
                        })
                        .negativeClickListener(new IOSDialog.Listener() {
                            @Override
                            public void onClick(IOSDialog iosDialog) {
                                iosDialog.dismiss();
                            }
                        })
                        .build();
                iosDialog.show();
            }
        });






        calendarView.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {

                // The month counter lives in cj as text. Going back from cj "3" gives "2"; from
                // "0" it gives -1, which the branch below wraps.
                int monthBackward=Integer.parseInt(cj.getText().toString().trim()) - 1;
                cj.setText(String.valueOf(monthBackward));

                // Wrapping from January: with cy "2024" and cj "0", cy becomes "2023" and cj
                // becomes "11".
                if(monthBackward< 0 )
                {
                    // Step back from the year currently shown
                    cy.setText(String.valueOf(Integer.parseInt(cy.getText().toString().trim())-1));
                    // "11" is December in the 0-based numbering that Calendar.MONTH and the month
                    // documents use.
                    cj.setText("11");
                }
                // Reloads the marks for the new cy/cj page.
                loadEvent();
            }
        });

        calendarView.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                // Going forward from cj "11" gives 12, which the branch below wraps.
                int monthForward=Integer.parseInt(cj.getText().toString().trim()) + 1;
                cj.setText(String.valueOf(monthForward));

                // Wrapping from December: with cy "2024" and cj "11", cy becomes "2025" and cj
                // becomes "0".
                if(monthForward > 11 )
                {
                    // Step forward from the year currently shown
                    cy.setText(String.valueOf(Integer.parseInt(cy.getText().toString().trim())+1));
                    cj.setText("0");
                }
                // Reloads the marks for the new cy/cj page.
                loadEvent();
            }
        });


    }

    private void loadCases() {

        // The spinner stays visible until the one-shot query below answers.
        progressBarU.setVisibility(View.VISIBLE);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Cases sit under Users/<email key>/Cases, with the same email key as the clear-date path.
        CollectionReference collectionReference = caseDatabase.collection("Users").document(user.getEmail().toString().toLowerCase().trim().replace(".","-")).collection("Cases");
        // Matches cases whose "sittings" array contains the key for the date set in datePicker1.
        // The key is built like the day-click key: two-digit day, two-digit 1-based month and year
        // with no separators.
        final Query query = collectionReference.whereArrayContains("sittings", String.format(Locale.ROOT, "%02d%02d%d", datePicker1.getDayOfMonth(), datePicker1.getMonth()+1, datePicker1.getYear()));
        // This one-shot get only drives the spinner and the "no cases" label; the rows come from
        // the adapter's own live listening on the same query.
        query.get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    TextView noCases = findViewById(R.id.nc);
                        // Zero matching documents shows nc; any match hides it. The spinner is
                        // hidden either way.
                        if (queryDocumentSnapshots.size() > 0) {
                            noCases.setVisibility(View.GONE);
                            progressBarU.setVisibility(View.GONE);
                        } else {
                            noCases.setVisibility(View.VISIBLE);
                            progressBarU.setVisibility(View.GONE);
                        }
                    }
                });

        // The adapter's options are built from the same query, and each document maps to a Case.
        FirestoreRecyclerOptions<Case> options= new FirestoreRecyclerOptions.Builder<Case>().setQuery(query,Case.class).build();
        // The new adapter isn't listening yet; onStart, which follows onCreate, starts it.
        adapter=new CaseAdapter2(options);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_user);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
            }
        });


    }

    private void loadCases2() {

        // nc is hidden while the new query runs so the label from the previous day doesn't show
        // meanwhile.
        nc.setVisibility(View.GONE);
        progressBarU.setVisibility(View.VISIBLE);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        CollectionReference collectionReference = caseDatabase.collection("Users").document(user.getEmail().toString().toLowerCase().trim().replace(".","-")).collection("Cases");
        // The key is ca's trimmed text, as set by the day click, for example "05032024".
        final Query query = collectionReference.whereArrayContains("sittings",ca.getText().toString().trim());
        query.get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        TextView noCases = findViewById(R.id.nc);
                        if (queryDocumentSnapshots.size() > 0) {
                            noCases.setVisibility(View.GONE);
                            progressBarU.setVisibility(View.GONE);
                        } else {
                            noCases.setVisibility(View.VISIBLE);
                            progressBarU.setVisibility(View.GONE);
                        }
                    }
                });

        FirestoreRecyclerOptions<Case> options= new FirestoreRecyclerOptions.Builder<Case>().setQuery(query,Case.class).build();
        // The adapter being replaced stops its live query. The new one starts when the screen
        // comes back from EdiaryDetail, in onRestart and onStart.
        adapter.stopListening();
        // The replacement adapter stays idle until onRestart or onStart call startListening.
        adapter=new CaseAdapter2(options);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_user);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(DocumentSnapshot documentSnapshot, int position) {
            }
        });


    }

private void loadEvent(){
        // ep stays visible until the get completes; the success branch or the failure listener
        // hides it.
        ep.setVisibility(View.VISIBLE);
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    dbb= FirebaseFirestore.getInstance();
    // The document is Users/<email key>/<cy>/<cj>; with cy "2024" and cj "2" it reads the March
    // 2024 document.
    dbb.collection("Users").document(user.getEmail().toString().trim().toLowerCase().replace(".","-")).collection(cy.getText().toString().trim()).document(cj.getText().toString().trim()).get()
            .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                    // Only a successful task hides ep here; a failed one reaches the failure
                    // listener, which hides ep and shows the error.
                    if (task.isSuccessful()) {
                        ep.setVisibility(View.GONE);
                        List<EventDay> events = new ArrayList<>();
                        // Each Calendar starts at the current moment; set below changes only year,
                        // month and day, and keeps the time of day.
                        Calendar day1 = Calendar.getInstance();
                        Calendar day2 = Calendar.getInstance();
                        Calendar day3 = Calendar.getInstance();
                        Calendar day4 = Calendar.getInstance();
                        Calendar day5 = Calendar.getInstance();
                        Calendar day6 = Calendar.getInstance();
                        Calendar day7 = Calendar.getInstance();
                        Calendar day8 = Calendar.getInstance();
                        Calendar day9 = Calendar.getInstance();
                        Calendar day10 = Calendar.getInstance();
                        Calendar day11 = Calendar.getInstance();
                        Calendar day12 = Calendar.getInstance();
                        Calendar day13 = Calendar.getInstance();
                        Calendar day14 = Calendar.getInstance();
                        Calendar day15 = Calendar.getInstance();
                        Calendar day16 = Calendar.getInstance();
                        Calendar day17 = Calendar.getInstance();
                        Calendar day18 = Calendar.getInstance();
                        Calendar day19 = Calendar.getInstance();
                        Calendar day20 = Calendar.getInstance();
                        Calendar day21 = Calendar.getInstance();
                        Calendar day22 = Calendar.getInstance();
                        Calendar day23 = Calendar.getInstance();
                        Calendar day24 = Calendar.getInstance();
                        Calendar day25 = Calendar.getInstance();
                        Calendar day26 = Calendar.getInstance();
                        Calendar day27 = Calendar.getInstance();
                        Calendar day28 = Calendar.getInstance();
                        Calendar day29 = Calendar.getInstance();
                        Calendar day30 = Calendar.getInstance();
                        Calendar day31 = Calendar.getInstance();

                        DocumentSnapshot document = task.getResult();
                        // When the month document doesn't exist, setEvents isn't called, so
                        // whatever marks the calendar already has stay in place.
                        if (document.exists()) {

                            // Each of the fields "1" to "31" is read with toString, so the code
                            // expects every month document to hold all 31 day fields. A non-empty
                            // value marks the day; an empty one, such as a cleared date, leaves it
                            // unmarked.
                            if(!(document.get("1").toString().isEmpty() || document.get("1").toString() == null)){
                                // cj is 0-based, matching the month argument of Calendar.set: cy
                                // "2024", cj "2" and day 1 give 1 March 2024.
                                day1.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 1);
                                events.add(new EventDay(day1, R.drawable.ic_gavel));
                            }

                            if(!(document.get("2").toString().isEmpty() || document.get("2").toString() == null)){
                                day2.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 2);
                                events.add(new EventDay(day2, R.drawable.ic_gavel));
                            }

                            if(!(document.get("3").toString().isEmpty() || document.get("3").toString() == null)){
                                day3.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 3);
                                events.add(new EventDay(day3, R.drawable.ic_gavel));
                            }

                            if(!(document.get("4").toString().isEmpty() || document.get("4").toString() == null)){
                                day4.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 4);
                                events.add(new EventDay(day4, R.drawable.ic_gavel));
                            }

                            if(!(document.get("5").toString().isEmpty() || document.get("5").toString() == null)){
                                day5.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 5);
                                events.add(new EventDay(day5, R.drawable.ic_gavel));
                            }

                            if(!(document.get("6").toString().isEmpty() || document.get("6").toString() == null)){
                                day6.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 6);
                                events.add(new EventDay(day6, R.drawable.ic_gavel));
                            }

                            if(!(document.get("7").toString().isEmpty() || document.get("7").toString() == null)){
                                day7.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 7);
                                events.add(new EventDay(day7, R.drawable.ic_gavel));
                            }

                            if(!(document.get("8").toString().isEmpty() || document.get("8").toString() == null)){
                                day8.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 8);
                                events.add(new EventDay(day8, R.drawable.ic_gavel));
                            }

                            if(!(document.get("9").toString().isEmpty() || document.get("9").toString() == null)){
                                day9.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 9);
                                events.add(new EventDay(day9, R.drawable.ic_gavel));
                            }

                            if(!(document.get("10").toString().isEmpty() || document.get("10").toString() == null)){
                                day10.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 10);
                                events.add(new EventDay(day10, R.drawable.ic_gavel));
                            }

                            if(!(document.get("11").toString().isEmpty() || document.get("11").toString() == null)){
                                day11.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 11);
                                events.add(new EventDay(day11, R.drawable.ic_gavel));
                            }

                            if(!(document.get("12").toString().isEmpty() || document.get("12").toString() == null)){
                                day12.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 12);
                                events.add(new EventDay(day12, R.drawable.ic_gavel));
                            }

                            if(!(document.get("13").toString().isEmpty() || document.get("13").toString() == null)){
                                day13.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 13);
                                events.add(new EventDay(day13, R.drawable.ic_gavel));
                            }

                            if(!(document.get("14").toString().isEmpty() || document.get("14").toString() == null)){
                                day14.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 14);
                                events.add(new EventDay(day14, R.drawable.ic_gavel));
                            }

                            if(!(document.get("15").toString().isEmpty() || document.get("15").toString() == null)){
                                day15.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 15);
                                events.add(new EventDay(day15, R.drawable.ic_gavel));
                            }

                            if(!(document.get("16").toString().isEmpty() || document.get("16").toString() == null)){
                                day16.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 16);
                                events.add(new EventDay(day16, R.drawable.ic_gavel));
                            }

                            if(!(document.get("17").toString().isEmpty() || document.get("17").toString() == null)){
                                day17.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 17);
                                events.add(new EventDay(day17, R.drawable.ic_gavel));
                            }

                            if(!(document.get("18").toString().isEmpty() || document.get("18").toString() == null)){
                                day18.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 18);
                                events.add(new EventDay(day18, R.drawable.ic_gavel));
                            }

                            if(!(document.get("19").toString().isEmpty() || document.get("19").toString() == null)){
                                day19.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 19);
                                events.add(new EventDay(day19, R.drawable.ic_gavel));
                            }

                            if(!(document.get("20").toString().isEmpty() || document.get("20").toString() == null)){
                                day20.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 20);
                                events.add(new EventDay(day20, R.drawable.ic_gavel));
                            }

                            if(!(document.get("21").toString().isEmpty() || document.get("21").toString() == null)){
                                day21.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 21);
                                events.add(new EventDay(day21, R.drawable.ic_gavel));
                            }

                            if(!(document.get("22").toString().isEmpty() || document.get("22").toString() == null)){
                                day22.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 22);
                                events.add(new EventDay(day22, R.drawable.ic_gavel));
                            }

                            if(!(document.get("23").toString().isEmpty() || document.get("23").toString() == null)){
                                day23.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 23);
                                events.add(new EventDay(day23, R.drawable.ic_gavel));
                            }

                            if(!(document.get("24").toString().isEmpty() || document.get("24").toString() == null)){
                                day24.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 24);
                                events.add(new EventDay(day24, R.drawable.ic_gavel));
                            }

                            if(!(document.get("25").toString().isEmpty() || document.get("25").toString() == null)){
                                day25.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 25);
                                events.add(new EventDay(day25, R.drawable.ic_gavel));
                            }

                            if(!(document.get("26").toString().isEmpty() || document.get("26").toString() == null)){
                                day26.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 26);
                                events.add(new EventDay(day26, R.drawable.ic_gavel));
                            }

                            if(!(document.get("27").toString().isEmpty() || document.get("27").toString() == null)){
                                day27.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 27);
                                events.add(new EventDay(day27, R.drawable.ic_gavel));
                            }

                            if(!(document.get("28").toString().isEmpty() || document.get("28").toString() == null)){
                                day28.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 28);
                                events.add(new EventDay(day28, R.drawable.ic_gavel));
                            }

                            if(!(document.get("29").toString().isEmpty() || document.get("29").toString() == null)){
                                day29.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 29);
                                events.add(new EventDay(day29, R.drawable.ic_gavel));
                            }

                            if(!(document.get("30").toString().isEmpty() || document.get("30").toString() == null)){
                                day30.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 30);
                                events.add(new EventDay(day30, R.drawable.ic_gavel));
                            }

                            if(!(document.get("31").toString().isEmpty() || document.get("31").toString() == null)){
                                day31.set(Integer.parseInt(cy.getText().toString()), Integer.parseInt(cj.getText().toString()), 31);
                                events.add(new EventDay(day31, R.drawable.ic_gavel));
                            }
                            // setEvents replaces the calendar's event list with the gavel marks
                            // built for this one month.
                            calendarView.setEvents(events);

                        }
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Hides the spinner and shows the Firestore error message as a toast.
                    ep.setVisibility(View.GONE);
                    Toast.makeText(EdiaryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

}

public void Back(){
    // Runs the framework's back handling directly, as the system back action does.
    super.onBackPressed();
}

    @Override
    protected void onStart() {
        super.onStart();
        // The null check covers a call to onStart before loadCases has set adapter.
        if (adapter!=null)
        {adapter.startListening();}

    }


    /**
     * Stops the adapter's live query while the screen is hidden; onRestart and onStart start it
     * again. The list is told that the adapter let its rows go, so it doesn't keep them when the
     * rows come back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter!=null)
        {
            // Stops the live query of whichever adapter is current, including one just made by
            // loadCases2.
            adapter.stopListening();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, onRestart runs before onStart, and both call startListening on
        // the current adapter.
        if (adapter!=null)
        {adapter.startListening();}
    }

    @Override
    protected void onResume() {
        super.onResume();
    }




    /*Save a preference*/
    public static void putPref(String key, String value, Context context)
    {
        // Uses the app's default preferences, not the "sharedPrefs" file that onCreate reads the
        // dark mode flag from.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread and returns a success flag,
        // which this method doesn't check.
        editor.commit();
    }
    /*Retrieve a preference*/
    public static String getPref(String key, Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key was never saved, for example "DayKey" before any day has been
        // tapped.
        return prefs.getString(key, null);
    }
}
