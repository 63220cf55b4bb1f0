/*
 * Checks sign-up, sign-in, the case list and the dark-mode switch by starting a screen, clicking a
 * view and reading back the next started screen, the latest toast, the stored documents or the
 * saved preference.
 */
package com.fenlavan.casemapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Jobs 1 to 5: the start, sign-up, sign-in, the case list and dark mode. */
public class StartTest extends Jobs {

    private static Activity typeLogin(String email, String password) {
        Activity login = start(Login.class);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    @Test
    public void signedOutStartLandsOnLogin() {
        // The @Before reset leaves no one signed in, so Main must hand over to Login.
        start(Main.class);
        assertEquals(".Login", started());
    }

    @Test
    public void signUpOpensMainWithTheDiaryWritten() {
        click(typeLogin(EMAIL, "secret"), R.id.login_signup);
        assertEquals(".Main", started());
        // Sign-up must write month documents from January of this year through December of next
        // year; months are zero-based, so "0" and "11", with day fields "1" to "31" empty.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("", read("Users/" + KEY + "/" + year + "/0").get("1"));
        assertEquals("", read("Users/" + KEY + "/" + (year + 1) + "/11").get("31"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        // An empty password must stop the form before any account is made or screen opened.
        click(typeLogin(EMAIL, ""), R.id.login_signup);
        assertEquals("Please enter your email and password", toast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started());
    }

    @Test
    public void signInNeedsTheRightPassword() {
        // signIn() makes the account first, so the wrong password fails on the check itself and
        // the toast carries that failure's message.
        signIn();
        click(typeLogin(EMAIL, "wrong"), R.id.login_signin);
        assertEquals("The password is wrong", toast());
        assertNull(started());
        click(typeLogin(EMAIL, "secret"), R.id.login_signin);
        assertEquals(".Main", started());
    }

    @Test
    public void mainListsTheCasesAndACardOpensItsOptions() {
        signIn();
        writeCase("C1", "FHC/1");
        writeCase("C2", "FHC/2");
        Activity main = start(Main.class);
        // The list is read only after a stop, restart and idle.
        screen(main).pause().stop();
        screen(main).restart().resume();
        idle();
        RecyclerView list = main.findViewById(R.id.main_cases);
        assertEquals(2, list.getAdapter().getItemCount());
        // Cards follow document-id order, so child 1 is C2, and its intent carries the fields
        // writeCase stored, nad included.
        list.getChildAt(1).performClick();
        Intent options = next();
        assertEquals(".CaseOptions", options.getComponent().getShortClassName());
        assertEquals("C2", options.getStringExtra("id"));
        assertEquals("FHC/2", options.getStringExtra("suitno"));
        assertEquals("05/03/2024", options.getStringExtra("nad"));
    }

    @Test
    public void darkModeSwitchStoresTheFlag() {
        signIn();
        click(start(Main.class), R.id.main_dark);
        // The switch must both save isDarkModeOn in "sharedPrefs" and set the app-wide night mode.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", 0).getBoolean("isDarkModeOn", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
