/*
 * Robolectric tests for FavouriteActivity, reached by marking feed posts with the heart and then
 * choosing the favourites menu item on the dashboard. The favourites helper signs a user in, marks
 * the posts in the order given and returns the screen it opens, so the order of titles fixes which
 * post counts as newest. The tests then check the order of the list, removal, which is kept in
 * PrefUtils, likes, shares and abuse reports reflected in the StandIn store, opening comments, the
 * refusal for a blocked user, the login prompt when signed out, and the release of the
 * download-complete receiver.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.common_activities.FavouriteActivity;
import com.selvolio.myapps.custom.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Favourites: posts saved from the feed, listed newest first from the dashboard's heart; what a row offers there. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Signs in, saves feed posts as favourites (in this order) and opens Favourites from the dashboard's heart. */
    static Activity favourites(String mobile, String name, String... titles) throws Exception {
        AppRun.logIn(mobile, name);
        Activity main = AppRun.launch();
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        for (String title : titles)
            AppRun.row(feed, title).findViewById(R.id.imgFavourite).performClick();
        main.findViewById(R.id.llDashboard).performClick();
        AppRun.idle();
        // The favourites entry is a menu item of the screen opened from the dashboard, so it is
        // clicked through the shadow rather than as a view.
        shadowOf(main).clickMenuItem(R.id.fav);
        return AppRun.next();
    }


    @Test
    public void savedPostsListNewestFirstAndOneIsRemoved() throws Exception {
        // The posts are saved in the order Bhajan evening, then Om Namah Shivaya, so Om Namah
        // Shivaya must come first when the list is newest first.
        Activity fav = favourites("9000000002", "Ramesh Sharma", "Bhajan evening", "Om Namah Shivaya");
        assertTrue(fav instanceof FavouriteActivity);
        RecyclerView list = fav.findViewById(R.id.recyclerView);
        List<String> texts = AppRun.texts(list);
        assertTrue(texts.indexOf("Om Namah Shivaya") < texts.indexOf("Bhajan evening"));

        // Tapping the heart on this screen removes the post from the list and from the favourites
        // saved in PrefUtils at the same time.
        AppRun.row(list, "Om Namah Shivaya").findViewById(R.id.imgFavourite).performClick();
        assertEquals("Post removed from favourite!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, PrefUtils.getFavorites(fav).postDetailsArrayList.size());
        // The favourite that remains is Bhajan evening, whose post_id is "2".
        assertEquals("2", PrefUtils.getFavorites(fav).postDetailsArrayList.get(0).post_id);
    }

    @Test
    public void leavingFavouritesReleasesItsDownloadReceiver() throws Exception {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The count is taken first, because receivers for this action may already be registered
        // elsewhere; the screen must add exactly one and then remove it.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size();
        ActivityController<FavouriteActivity> fav = Robolectric.buildActivity(FavouriteActivity.class).setup();
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
        // After pause, stop and destroy the count must return to its starting value, so the
        // receiver is unregistered by the time the screen is destroyed.
        fav.pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void likeShareReportAbuseAndCommentsFromAFavourite() throws Exception {
        Activity fav = favourites("9000000002", "Ramesh Sharma", "Om Namah Shivaya");
        View row = AppRun.row(fav.findViewById(R.id.recyclerView), "Om Namah Shivaya");

        row.findViewById(R.id.llLike).performClick();
        // Post 5 is seeded with two likes, so one like from this screen makes "3" in the store.
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "5").get("likes").getAsString().equals("3")));

        row.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(fav).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Om Namah Shivaya"));
        // Sharing does two things: it starts a chooser with the post's title at the start of the
        // text, and it raises the store's share count to "5".
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "5").get("shares").getAsString().equals("5")));

        row.findViewById(R.id.imgReportAbuse).performClick();
        // Report abuse is an entry in a popup menu and needs the dialog's positive button to
        // confirm it; the report row and a "NOTIFICATION" push are then expected.
        AppRun.clickPopupItem(fav.getString(R.string.menu_report_abuse));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitUntil(() -> "Post Reported as Abuse".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandIn.row("reports", "post_id", "5") != null);
        assertTrue(StandIn.outbox().toString(), AppRun.waitUntil(() -> StandIn.outbox().toString().contains("NOTIFICATION")));

        row.findViewById(R.id.llComments).performClick();
        // The comments screen is started asynchronously, so the test waits with peek, which leaves
        // the intent in place for AppRun.next().
        assertTrue(AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Activity comments = AppRun.next();
        assertTrue(comments instanceof CommentsActivity);
        assertEquals("5", comments.getIntent().getStringExtra("post_id"));
    }

    @Test
    public void commentsAskForALoginAndTurnABlockedUserAwayAndALikeNeedsTheNetwork() throws Exception {
        // The user with mobile 9000000004 is seeded as blocked, so opening comments gives the
        // admin toast and starts nothing.
        Activity fav = favourites("9000000004", "Mohan Lal", "Om Namah Shivaya");
        View row = AppRun.row(fav.findViewById(R.id.recyclerView), "Om Namah Shivaya");
        row.findViewById(R.id.llComments).performClick();
        assertTrue(AppRun.waitUntil(() -> "You are Blocked by the Admin.. Please contact Admin.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(fav).getNextStartedActivity());

        // Removing the saved user makes the same tap open the login screen instead.
        PrefUtils.setUser(null, fav);
        row.findViewById(R.id.llComments).performClick();
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(fav).getNextStartedActivity().getComponent().getClassName());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.llLike).performClick();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this call only lets the time pass in which a stray like
        // request would reach the store; its result is ignored on purpose.
        AppRun.waitUntil(() -> false);
        assertEquals("2", StandIn.row("posts", "post_id", "5").get("likes").getAsString());
    }
}
