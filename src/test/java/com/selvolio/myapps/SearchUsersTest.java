/*
 * Drives the Search User tab end to end under Robolectric against the StandIn backend, which is
 * reset before each test so row counts start from its data file. openSearch logs in as one user,
 * launches the app and taps the bottom bar's llAdvertisement item. laidOut then waits until
 * lvProfiles' adapter holds an exact number of rows and lays the list out, so its child views
 * exist to be read and tapped. The tests cover the unfiltered list, a query with one match, a
 * query with none, paging, and the logged-out redirect.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;

/** Search User (bottom bar): typing lists the matching users, the list pages, a tap opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchUsersTest {

    @Before
    public void standIn() {
        // Resetting puts the store's users back, so the counts 4, 10 and 12 below don't depend on
        // rows an earlier test added, such as the eight logins in the paging test.
        StandIn.reset();
    }

    private static Activity openSearch() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        // llAdvertisement is the bottom-bar item that ShellTest shows leading to
        // SearchUSerFragment, titled Search User.
        main.findViewById(R.id.llAdvertisement).performClick();
        AppRun.idle();
        return main;
    }

    private static ListView laidOut(Activity main, int rows) throws Exception {
        ListView list = main.findViewById(R.id.lvProfiles);
        // Waiting for an exact count, not just a non-empty adapter, lets a caller see the list
        // change size: after the query "sita", the same call waits for 4 rows to become 1.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
        AppRun.settle();
        // Without layout the list has no child views, and getChildAt would return null.
        return AppRun.layOut(list);
    }

    @Test
    public void typingListsMatchesAndATapOpensTheProfile() throws Exception {
        Activity main = openSearch();
        // Everyone but the user: Admin, Sita Devi, Mohan Lal and the nameless user (shown by mobile).
        ListView list = laidOut(main, 4);
        assertTrue(AppRun.texts(list).contains("9000000005"));
        // The SearchView is the action view of the toolbar's action_search item, so the query
        // enters the way a user's typing would.
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // false submits nothing, so the list must narrow from the text change alone.
        search.setQuery("sita", false);
        list = laidOut(main, 1);
        assertEquals("Sita Devi", ((TextView) list.getChildAt(0).findViewById(R.id.txtUserName)).getText().toString());
        list.getChildAt(0).performClick();
        Activity profile = AppRun.next();
        assertTrue(profile instanceof OthersProfileActivity);
        // The profile receives the tapped user's id as a string extra, and Sita Devi's id in the
        // store is "3".
        assertEquals("3", profile.getIntent().getStringExtra("user_id"));
    }

    @Test
    public void aSearchThatMatchesNobodyShowsTheEmptyView() throws Exception {
        Activity main = openSearch();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("sita", false);
        laidOut(main, 1);
        // Waiting for the single "sita" row first ensures that the empty view comes from this
        // second query and not from a list that never loaded.
        search.setQuery("zqxwv", false);
        assertTrue(AppRun.waitUntil(() -> main.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE));
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("No user found"));
        assertFalse(AppRun.texts(main.getWindow().getDecorView()).contains("Sita Devi"));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Each login.php POST with a new mobile (9100000010 to 9100000017) adds a user, raising
        // the count of others from 4 to 12.
        for (int i = 10; i < 18; i++)
            AppRun.post("http://backend.example/godapp1/login.php", new JSONObject().put("mobile", "91000000" + i).put("username", "Bhakt " + i).put("firebase_id", ""));
        // Twelve others: ten on the first page, two more once the end of the list is shown.
        Activity main = openSearch();
        // Laying out the first ten rows shows the end of the list, which must fetch the next page
        // and bring the count to 12.
        laidOut(main, 10);
        laidOut(main, 12);
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() throws Exception {
        // With no logIn call the app starts with no user, so tapping the tab must start
        // LoginOptionsActivity and finish MainActivity.
        Activity main = AppRun.launch();
        main.findViewById(R.id.llAdvertisement).performClick();
        AppRun.idle();
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
