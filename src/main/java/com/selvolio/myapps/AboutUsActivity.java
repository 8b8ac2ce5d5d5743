/*
 * Shows a screen with a fixed toolbar title and one text view whose string resource is picked by
 * the stored language. onCreate inflates the layout, sets up the toolbar and finds the view, which
 * must happen before onResume; there text() chooses between the English and Hindi resources and
 * the view is filled. The toolbar's back arrow simply finishes the activity.
 */
package com.selvolio.myapps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.custom.PrefUtils;

/**
 * About the app: a toolbar and a text, in the chosen language. PrivacyPolicyActivity shows its own
 * title and text the same way.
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
            toolbar.setTitle(title());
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

    protected String title() {
        return "About Us";
    }

    /** The text to show: English, or its Hindi twin. */
    protected int text(boolean english) {
        return english ? R.string.about_us_text : R.string.h_about_us_text;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Filled on every resume rather than once, so a language changed on another screen
            // shows on return; any exception while reading it, including a null from
            // getCurrntLang, falls back to English.
            txtAboutUs.setText(getResources().getString(text(PrefUtils.getCurrntLang(AboutUsActivity.this).getIs_Eng())));
        } catch (Exception e) {
            txtAboutUs.setText(getResources().getString(text(true)));
        }
    }
}
