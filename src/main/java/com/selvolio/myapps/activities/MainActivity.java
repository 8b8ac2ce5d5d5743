/*
 * Runs the app's main screen: a bottom bar of four tabs that swap fragments into one frame, a side
 * drawer of links (about, share, rate, privacy policy), a rating prompt timed by launch counts,
 * and an add-post button. Launch counts and the rating opt-out are kept in one SharedPreferences
 * file; onCreate updates the counts and may show the prompt before it wires any views. The
 * add-post path first checks the stored user id, then asks the server for the user's status, and
 * only then opens a dialog listing seven post types. Tab listeners and onBackPressed share
 * homeBackCount and exitBackCount, which together decide whether Back returns to the Home tab,
 * warns, or closes the screen.
 */
package com.selvolio.myapps.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.myapps.AboutUsActivity;
import com.selvolio.myapps.ContextMenuAdapter;
import com.selvolio.myapps.ContextMenuItem;
import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.add_operations.AddAudioPostActivity;
import com.selvolio.myapps.activities.add_operations.AddCameraPostActivity;
import com.selvolio.myapps.activities.add_operations.AddGIFPostActivity;
import com.selvolio.myapps.activities.add_operations.AddPhotosPostActivity;
import com.selvolio.myapps.activities.add_operations.AddTextPostActivity;
import com.selvolio.myapps.activities.add_operations.AddVideoPostActivity;
import com.selvolio.myapps.activities.add_operations.AddYoutubeLinkActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.DashboardFragment;
import com.selvolio.myapps.fragments.HomeFragment;
import com.selvolio.myapps.fragments.MyProfileFragment;
import com.selvolio.myapps.fragments.SearchUSerFragment;
import com.selvolio.myapps.model.StatusModel;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar, drawer, tab views and dialog state are all held in fields so that the anonymous
 * listeners created in onCreate and in the network callback can reach them later.
 */
public class MainActivity extends AppCompatActivity {

    private ImageView new_arrivals_img, imgBanner, imgHome, imgProfile, imgDashboard, imgAdvertisement;
    private TextView new_arrivals_txt;
    private LinearLayout llHome, llDashboard, llProfile, llAdvertisement, llAddPost;
    private LinearLayout llAboutUs, llSharePatrika, llInviteMembers, llFavourites, llContactUs, llRateApp, llPrivacyPolicy, llFiles, llWayToTemple;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private Toolbar toolbar;
    private TextView txtHome, txtDashboard, txtProfile, txtSharePatrika, txtAdvertisement;
    private FirebaseAuth mAuth;
    public String temporary, userid;
    private FirebaseDatabase mFirebaseDatabase;
    private BottomNavigationView mBottomNavigationView;
    View child;
    LayoutInflater inflater;
    ListView listView;
    List<ContextMenuItem> contextMenuItems;
    ContextMenuAdapter adapter;
    Dialog customDialog;
    private RippleBackground posterDashboardPostJobRippleBG;
    //Rating Dialog
    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog alertDialog;
    CheckBox cb;
    public static int cx;
    public static int cy;
    private static DatabaseReference myRef;
    private static DatabaseReference mUserDatabase;
    /**
     * counter runs from 1 to 15 and is then set back to 0; counterNew only ever grows; cbCounter
     * is 1 once the user has ticked the opt-out box in the rating dialog and 0 otherwise.
     */
    int counterNew, counter, cbCounter;
    SharedPreferences sp, settings2;
    /**
     * Name of the preferences file and the three integer keys stored in it; getInt reads each of
     * them with a default of 0.
     */
    String MyPREFERENCES = "MyPrefs";
    String counterPref = "CounterPref";
    String counterNewPref = "CounterNewPref";
    String countercheckboxPref = "CounterCBPref";
    SharedPreferences.Editor editor;
    /**
     * Back-press state: homeBackCount 0 means the next Back returns to Home; exitBackCount 0 means
     * the next Back at Home only shows a warning.
     */
    int exitBackCount = 0, homeBackCount = 0;
    Animation animBlink;
    final String PREFS_NAME2 = "MyPrefsFile2";

    /**
     * Builds and shows the rating prompt with a custom layout holding an opt-out checkbox. The OK
     * button opens the store listing and the NO THANKS button only closes the dialog; both store
     * the opt-out first if the box is ticked.
     */
    private void showAlertDialog() {

        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(getResources().getString(R.string.review_string));
        alert.setMessage("Leave a review in play store");
        alert.setCancelable(true);
        // The null listeners only create the two buttons; their real click handlers are attached
        // after show().
        alert.setPositiveButton("OK", null);
        alert.setNegativeButton("NO THANKS", null);

        // this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);
        // Kept in a field because both button handlers read cb.isChecked() when they are clicked,
        // after this method has returned.
        cb = (CheckBox) alertLayout.findViewById(R.id.cb);
        //CheckBox click listner
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Copies the box state into cbCounter (checked gives 1, unchecked gives 0); nothing is
            // written to preferences until a button is pressed.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("Checkbox", "" + isChecked);
                    cbCounter = 1;
                } else {
                    Log.e("Checkbox", "" + isChecked);
                    cbCounter = 0;
                }
            }
        });


        //Alert Dialog show in App
        final AlertDialog alertDialog = alert.create();
        // show() must come first, because AlertDialog only creates its buttons when it is first
        // shown, and getButton returns null before that.
        alertDialog.show();
        Button pbutton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);

        pbutton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        pbutton.setTextColor(getResources().getColor(R.color.white));
        pbutton.setBackgroundResource(R.drawable.dialog_bg);

        // Setting a click listener directly on the button replaces the dialog's own auto-dismiss,
        // which is why CustomListener calls dismiss itself.
        pbutton.setOnClickListener(new CustomListener(alertDialog));


        // The negative button gets the same override, so it also has to dismiss explicitly.
        Button nbutton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.grey));
        nbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Counter 00", "" + cbCounter);
                // Writes only when the box is ticked, so the stored value becomes 1. An unticked
                // box leaves the stored value as it was, and later launch counts can show the
                // prompt again.
                if (cb.isChecked()) {
                    editor.putInt(countercheckboxPref, cbCounter);
                    editor.commit();
                }
                alertDialog.dismiss();

            }
        });
    }

    /**
     * Inner class, so it reads the activity's cb, cbCounter and editor fields. It is handed the
     * dialog it belongs to so that it can close that dialog.
     */
    class CustomListener implements View.OnClickListener {
        private final Dialog dialog;

        public CustomListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            Log.e("Counter 00", "" + cbCounter);
            if (cb.isChecked()) {
                editor.putInt(countercheckboxPref, cbCounter);
                editor.commit();
            }
            dialog.dismiss();

            // The package name is used as the store listing id.
            String app_id = getPackageName();

            // The market: scheme is handled only by an installed store app. If none is installed,
            // startActivity throws ActivityNotFoundException and the web address of the same
            // listing is opened instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
            }
        }
    }

    /**
     * True whenever the system reports an active network. It does not check that the network can
     * actually reach a server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which makes the
        // result false.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        //Rating Dialog
        sp = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // Reads both launch counters and the opt-out flag, using 0 when a key has never been
        // stored, then adds one to each counter for this launch.
        editor = sp.edit();
        counterNew = sp.getInt(counterNewPref, 0);
        counter = sp.getInt(counterPref, 0);
        counter = counter + 1;
        counterNew = counterNew + 1;
        cbCounter = sp.getInt(countercheckboxPref, 0);

        // commit() writes synchronously, so the new counts are saved before any dialog can appear
        // or the user can leave the screen.
        editor.putInt(counterPref, counter);
        editor.putInt(counterNewPref, counterNew);
        editor.commit();

        Log.e("Counter", "" + cbCounter);
        // Example: the stored counter is 14 and the opt-out is 0, so this launch makes it 15,
        // stores 0 and shows the prompt; the next launch reads 0 and stores 1. counterNew is never
        // reset, so the second branch fires only on the third launch. Once the opt-out is 1,
        // neither branch fires.
        if (counter == 15 && cbCounter == 0) {
            counter = 0;
            editor.putInt(counterPref, counter);
            editor.commit();
            showAlertDialog();
        } else if (counterNew == 3 && cbCounter == 0) {
            showAlertDialog();
        }
        // Rating Dailog ended

        posterDashboardPostJobRippleBG = (RippleBackground) findViewById(R.id.posterDashboardPostJobRippleBG);
        // Starts the looping ripple effect on the layout's RippleBackground.
        posterDashboardPostJobRippleBG.startRippleAnimation();

        llHome = (LinearLayout) findViewById(R.id.llHome);
        llDashboard = (LinearLayout) findViewById(R.id.llDashboard);
        llSharePatrika = (LinearLayout) findViewById(R.id.llSharePatrika);
        llInviteMembers = (LinearLayout) findViewById(R.id.llInviteMembers);
        llFavourites = (LinearLayout) findViewById(R.id.llFavourites);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);//contactus
        llRateApp = (LinearLayout) findViewById(R.id.llRateApp);//rateapp
        llAddPost = (LinearLayout) findViewById(R.id.llAddPost);
        llAboutUs = (LinearLayout) findViewById(R.id.llAboutUs);//About
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.llPrivacyPolicy);
        // Drawer row listeners: each starts another screen or an intent, or calls shareApp/rateApp
        // below.
        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
            }
        });
        llFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on an http address goes to whichever app handles web links, usually
                // a browser or the store app.
                String url = "http://play.google.com/store/apps/developer?id=ExampleDeveloper";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        llInviteMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        llRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        // With a network, this handler only closes the drawer; without one, it shows a toast and
        // leaves the drawer open.
        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is set in initDrawer, which onCreate calls before any click can
                // arrive.
                if (isNetworkConnected()) {
                    drawerLayout.closeDrawers();
                } else
                    Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_LONG).show();


            }
        });
        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        imgAdvertisement = (ImageView) findViewById(R.id.imgAdvertisement);
        imgDashboard = (ImageView) findViewById(R.id.imgDashboard);
        imgHome = (ImageView) findViewById(R.id.imgHome);
        txtProfile = (TextView) findViewById(R.id.txtProfile);
        txtAdvertisement = (TextView) findViewById(R.id.txtAdvertisement);
        txtDashboard = (TextView) findViewById(R.id.txtDashboard);
        txtHome = (TextView) findViewById(R.id.txtHome);


        // Shares a bundled image together with the app-link text from resources.
        llSharePatrika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    imgBanner.setDrawingCacheEnabled(true);
                    imgBanner.getDrawingCache();


                    // insertImage decodes the drawable, copies it into the shared MediaStore image
                    // collection and returns its content URI as a string. If it returns null,
                    // Uri.parse throws, the catch below only prints the error, and nothing is
                    // shared.
                    String pathofBmp =
                            MediaStore.Images.Media.insertImage(getContentResolver(),
                                    BitmapFactory.decodeResource(getResources(),
                                            R.drawable.patrika), null, null);
                    Uri bmpUri = Uri.parse(pathofBmp);
                    imgBanner.setDrawingCacheEnabled(false);


                    final Intent emailIntent = new Intent();

                    emailIntent.setAction(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.main_appname_applink));

                    emailIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    emailIntent.setType("image/*");
                    // Gives the receiving app temporary read access to the content URI it is
                    // handed.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(emailIntent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starting highlight: Home in the active colour and the other three tabs grey, matching
        // the Home fragment loaded below on first creation.
        imgProfile.setColorFilter(Color.parseColor("#606060"));
        imgAdvertisement.setColorFilter(Color.parseColor("#606060"));
        imgDashboard.setColorFilter(Color.parseColor("#606060"));
        imgHome.setColorFilter(Color.parseColor("#ff9800"));
        txtHome.setTextColor(Color.parseColor("#ff9800"));

        txtDashboard.setTextColor(Color.parseColor("#606060"));
        txtAdvertisement.setTextColor(Color.parseColor("#606060"));
        txtProfile.setTextColor(Color.parseColor("#606060"));

        llAdvertisement = (LinearLayout) findViewById(R.id.llAdvertisement);
        llProfile = (LinearLayout) findViewById(R.id.llProfile);
        // Every tab listener follows the same pattern. It sets the toolbar title, colours its own
        // icon and label and greys the other three, then replaces fragment_frame with a new
        // fragment instance using fade animations. No transaction is added to the back stack.
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toolbar is assigned in setToolbar, which runs at the end of onCreate, before any
                // tap is possible.
                toolbar.setTitle("Home");
                imgProfile.setColorFilter(Color.parseColor("#606060"));
                imgAdvertisement.setColorFilter(Color.parseColor("#606060"));
                imgDashboard.setColorFilter(Color.parseColor("#606060"));
                imgHome.setColorFilter(Color.parseColor("#ff9800"));
                txtHome.setTextColor(Color.parseColor("#ff9800"));
                txtDashboard.setTextColor(Color.parseColor("#606060"));
                txtAdvertisement.setTextColor(Color.parseColor("#606060"));
                txtProfile.setTextColor(Color.parseColor("#606060"));

                HomeFragment fragment = HomeFragment.newInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.replace(R.id.fragment_frame, fragment);
                fragmentTransaction.commit();

            }
        });
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three non-Home tabs reset homeBackCount to 0, so the next Back first returns
                // to Home instead of moving toward exit.
                homeBackCount = 0;
                toolbar.setTitle("My Profile");
                imgProfile.setColorFilter(Color.parseColor("#ff9800"));
                imgAdvertisement.setColorFilter(Color.parseColor("#606060"));
                imgDashboard.setColorFilter(Color.parseColor("#606060"));
                imgHome.setColorFilter(Color.parseColor("#606060"));

                txtHome.setTextColor(Color.parseColor("#606060"));
                txtDashboard.setTextColor(Color.parseColor("#606060"));
                txtAdvertisement.setTextColor(Color.parseColor("#606060"));
                txtProfile.setTextColor(Color.parseColor("#ff9800"));

                MyProfileFragment fragment = MyProfileFragment.newInstance();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.replace(R.id.fragment_frame, fragment);
                fragmentTransaction.commit();
            }
        });
        llAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeBackCount = 0;
                toolbar.setTitle("Search User");
                imgProfile.setColorFilter(Color.parseColor("#606060"));
                imgAdvertisement.setColorFilter(Color.parseColor("#ff9800"));
                imgDashboard.setColorFilter(Color.parseColor("#606060"));
                imgHome.setColorFilter(Color.parseColor("#606060"));

                txtHome.setTextColor(Color.parseColor("#606060"));
                txtDashboard.setTextColor(Color.parseColor("#606060"));
                txtAdvertisement.setTextColor(Color.parseColor("#ff9800"));
                txtProfile.setTextColor(Color.parseColor("#606060"));

                SearchUSerFragment fragment = SearchUSerFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.replace(R.id.fragment_frame, fragment);
                ft.commit();

            }
        });
        llDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeBackCount = 0;
                toolbar.setTitle("Dashboard");

                imgProfile.setColorFilter(Color.parseColor("#606060"));
                imgAdvertisement.setColorFilter(Color.parseColor("#606060"));
                imgDashboard.setColorFilter(Color.parseColor("#ff9800"));
                imgHome.setColorFilter(Color.parseColor("#606060"));

                txtHome.setTextColor(Color.parseColor("#606060"));
                txtDashboard.setTextColor(Color.parseColor("#ff9800"));
                txtAdvertisement.setTextColor(Color.parseColor("#606060"));
                txtProfile.setTextColor(Color.parseColor("#606060"));

                DashboardFragment fragment = DashboardFragment.newInstance();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.replace(R.id.fragment_frame, fragment);
                ft.commit();
            }
        });

        // Hands the tapped view on, but the login and status checks in startauthentication decide
        // what happens.
        llAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startauthentication(v);

            }
        });

        // Only on first creation. After a recreation, the fragment manager restores the fragment
        // that was already in fragment_frame, and replacing it here would discard that state.
        if (savedInstanceState == null) {
            HomeFragment fragment = HomeFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_frame, fragment);
            fragmentTransaction.commit();
        }

        // Order matters: initDrawer passes the toolbar field to ActionBarDrawerToggle, so
        // setToolbar must assign it first.
        setToolbar();
        initDrawer();
    }

    /**
     * Sets the tab labels on every resume, so a language chosen on another screen shows when the
     * user comes back here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {

            // getIs_Eng() true selects the main_ and search_user strings; false selects the
            // matching h_ strings.
            if (PrefUtils.getCurrntLang(this).getIs_Eng()) {
                txtHome.setText(getResources().getString(R.string.main_home));
                txtDashboard.setText(getResources().getString(R.string.main_dashboard));
                txtAdvertisement.setText(getResources().getString(R.string.search_user));
                txtProfile.setText(getResources().getString(R.string.main_profile));
            } else {
                txtHome.setText(getResources().getString(R.string.h_main_home));
                txtDashboard.setText(getResources().getString(R.string.h_main_dashboard));
                txtAdvertisement.setText(getResources().getString(R.string.h_search_user));
                txtProfile.setText(getResources().getString(R.string.h_main_profile));
            }
        } catch (Exception e) {
            // If reading the language setting throws for any reason, the labels fall back to the
            // same set used when getIs_Eng() is true.
            txtHome.setText(getResources().getString(R.string.main_home));
            txtDashboard.setText(getResources().getString(R.string.main_dashboard));
            txtAdvertisement.setText(getResources().getString(R.string.search_user));
            txtProfile.setText(getResources().getString(R.string.main_profile));
        }
    }

    /**
     * Gate for adding a post. An empty stored user id sends the user to the login options screen
     * and finishes this activity; a non-empty id goes on to the server status check.
     */
    public void startauthentication(View v) {
        try {
            // A null user or null id throws here, and the catch below treats that the same as not
            // being logged in.
            if (PrefUtils.getUser(MainActivity.this).user_id.length() <= 0) {
                startActivity(new Intent(MainActivity.this, LoginOptionsActivity.class));
                finish();
            } else {
                doPostNetworkOperationUserStatus(v, PrefUtils.getUser(MainActivity.this).user_id);
            }
        } catch (Exception e) {
            // finish() removes this screen, so after logging in the user comes back through
            // whatever the login screen opens next.
            startActivity(new Intent(MainActivity.this, LoginOptionsActivity.class));
            finish();
        }
    }


    /**
     * Posts the user id as JSON to the status endpoint. Status "0" shows a blocked message; any
     * other status shows the post-type chooser. Without a network it only shows a toast.
     */
    private void doPostNetworkOperationUserStatus(final View v, String userid) {

        if (isNetworkConnected()) {
            // The body is {"user_id": "<id>"}. The empty-string prefix makes the value a JSON
            // string even for numeric ids, and a null id becomes the text "null".
            JSONObject registrationObject = new JSONObject();
            try {
                registrationObject.put("user_id", "" + userid);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("registrationObject", "" + registrationObject);
            // An anonymous subclass supplies the response and error callbacks; nothing is sent
            // until call() runs below.
            PostServiceCall postServiceCall = new PostServiceCall("https://backend.example/godapp1/user_status.php", registrationObject) {
                @Override
                public void response(String response) {
                    Log.e("response like", "" + response);
                    // A JsonSyntaxException from malformed text is caught and leaves status null.
                    // That case and a reply without user_status both go to error().
                    Gson gson = new GsonBuilder().create();
                    StatusModel status = null;
                    try {
                        status = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (status == null || status.user_status == null) { //No status in the reply: as a failed request
                        error(response);
                        return;
                    }
                    // Only the exact value "0" blocks. Any other value, including an empty string,
                    // opens the chooser.
                    if (status.user_status.equalsIgnoreCase("0")) {
                        Toast.makeText(MainActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The chooser is built from scratch on each successful check; the inflated
                        // layout, list, items and adapter are kept in fields.
                        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        child = inflater.inflate(R.layout.listview_context_menu, null);
                        listView = (ListView) child.findViewById(R.id.listView_context_menu);
                        // The order of these seven items fixes the positions 0 to 6 that the
                        // item-click listener maps to screens; reordering one list without the
                        // other opens the wrong screen.
                        contextMenuItems = new ArrayList<>();
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.photo), "Photo"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.camera), "Camera"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.text), "Text"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.audio2), "Audio"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.gif2), "GIF"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.video), "Video"));
                        contextMenuItems.add(new ContextMenuItem(getResources().getDrawable(R.drawable.youtube), "Youtube Link"));
                        adapter = new ContextMenuAdapter(MainActivity.this, contextMenuItems);
                        listView.setAdapter(adapter);

                        // Example: tapping the fourth row gives position 3, which opens
                        // AddAudioPostActivity.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // customDialog is assigned and shown further down, before the list
                                // can receive a tap, so it is never null here.
                                customDialog.dismiss();
                                if (position == 0) {
                                    startActivity(new Intent(MainActivity.this, AddPhotosPostActivity.class));

                                }
                                if (position == 1) {
                                    startActivity(new Intent(MainActivity.this, AddCameraPostActivity.class));

                                }
                                if (position == 2) {
                                    startActivity(new Intent(MainActivity.this, AddTextPostActivity.class));

                                }
                                if (position == 3) {
                                    startActivity(new Intent(MainActivity.this, AddAudioPostActivity.class));

                                }
                                if (position == 4) {
                                    startActivity(new Intent(MainActivity.this, AddGIFPostActivity.class));

                                }
                                if (position == 5) {
                                    startActivity(new Intent(MainActivity.this, AddVideoPostActivity.class));

                                }
                                if (position == 6) {
                                    startActivity(new Intent(MainActivity.this, AddYoutubeLinkActivity.class));

                                }
                            }
                        });

                        // A plain Dialog hosts the inflated list; a new one is created for each
                        // successful check.
                        customDialog = new Dialog(MainActivity.this);
                        // The window feature has to be requested before setContentView, or the
                        // framework throws.
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setContentView(child);
                        customDialog.show();
                    }


                }

                // Only logs. It also runs when a reply lacks a status, so the user sees no message
                // in either case.
                @Override
                public void error(String error) {
                    Log.e(" response error...", "" + error);


                }
            };
            // Starts the request; the chooser or the blocked toast appears only when response()
            // runs.
            postServiceCall.call();
        } else {
            Toast.makeText(MainActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only for views registered for a context menu, and offers the same post types from the
     * menu_add_post resource.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_add_post, menu);
    }

    /**
     * Matches on menu item ids rather than positions, so the order of items in the menu resource
     * does not matter here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.photo:
                startActivity(new Intent(MainActivity.this, AddPhotosPostActivity.class));
                return true;
            case R.id.camera:
                startActivity(new Intent(MainActivity.this, AddCameraPostActivity.class));
                return true;
            case R.id.text:
                startActivity(new Intent(MainActivity.this, AddTextPostActivity.class));
                return true;
            case R.id.gif:
                startActivity(new Intent(MainActivity.this, AddGIFPostActivity.class));
                return true;
            case R.id.audio:
                startActivity(new Intent(MainActivity.this, AddAudioPostActivity.class));
                return true;
            case R.id.video:
                startActivity(new Intent(MainActivity.this, AddVideoPostActivity.class));
                return true;
            case R.id.youtube:
                startActivity(new Intent(MainActivity.this, AddYoutubeLinkActivity.class));
                return true;
            // Returning false lets the framework continue its normal handling for items this
            // switch does not know.
            default:
                return false;
        }


    }

    /**
     * Shares the text from main_shareapp as plain text; createChooser always shows the app picker,
     * titled with main_appshare.
     */
    private void shareApp() {
        String appName = getString(R.string.main_shareapp);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, appName);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.main_appshare)));
    }

    /**
     * Same store-app-then-web fallback as the rating dialog's OK button.
     */
    private void rateApp() {
        String app_id = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
        }
    }


    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Links the toolbar's navigation icon to the drawer; the overridden callbacks only call
        // through to super.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as the drawer listener lets the icon track the drawer as it opens
        // and closes.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * drawerToggle is created in onCreate, so it exists here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState sets the icon to match the drawer's open or closed state once the view
        // hierarchy is restored.
        drawerToggle.syncState();
    }

    /**
     * Forwarded so the toggle can refresh its icon after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the layout has no toolbar view, neither the title nor the support action bar is set.
        if (toolbar != null) {
            toolbar.setTitle("Home");
            setSupportActionBar(toolbar);
        }
    }


    /**
     * Replaces the default Back behaviour entirely; super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        // Example from a fresh start: the first Back reloads Home and sets homeBackCount to 1, the
        // second shows the exit toast and sets exitBackCount to 1, and the third finishes the
        // activity. Visiting another tab resets only homeBackCount.
        if (homeBackCount == 0) {
            homeBackCount += 1;
            toolbar.setTitle("Home");
            imgProfile.setColorFilter(Color.parseColor("#606060"));
            imgAdvertisement.setColorFilter(Color.parseColor("#606060"));
            imgDashboard.setColorFilter(Color.parseColor("#606060"));
            imgHome.setColorFilter(Color.parseColor("#ff9800"));
            txtHome.setTextColor(Color.parseColor("#ff9800"));
            txtDashboard.setTextColor(Color.parseColor("#606060"));
            txtAdvertisement.setTextColor(Color.parseColor("#606060"));
            txtProfile.setTextColor(Color.parseColor("#606060"));
            HomeFragment fragment = HomeFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.replace(R.id.fragment_frame, fragment);
            ft.commit();
        } else {
            // Once the toast has been shown, exitBackCount stays at 1, so any later Back with
            // homeBackCount non-zero finishes the activity at once.
            if (exitBackCount == 0) {
                exitBackCount += 1;
                Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }


        }
    }
}
