package com.selvolio.myapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.custom.PrefUtils;

/**
 * About the app: a toolbar and a text, in the chosen language.
 */
public class AboutUsActivity extends AppCompatActivity {

    TextView txtAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setToolbar();
        txtAboutUs = (TextView) findViewById(R.id.txtAboutUs);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("About Us");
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
    protected void onResume() {
        super.onResume();
        try {
            if (PrefUtils.getCurrntLang(AboutUsActivity.this).getIs_Eng()) {
                txtAboutUs.setText(getResources().getString(R.string.about_us_text));
            } else {
                txtAboutUs.setText(getResources().getString(R.string.h_about_us_text));
            }
        } catch (Exception e) {
            txtAboutUs.setText(getResources().getString(R.string.about_us_text));
        }
    }
}
