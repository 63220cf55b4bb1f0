/*
 * Offers the yearly plan and, on a tap, asks PaymentService.pay to charge the signed-in user's
 * key. Success shows a toast and closes the screen; failure keeps the screen open with a message
 * that the account stays a demo account.
 */
package com.fenlavan.casemapp1;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.PaymentService;

/** The yearly subscription plan, which lifts the demo account's one-case limit, and its payment. */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        Main.showTitle(this, "Subscribe");

        final String id = Main.userKey(this);
        if (id == null) {
            return;
        }
        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean that pay returns on this click decides the outcome at once.
                if (PaymentService.pay(id, "yearly")) {
                    Toast.makeText(PaymentActivity.this, "Subscribed!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(PaymentActivity.this, "Payment was not completed: your account is still a demo account", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
