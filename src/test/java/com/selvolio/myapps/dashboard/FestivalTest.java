/*
 * Exercises the rows of the mixed feed in CommonDashboadActivity, reached through the Festival
 * tile (3), a folder of tile 2 and the Feeds tile (12). Rows are found by their text with
 * Dash.row. tap clicks one view and returns the intent the app asked to start, so several buttons
 * on one row can be checked on a single screen. Image, video, YouTube and GIF rows must each start
 * their own screen with the matching extras. Message rows share their text and open the author's
 * profile. The last two tests cover paging after refreshes and a row holder that is rebound to a
 * different post.
 */
package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.dashboard.activities.FeedsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The mixed feed of CommonDashboadActivity (Festival, a folder's posts, Feeds): each row's screens and actions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequest.class)
public class FestivalTest {

    @Before
    public void standIn() throws Exception {
        StandIn.reset();
        AppRun.logIn("9000000002", "Ramesh Sharma");
    }

    /**
     * Dash.started returns the intent without starting it, so the row's screen stays in front for
     * the next tap.
     */
    static Intent tap(View row, int id) {
        row.findViewById(id).performClick();
        return Dash.started();
    }

    @Test
    public void festivalImageIsLikedSharedCommentedAndOpened() throws Exception {
        RecyclerView list = Dash.list(Dash.tile(3), R.id.recyclerView);
        View image = Dash.row(list, "Festival: Diwali");
        image.findViewById(R.id.llLike).performClick();
        assertTrue(AppRun.waitUntil(() -> "Post Liked".equals(ShadowToast.getTextOfLatestToast())));
        // Post 31 is the Diwali image; its like must bring the stored count to 3.
        assertEquals(3, StandIn.row("posts", "post_id", "31").get("likes").getAsInt());
        image.findViewById(R.id.llShare).performClick();
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "31").get("shares").getAsInt() == 1));
        assertEquals("File Downloading...", ShadowToast.getTextOfLatestToast());
        // The comments button passes the post's id, "31", to the screen it starts.
        assertEquals("31", tap(image, R.id.llComments).getStringExtra("post_id"));
        Intent open = tap(image, R.id.imgItem);
        assertEquals("VideoGIFImageActivity", Dash.name(open));
        assertEquals("image", open.getStringExtra("type"));
        assertEquals("http://backend.example/media/image.jpg", open.getStringExtra("image_large"));
    }

    @Test
    public void festivalVideoYoutubeAndGifRowsOpenTheirScreens() throws Exception {
        RecyclerView list = Dash.list(Dash.tile(3), R.id.recyclerView);
        Intent video = tap(Dash.row(list, "Festival procession"), R.id.imgItemVideoImg);
        assertEquals("ExoPlayerWithContentActivity", Dash.name(video));
        assertEquals("http://backend.example/media/video.mp4", video.getStringExtra("video_url"));
        Intent youtube = tap(Dash.row(list, "Festival on YouTube"), R.id.imgItemVideoImg);
        assertEquals("YoutubeVideoViewActivity", Dash.name(youtube));
        assertEquals("StandInYT17", youtube.getStringExtra("video_url"));
        // The GIF row is tapped on its GIF view rather than on the video image the two rows above
        // use.
        Intent gif = tap(Dash.row(list, "Festival greetings"), R.id.imgItemGifImg);
        assertEquals("gif", gif.getStringExtra("type"));
        assertEquals("http://backend.example/media/animation.gif", gif.getStringExtra("gif"));
        assertEquals("VideoGIFImageActivity", Dash.name(gif));
    }

    @Test
    public void messageRowSharesItsTextAndOpensTheAuthorsProfile() throws Exception {
        // Tile 2 shows folders; "Visitor Information" opens that folder's posts, where the message
        // "How to reach" is found.
        RecyclerView folders = Dash.list(Dash.tile(2), R.id.recyclerViewMagazine);
        Dash.row(folders, "Visitor Information").performClick();
        View message = Dash.row(Dash.list(AppRun.next(), R.id.recyclerView), "How to reach");
        assertTrue(AppRun.texts(message).contains("Admin"));
        Intent share = tap(message, R.id.llShare);
        // The chooser wraps the send intent, whose text begins with the message's title.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("How to reach"));
        // The share is counted on post 30 as well; the wait holds until its shares reach 5.
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "30").get("shares").getAsInt() == 5));
        Intent profile = tap(message, R.id.llUserProfile);
        assertEquals("OthersProfileActivity", Dash.name(profile));
        // The author shown as "Admin" on this row is passed as user_id "1".
        assertEquals("1", profile.getStringExtra("user_id"));
    }

    @Test
    public void feedsTileListsFeedsAndATapOpensTheFeedsUrl() throws Exception {
        Activity feeds = Dash.tile(12);
        assertTrue(feeds instanceof FeedsActivity);
        View row = Dash.row(Dash.list(feeds, R.id.recyclerView), "Temple blog");
        row.performClick();
        Intent view = Dash.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URL is read from post 41 in StandIn, so the check follows the data rather
        // than a fixed string.
        assertEquals(StandIn.row("posts", "post_id", "41").get("feed_url").getAsString(), view.getDataString());
    }

    @Test
    public void afterPullsToRefreshTheFestivalsNextPageShows() throws Exception {
        // Ten more posts join the Festival feed's four (image, video, YouTube and GIF), so full
        // paging gives 4 + 10 = 14 rows, with Diwali, the oldest, last at row 13.
        PushScreensTest.addPosts("5", "", "1", 10);
        Activity festival = Dash.tile(3);
        RecyclerView list = Dash.list(festival, R.id.recyclerView);
        AppRun.pullToRefresh(festival);
        AppRun.pullToRefresh(festival);
        assertEquals(14, Dash.scrollToEnd(list));
        DailyDarshanTest.scrollBackToEnd(list, 2);
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(Dash.row(list, 13)).contains("Festival: Diwali"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anImageRowRecycledFromAPostWithoutTextShowsTheNextTitleAndDescription() throws Exception {
        // Adds a post with no title or description; being newest, it becomes row 0 of the Festival
        // feed.
        AppRun.post("https://backend.example/godapp1/add_data.php", new JSONObject().put("user_id", "1").put("api_type", "5").put("post_type", "1"));
        RecyclerView list = Dash.list(Dash.tile(3), R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A single holder is bound first to row 0, then to the Diwali row, as a recycled view
        // would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtDescription).getVisibility());
        int diwali = 4; // after the post without text, the festival's YouTube, video and GIF posts
        // Equal view types show that the holder may rightly be reused for the Diwali row.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(diwali));
        // Binding the Diwali post must show the title and description that row 0 hid, and the
        // title must carry its text.
        adapter.bindViewHolder(holder, diwali);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtDescription).getVisibility());
        assertEquals("Festival: Diwali", ((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString());
    }
}
