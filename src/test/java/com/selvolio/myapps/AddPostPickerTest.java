/*
 * Robolectric tests of the main screen's add-post button. Each test logs in through the login
 * screen, launches the app and taps llAddPost. The tests check that each picker row opens its
 * screen, that a blocked user gets a toast and no picker, that malformed status replies open
 * nothing, and that the offline toast appears. A test that overrides the status reply removes its
 * StandInReply in finally, so the normal reply comes back for the next loop pass.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.selvolio.myapps.activities.add_operations.AddAudioPostActivity;
import com.selvolio.myapps.activities.add_operations.AddCameraPostActivity;
import com.selvolio.myapps.activities.add_operations.AddGIFPostActivity;
import com.selvolio.myapps.activities.add_operations.AddPhotosPostActivity;
import com.selvolio.myapps.activities.add_operations.AddTextPostActivity;
import com.selvolio.myapps.activities.add_operations.AddVideoPostActivity;
import com.selvolio.myapps.activities.add_operations.AddYoutubeLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-post button of the bottom bar: the blocked-user check, then a picker whose rows open the add screens. */
@RunWith(RobolectricTestRunner.class)
public class AddPostPickerTest {

    /**
     * The order must match the picker's rows: row i has to open SCREENS[i]. The seven entries
     * match the row count asserted in eachRowOpensItsAddScreen.
     */
    private static final Class<?>[] SCREENS = {AddPhotosPostActivity.class, AddCameraPostActivity.class, AddTextPostActivity.class,
            AddAudioPostActivity.class, AddGIFPostActivity.class, AddVideoPostActivity.class, AddYoutubeLinkActivity.class};

    @Before
    public void standIn() {
        // This runs before every test, so each test starts from the data that StandIn.reset()
        // restores.
        StandIn.reset();
    }

    @Test
    public void eachRowOpensItsAddScreen() throws Exception {
        // The user is logged in before launch, so the main screen finds a stored user when it
        // starts.
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        for (int row = 0; row < SCREENS.length; row++) {
            // The button is tapped again on every pass, because picking a row closes the picker,
            // as the later assertFalse checks.
            main.findViewById(R.id.llAddPost).performClick();
            // The picker appears only after the status reply arrives, so the test waits for a
            // showing dialog and does not check at once.
            assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView rows = picker.findViewById(R.id.listView_context_menu);
            assertEquals(7, rows.getAdapter().getCount());
            // Position and id are both the row index, and the view is null, as the list's own
            // click path allows.
            rows.performItemClick(null, row, row);
            assertFalse(picker.isShowing());
            // next() idles the looper, then builds and resumes the activity that the row click
            // asked to start.
            Activity screen = AppRun.next();
            assertEquals(SCREENS[row], screen.getClass());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aBlockedUserGetsTheToast() throws Exception {
        // This account is expected to be refused by the blocked-user check, so the exact admin
        // toast text must appear.
        AppRun.logIn("9000000004", "Mohan Lal");
        Activity main = AppRun.launch();
        main.findViewById(R.id.llAddPost).performClick();
        assertTrue(AppRun.waitUntil(() -> "You are Blocked by the Admin.. Please contact Admin.".equals(ShadowToast.getTextOfLatestToast())));
        // The test passes when no dialog was ever made or when the last dialog is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStatusReplyWithoutAStatusOpensNoPicker() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        // Three bodies are tried: empty, plain non-JSON text, and a JSON object without a status.
        // None of them may show the picker or finish the main screen.
        for (String body : new String[]{"", "Service Unavailable", "{}"}) {
            StandInReply reply = new StandInReply("/godapp1/user_status.php", body);
            try {
                main.findViewById(R.id.llAddPost).performClick();
                // Exactly one request must reach the status URL, which shows the tap really sent
                // the check.
                assertTrue(AppRun.waitUntil(() -> reply.requests.size() == 1));
                // settle() waits until no service call is running and the looper has stayed idle,
                // so a late picker would have had time to show.
                AppRun.settle();
                assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
                assertFalse(main.isFinishing());
            } finally {
                // The override is removed even when an assertion fails, so the next body or test
                // sees the usual reply.
                reply.remove();
            }
        }
    }

    @Test
    public void offlineShowsTheToast() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        // Setting the active network to null makes the app's connectivity check report no network.
        // The toast must match exactly, including the double space and the spelling.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.llAddPost).performClick();
        AppRun.idle();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
    }
}
