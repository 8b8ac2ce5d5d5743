/*
 * Checks MainActivity's shell. With a logged-in user the launcher reaches MainActivity, each
 * bottom-bar item swaps the fragment in fragment_frame and the toolbar title, and back goes home
 * before a two-press exit. shown idles the main looper before it reads fragment_frame, because the
 * transaction a click commits takes effect only after queued work runs. The second test counts app
 * starts through repeated launches and expects the rate-us dialog only on the third.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;

import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.fragments.DashboardFragment;
import com.selvolio.myapps.fragments.HomeFragment;
import com.selvolio.myapps.fragments.MyProfileFragment;
import com.selvolio.myapps.fragments.SearchUSerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the launcher reaches MainActivity; the bottom bar, back, and the rate-us dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    private static Object shown(Activity main) {
        AppRun.idle();
        // findFragmentById returns whatever fragment currently fills fragment_frame, or null if
        // none does.
        return ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    private static String title(Activity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void bottomBarSwitchesTabsAndBackGoesHomeThenExits() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(AppRun.texts(main.findViewById(R.id.llHome)).contains("Home"));

        main.findViewById(R.id.llDashboard).performClick();
        assertTrue(shown(main) instanceof DashboardFragment);
        assertEquals("Dashboard", title(main));
        main.findViewById(R.id.llAdvertisement).performClick();
        assertTrue(shown(main) instanceof SearchUSerFragment);
        assertEquals("Search User", title(main));
        main.findViewById(R.id.llProfile).performClick();
        assertTrue(shown(main) instanceof MyProfileFragment);
        assertEquals("My Profile", title(main));

        // From a tab other than Home, back returns to HomeFragment instead of leaving the app.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Home", title(main));
        assertFalse(main.isFinishing());
        // On Home the first back only shows a toast; the second back finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsDialogOnTheThirdStartOnly() throws Exception {
        // Each launch counts as a start, so after two starts no dialog may have been shown yet.
        AppRun.launch();
        AppRun.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Activity main = AppRun.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb)).setChecked(true);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // FeedTest.started is expected to return the intent the positive button started, here the
        // market page for this package.
        Intent market = FeedTest.started();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertEquals(1, main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("CounterCBPref", 0));
    }
}
