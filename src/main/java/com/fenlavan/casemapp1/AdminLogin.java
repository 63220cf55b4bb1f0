/*
 * Lets a signed-in Firebase user reach the Admin screen by typing a password. onCreate first puts
 * a custom title in the action bar, coloured by the isDarkModeOn flag in the "sharedPrefs" store.
 * It then sends a signed-out user to Login; for a signed-in user it derives a key from the email
 * and wires the login button to check the password. The options menu opens About. String helpers
 * over the default shared preferences, a network check and a grid-spacing RecyclerView decoration
 * sit alongside.
 */
package com.fenlavan.casemapp1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

public class AdminLogin extends AppCompatActivity{

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private FirebaseAuth firebaseAuth;
    /**
     * Field initialisers run in declaration order, so db must stay declared above this line or the
     * collection call would see null.
     */
    private CollectionReference notebookRef = db.collection("Topics");
    private TextView displayName, c, login;
    private ProgressBar progress5,progresstopic;
    private ImageView ppix, logoImage;
    private ImageView emblemImage;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private EditText password;

    public FirebaseFirestore dbb;
    private EndorseAdapter adapter2;
    public String id;
    public String cid;
    public String cfacilitator;
    private EditText edecontent;







    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.adminlogin);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Built on the application context, so its look comes from the explicit colour, size and
        // font calls below rather than this activity's theme.
        TextView actionTitle = new TextView(getApplicationContext());
        actionTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionTitle.setText("Admin Login");
        SharedPreferences sharedPref =  getSharedPreferences("sharedPrefs", MODE_PRIVATE);
// Pick the title colour for the current theme
        Boolean isDarkModeOn = sharedPref.getBoolean("isDarkModeOn", false);

        // The flag defaults to false, so a missing preference gives the black light-mode title;
        // App reads the same key to set night mode.
        if (isDarkModeOn) {
            actionTitle.setTextColor(Color.parseColor("#fcfcfc"));
        } else {
            actionTitle.setTextColor(Color.parseColor("#000000"));
        }
        actionTitle.setTextSize(20);
        actionTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"));
        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, which hides the default
        // title in favour of the TextView attached next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Objects.requireNonNull(getSupportActionBar()).setCustomView(actionTitle);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();


        // With no signed-in user, Login is started with NEW_TASK and CLEAR_TASK, which clears the
        // task Login launches into; the password form is then left unwired.
        if (user == null) {
            Intent intent = new Intent(this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);



        } else {

            id =user.getEmail().toString().trim().toLowerCase().replace(".","-");

            password = findViewById(R.id.admin_password);

            login = findViewById(R.id.admin_login);

            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty check does not trim, so input of only spaces passes it and then
                    // fails the trimmed comparison below as a wrong password.
                    if (password.getText().toString().isEmpty()){
                        Toast.makeText(AdminLogin.this, "Content cannot be empty!", Toast.LENGTH_SHORT).show();
                    }else {
                        // Only an exact, case-sensitive match of the trimmed text opens Admin;
                        // this activity is not finished, so it stays under Admin on the back
                        // stack.
                        if (password.getText().toString().trim().equals("<ADMIN_PASSWORD>")) {
                            Intent intent = new Intent(AdminLogin.this, Admin.class);
                            startActivity(intent);
                        }else {
                            Toast.makeText(AdminLogin.this, "Wrong Password", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // This local id shadows the email-key field of the same name and holds the tapped menu
        // item's resource id.
        int id = item.getItemId();


        if (id == R.id.action_abt)
        {
            startActivity(new Intent(this, About.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes to the default shared preferences, a different store from the "sharedPrefs" file read
     * in onCreate; commit writes synchronously and its success flag is dropped.
     */
    public static void putPref(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key has never been written.
     */
    public static String getPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }



    /**
     * True only when an active network exists and is both available and connected; an exception
     * while querying is logged and yields false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }



    /**
     * Splits a fixed spacing among the columns of a grid; spanCount must be above zero or the
     * modulo and divisions below throw.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from position alone, so every item is treated as spanning one
            // column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 30, left/right come out 30/10, 20/20 and 10/30 for
                // columns 0 to 2, so both outer edges and each inner gap are 30; integer division
                // truncates when spacing is not a multiple of spanCount.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every item gets bottom spacing, so a
                // full gap also sits below the last row.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the same example gives 0/20, 10/10 and 20/0: outer edges 0, each
                // inner gap still 30, and top spacing only for rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
