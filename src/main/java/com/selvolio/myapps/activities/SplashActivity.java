package com.selvolio.myapps.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.selvolio.myapps.R;

/**
 * The launcher: shows the app's name for a moment, then MainActivity. A push that opened the app
 * hands on its "from_notification" flag.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("from_notification", getIntent().getBooleanExtra("from_notification", false));
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
