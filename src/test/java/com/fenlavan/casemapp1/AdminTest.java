/*
 * Robolectric tests, built on the Jobs helpers, that drive the admin login, the About screen
 * reached from the menu and the app info screen. They read titles from the custom action-bar view
 * that showTitle installs. Each test signs in first.
 */
package com.fenlavan.casemapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;

/** Jobs 17 and 18: admin login, About, and app info. */
public class AdminTest extends Jobs {

    private static String title(AppCompatActivity screen) {
        // showTitle sets a TextView as the custom view, so this cast reads the title text.
        return ((TextView) screen.getSupportActionBar().getCustomView()).getText().toString();
    }

    @Test
    public void adminLoginChecksThePassword() {
        signIn();
        click(start(Main.class), R.id.main_admin);
        assertEquals(".AdminLogin", started());
        Activity login = start(AdminLogin.class);
        EditText password = login.findViewById(R.id.admin_password);

        click(login, R.id.admin_login);
        assertEquals("Content cannot be empty!", toast());
        password.setText("guess");
        click(login, R.id.admin_login);
        assertEquals("Wrong Password", toast());
        // A wrong password must start no screen.
        assertNull(started());
        password.setText("<ADMIN_PASSWORD>");
        click(login, R.id.admin_login);
        assertEquals(".Admin", started());
        assertEquals("Admin", title(start(Admin.class)));
    }

    @Test
    public void menuOpensAbout() {
        signIn();
        // clickMenuItem fires the activity's handler for action_abt without the menu being opened.
        shadowOf(start(AdminLogin.class)).clickMenuItem(R.id.action_abt);
        assertEquals(".About", started());
        About about = start(About.class);
        assertEquals("About", title(about));
        // About joins the name string and the build's version name with a newline.
        assertEquals("Case Diary\nVersion 2.0", ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void appInfoOpensWithItsTitle() {
        signIn();
        click(start(Main.class), R.id.main_appinfo);
        assertEquals(".AppInfo", started());
        assertEquals("App Info", title(start(AppInfo.class)));
    }
}
