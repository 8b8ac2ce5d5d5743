/*
 * Drives the Home search bar. search() types a keyword into etSearchPosts and taps imgSearchPosts;
 * results then show in recyclerViewSearch while home_frame is hidden. Results arrive in pages, and
 * scrolling to the end asks the adapter's apiUrl for the next page. FeedTest.items exposes the
 * adapter's backing list; the tests wait until entry 12 is filled and finally require that no
 * entry is null. Further tests cover a failed page being requested again, the lifetime of the
 * download receiver, the no-match message and the offline toast.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Job 5: post search from Home through SearchPostsComplexRecyclerViewAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PostSearchTest {

    @Before
    public void standIn() {
        // Each test starts from the same data, so match counts such as thirteen for "darshan"
        // hold.
        StandIn.reset();
    }

    private static void search(Activity main, String keyword) {
        ((EditText) main.findViewById(R.id.etSearchPosts)).setText(keyword);
        main.findViewById(R.id.imgSearchPosts).performClick();
    }

    @Test
    public void keywordListsMatchesThatPageOpenAndLike() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        Activity main = AppRun.launch();
        search(main, "darshan");
        RecyclerView list = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null));
        AppRun.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Search results replace the home content rather than sitting above it.
        assertEquals(View.GONE, main.findViewById(R.id.home_frame).getVisibility());
        List<Object> items = FeedTest.items(list);
        assertEquals(11, items.size());

        FeedTest.scrollToEnd(list);
        // Fourteen entries with entry 12 filled means the second page's matches are in, for
        // thirteen in all. The last entry is still the extra end row, which
        // scrollingOnAfterTheLastPageKeepsEveryMatch shows going away.
        assertTrue(AppRun.waitUntil(() -> items.size() == 14 && items.get(12) != null));

        // Clears any pending started intent, so the next read is the one from tapping post 29.
        FeedTest.started();
        FeedTest.row(list, "29").findViewById(R.id.imgItem).performClick();
        Intent open = FeedTest.started();
        assertEquals(VideoGIFImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Darshan timings", open.getStringExtra("title"));

        // Liking from the search list updates the same posts and post_likes tables as the feed,
        // with Sita as user 3.
        FeedTest.row(list, "29").findViewById(R.id.llLike).performClick();
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "29").get("likes").getAsInt() == 2));
        assertTrue(StandIn.store().getAsJsonArray("post_likes").toString().contains("{\"post_id\":\"29\",\"user_id\":\"3\"}"));

        // A second search replaces the list. Its single blog match opens its page URL as the data
        // of the started intent, not a media screen.
        search(main, "blog");
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && FeedTest.items(list).size() == 1));
        FeedTest.row(list, "41").performClick();
        assertEquals("http://backend.example/media/news.html", FeedTest.started().getDataString());
    }

    /** The search list once its first page of matches is shown. */
    private static RecyclerView matches(Activity main, String keyword) throws Exception {
        search(main, keyword);
        RecyclerView list = main.findViewById(R.id.recyclerViewSearch);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null));
        AppRun.settle();
        return list;
    }

    @Test
    public void scrollingOnAfterTheLastPageKeepsEveryMatch() throws Exception {
        RecyclerView list = matches(AppRun.launch(), "darshan");
        List<Object> items = FeedTest.items(list);
        FeedTest.scrollToEnd(list);
        assertTrue(AppRun.waitUntil(() -> items.size() >= 13 && items.get(12) != null));
        // Each pass scrolls a little back up and down again, so the list reaches its end by a
        // fresh scroll. After the last page, none of these passes may add, duplicate or leave a
        // null entry.
        for (int i = 0; i < 3; i++) {
            FeedTest.scrollToEnd(list);
            list.scrollBy(0, -300);
            list.scrollBy(0, 300);
            AppRun.idle();
        }
        assertEquals(13, items.size());
        assertTrue(!items.contains(null));
    }

    @Test
    public void aPageOfMatchesThatFailedToLoadIsAskedForAgain() throws Exception {
        RecyclerView list = matches(AppRun.launch(), "darshan");
        List<Object> items = FeedTest.items(list);
        // The adapter's private apiUrl is swapped by reflection so the next page request fails,
        // then restored afterwards.
        Field url = list.getAdapter().getClass().getDeclaredField("apiUrl");
        url.setAccessible(true);
        Object given = url.get(list.getAdapter());
        url.set(list.getAdapter(), "https://api.example/app/no_such_page.php"); // the server answers an error
        FeedTest.scrollToEnd(list);
        AppRun.settle();
        // The failed page adds nothing, and the eleven entries of the first page stay.
        assertEquals(11, items.size());
        url.set(list.getAdapter(), given);
        // Scrolling up and back to the end must request the same page again, and this time it
        // loads.
        list.scrollBy(0, -300);
        FeedTest.scrollToEnd(list);
        assertTrue(AppRun.waitUntil(() -> items.size() >= 13 && items.get(12) != null));
    }

    @Test
    public void theSearchsDownloadReceiverGoesWithItsScreen() throws Exception {
        // Built through a controller so the test can drive the activity's lifecycle to destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        matches(main.get(), "darshan");
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The search registers a receiver for download completion on the application; destroying
        // the activity must unregister it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
        main.pause().stop().destroy();
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
    }

    @Test
    public void noMatchSaysSoClearingBringsHomeBackAndOfflineToasts() throws Exception {
        Activity main = AppRun.launch();
        search(main, "zzzz");
        // A keyword with no matches shows txtNoPosts.
        assertTrue(AppRun.waitUntil(() -> main.findViewById(R.id.txtNoPosts).getVisibility() == View.VISIBLE));
        ((EditText) main.findViewById(R.id.etSearchPosts)).setText("");
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_frame).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtNoPosts).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the search only shows the toast, and home stays in view.
        shadowOf(cm).setActiveNetworkInfo(null);
        search(main, "darshan");
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_frame).getVisibility());
    }
}
