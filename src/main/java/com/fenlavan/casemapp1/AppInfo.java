/*
 * Shows the app-info screen. onCreate inflates the appinfo layout, installs its toolbar as the
 * action bar and replaces the title with a TextView in the bundled product font, light in dark
 * mode and black otherwise, using the same isDarkModeOn flag that App reads. Back gives a direct
 * route to the standard back-press handling.
 */
package com.fenlavan.casemapp1;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

public class AppInfo extends AppCompatActivity{
    private ImageView whatsapp;


    public ImageView vimage;

    private Toolbar toolbar;
    public String namefull;
    public String contactt;
    public String phonyidd;
    public String blcmail;

    public String number1;






    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Built on the application context, so styling comes from the explicit calls below rather
        // than this activity's theme.
        TextView actionTitle = new TextView(getApplicationContext());
        actionTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionTitle.setText("App Info");
        SharedPreferences sharedPref =  getSharedPreferences("sharedPrefs", MODE_PRIVATE);
// Pick the title colour for the current theme
        Boolean isDarkModeOn = sharedPref.getBoolean("isDarkModeOn", false);

        if (isDarkModeOn) {
            actionTitle.setTextColor(Color.parseColor("#fcfcfc"));
        } else {
            actionTitle.setTextColor(Color.parseColor("#000000"));
        }
        actionTitle.setTextSize(20);
        actionTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));
        // DISPLAY_SHOW_CUSTOM alone turns off the default title so only the custom TextView shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(actionTitle);


    }//end of onCreate



Typeface serifTypeface;
Typeface titleTypeface;




    /**
     * Calls the superclass handler directly, so an onBackPressed override added to this class
     * would be bypassed when Back is used.
     */
    public void Back() {//method to handle implicit back press onBackPressed
        super.onBackPressed();
    }


}
