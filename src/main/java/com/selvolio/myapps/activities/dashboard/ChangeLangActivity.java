/*
 * Lets the user choose between English and Hindi, shows which one is active, and saves each new
 * choice. On create it reads the stored choice through PrefUtils and styles the two options so the
 * chosen one gets the filled background and grey text while the other gets the bordered background
 * and black text. Each option's click listener builds a fresh CheckLang, applies the same styling,
 * and passes it to PrefUtils.setLang. The toolbar's back arrow just closes the screen.
 */
package com.selvolio.myapps.activities.dashboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.R;
import com.selvolio.myapps.custom.CheckLang;
import com.selvolio.myapps.custom.PrefUtils;

public class ChangeLangActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView tvEnglish, tvHindi, tvShowText;
    boolean engl = false;
    /**
     * Holds the latest choice; every click replaces it with a new CheckLang instead of changing
     * the one made in onCreate.
     */
    CheckLang lang;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lang);
        // Must run after setContentView, because setToolbar looks the toolbar up in the inflated
        // layout; if it is not found, no title or back arrow is set.
        setToolbar();
        lang = new CheckLang();
        tvEnglish = findViewById(R.id.tvEnglish);
        tvHindi = findViewById(R.id.tvHindi);
        tvShowText = findViewById(R.id.tvShowText);
        try {
            // Any exception here, including one from a null result of getCurrntLang, sends control
            // to the catch block, which styles English as selected.
            if (PrefUtils.getCurrntLang(ChangeLangActivity.this).getIs_Eng()) {
                tvShowText.setText("You Have Selected English Language.");
                // The selected option always gets yellow_back with grey1 text and the other gets
                // yellow_border with black. This pairing is repeated in four places, so a style
                // change must be made in each.
                tvEnglish.setBackground(getResources().getDrawable(R.drawable.yellow_back));
                tvHindi.setBackground(getResources().getDrawable(R.drawable.yellow_border));
                tvEnglish.setTextColor(getResources().getColor(R.color.grey1));
                tvHindi.setTextColor(getResources().getColor(R.color.black));

            } else {
                tvShowText.setText("आपने हिंदी भाषा पसंद की है.");
                tvEnglish.setBackground(getResources().getDrawable(R.drawable.yellow_border));
                tvHindi.setBackground(getResources().getDrawable(R.drawable.yellow_back));
                tvHindi.setTextColor(getResources().getColor(R.color.grey1));
                tvEnglish.setTextColor(getResources().getColor(R.color.black));

            }
        } catch (Exception e) {
            // No stored language yet: fall back to English
            tvShowText.setText("You Have Selected English Language.");
            tvEnglish.setBackground(getResources().getDrawable(R.drawable.yellow_back));
            tvHindi.setBackground(getResources().getDrawable(R.drawable.yellow_border));
            tvEnglish.setTextColor(getResources().getColor(R.color.grey1));
            tvHindi.setTextColor(getResources().getColor(R.color.black));

        }

        tvEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowText.setText("You Have Selected English Language.");
                lang = new CheckLang();
                lang.setIs_Eng(true);
                tvEnglish.setBackground(getResources().getDrawable(R.drawable.yellow_back));
                tvHindi.setBackground(getResources().getDrawable(R.drawable.yellow_border));
                tvEnglish.setTextColor(getResources().getColor(R.color.grey1));
                tvHindi.setTextColor(getResources().getColor(R.color.black));

                // The choice is saved at once on tap, with no confirm step; this screen does not
                // redraw anything beyond its own three views.
                PrefUtils.setLang(lang, ChangeLangActivity.this);
                // Logs the saved flag at error level, which is true on this path.
                Log.e("Eng On Click", lang.getIs_Eng() + "");

            }
        });

        tvHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowText.setText("आपने हिंदी भाषा पसंद की है.");

                lang = new CheckLang();
                lang.setIs_Eng(false);
                tvEnglish.setBackground(getResources().getDrawable(R.drawable.yellow_border));
                tvHindi.setBackground(getResources().getDrawable(R.drawable.yellow_back));
                tvHindi.setTextColor(getResources().getColor(R.color.grey1));
                tvEnglish.setTextColor(getResources().getColor(R.color.black));
                // Same save path as the English option, but with the flag set to false.
                PrefUtils.setLang(lang, ChangeLangActivity.this);
                Log.e("Hindi On Click", lang.getIs_Eng() + "");

            }
        });
    }

    private void setToolbar() {
        toolbar =  findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Select Your Language");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing loses nothing, since each choice was already saved when it was
                    // tapped.
                    finish();
                }
            });
        }
    }

}
