/*
 * Exercises the dashboard's folder tiles. A tile lists its folders, and a folder opens a screen
 * that depends on the tile. Tiles 1, 2 and 10 open CommonDashboadActivity, 4 an image grid, 6
 * messages, 7 and 8 video and audio players, and 9 a GIF list. folder() walks tile, then folder
 * row, then the started activity, and the tests check each screen's type, toolbar title, rows and
 * taps. The message tests use PushScreensTest.addPosts to create a second page and check that
 * paging keeps exactly 12 messages.
 */
package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.GifListActivity;
import com.selvolio.myapps.activities.ImagesDetailPageActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.FullScreenImageDetailActivity;
import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;
import com.selvolio.myapps.activities.dashboard.activities.MessagesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;


/** The folder tiles: a tile lists its folders, a folder opens its posts, images, GIFs or messages. */
@RunWith(RobolectricTestRunner.class)
public class FolderTilesTest {

    @Before
    public void standIn() throws Exception {
        StandIn.reset();
        AppRun.logIn("9000000002", "Ramesh Sharma");
    }

    /** Taps the tile, then the folder of that name, and opens the screen the folder starts. */
    static Activity folder(int tile, String name) throws Exception {
        RecyclerView folders = Dash.list(Dash.tile(tile), R.id.recyclerViewMagazine);
        Dash.row(folders, name).performClick();
        return AppRun.next();
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void aartiOtherInfoAndMagazineFoldersOpenTheirPosts() throws Exception {
        // Each case gives a tile, a folder name, the expected toolbar title and the text of one
        // post in that folder.
        String[][] cases = {{"1", "Morning Aarti", "Aarti", "Aarti: Om Jai Jagdish"},
                {"2", "Visitor Information", "Other Information", "How to reach"},
                {"10", "Magazine 2024", "Magazines", "Magazine: Temple history"}};
        for (String[] c : cases) {
            Activity posts = folder(Integer.parseInt(c[0]), c[1]);
            assertTrue(posts instanceof CommonDashboadActivity);
            assertEquals(c[2], title(posts));
            // Finding the row is itself the check, since Dash.row throws when no row holds that
            // text.
            Dash.row(Dash.list(posts, R.id.recyclerView), c[3]);
        }
    }

    @Test
    public void imageFolderGridPagesAndOpensAnImageFullScreen() throws Exception {
        Activity grid = folder(4, "Temple Images");
        assertTrue(grid instanceof ImagesDetailPageActivity);
        RecyclerView list = Dash.list(grid, R.id.recyclerViewNews);
        // Bringing row 7 into view makes the grid fetch its next page; the wait holds until that
        // page takes it to 12 images.
        Dash.row(list, 7);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12));
        Dash.row(list, 11).performClick();
        Activity full = AppRun.next();
        assertTrue(full instanceof FullScreenImageDetailActivity);
        assertEquals("http://backend.example/media/image.jpg", full.getIntent().getStringExtra("url"));
    }

    @Test
    public void messageFolderMessagesAreLikedAndShared() throws Exception {
        Activity messages = folder(6, "Good Thoughts");
        assertTrue(messages instanceof MessagesActivity);
        View row = Dash.row(Dash.list(messages, R.id.recyclerView), "Serve others with a smile.");
        row.findViewById(R.id.llLike).performClick();
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "39").get("likes").getAsInt() == 7));
        assertEquals("7", ((TextView) row.findViewById(R.id.txtLike)).getText().toString());
        row.findViewById(R.id.llShare).performClick();
        Intent chooser = Dash.started();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Serve others"));
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "39").get("shares").getAsInt() == 4));
        assertEquals("4", ((TextView) row.findViewById(R.id.txtShare)).getText().toString());
    }

    @Test
    public void aVideoAndAnAudioPlayFromTheirFolders() throws Exception {
        Activity videos = folder(7, "Aarti Videos");
        assertEquals("Video", title(videos));
        // The video row is tapped on its video image, while the audio row below is tapped on its
        // play button.
        Dash.row(Dash.list(videos, R.id.recyclerView), "Video: Evening aarti").findViewById(R.id.imgItemVideoImg).performClick();
        assertPlays(AppRun.next(), ExoPlayerWithContentActivity.class, "http://backend.example/media/video.mp4");

        Activity audios = folder(8, "Bhajans");
        assertEquals("Audio", title(audios));
        Dash.row(Dash.list(audios, R.id.recyclerView), "Audio: Bhajan").findViewById(R.id.imgPlayButton).performClick();
        assertPlays(AppRun.next(), PlayVideoActivity.class, "http://backend.example/media/audio.mp3");
    }

    /**
     * Checks the player's class and the URI set on its VideoView. It then calls onPrepared by hand
     * with a null player; the view must then be in the START state.
     */
    static void assertPlays(Activity player, Class<?> type, String url) {
        assertEquals(type, player.getClass());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aPullToRefreshOfflineEndsTheSpinner() throws Exception {
        Activity gifs = folder(9, "Festival GIFs");
        Dash.list(gifs, R.id.recyclerViewNews);
        Activity images = folder(4, "Temple Images");
        Dash.list(images, R.id.recyclerViewNews);
        // Both screens have loaded their lists before the network goes away, so the refresh below
        // is the only request that runs offline.
        Dash.offline();
        for (Activity screen : new Activity[]{gifs, images}) {
            AppRun.pullToRefresh(screen);
            // A refresh that cannot reach the network must still clear the spinner, or it would
            // keep turning.
            assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        }
    }

    @Test
    public void gifFolderListsItsGifs() throws Exception {
        Activity gifs = folder(9, "Festival GIFs");
        assertTrue(gifs instanceof GifListActivity);
        RecyclerView list = Dash.list(gifs, R.id.recyclerViewNews);
        // The folder holds 3 GIFs, and the last one's GIF view must be shown.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(Dash.row(list, 2).findViewById(R.id.gifView).isShown());
    }

    @Test
    public void scrollingOnAtTheLastPageOfMessagesKeepsEveryMessage() throws Exception {
        // Ten more messages join the folder's two, so full paging gives 12 rows, with "Serve
        // others with a smile." last at row 11.
        PushScreensTest.addPosts("7", "71", "5", 10);
        RecyclerView list = Dash.list(folder(6, "Good Thoughts"), R.id.recyclerView);
        assertEquals(12, Dash.scrollToEnd(list));
        DailyDarshanTest.scrollBackToEnd(list, 3);
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppRun.texts(Dash.row(list, 11)).contains("Serve others with a smile."));
    }

    @Test
    public void afterPullsToRefreshTheNextPageOfMessagesShows() throws Exception {
        PushScreensTest.addPosts("7", "71", "5", 10);
        Activity messages = folder(6, "Good Thoughts");
        RecyclerView list = Dash.list(messages, R.id.recyclerView);
        AppRun.pullToRefresh(messages);
        AppRun.pullToRefresh(messages);
        assertEquals(12, Dash.scrollToEnd(list));
        DailyDarshanTest.scrollBackToEnd(list, 2);
        assertEquals(12, list.getAdapter().getItemCount());
        // After two refreshes and paging, the two messages that were there first must sit at rows
        // 10 and 11, with no duplicates.
        assertTrue(AppRun.texts(Dash.row(list, 10)).contains("Prayer gives strength to the mind."));
        assertTrue(AppRun.texts(Dash.row(list, 11)).contains("Serve others with a smile."));
    }
}
