/*
 * Drives the language switch from My Profile's menu and checks the labels on the profile and on
 * another user's profile. Every test starts from StandIn.reset() and opens the profile signed in
 * through MyProfileTest.openProfile. choose() runs the whole round trip: the menu click, the
 * language screen, the tap, and the back press. Around it the main activity is paused and resumed
 * by hand, so that main is resumed only after the new language is picked. The assertions compare
 * exact label text, so a change to the string resources breaks them.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.dashboard.ChangeLangActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChangeLangActivity (from My Profile's menu): Hindi switches the labels that read the choice, English brings them back. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void standIn() {
        // Clears StandIn before each test so that state written by an earlier test does not carry
        // over.
        StandIn.reset();
    }

    private static String text(Activity a, int id) {
        // The cast throws if the id belongs to a view that is not a TextView, and the call throws
        // a NullPointerException if the id is not in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From My Profile's menu to the language screen, a tap on a choice, then back to the profile. */
    private static void choose(Activity main, int choice, String shown) throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The menu click only records the start of ChangeLangActivity, so main is paused by hand
        // to match it leaving the screen.
        shadowOf(main).clickMenuItem(R.id.change_language);
        instrumentation.callActivityOnPause(main);
        // AppRun.next() gives the activity started by the menu click; the next line checks that it
        // is the language screen.
        Activity lang = AppRun.next();
        assertTrue(lang instanceof ChangeLangActivity);
        lang.findViewById(choice).performClick();
        // The confirmation text shows the tap was handled before the screen is left.
        assertEquals(shown, text(lang, R.id.tvShowText));
        lang.onBackPressed();
        assertTrue(lang.isFinishing());
        // The label assertions made after choose() depend on main being resumed after the choice,
        // and on the idle that follows.
        instrumentation.callActivityOnResume(main);
        AppRun.idle();
    }

    @Test
    public void hindiSwitchesTheLabelsAndEnglishBringsThemBack() throws Exception {
        Activity main = MyProfileTest.openProfile("9000000002", "Ramesh Sharma");
        choose(main, R.id.tvHindi, "आपने हिंदी भाषा पसंद की है.");
        assertEquals("मेरी प्रोफ़ाइल", text(main, R.id.txtProfile));
        assertEquals("यूज़र खोजें", text(main, R.id.txtAdvertisement));
        assertEquals("फ़ॉलोअर्स", text(main, R.id.tvfollowers));
        // This profile screen is created after the switch, for user "3", so it shows that new
        // screens also read the choice.
        Activity other = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class).putExtra("user_id", "3"));
        assertEquals("फ़ॉलोअर्स", text(other, R.id.tvfollowers));

        choose(main, R.id.tvEnglish, "You Have Selected English Language.");
        assertEquals("My Profile", text(main, R.id.txtProfile));
        assertEquals("Search User", text(main, R.id.txtAdvertisement));
        assertEquals("Followers", text(main, R.id.tvfollowers));
    }
}
