/*
 * Robolectric tests for the add-case forms, subscribing, editing a case and the form's picture
 * picker. Each test drives a screen through the Jobs helpers, then reads Firestore paths to check
 * what was written. Paid accounts are made with PaymentService.setPaidForTest. diary(year, month)
 * is called before a date in that month is picked, because marking a day needs the month document
 * to exist.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import billing.PaymentService;

/** Jobs 6, 7, 8, 10 and 19: adding a case, subscribed or demo, subscribing, editing a case, and its picture. */
public class CaseFormsTest extends Jobs {

    /**
     * Sets a form field's text directly, without key events.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void paidAccountAddsACaseAndMarksItsDay() {
        signIn();
        PaymentService.setPaidForTest(KEY);
        // With a paid key, Main's add button opens the full form.
        click(start(Main.class), R.id.main_add);
        assertEquals(".CreateSuit", started());

        diary(2024, 2);
        Activity form = start(CreateSuit.class);
        type(form, R.id.suitnoac, "FHC/7/2024");
        type(form, R.id.plaintiffac, "Ann Ade");
        type(form, R.id.defendantac, "Bob");
        // Months are zero-based as in Calendar, so 2 is March: the date reads 05/03/2024 and the
        // diary document is 2024/2.
        pickDate(form, R.id.nad_ic, 2024, 2, 5);
        click(form, R.id.registerac);

        List<DocumentSnapshot> cases = list("Users/" + KEY + "/Cases");
        assertEquals(1, cases.size());
        DocumentSnapshot added = cases.get(0);
        // The id field repeats the document's generated name, which begins with "C".
        assertEquals(added.getId(), added.get("id"));
        assertTrue(added.getId().startsWith("C"));
        assertEquals("05/03/2024", added.get("nad"));
        assertEquals("Mar", added.get("nadmonth2"));
        // A sitting is the date written as ddMMyyyy with no separators.
        assertEquals(Arrays.asList("05032024"), added.get("sittings"));
        // The search tokens are the lowercased words of the plaintiff and the defendant, followed
        // by the whole suit number.
        assertEquals(Arrays.asList("ann", "ade", "bob", "fhc/7/2024"), added.get("search2"));
        assertEquals("", added.get("type"));
        // The suit number is written into day "5" of March's diary document.
        assertEquals("FHC/7/2024", read("Users/" + KEY + "/2024/2").get("5"));
    }

    @Test
    public void emptySuitNumberWritesNothing() {
        signIn();
        click(start(CreateSuit.class), R.id.registerac);
        // The toast is checked first; the collection must stay empty.
        assertEquals("Please enter a suit number", toast());
        assertTrue(list("Users/" + KEY + "/Cases").isEmpty());
    }

    @Test
    public void demoAccountKeepsOneCase() {
        signIn();
        click(start(Main.class), R.id.main_add);
        // Without setPaidForTest the account is a demo account and gets CreateSuit3.
        assertEquals(".CreateSuit3", started());

        Activity form = start(CreateSuit3.class);
        // The notice dialog must be attached to a window, which a non-null token shows.
        assertNotNull("the notice's window token", ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().token);
        // Dismissing the notice leaves the form usable.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        type(form, R.id.suitnoac, "D/1");
        click(form, R.id.registerac);
        type(form, R.id.suitnoac, "D/2");
        click(form, R.id.registerac);

        List<DocumentSnapshot> cases = list("Users/" + KEY + "/Cases");
        assertEquals(1, cases.size());
        // The demo form writes the single document "demo", so the second add replaces the first
        // and only D/2 remains.
        assertEquals("demo", cases.get(0).getId());
        assertEquals("D/2", cases.get(0).get("suitno"));
    }

    @Test
    public void subscribingLeavesTheAccountUnpaid() {
        signIn();
        start(CreateSuit3.class);
        // The notice's positive button leads to the payment screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(".PaymentActivity", started());

        click(start(PaymentActivity.class), R.id.pay_button);
        assertEquals("Payment was not completed: your account is still a demo account", toast());
        // The failed payment leaves isPaid false for the key.
        assertFalse(PaymentService.isPaid(KEY));
    }

    @Test
    public void editUpdatesTheCaseAndKeepsOldSearchTokens() {
        signIn();
        writeCase("C1", "S/1");
        // caseIntent carries the case id from which the edit form loads its fields.
        Activity form = start(CreateSuit2.class, caseIntent(CreateSuit2.class, "C1"));
        assertEquals("S/1", ((EditText) form.findViewById(R.id.suitnoac1)).getText().toString());
        type(form, R.id.plaintiffac1, "Cy");
        type(form, R.id.courtac1, "High Court");
        click(form, R.id.registerac1);

        DocumentSnapshot edited = read("Users/" + KEY + "/Cases/C1");
        assertEquals("Cy", edited.get("plaintiff"));
        assertEquals("High Court", edited.get("court"));
        assertEquals("", edited.get("type"));
        // Tokens from the old plaintiff stay alongside the new one's, so "ann" still matches.
        assertTrue(((List<?>) edited.get("search2")).containsAll(Arrays.asList("ann", "cy")));
        assertEquals(".Main", started());

        // Once the case is deleted, the next save must fail: no success toast and no screen
        // started.
        doc("Users/" + KEY + "/Cases/C1").delete();
        click(form, R.id.registerac1);
        assertNotEquals("Case Edited!", toast());
        assertNull(started());
    }

    private static int coverWidth(Activity form) {
        return ((RoundedBitmapDrawable) ((ImageView) form.findViewById(R.id.hub_cover)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void pickedPictureIsSquaredReducedSavedAndShown() {
        signIn();
        Activity form = start(CreateSuit.class);
        click(form, R.id.hub_cover);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400 by 300 picture ends up as a 150-pixel square, after one halving and a crop to the
        // shorter side.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these PNG bytes for the picked Uri.
        shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The chooser intent is answered as if the user had picked the picture.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        idle();

        assertEquals("Image Added!", toast());
        assertEquals(150, coverWidth(form));
        // The preference holds the Base64 PNG from encodeBase64; decoding it gives back the saved
        // square.
        byte[] saved = Base64.decode(CreateSuit.getPref("TopicCover", form), Base64.DEFAULT);
        assertEquals(150, BitmapFactory.decodeByteArray(saved, 0, saved.length).getHeight());
        // A fresh form shows the saved picture read from the preference.
        assertEquals(150, coverWidth(start(CreateSuit.class)));
    }

    @Test
    public void pictureResultWithNoDataSavesNothing() {
        signIn();
        Activity form = start(CreateSuit.class);
        int placeholder = coverWidth(form);
        click(form, R.id.hub_cover);
        // RESULT_OK with no intent data must save nothing and keep the placeholder.
        shadowOf(form).receiveResult(next(), Activity.RESULT_OK, null);
        idle();

        assertEquals("No Image Selected", toast());
        assertNull(CreateSuit.getPref("TopicCover", form));
        assertEquals(placeholder, coverWidth(form));
    }
}
