/*
 * Sends the user to LoginOptionsActivity unless a user id is stored, then shows
 * MyBusinessDirectoryFragment in business_frame under a toolbar that has a back arrow and a search
 * menu item. onCreate sets up the toolbar and the enter animation before it checks the login, and
 * onPause sets the exit animation.
 */
package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.fragments.MyBusinessDirectoryFragment;

/**
 * Dashboard tile "Business Directory": the user's own entry (MyBusinessDirectoryFragment), and a
 * menu item that opens SearchBusinessDirectoryActivity. Both send the stored user id, so a user
 * who is not logged in goes to LoginOptionsActivity.
 */
public class ViewBusinessDirectoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_business_directory);
        setToolbar();
        // Sets this screen's enter animation; onPause sets the matching pair for leaving.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // A null user, a null id and an empty id each count as logged out. The null checks come
        // first, so the length call cannot throw.
        if (PrefUtils.getUser(this) == null || PrefUtils.getUser(this).user_id == null || PrefUtils.getUser(this).user_id.length() == 0) {
            startActivity(new Intent(ViewBusinessDirectoryActivity.this, LoginOptionsActivity.class));
            finish();
            // Without this return, the fragment would still be added to an activity that is
            // already finishing.
            return;
        }
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would throw away the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.business_frame, new MyBusinessDirectoryFragment())
                    .commit();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Business Directory");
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_business_directory, menu);
        // Returning true makes the inflated items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_business) {
            startActivity(new Intent(ViewBusinessDirectoryActivity.this, SearchBusinessDirectoryActivity.class));
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
