/*
 * Signs a user in, or creates an account, with Firebase email-and-password auth after checking
 * that both boxes are filled. Both buttons share one completion listener from signedIn, which is
 * told whether the account is new. On success it opens Main as a fresh task, first starting the
 * diary writes for a new account. The diary's user key is built from the typed email the same way
 * Main.userKey builds it from the signed-in user, so both reach the same Users document.
 */
package com.fenlavan.casemapp1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign in, or sign up: a new account also gets its diary, the month documents that the add-case
 * forms and the adjournment mark a day in and that the e-diary reads.
 */
public class Login extends AppCompatActivity {
    private EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        Main.showTitle(this, "Login");

        email = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);

        findViewById(R.id.login_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilled()) {
                    // The email is trimmed, but the password is sent exactly as typed.
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(emailText(), password.getText().toString())
                            .addOnCompleteListener(Login.this, signedIn(false));
                }
            }
        });

        findViewById(R.id.login_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFilled()) {
                    FirebaseAuth.getInstance().createUserWithEmailAndPassword(emailText(), password.getText().toString())
                            .addOnCompleteListener(Login.this, signedIn(true));
                }
            }
        });
    }

    /** On success Main opens, after a new account's diary is written; a failure shows its message. */
    private OnCompleteListener<AuthResult> signedIn(final boolean newAccount) {
        return new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    // The task failed, so its exception carries the message the user sees.
                    Toast.makeText(Login.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newAccount) {
                    // The diary writes are started but not awaited; Main opens straight away.
                    writeDiary();
                }
                Intent intent = new Intent(Login.this, Main.class);
                // NEW_TASK with CLEAR_TASK drops Login and everything beneath it, so Back from
                // Main leaves the app instead of returning here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        };
    }

    private String emailText() {
        return email.getText().toString().trim();
    }

    private boolean isFilled() {
        if (emailText().isEmpty() || password.getText().toString().isEmpty()) {
            Toast.makeText(Login.this, "Please enter your email and password", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Users/<key>/<year>/<zero-based month> for this year and the next, each with the fields "1"
     * to "31" empty: a day is marked with update(), which needs the document to exist.
     */
    private void writeDiary() {
        String id = emailText().toLowerCase().replace(".", "-");
        Map<String, Object> days = new HashMap<>();
        // Every month gets 31 slots, so short months carry unused days, such as "30" and "31" in
        // February.
        for (int day = 1; day <= 31; day++) {
            days.put(String.valueOf(day), "");
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Signing up in 2024 writes 2024/0 through 2025/11, 24 documents, so marking a day in any
        // later year finds no document.
        for (int y = year; y <= year + 1; y++) {
            for (int month = 0; month < 12; month++) {
                // set() replaces any document already at that path with the empty days.
                FirebaseFirestore.getInstance().collection("Users").document(id).collection(String.valueOf(y))
                        .document(String.valueOf(month)).set(days);
            }
        }
    }
}
