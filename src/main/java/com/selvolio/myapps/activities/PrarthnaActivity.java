/*
 * Shows a two-tab pager of prayer lists to a logged-in user. onCreate builds the toolbar, then
 * either hands off to the login screen or wires ViewPagerAdapter to the TabLayout. The toolbar
 * arrow and the system back key share one onBackPressed, so the from_notification extra steers
 * both.
 */
package com.selvolio.myapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.TabOneFragment;
import com.selvolio.myapps.fragments.TabTwoFragment;

/**
 * Prayers: all prayers (TabOneFragment) and the user's own (TabTwoFragment). Both tabs send the
 * stored user id, so a user who is not logged in goes to LoginOptionsActivity. Opened from a
 * push (from_notification), back goes to MainActivity.
 */
public class PrarthnaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prarthna);
        setToolbar();
        // Any of the three empty cases counts as logged out. The checks run left to right, so
        // user_id is read only once getUser has returned an object.
        if (PrefUtils.getUser(this) == null || PrefUtils.getUser(this).user_id == null || PrefUtils.getUser(this).user_id.length() == 0) {
            startActivity(new Intent(PrarthnaActivity.this, LoginOptionsActivity.class));
            finish();
            // Returning here skips the pager setup, which would otherwise still run on a finishing
            // activity.
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their count and titles from this adapter.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Prarthna");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing the arrow through onBackPressed gives it the same notification rule
                    // as the back key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The extra defaults to false, so a normal launch keeps the standard back behaviour.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(PrarthnaActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment. Position 0 is the all-prayers tab and any other
            // position is the user's own; getCount of 2 means only 0 and 1 occur.
            return position == 0 ? TabOneFragment.newInstance("", "") : TabTwoFragment.newInstance("", "");
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0-or-other split as getItem, so each tab's label matches its
            // content.
            return position == 0 ? "ALL PRARTHNA" : "MY PRARTHNA";
        }
    }
}
