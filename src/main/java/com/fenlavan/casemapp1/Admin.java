/*
 * Shows the admin screen, which sets the appinfo layout and titles the toolbar "Admin"; nothing
 * here checks a password or reads data.
 */
package com.fenlavan.casemapp1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The page that AdminLogin's password guards. */
public class Admin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appinfo);
        Main.showTitle(this, "Admin");
    }
}
