/*
 * Robolectric tests for the Home feed in MainActivity: the kind of row each post type gets and the
 * screen it opens, paging at the end of the list, pull to refresh, failed or unusable page
 * replies, reuse of view holders and the offline start. items reads the adapter's postTypeList by
 * reflection and returns the live list object, so a test can watch it grow in place; a new object
 * appearing means the refresh has replaced it. row, layout and scrollToEnd measure and lay out the
 * RecyclerView by hand at 480×1600, because no window draws it. started and peek read the next
 * activity started anywhere in the application, and started also removes it.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.activities.common_activities.YoutubeVideoViewActivity;
import com.selvolio.myapps.model.PostDetails;

import org.json.JSONObject;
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

/** Job 3: the Home feed (PopularFragment through ComplexRecyclerViewAdapter): rows, taps, paging, refresh. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** The Home tab's post list once its first page is shown. */
    static RecyclerView feed(Activity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first page has arrived once the adapter exists and holds at least one item.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        AppRun.settle();
        return list;
    }

    /** The posts (and the null loading row) an adapter of the app shows. */
    @SuppressWarnings("unchecked")
    static List<Object> items(RecyclerView list) {
        try {
            // A NoSuchFieldException here means the adapter is not of a type that holds
            // postTypeList, and it is rethrown as an IllegalStateException.
            Field f = list.getAdapter().getClass().getDeclaredField("postTypeList");
            f.setAccessible(true);
            return (List<Object>) f.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void layout(RecyclerView list) {
        // EXACTLY specs fix the list at 480×1600 px so that it lays out a known set of rows
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    static int index(RecyclerView list, String postId) {
        List<Object> items = items(list);
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null && ((PostDetails) items.get(i)).post_id.equals(postId))
                return i;
        throw new AssertionError("no row for post " + postId);
    }

    /** The shown row of a post, scrolled into view. */
    static View row(RecyclerView list, String postId) throws Exception {
        int i = index(list, postId);
        // The list is laid out once so it has a size before scrolling, and again after the scroll
        // so the target's view holder exists.
        layout(list);
        list.scrollToPosition(i);
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls down as a finger does until the last row shows. */
    static void scrollToEnd(RecyclerView list) {
        layout(list);
        // At most 60 steps of 300 px, 18,000 px in all; the loop stops early once the list cannot
        // scroll down any further.
        for (int i = 0; i < 60 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 300);
            layout(list);
        }
    }

    static Intent started() {
        AppRun.idle();
        // Removing the intent means each call gets a fresh one, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static String startedClass() {
        Intent i = started();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void eachPostTypeShowsItsRowAndOpensItsScreen() throws Exception {
        RecyclerView list = feed(AppRun.launch());
        // This drops any intent started during launch, so the first tap below reads its own.
        started();

        row(list, "1").findViewById(R.id.imgItem).performClick();
        Intent image = started();
        assertEquals(VideoGIFImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://backend.example/media/image.jpg", image.getStringExtra("image_large"));

        row(list, "2").findViewById(R.id.imgItemVideoImg).performClick();
        Intent video = started();
        assertEquals(ExoPlayerWithContentActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://backend.example/media/video.mp4", video.getStringExtra("video_url"));

        row(list, "8").findViewById(R.id.imgItemVideoImg).performClick();
        Intent youtube = started();
        assertEquals(YoutubeVideoViewActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("StandInYT14", youtube.getStringExtra("video_url"));

        row(list, "3").findViewById(R.id.imgItemGifImg).performClick();
        Intent gif = started();
        assertEquals("gif", gif.getStringExtra("type"));
        assertEquals("http://backend.example/media/animation.gif", gif.getStringExtra("gif"));

        // A tap on the whole row of post 5 opens a screen that gets its title as an extra.
        row(list, "5").performClick();
        assertEquals("Om Namah Shivaya", started().getStringExtra("title"));

        row(list, "6").findViewById(R.id.imgPlayButton).performClick();
        Intent audio = started();
        assertEquals(PlayVideoActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("http://backend.example/media/audio.mp3", audio.getStringExtra("video"));

        // the screens open from those intents
        assertNotNull(AppRun.start(video));
        assertNotNull(AppRun.start(image));
    }

    @Test
    public void nextPageLoadsAtTheEndAndPullRefreshes() throws Exception {
        RecyclerView list = feedOfTwoPages();
        List<Object> items = items(list);
        // Ten posts plus the null loading row at index 10 make eleven items.
        assertEquals(11, items.size());
        assertEquals(null, items.get(10));
        scrollToEnd(list);
        // After the end is reached, a post must fill index 10, where the loading row stood; that
        // post is post 1, the eleventh post.
        assertTrue(AppRun.waitUntil(() -> items.size() == 12 && items.get(10) != null));
        assertEquals("1", ((PostDetails) items.get(10)).post_id);

        // A like by user 5 is written to the backend directly; after a refresh the row of post 1
        // must show "1" like.
        AppRun.post("http://backend.example/app/like_post.php", new JSONObject().put("post_id", "1").put("user_id", "5"));
        AppRun.pullToRefresh((Activity) list.getContext());
        // A refresh replaces the list object instead of changing it, so a reference comparison
        // shows that it has happened.
        assertTrue(AppRun.waitUntil(() -> items(list) != items));
        for (Object o : items(list))
            if (o != null && ((PostDetails) o).post_id.equals("1"))
                assertEquals("1", ((PostDetails) o).likes);
    }

    @Test
    public void scrollingOnAfterTheLastPageKeepsEveryPost() throws Exception {
        RecyclerView list = feedOfTwoPages();
        List<Object> items = items(list);
        scrollToEnd(list);
        assertTrue(AppRun.waitUntil(() -> items.size() >= 12 && items.get(10) != null));
        // Scrolling around the end again after the last page must not add another loading row or
        // load the posts twice.
        for (int i = 0; i < 3; i++) {
            scrollToEnd(list);
            list.scrollBy(0, -300);
            list.scrollBy(0, 300);
            AppRun.idle();
        }
        assertEquals(11, items.size()); // the eleven posts, without the loading row
        assertTrue(!items.contains(null));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        RecyclerView list = feedOfTwoPages();
        List<Object> items = items(list);
        // Until it is removed, the popular-posts endpoint answers 503, so this page request fails
        // and the list stays at eleven items.
        StandInReply down = new StandInReply("/godapp1/get_popular_post.php", 503, "Service Unavailable");
        try {
            scrollToEnd(list);
            AppRun.settle();
            assertEquals(11, items.size());
        } finally {
            // The reply is removed in finally so the failure cannot reach the retry below or any
            // later test.
            down.remove();
        }
        // Scrolling up and back down reaches the end again, which must ask for the failed page
        // once more.
        list.scrollBy(0, -300);
        scrollToEnd(list);
        assertTrue(AppRun.waitUntil(() -> items.size() >= 12 && items.get(10) != null));
        assertEquals("1", ((PostDetails) items.get(10)).post_id);
    }

    @Test
    public void aReplyThatIsNoPageOfPostsLeavesTheFeedAsItWas() throws Exception {
        RecyclerView list = feedOfTwoPages();
        List<Object> items = items(list);
        // This reply is not a page of posts at all; the first request comes from the refresh and
        // the second from the scroll to the end.
        StandInReply down = new StandInReply("/godapp1/get_popular_post.php", "Service Unavailable");
        try {
            AppRun.pullToRefresh((Activity) list.getContext());
            assertTrue(AppRun.waitUntil(() -> down.requests.size() == 1));
            scrollToEnd(list);
            assertTrue(AppRun.waitUntil(() -> down.requests.size() >= 2));
            AppRun.settle();
            // Neither request may replace or change the list, and the refresh spinner must stop
            // anyway.
            assertSame(items, items(list));
            assertEquals(11, items.size());
            assertFalse(((SwipeRefreshLayout) ((Activity) list.getContext()).findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        } finally {
            down.remove();
        }
    }

    @Test
    public void theFeedsDownloadReceiverGoesWithItsScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        feed(main.get());
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // While MainActivity is alive the application must hold a receiver for download-complete,
        // and after it is destroyed none may remain.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
        main.pause().stop().destroy();
        assertTrue(!shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(done));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowRecycledFromATextPostShowsTheNextDescription() throws Exception {
        RecyclerView list = feed(AppRun.launch());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Post 7 is a text post and post 9 an image post, so one holder is bound to both in turn,
        // as happens when a row is recycled.
        int text = index(list, "7"), image = index(list, "9");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(text));
        adapter.bindViewHolder(holder, text);
        // The description is hidden for the text post, so binding the image post must make it
        // visible again.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtDescription).getVisibility());
        // getItemViewType is called before the second bind, as RecyclerView does before it rebinds
        // a position.
        adapter.getItemViewType(image);
        adapter.bindViewHolder(holder, image);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtDescription).getVisibility());
    }

    @Test
    public void offlineFeedShowsTheNoNetworkToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is off before launch, so the feed is never filled and its adapter stays
        // null.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = AppRun.launch();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter());
    }

    /** The feed with eleven posts: a first page of ten and a next page of one. */
    private static RecyclerView feedOfTwoPages() throws Exception {
        // The two extra posts bring the feed to eleven, one more than a page of ten.
        for (int i = 0; i < 2; i++)
            addTextPost("Extra post " + i);
        return feed(AppRun.launch());
    }

    private static void addTextPost(String title) throws Exception {
        // The post is added by user 3 with a title and a placeholder video_url, and it is counted
        // in the feed as a text post.
        AppRun.post("http://backend.example/app/add_youtubelink.php", new JSONObject().put("user_id", "3").put("title", title).put("video_url", "x"));
    }
}
