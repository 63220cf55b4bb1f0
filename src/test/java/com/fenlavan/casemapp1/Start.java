/*
 * Runs the launcher Main under Robolectric with nothing stored and no one signed in, opening each
 * screen the previous one starts until none is started, then prints the visible text of the last
 * screen's view tree.
 */
package com.fenlavan.casemapp1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the launcher Main under Robolectric as a new user would, follows the
 * screens it opens, and prints what the last one shows. Not part of the test run; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), Main.class);
        AppCompatActivity screen = null;
        // Robolectric only records started intents, so each one is built and set up by hand; a
        // started class that is not an AppCompatActivity makes asSubclass throw.
        while (next != null) {
            Class<? extends AppCompatActivity> type = Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Any TextView subclass, buttons and edit fields included, prints its text, or its
            // hint in brackets when the text is empty ("[null]" with no hint).
            System.out.println(text.getText().length() > 0 ? "  " + text.getText() : "  [" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
