/*
 * Checks signing in through LoginOptionsActivity, and the redirects to it from actions that need a
 * user. typeIn() starts a fresh login screen, fills in the mobile number and name, and taps the
 * button. The tests then read what was stored from three places: PrefUtils, the "User" shared
 * preferences, and the StandIn "users" rows. FeedTest.started() and startedClass() are used to
 * read which screen a tap launched. Each test begins from StandIn.reset(), so the row counts and
 * like counts it compares start from the same data.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.custom.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: LoginOptionsActivity signs a user in; the login gate in front of add post, like, comments, profiles. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /**
     * The fields are filled before the click so the tap sees them. The activity is returned so
     * callers can read PrefUtils through its context.
     */
    private static Activity typeIn(String mobile, String name) throws Exception {
        Activity login = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginOptionsActivity.class));
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void addPostWhileLoggedOutLeadsToLoginWhichStoresTheUser() throws Exception {
        Activity main = AppRun.launch();
        main.findViewById(R.id.llAddPost).performClick();
        // Tapping add post while logged out must open the login screen and finish the main
        // activity.
        Intent gate = FeedTest.started();
        assertEquals(LoginOptionsActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Activity login = AppRun.start(gate);
        ((EditText) login.findViewById(R.id.etMobile)).setText("9111111111");
        ((EditText) login.findViewById(R.id.etUserName)).setText("Kavita");
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply arrives asynchronously, so the test waits until a user is saved before
        // reading it.
        assertTrue(AppRun.waitUntil(() -> PrefUtils.getUser(login) != null));
        // The id that StandIn gave the new mobile number must match both the PrefUtils user and
        // the "saveuserid" preference, so both stores agree.
        String id = StandIn.row("users", "mobile", "9111111111").get("user_id").getAsString();
        assertEquals(id, PrefUtils.getUser(login).user_id);
        assertEquals("Kavita", PrefUtils.getUser(login).username);
        assertEquals(id, login.getSharedPreferences("User", Context.MODE_PRIVATE).getString("saveuserid", ""));
        // After a successful login, MainActivity is started and the login screen finishes.
        assertEquals(MainActivity.class.getName(), FeedTest.startedClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyNumberOrNoNetworkSendsNothing() throws Exception {
        // The user count is taken first and compared at the end, which proves that neither attempt
        // created an account.
        int users = StandIn.store().getAsJsonArray("users").size();
        typeIn("", "Nobody");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app must refuse before it sends anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity login = typeIn("9111111111", "Kavita");
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any background request time to land. Without them, a late write
        // would go unnoticed by the two checks below.
        Thread.sleep(200);
        AppRun.idle();
        assertNull(PrefUtils.getUser(login));
        assertEquals(users, StandIn.store().getAsJsonArray("users").size());
    }

    @Test
    public void loggedOutLikeCommentAndProfileLeadToLogin() throws Exception {
        RecyclerView list = FeedTest.feed(AppRun.launch());
        // The like count is read before the taps, so the final comparison shows that a logged-out
        // like changed nothing.
        String likes = StandIn.row("posts", "post_id", "1").get("likes").getAsString();

        FeedTest.row(list, "1").findViewById(R.id.llLike).performClick();
        assertEquals(LoginOptionsActivity.class.getName(), FeedTest.startedClass());
        FeedTest.row(list, "1").findViewById(R.id.llComments).performClick();
        assertEquals(LoginOptionsActivity.class.getName(), FeedTest.startedClass());
        assertEquals(likes, StandIn.row("posts", "post_id", "1").get("likes").getAsString());

        // A profile tap does open OthersProfileActivity; the gate fires only once that screen
        // starts, and then that screen finishes.
        FeedTest.row(list, "1").findViewById(R.id.llUserProfile).performClick();
        Intent profile = FeedTest.started();
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        Activity others = AppRun.start(profile);
        assertEquals(LoginOptionsActivity.class.getName(), FeedTest.startedClass());
        assertTrue(others.isFinishing());
    }
}
