/*
 * Drives the Daily Darshan screen, which the first dashboard tile opens, under Robolectric. It
 * acts through taps, scrolls and a download broadcast, then checks toasts, row texts, started
 * intents and the posts StandIn holds. Each test opens the screen with Dash.tile(0) and waits in
 * Dash.list for the first rows, then works on them. The paging tests count adapter rows: 11 after
 * the first load, and 12 once scrolling fetches the next page. That count must stay at 12 through
 * further scrolls, pull-to-refresh and a page that failed once. Other test classes reuse
 * scrollBackToEnd.
 */
package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandInReply;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.common_activities.FullScreenDarshanActivity;
import com.selvolio.myapps.activities.dashboard.activities.DailyDarshanActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;


/** Daily Darshan from its dashboard tile: the image posts, like, share to WhatsApp, full screen, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequest.class)
public class DailyDarshanTest {

    @Before
    public void standIn() throws Exception {
        // Reset comes before the login, so the counts asserted below (11 likes and 1 share on post
        // 21) start from the same data in every test.
        StandIn.reset();
        AppRun.logIn("9000000002", "Ramesh Sharma");
    }

    @Test
    public void darshanPostIsLikedSharedToWhatsappAndOpensFullScreen() throws Exception {
        // Tile 0 is the Daily Darshan tile, as the instanceof check confirms.
        Activity darshan = Dash.tile(0);
        assertTrue(darshan instanceof DailyDarshanActivity);
        RecyclerView list = Dash.list(darshan, R.id.recyclerView);
        View row = Dash.row(list, 0);
        // Row 0 holds the newest post, "Daily Darshan 12"; the paging tests find the oldest,
        // "Daily Darshan 1", at row 11.
        assertTrue(AppRun.texts(row).contains("Daily Darshan 12"));

        // The like is sent over the network and its reply arrives later, so the toast is polled
        // with waitUntil rather than read at once.
        row.findViewById(R.id.llLike).performClick();
        assertTrue(AppRun.waitUntil(() -> "Post Liked".equals(ShadowToast.getTextOfLatestToast())));
        // Both the row's own counter and post 21 in StandIn must read 11, so the adapter updates
        // the row as well as sending the like.
        assertEquals("11", ((TextView) row.findViewById(R.id.txtLike)).getText().toString());
        assertEquals(11, StandIn.row("posts", "post_id", "21").get("likes").getAsInt());

        // Sharing downloads the image first and counts the share; the wait holds until post 21's
        // shares reach 1.
        row.findViewById(R.id.llShare).performClick();
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "21").get("shares").getAsInt() == 1));
        assertEquals("File Downloading...", ShadowToast.getTextOfLatestToast());
        long id = lastDownload();
        assertTrue(shadowOf(shadowOf(downloads()).getRequest(id)).getUri().toString().endsWith("/darshan.jpg"));
        // The broadcast carries the request id found above. The chooser read next is the activity
        // the app asked to start in answer to it.
        darshan.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent chooser = Dash.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which is aimed at the WhatsApp package and
        // whose text begins with the post's title.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Daily Darshan 12"));

        // A tap on the row itself, not on one of its buttons, opens the full-screen view with the
        // image URL as the "url" extra.
        row.performClick();
        Activity full = AppRun.next();
        assertTrue(full instanceof FullScreenDarshanActivity);
        assertEquals("http://backend.example/media/darshan.jpg", full.getIntent().getStringExtra("url"));
    }

    @Test
    public void scrollingDownLoadsTheNextPageUntilTheLast() throws Exception {
        RecyclerView list = Dash.list(Dash.tile(0), R.id.recyclerView);
        assertEquals(11, list.getAdapter().getItemCount());
        // scrollToEnd returns once a full round of scrolling adds no rows. Here that takes one
        // page fetch: 11 rows become 12.
        assertEquals(12, Dash.scrollToEnd(list));
        assertTrue(AppRun.texts(Dash.row(list, 11)).contains("Daily Darshan 1"));
    }

    @Test
    public void scrollingOnAtTheLastPageKeepsEveryPost() throws Exception {
        RecyclerView list = Dash.list(Dash.tile(0), R.id.recyclerView);
        assertEquals(12, Dash.scrollToEnd(list));
        // Each scroll back to the end at the last page may ask for more posts. A count still at 12
        // shows that nothing was appended twice.
        scrollBackToEnd(list, 3);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(Dash.row(list, 11)).contains("Daily Darshan 1"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        RecyclerView list = Dash.list(Dash.tile(0), R.id.recyclerView);
        // Until remove() is called, the posts endpoint answers 503. The finally block removes it
        // even when scrollToEnd throws, so later steps get normal replies.
        StandInReply down = new StandInReply("/godapp1/get_latest_posts.php", 503, "Service Unavailable");
        try {
            Dash.scrollToEnd(list);
        } finally {
            down.remove();
        }
        // One more trip to the end must ask again for the page that failed; 12 rows show that it
        // arrived exactly once.
        scrollBackToEnd(list, 1);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void afterPullsToRefreshTheNextPageStillShows() throws Exception {
        Activity darshan = Dash.tile(0);
        RecyclerView list = Dash.list(darshan, R.id.recyclerView);
        // Two refreshes in a row reload the first page. Paging afterwards must still place posts 2
        // and 1 at rows 10 and 11, with no duplicates.
        AppRun.pullToRefresh(darshan);
        AppRun.pullToRefresh(darshan);
        assertEquals(12, Dash.scrollToEnd(list));
        scrollBackToEnd(list, 2);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(Dash.row(list, 10)).contains("Daily Darshan 2"));
        assertTrue(AppRun.texts(Dash.row(list, 11)).contains("Daily Darshan 1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowRecycledFromAPostWithoutImageAndTitleShowsBoth() throws Exception {
        // Adds a post with an empty title and no image; being newest, it becomes row 0.
        AppRun.post("https://backend.example/godapp1/add_data.php", new JSONObject().put("user_id", "1").put("api_type", "2").put("post_type", "1").put("title", ""));
        RecyclerView list = Dash.list(Dash.tile(0), R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is created by hand and bound first to row 0, then to row 1, as RecyclerView
        // does when it recycles a view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtTitle).getVisibility());
        adapter.getItemViewType(1);
        // Row 1 has an image and a title, so binding it must make both visible again rather than
        // leave them GONE from row 0.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtTitle).getVisibility());
    }

    /** At the end of the list, scrolls up a little and down to the end again, that many times. */
    static void scrollBackToEnd(RecyclerView list, int times) throws Exception {
        // Each round scrolls up 300 px, runs a layout pass so the scroll takes effect, then
        // scrolls back to the end. With times = 3 that makes three round trips.
        for (int i = 0; i < times; i++) {
            list.scrollBy(0, -300);
            Dash.lay(list);
            Dash.scrollToEnd(list);
        }
    }

    static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Probes request ids 0 to 49 and keeps the highest that has a request, so the newest download
     * wins. With no request it returns -1, and ids above 49 are never found.
     */
    static long lastDownload() {
        ShadowDownloadManager shadow = shadowOf(downloads());
        long id = -1;
        for (long i = 0; i < 50; i++)
            if (shadow.getRequest(i) != null)
                id = i;
        return id;
    }
}
