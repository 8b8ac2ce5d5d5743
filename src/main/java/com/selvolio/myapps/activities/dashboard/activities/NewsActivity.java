/*
 * Shows news in four swipeable tabs and checks the stored user when the screen is created. If the
 * user id is empty, or reading it throws, the login options screen opens and this screen finishes.
 * Otherwise the id is posted to a status endpoint, and a reply marking the user blocked shows a
 * toast. setupViewPager fills a ViewPagerAdapter whose two parallel lists hold each page's
 * fragment and title by position, and the TabLayout is then bound to the pager. The authentication
 * check runs before the pager is built, so the layout is still set up when finish() has been
 * requested.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.custom.PostServiceCall;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.news.EnglishNewsFragment;
import com.selvolio.myapps.fragments.news.HindiNewsFragment;
import com.selvolio.myapps.fragments.news.LocalNewsFragment;
import com.selvolio.myapps.fragments.news.NewsFragment;
import com.selvolio.myapps.model.StatusModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

  /**
   * Counts a network that is still connecting as available, while isNetworkConnected only checks
   * that an active network exists.
   */
  public   boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Runs before the pager is built, and the rest of onCreate still runs after it calls
        // finish(), because finish only schedules the end of the activity.
        startauthentication();
        // Plays the opening animation pair here; onPause applies the reverse pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupViewPager(viewPager);
        // The tabs are built from the adapter's page titles, so the adapter is set by
        // setupViewPager first.
        tabLayout.setupWithViewPager(viewPager);
        setToolbar();


    }


    public void startauthentication() {
        try {
            // An empty id sends the user to login. A null user or null id throws
            // NullPointerException, which the catch below handles the same way.
            if (PrefUtils.getUser(NewsActivity.this).user_id.length() <= 0) {
                Intent loginIntent = new Intent(NewsActivity.this, LoginOptionsActivity.class);
                startActivity(loginIntent);
                finish();
            } else {
                doPostNetworkOperationUserStatus(PrefUtils.getUser(NewsActivity.this).user_id);
            }
        } catch (Exception e) {
            Intent loginIntent = new Intent(NewsActivity.this, LoginOptionsActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only checks that an active network exists, not that it is connected.
        return cm.getActiveNetworkInfo() != null;
    }

    private void doPostNetworkOperationUserStatus(String user_id) {
        if (isNetworkConnected()) {
            JSONObject registrationObject = new JSONObject();

            try {
                registrationObject.put("user_id", "" + user_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("registrationObject", "" + registrationObject);

            PostServiceCall postServiceCall = new PostServiceCall("https://selvolio.example/godapp1/user_status.php", registrationObject) {

                @Override
                public void response(String response) {

                    Log.e("response like", "" + response);

                    Gson gson = new GsonBuilder().create();
                    StatusModel statusModel = null;
                    try {
                        // A malformed reply leaves statusModel null, so no toast is shown.
                        statusModel = gson.fromJson(response, StatusModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // Only the status "0", in any letter case, counts as blocked; the user is
                    // told, but the screen stays open.
                    if (statusModel != null && "0".equalsIgnoreCase(statusModel.user_status)) {
                        Toast.makeText(NewsActivity.this, "You are Blocked by the Admin.. Please contact Admin.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void error(String response) {
                    // Failures are only logged, so the user stays on the screen without any
                    // message.
                    Log.e(" response error...", "" + response);
                }
            };
            postServiceCall.call();
        } else {
            // With no network the status check is skipped after this toast, and the user is not
            // sent back to login.
            Toast.makeText(NewsActivity.this, "Internet Connection  not Avaiable", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order of the addFrag calls fixes the tab order: position 0 is NewsFragment with a title
     * from a string resource, then local, HINDI and ENGLISH.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new NewsFragment(), getString(R.string.new_app_name));
        adapter.addFrag(new LocalNewsFragment(), "LOCAL NEWS");
        adapter.addFrag(new HindiNewsFragment(), "HINDI");
        adapter.addFrag(new EnglishNewsFragment(), "ENGLISH");
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments and titles in two lists that addFrag keeps in step, so index i of each list
     * belongs to page i. The fragments are created once in setupViewPager and handed back by
     * position.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, and the pager takes its range from
            // mFragmentList's size.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the reverse animation pair when the screen is left.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Toolbar setup is skipped when the layout has no view with this id.
        if (toolbar != null) {
            toolbar.setTitle("News Updates");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


}
