package com.selvolio.myapps.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.PrefUtils;

/**
 * The privacy policy: a toolbar and a text, in the chosen language.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    TextView txtPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setToolbar();
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Privacy Policy");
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
            if (PrefUtils.getCurrntLang(PrivacyPolicyActivity.this).getIs_Eng()) {
                txtPrivacyPolicy.setText(getResources().getString(R.string.privacy_policy_text));
            } else {
                txtPrivacyPolicy.setText(getResources().getString(R.string.h_privacy_policy_text));
            }
        } catch (Exception e) {
            txtPrivacyPolicy.setText(getResources().getString(R.string.privacy_policy_text));
        }
    }
}
