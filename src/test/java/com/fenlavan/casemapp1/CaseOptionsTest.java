/*
 * Robolectric tests for a case's info screen, its adjournment, its deletion and its endorsement
 * record. Each test starts the screen through caseIntent for a case that writeCase stored, then
 * checks the Firestore documents afterwards. Dates are picked with zero-based months.
 */
package com.fenlavan.casemapp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 9, 11, 12 and 13: a case's info, adjournment, deletion and endorsements. */
public class CaseOptionsTest extends Jobs {

    @Test
    public void caseInfoShowsTheFieldsAndDialsTheClient() {
        signIn();
        writeCase("C1", "S/1");
        Activity info = start(CaseInfo.class, caseIntent(CaseInfo.class, "C1"));
        assertEquals("S/1", ((TextView) info.findViewById(R.id.caseinfo_sn)).getText().toString());
        assertEquals("Bob", ((TextView) info.findViewById(R.id.caseinfo_de)).getText().toString());
        // Only call1 is shown for this case; call2 stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.call2).getVisibility());

        click(info, R.id.call1);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call.
        assertEquals("tel:0801", dial.getDataString());
        click(info, R.id.ed_info);
        // The edit button passes the same case id on.
        assertEquals("C1", next().getStringExtra("id"));
    }

    @Test
    public void adjournmentMovesTheDateAndBooksTheDay() {
        signIn();
        // The case starts with one sitting, 05032024.
        writeCase("C1", "S/1", "05032024");
        diary(2024, 10);
        // Month 10 is November: the new date reads 15/11/2024, the yyyyMMdd timestamp is 20241115,
        // and the sitting 15112024 is appended.
        pickDate(start(CaseOptions.class, caseIntent(CaseOptions.class, "C1")), R.id.bt_adjournment, 2024, 10, 15);

        DocumentSnapshot adjourned = read("Users/" + KEY + "/Cases/C1");
        assertEquals("15/11/2024", adjourned.get("nad"));
        assertEquals("20241115", adjourned.get("nadtimestamp"));
        assertEquals(Arrays.asList("05032024", "15112024"), adjourned.get("sittings"));
        // The adjournment writes "Booked" into that day of the month's diary document.
        assertEquals("Booked", read("Users/" + KEY + "/2024/10").get("15"));
        assertEquals(".Main", started());

        // Later adjournments are appended in the order they are made, not in date order, so 11
        // January comes after 15 November.
        pickDate(start(CaseOptions.class, caseIntent(CaseOptions.class, "C1")), R.id.bt_adjournment, 2024, 0, 11);
        pickDate(start(CaseOptions.class, caseIntent(CaseOptions.class, "C1")), R.id.bt_adjournment, 2024, 10, 1);
        assertEquals(Arrays.asList("05032024", "15112024", "11012024", "01112024"), read("Users/" + KEY + "/Cases/C1").get("sittings"));
    }

    @Test
    public void deleteAsksFirst() {
        signIn();
        writeCase("C1", "S/1");
        Activity options = start(CaseOptions.class, caseIntent(CaseOptions.class, "C1"));
        click(options, R.id.bt_delete);
        // The confirmation dialog must be attached to a window before its buttons are pressed.
        assertNotNull("the dialog's window token", ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().token);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(read("Users/" + KEY + "/Cases/C1").exists());

        click(options, R.id.bt_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(read("Users/" + KEY + "/Cases/C1").exists());
        assertEquals(".Main", started());

        // Adjourning a deleted case must fail quietly: no success toast, no screen started, and
        // the case must not be recreated.
        pickDate(options, R.id.bt_adjournment, 2024, 10, 20);
        assertNotEquals("Updated!", toast());
        assertNull(started());
        assertFalse(read("Users/" + KEY + "/Cases/C1").exists());
    }

    @Test
    public void endorsementsListOldestFirst() {
        signIn();
        writeCase("C1", "S/1");
        Activity record = start(EndorsementActivity.class, caseIntent(EndorsementActivity.class, "C1"));
        EditText text = record.findViewById(R.id.endorse_text);
        click(record, R.id.endorse_post);
        assertEquals("Content cannot be empty!", toast());

        for (String endorsement : new String[]{"Filed the motion", "Hearing adjourned"}) {
            text.setText(endorsement);
            click(record, R.id.endorse_post);
            // A second passes between posts, so the two documents get different millisecond names
            // that keep them in order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("", text.getText().toString());
        // Stopping and restarting the screen runs stopListening and then startListening, so the
        // rows must come back.
        screen(record).pause().stop();
        screen(record).restart().resume();
        idle();
        RecyclerView list = record.findViewById(R.id.endorse_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows come back in the order they were posted.
        assertEquals("Filed the motion", ((TextView) list.getChildAt(0).findViewById(R.id.endorse_content)).getText().toString());
        assertEquals("Hearing adjourned", ((TextView) list.getChildAt(1).findViewById(R.id.endorse_content)).getText().toString());
    }
}
