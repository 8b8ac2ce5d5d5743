/*
 * Checks what every gated tile screen does before its list loads. The screens are opened by their
 * dashboard positions in GATED. With nobody logged in, each starts LoginOptionsActivity and
 * finishes. A blocked user gets a toast while the screen stays open. user_status.php replies that
 * are empty, plain text or an empty JSON object also leave each screen open. Without a network,
 * the list screens show a toast and never get an adapter. There is no login in @Before, so a test
 * that needs one logs in itself.
 */
package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.StandInReply;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the tiles' screens rest on: the login gate, a blocked user, no network. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    /** Daily Darshan, a folder list, Festival, News, the message and the magazine folders: each has its own gate. */
    static final int[] GATED = {0, 1, 3, 5, 6, 10};

    @Before
    public void standIn() {
        // Unlike the other dashboard tests, nobody logs in here, which is what the first test
        // relies on.
        StandIn.reset();
    }

    @Test
    public void withNobodyLoggedInEachGatedScreenSendsToLogin() throws Exception {
        for (int tile : GATED) {
            Activity screen = Dash.tile(tile);
            // Dash.name strips the package, so the started intent is compared by its short class
            // name; the screen must also be finishing.
            assertEquals("tile " + tile, "LoginOptionsActivity", Dash.name(shadowOf(screen).getNextStartedActivity()));
            assertTrue("tile " + tile, screen.isFinishing());
        }
    }

    @Test
    public void aBlockedUserIsToldSoAndTheScreenStays() throws Exception {
        AppRun.logIn("9000000004", "Mohan Lal");
        for (int tile : GATED) {
            // The toast is cleared for each tile, so the wait below can only succeed on this
            // tile's own toast.
            ShadowToast.reset();
            Activity screen = Dash.tile(tile);
            assertTrue("tile " + tile, AppRun.waitUntil(() -> "You are Blocked by the Admin.. Please contact Admin.".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue("tile " + tile, !screen.isFinishing());
        }
    }

    @Test
    public void aStatusReplyThatSaysNoStatusLeavesEachScreenOpen() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        // None of the three bodies gives a status. Each is served for user_status.php in turn and
        // removed in the finally block, so the next body starts clean.
        for (String body : new String[]{"", "Service Unavailable", "{}"}) {
            StandInReply reply = new StandInReply("/godapp1/user_status.php", body);
            try {
                for (int tile : GATED) {
                    // The request count taken before opening lets the wait prove that this tile
                    // asked for its status. settle then lets the reply be handled before the
                    // screen is checked.
                    int asked = reply.requests.size();
                    Activity screen = Dash.tile(tile);
                    assertTrue("tile " + tile, AppRun.waitUntil(() -> reply.requests.size() > asked));
                    AppRun.settle();
                    assertTrue("tile " + tile, !screen.isFinishing());
                }
            } finally {
                reply.remove();
            }
        }
    }

    @Test
    public void withoutNetworkEachListSaysSoAndStaysEmpty() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Dash.offline();
        // Each pair is a tile position and the id of the list that screen holds.
        int[][] lists = {{0, R.id.recyclerView}, {1, R.id.recyclerViewMagazine}, {3, R.id.recyclerView},
                {6, R.id.recyclerViewMagazine}, {10, R.id.recyclerViewMagazine}};
        for (int[] c : lists) {
            ShadowToast.reset();
            Activity screen = Dash.tile(c[0]);
            AppRun.idle();
            assertEquals("tile " + c[0], "Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
            // A null adapter means the screen never built its list.
            assertNull("tile " + c[0], ((RecyclerView) screen.findViewById(c[1])).getAdapter());
        }
    }
}
