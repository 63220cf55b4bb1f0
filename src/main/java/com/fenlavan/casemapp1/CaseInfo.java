/*
 * Shows one case from intent string extras, lets the user dial the client or opposing counsel, and
 * forwards the same extras to CreateSuit2. onCreate first reads every extra, then builds an
 * action-bar title from the suit number styled by the dark-mode preference. It then fills the text
 * views, reveals call icons for non-empty numbers, and attaches three click handlers that close
 * over the local extra values. Two static helpers read and write strings in the default
 * preferences store.
 */
package com.fenlavan.casemapp1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;

public class CaseInfo extends AppCompatActivity {

    private TextView courtView,judgeView,suitNoView,plaintiffView,defendantView,clientNoView,otherInfoView,opposingCounselNameView,opposingCounselNoView,nadView,caseTypeView;
    private TextView docsView;
    private EditText mEmail;
    private EditText mPassword;
    private Toolbar toolbar;
    private FirebaseAuth mAuth;
    private ImageView call1;
    private ImageView call2;
    private TextView ed_info;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_infoo);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        // Each value is null if the sender did not put a String under that key; the keys are the
        // same set CaseAdapter3 writes.
        String id = intent.getStringExtra("id");
        String suitno = intent.getStringExtra("suitno");
        String court = intent.getStringExtra("court");
        String plaintiff = intent.getStringExtra("plaintiff");
        String defendant = intent.getStringExtra("defendant");
        String clientno = intent.getStringExtra("clientno");
        String opposingcounselname = intent.getStringExtra("opposingcounselname");
        String opposingcounselno = intent.getStringExtra("opposingcounselno");
        String otherinfo = intent.getStringExtra("otherinfo");
        String nadday = intent.getStringExtra("nadday");
        String nadmonth = intent.getStringExtra("nadmonth");
        String nadmonth2 = intent.getStringExtra("nadmonth2");
        String nadyear = intent.getStringExtra("nadyear");
        String status = intent.getStringExtra("status");
        String nad = intent.getStringExtra("nad");
        String nadtimestamp = intent.getStringExtra("nadtimestamp");
        String search = intent.getStringExtra("search");
        String type = intent.getStringExtra("type");
        String adminemail = intent.getStringExtra("adminemail");
        String firmid = intent.getStringExtra("firmid");
        String firstletter = intent.getStringExtra("firstletter");
        String docs = intent.getStringExtra("docs");
        String judge = intent.getStringExtra("judge");

        // The suit number goes in a TextView used as the action bar's custom view rather than its
        // title, so colour, size and font can be set directly.
        TextView suitnotoolbar = new TextView(this.getApplicationContext());
        suitnotoolbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        suitnotoolbar.setText(suitno);

        // Dark mode comes from the named "sharedPrefs" file, not the default store used by getPref
        // and putPref. A missing key gives false, so black text is the default.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        Boolean isDarkModeOn = sharedPreferences.getBoolean("isDarkModeOn", false);

        if (isDarkModeOn) {

            suitnotoolbar.setTextColor(Color.parseColor("#fcfcfc"));
        } else {
            suitnotoolbar.setTextColor(Color.parseColor("#000000"));
        }


        // The one-argument setTextSize uses scaled pixels, so 20 follows the user's font-size
        // setting.
        suitnotoolbar.setTextSize(20);

        suitnotoolbar.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));

        // Passing a single flag replaces all display options, which clears the title so only the
        // custom view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(suitnotoolbar);

        courtView = findViewById(R.id.caseinfo_co);
        judgeView = findViewById(R.id.caseinfo_ju);
        suitNoView = findViewById(R.id.caseinfo_sn);
        plaintiffView = findViewById(R.id.caseinfo_pl);
        defendantView = findViewById(R.id.caseinfo_de);
        clientNoView = findViewById(R.id.caseinfo_cp);
        opposingCounselNameView = findViewById(R.id.caseinfo_oc);
        opposingCounselNoView = findViewById(R.id.caseinfo_ocn);
        nadView = findViewById(R.id.caseinfo_nad);
        caseTypeView = findViewById(R.id.caseinfo_ct);
        docsView = findViewById(R.id.docs_oi);
        otherInfoView = findViewById(R.id.caseinfo_oi);
        ed_info= findViewById(R.id.ed_info);
        call1 = findViewById(R.id.call1);
        call2 = findViewById(R.id.call2);
        mAuth = FirebaseAuth.getInstance();

        // setText treats null as empty, so an absent extra leaves a blank field here.
        courtView.setText(court);
        judgeView.setText(judge);
        suitNoView.setText(suitno);
        plaintiffView.setText(plaintiff);
        defendantView.setText(defendant);
        clientNoView.setText(clientno);
        opposingCounselNameView.setText(opposingcounselname);
        opposingCounselNoView.setText(opposingcounselno);
        nadView.setText(nad);
        caseTypeView.setText(type);
        docsView.setText(docs);
        otherInfoView.setText(otherinfo);

        // These two extras must be present, because isEmpty is called on them directly. A
        // non-empty number shows its call icon, and an empty one leaves the icon as the layout set
        // it.
        if (!clientno.isEmpty()){
            call1.setVisibility(View.VISIBLE);
        }
        if (!opposingcounselno.isEmpty()){
            call2.setVisibility(View.VISIBLE);
        }



        call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and the user places
                // the call, so no call permission is needed; for clientno "12345" the data is
                // "tel:12345".
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+clientno));
                startActivity(callIntent);
            }
        });
        call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+opposingcounselno));
                startActivity(callIntent);
            }
        });

        ed_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All 23 extras are forwarded unchanged, including the date parts, status and ids
                // this screen does not display, so CreateSuit2 receives the whole case as captured
                // when onCreate ran.
                Intent intent = new Intent(CaseInfo.this,CreateSuit2.class);
                intent.putExtra("id", id);
                intent.putExtra("suitno",suitno);
                intent.putExtra("court",court);
                intent.putExtra("plaintiff",plaintiff);
                intent.putExtra("defendant",defendant);
                intent.putExtra("clientno",clientno);
                intent.putExtra("opposingcounselname", opposingcounselname);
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
                intent.putExtra("type", type);
                intent.putExtra("adminemail",adminemail);
                intent.putExtra("firmid", firmid);
                intent.putExtra("firstletter", firstletter);
                intent.putExtra("docs",docs);
                intent.putExtra("judge",judge);

                startActivity(intent);

            }
        });


    }



    private void Signin() {


    }

    /**
     * Returns null when the key has never been stored.
     */
    public static String getPref(String key, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, null);
    }

    /**
     * apply updates memory at once and disk in the background, so an immediate getPref sees the
     * new value, but no write failure is reported.
     */
    public static void putPref(String key, String value, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key,value);
        editor.apply();

    }



}
