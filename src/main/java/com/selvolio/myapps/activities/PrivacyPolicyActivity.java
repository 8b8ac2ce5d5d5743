package com.selvolio.myapps.activities;

import com.selvolio.myapps.AboutUsActivity;
import com.selvolio.myapps.R;

/**
 * The privacy policy: a toolbar and a text, in the chosen language.
 */
public class PrivacyPolicyActivity extends AboutUsActivity {

    @Override
    protected String title() {
        return "Privacy Policy";
    }

    @Override
    protected int text(boolean english) {
        return english ? R.string.privacy_policy_text : R.string.h_privacy_policy_text;
    }
}
