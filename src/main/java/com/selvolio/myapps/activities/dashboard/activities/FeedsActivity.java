package com.selvolio.myapps.activities.dashboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selvolio.myapps.R;
import com.selvolio.myapps.activities.MainActivity;

/**
 * The feed posts (api_type 9), listed by CommonDashboadActivity. A push or the notification list
 * opens it with no toolbarTitle, which CommonDashboadActivity needs; it gets "Feeds" here. Opened
 * from a push, back goes to MainActivity, as GIFActivity does.
 */
public class FeedsActivity extends CommonDashboadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("toolbarTitle") == null) {
            getIntent().putExtra("toolbarTitle", "Feeds");
        }
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getBooleanExtra("from_notification", false)) {
                    startActivity(new Intent(FeedsActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("from_notification", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
