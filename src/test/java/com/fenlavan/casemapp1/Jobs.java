package com.fenlavan.casemapp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.MetadataChanges;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.PaymentService;

/** What the jobs' tests share: an empty store, a signed-in user, a stored case, the screens' output. */
@RunWith(RobolectricTestRunner.class)
public abstract class Jobs {
    static final String EMAIL = "Ann.Lee@example.com";
    static final String KEY = "ann-lee@example-com";
    static final String[] CASE_FIELDS = {"id", "suitno", "court", "plaintiff", "defendant", "clientno",
            "opposingcounselname", "opposingcounselno", "otherinfo", "nadday", "nadmonth", "nadmonth2", "nadyear",
            "status", "nad", "nadtimestamp", "search", "type", "adminemail", "firmid", "firstletter", "docs", "judge"};

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void emptyStore() {
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        PaymentService.reset();
    }

    static void signIn() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret");
    }

    static DocumentReference doc(String path) {
        int slash = path.lastIndexOf('/');
        return FirebaseFirestore.getInstance().collection(path.substring(0, slash)).document(path.substring(slash + 1));
    }

    static DocumentSnapshot read(String path) {
        return doc(path).get().getResult();
    }

    /** A case stored as CreateSuit stores it, sitting on the given days ("<dd><mm><yyyy>"). */
    static void writeCase(String id, String suitno, String... sittings) {
        Map<String, Object> fields = new HashMap<>();
        for (String field : CASE_FIELDS) {
            fields.put(field, "");
        }
        fields.put("id", id);
        fields.put("suitno", suitno);
        fields.put("plaintiff", "Ann");
        fields.put("defendant", "Bob");
        fields.put("clientno", "0801");
        fields.put("nad", "05/03/2024");
        fields.put("sittings", Arrays.asList(sittings));
        fields.put("search2", Arrays.asList("ann", "bob", suitno.toLowerCase()));
        doc("Users/" + KEY + "/Cases/" + id).set(fields);
    }

    /** The extras CaseAdapter's card tap puts for the stored case. */
    static Intent caseIntent(Class<? extends Activity> screen, String id) {
        DocumentSnapshot stored = read("Users/" + KEY + "/Cases/" + id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String field : CASE_FIELDS) {
            intent.putExtra(field, (String) stored.get(field));
        }
        return intent;
    }

    /** Ends the screens a test started, so that none of them hears the next test's night mode. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** The controller of a screen that start() opened, to take it away and back. */
    static ActivityController<?> screen(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new IllegalArgumentException("not started: " + activity);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app started next, by class name, or null. */
    static String started() {
        Intent next = next();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** Opens the screen's date picker and picks the date through the listener it was given. */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
        idle();
    }

    /** Presses a button of the last platform dialog shown (the iOS-style dialog's stand-in). */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The diary's month document, as sign-up writes it. */
    static void diary(int year, int month) {
        Map<String, Object> days = new HashMap<>();
        for (int day = 1; day <= 31; day++) {
            days.put(String.valueOf(day), "");
        }
        doc("Users/" + KEY + "/" + year + "/" + month).set(days);
    }

    /** The documents of a collection, in order, as its listener hears them first. */
    static List<DocumentSnapshot> list(String collection) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        ListenerRegistration registration = FirebaseFirestore.getInstance().collection(collection).addSnapshotListener(MetadataChanges.EXCLUDE,
                (snapshot, error) -> {
                    for (DocumentChange change : snapshot.getDocumentChanges(MetadataChanges.EXCLUDE)) {
                        documents.add(change.getDocument());
                    }
                });
        idle();
        registration.remove();
        return documents;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
