package com.fenlavan.casemapp1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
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

    /** A case stored as CreateSuit stores it, sitting on the given days ("<d><m><yyyy>"). */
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

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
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

    /** The screen the app started last, by class name, or null. */
    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
