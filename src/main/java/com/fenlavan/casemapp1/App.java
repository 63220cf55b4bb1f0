/*
 * Applies the saved theme at process start, before any activity is created: it reads isDarkModeOn
 * from the private "sharedPrefs" store, defaulting to false, and sets the app-wide night mode on
 * or off to match.
 */
package com.fenlavan.casemapp1;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPref =  getSharedPreferences("sharedPrefs", MODE_PRIVATE);
// Set the default theme if dark theme is ON or OFF
        Boolean isDarkModeOn = sharedPref.getBoolean("isDarkModeOn", false);
        if (isDarkModeOn) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

    }

}
