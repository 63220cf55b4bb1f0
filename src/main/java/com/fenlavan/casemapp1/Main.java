/*
 * Lists the signed-in user's Cases live through CaseAdapter once userKey confirms a user, and
 * wires buttons to the add-case form, the e-diary, app info and admin login. The dark-mode switch
 * and showTitle share the "isDarkModeOn" flag in "sharedPrefs", so titles drawn after a change use
 * the new colour. userKey and showTitle are static helpers that other screens call at the start of
 * their onCreate.
 */
package com.fenlavan.casemapp1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import billing.PaymentService;

/**
 * The launcher: the signed-in user's cases, the ways to the other screens and the dark-mode switch.
 * A signed-out user is sent to Login.
 */
public class Main extends AppCompatActivity {
    private CaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        showTitle(this, "My Cases");

        final String id = userKey(this);
        // With no user, userKey has already started Login, and adapter stays null for onStart and
        // onStop.
        if (id == null) {
            return;
        }

        Query query = FirebaseFirestore.getInstance().collection("Users").document(id).collection("Cases");
        // FirebaseUI maps each case document onto a Case through Firestore's class mapping.
        FirestoreRecyclerOptions<Case> options = new FirestoreRecyclerOptions.Builder<Case>().setQuery(query, Case.class).build();
        adapter = new CaseAdapter(options);
        RecyclerView recyclerView = findViewById(R.id.main_cases);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A paid subscription gets the full form; a demo account the one-case form
        findViewById(R.id.main_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPaid is asked on each click, so a subscription bought meanwhile takes effect
                // without recreating this screen.
                startActivity(new Intent(Main.this, PaymentService.isPaid(id) ? CreateSuit.class : CreateSuit3.class));
            }
        });
        findViewById(R.id.main_ediary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, EdiaryActivity.class));
            }
        });
        findViewById(R.id.main_appinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, AppInfo.class));
            }
        });
        findViewById(R.id.main_admin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main.this, AdminLogin.class));
            }
        });

        final SharedPreferences sharedPref = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        SwitchCompat darkMode = findViewById(R.id.main_dark);
        // The switch shows the stored flag and falls back to light mode when none is saved.
        darkMode.setChecked(sharedPref.getBoolean("isDarkModeOn", false));
        darkMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before the mode changes because setDefaultNightMode can
                // recreate started activities, and their showTitle calls read this flag for the
                // title colour.
                sharedPref.edit().putBoolean("isDarkModeOn", isChecked).apply();
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (adapter != null) {
            // Rows stream in only while the screen is started.
            adapter.startListening();
        }
    }

    /** FirebaseUI's stopListening drops the rows without telling the list, so the list is told. */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopListening();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The signed-in user's key: the email trimmed and lowercased, with every "." made "-". A
     * signed-out user is sent to Login, and gets null.
     */
    static String userKey(AppCompatActivity activity) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Intent intent = new Intent(activity, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            return null;
        }
        // Login.writeDiary builds the same key from the typed email, so both reach the same
        // Users/<key> document.
        return user.getEmail().toString().trim().toLowerCase().replace(".", "-");
    }

    /**
     * Sets the screen's Toolbar as its action bar, titled with a TextView in fonts/product.ttf,
     * coloured for the dark-mode flag in "sharedPrefs".
     */
    static void showTitle(AppCompatActivity activity, String text) {
        // The layout must contain a Toolbar with the id toolbar.
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
        // A custom TextView replaces the built-in title; DISPLAY_SHOW_CUSTOM below hides the
        // default title and shows only this view.
        TextView title = new TextView(activity.getApplicationContext());
        title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setText(text);
        boolean isDarkModeOn = activity.getSharedPreferences("sharedPrefs", MODE_PRIVATE).getBoolean("isDarkModeOn", false);
        // The colour is near-white in dark mode and black otherwise, fixed at call time, so a
        // title drawn before a switch keeps its colour until the screen is recreated.
        title.setTextColor(Color.parseColor(isDarkModeOn ? "#fcfcfc" : "#000000"));
        title.setTextSize(20);
        // The font is loaded from assets again on every call.
        title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/product.ttf"));
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        activity.getSupportActionBar().setCustomView(title);
    }
}
