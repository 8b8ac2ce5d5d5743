/*
 * Exercises the actions on a feed row as a signed-in user. Results are read from StandIn's tables,
 * its push outbox, Robolectric's DownloadManager shadow and toasts. LegacyStorageRequest is
 * installed as a shadow for the whole class. feedAs logs in, launches and discards the launch
 * intent, so each test reads only the intents started by its own clicks. Sharing media takes two
 * steps: without a saved file a download is queued, and the share chooser starts only when the
 * matching ACTION_DOWNLOAD_COMPLETE broadcast arrives.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.dashboard.LegacyStorageRequest;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: what a feed row offers a signed-in user: like, share (media downloaded first), download,
 * report abuse, comments (a blocked user is turned away). Favourites and deleting from My Profile
 * have their own tests (FavouritesTest, MyProfileTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequest.class)
public class PostActionsTest {

    @Before
    public void standIn() {
        // Each test starts from the same data, so fixed values such as post 2's seven likes hold.
        StandIn.reset();
    }

    /**
     * Returns the loaded feed list with the launch intent already consumed, so a later
     * FeedTest.started() reflects only what a click started.
     */
    private static RecyclerView feedAs(String mobile, String name) throws Exception {
        AppRun.logIn(mobile, name);
        RecyclerView list = FeedTest.feed(AppRun.launch());
        FeedTest.started();
        return list;
    }

    /**
     * Reads a numeric field of the posts row with that post_id, as the server sees it rather than
     * as the row displays it.
     */
    private static int count(String postId, String field) {
        return StandIn.row("posts", "post_id", postId).get(field).getAsInt();
    }

    /**
     * Request indexes in this shadow keep counting across the whole test, so the second download
     * below is request 1.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void likeAndShareCountAndMediaIsDownloadedBeforeItIsShared() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "salasar_balaji/image/1_image.jpg");
        // Removing any saved copy forces the first share of post 1 to go through a download.
        saved.delete();
        RecyclerView list = feedAs("9000000003", "Sita Devi");

        FeedTest.row(list, "2").findViewById(R.id.llLike).performClick();
        // The row shows the new count at once, 7 becoming 8, before the stored count is polled.
        assertEquals("8", ((TextView) FeedTest.row(list, "2").findViewById(R.id.txtLike)).getText().toString());
        assertTrue(AppRun.waitUntil(() -> count("2", "likes") == 8));
        assertTrue(AppRun.waitUntil(() -> "Post Liked".equals(ShadowToast.getTextOfLatestToast())));

        // Post 7 shares as text, so the chooser starts at once with EXTRA_TEXT and no download.
        FeedTest.row(list, "7").findViewById(R.id.llShare).performClick();
        Intent text = FeedTest.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Thought for the day"));
        assertTrue(AppRun.waitUntil(() -> count("7", "shares") == 2));

        FeedTest.row(list, "1").findViewById(R.id.llShare).performClick();
        assertTrue(AppRun.waitUntil(() -> count("1", "shares") == 1));
        // Post 1's image is not on disk, so the share queues one download of its image URL and
        // starts nothing yet.
        assertEquals(1, downloads().getRequestCount());
        assertEquals(Uri.parse("http://backend.example/media/image.jpg"), shadowOf(downloads().getRequest(0)).getUri());
        assertNull(FeedTest.started());
        // The broadcast carries id 0, the id of the first queued request. Only then is the chooser
        // started, with the saved file's content URI.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Intent media = FeedTest.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.selvolio.myapps.fileprovider/salasar_balaji/image/1_image.jpg", media.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // With the file now present, sharing again starts the chooser at once, and the request
        // count stays at 1.
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        FeedTest.row(list, "1").findViewById(R.id.llShare).performClick();
        assertTrue(FeedTest.started() != null);
        assertEquals(1, downloads().getRequestCount());

        // The download button queues post 2's video as request 1. Its completion broadcast shows a
        // toast and starts no share.
        FeedTest.row(list, "2").findViewById(R.id.imgDownload).performClick();
        assertEquals(Uri.parse("http://backend.example/media/video.mp4"), shadowOf(downloads().getRequest(1)).getUri());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        assertNull(FeedTest.started());
        assertEquals("File Download Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAbuseIsRecordedAndPushedToTheAdmin() throws Exception {
        RecyclerView list = feedAs("9000000003", "Sita Devi");
        FeedTest.row(list, "2").findViewById(R.id.imgReportAbuse).performClick();
        // Abuse is reported through a popup item followed by the positive button of a confirm
        // dialog.
        AppRun.clickPopupItem("Report Abuse");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the reports row and the push are polled together, since they come back from
        // separate requests.
        assertTrue(AppRun.waitUntil(() -> StandIn.row("reports", "post_id", "2") != null && StandIn.outbox().size() == 1));
        JsonElement push = StandIn.outbox().get(0);
        // The report push goes to user 1 and names the post id in its text.
        assertEquals("1", push.getAsJsonObject().get("to_user_id").getAsString());
        assertTrue(push.toString().contains("Post 2 was reported as abuse"));
        assertEquals("Post Reported as Abuse", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsOpenForAnActiveUserAndABlockedUserGetsTheToast() throws Exception {
        RecyclerView list = feedAs("9000000003", "Sita Devi");
        FeedTest.row(list, "1").findViewById(R.id.llComments).performClick();
        // The comments screen does not open synchronously on the click, so the test waits for a
        // started intent before taking it.
        assertTrue(AppRun.waitUntil(() -> FeedTest.peek() != null));
        Intent comments = FeedTest.started();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("post_id"));

        // Mohan Lal (9000000004) is blocked in the data, so the same click ends in the blocked
        // toast and opens no screen.
        list = feedAs("9000000004", "Mohan Lal");
        FeedTest.row(list, "1").findViewById(R.id.llComments).performClick();
        assertTrue(AppRun.waitUntil(() -> "You are Blocked by the Admin.. Please contact Admin.".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(FeedTest.started());
    }

    @Test
    public void offlineLikeShowsTheToastAndSendsNothing() throws Exception {
        RecyclerView list = feedAs("9000000003", "Sita Devi");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut only after the feed has loaded, so only the like meets the offline
        // check.
        shadowOf(cm).setActiveNetworkInfo(null);
        FeedTest.row(list, "2").findViewById(R.id.llLike).performClick();
        // The toast text is compared exactly as the app spells it, double space included.
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        // The pause and idle give any request that was sent time to land before checking that
        // likes stay at 7.
        Thread.sleep(200);
        AppRun.idle();
        assertEquals(7, count("2", "likes"));
    }
}
