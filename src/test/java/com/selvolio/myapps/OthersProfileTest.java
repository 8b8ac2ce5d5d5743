/*
 * Drives OthersProfileActivity under Robolectric as a signed-in user and checks each outcome
 * against the data held by StandIn. Every test reaches the profile either through a feed row
 * (rameshFromTheFeed) or through a direct intent carrying user_id (ramesh). The follow button is
 * checked as a round trip. Unfollowing finishes the screen and drops the follows entry; reopening
 * then shows FOLLOW, and its click adds the entry back and puts one push in StandIn.outbox().
 * Other tests cover paging of the posts adapter, sharing a saved image as a content URI, and the
 * two follow lists leading on to another user's profile.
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
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.activities.ViewFollowersActivity;
import com.selvolio.myapps.activities.ViewFollowingsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 6: another user's profile (OthersProfileActivity): header, posts, follow and unfollow, the follow lists. */
@RunWith(RobolectricTestRunner.class)
public class OthersProfileTest {

    @Before
    public void standIn() {
        // Resetting before each test keeps counts such as the follower numbers and the outbox size
        // of one independent of earlier tests.
        StandIn.reset();
    }

    /** Sita opens Ramesh's profile from his post in the feed. */
    private static Activity rameshFromTheFeed() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        RecyclerView feed = FeedTest.feed(AppRun.launch());
        // Takes the intent started during launch out of the way, so the intent read after the
        // click is the profile's own.
        FeedTest.started();
        FeedTest.row(feed, "2").findViewById(R.id.llUserProfile).performClick();
        Intent intent = FeedTest.started();
        assertEquals(OthersProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("user_id"));
        Activity profile = AppRun.start(intent);
        // The header fills in only after the profile data arrives, so the test polls for the name
        // instead of reading it at once.
        assertTrue(AppRun.waitUntil(() -> text(profile, R.id.tvNameMobile).equals("Ramesh Sharma")));
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches the serialized follows table by substring, so it relies on user1_id being written
     * just before user2_id in each entry. user1 is the follower, as the pair ("3", "2") for Sita
     * following Ramesh shows.
     */
    private static boolean follows(String follower, String followed) {
        return StandIn.store().getAsJsonArray("follows").toString()
                .contains("\"user1_id\":\"" + follower + "\",\"user2_id\":\"" + followed + "\"");
    }

    @Test
    public void headerPostsUnfollowAndFollowWithItsPush() throws Exception {
        Activity profile = rameshFromTheFeed();
        // Ramesh has two followers and follows one user; these header numbers match the list sizes
        // checked in followListsOpenAndLeadToAProfileWithoutPosts.
        assertEquals("2", text(profile, R.id.tvFollowers));
        assertEquals("1", text(profile, R.id.tvFollowings));
        assertEquals("Followings", text(profile, R.id.tvfollowings));
        RecyclerView posts = profile.findViewById(R.id.recyclerView);
        assertEquals(3, posts.getAdapter().getItemCount());
        // Tapping the image of a post in the profile's own list opens the media screen, as it does
        // in the feed.
        FeedTest.row(posts, "1").findViewById(R.id.imgItem).performClick();
        assertEquals(VideoGIFImageActivity.class.getName(), FeedTest.startedClass());

        // Sita already follows Ramesh in the data, so the button starts as UNFOLLOW.
        assertEquals("UNFOLLOW", text(profile, R.id.tvll));
        profile.findViewById(R.id.llbtn).performClick();
        // Unfollowing closes the profile instead of flipping the button in place, which is why the
        // profile is opened again below.
        assertTrue(AppRun.waitUntil(profile::isFinishing));
        assertEquals("UnFollow Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(!follows("3", "2"));

        profile = rameshFromTheFeed();
        assertEquals("FOLLOW", text(profile, R.id.tvll));
        profile.findViewById(R.id.llbtn).performClick();
        // The unfollow above left the outbox empty, so a size of exactly one means this follow
        // sent exactly one push.
        assertTrue(AppRun.waitUntil(() -> StandIn.outbox().size() == 1));
        assertTrue(follows("3", "2"));
        assertEquals("Follow Successful", ShadowToast.getTextOfLatestToast());
        // The push is addressed to the followed user and names the follower in its text.
        assertEquals("2", StandIn.outbox().get(0).getAsJsonObject().get("to_user_id").getAsString());
        assertTrue(StandIn.outbox().get(0).toString().contains("Sita Devi started following you"));
    }

    /** Sita opens Ramesh's profile directly, as a comment's author link does. */
    private static Activity ramesh() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class).putExtra("user_id", "2"));
    }

    @Test
    public void theProfilePictureBeforeAnyReplyOpensNothing() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        // The active network is cleared before the profile starts, so the screen has no data
        // behind it; tapping the picture must then start no activity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity profile = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OthersProfileActivity.class).putExtra("user_id", "2"));
        profile.findViewById(R.id.imgProfileImage).performClick();
        assertNull(FeedTest.started());
    }

    @Test
    public void loadMoreAtTheLastPageKeepsEveryPost() throws Exception {
        // Ten posts by user 2 are added through the same endpoint the app posts to. With Ramesh's
        // three existing posts that gives thirteen, so the first page holds ten and the last page
        // the other three.
        for (int i = 1; i <= 10; i++)
            AppRun.post("http://backend.example/api/add_youtubelink.php", new JSONObject().put("user_id", "2").put("post_type", "1")
                    .put("title", "Darshan " + i).put("description", "").put("video_url", "none").put("image_large", "http://backend.example/media/image.jpg"));
        Activity profile = ramesh();
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        AppRun.settle();
        OthersProfileActivity.ComplexRecyclerViewAdapter posts = (OthersProfileActivity.ComplexRecyclerViewAdapter) list.getAdapter();
        assertEquals(11, posts.getItemCount()); // the first ten posts and the loader
        posts.loadMoreItems(); // the last page
        assertTrue(AppRun.waitUntil(() -> posts.getItemCount() > 11));
        int withLoader = posts.getItemCount();
        // Calls past the last page must add and duplicate nothing. The count drops by one, the
        // loader row, leaving the thirteen posts.
        for (int i = 0; i < 3; i++)
            posts.loadMoreItems();
        assertEquals(withLoader - 1, posts.getItemCount());
    }

    @Test
    public void aSavedImageIsSharedThroughTheAppsFileProvider() throws Exception {
        // The file is created first, so the share finds the media already saved and starts the
        // chooser without queueing a download.
        File saved = new File(Environment.getExternalStorageDirectory(), "salasar_balaji/image/1_image.jpg");
        saved.getParentFile().mkdirs();
        assertTrue(saved.exists() || saved.createNewFile());
        RecyclerView list = ramesh().findViewById(R.id.recyclerView);
        AppRun.settle();
        FeedTest.row(list, "1").findViewById(R.id.llShare).performClick();
        // The share is wrapped in a chooser; the inner ACTION_SEND intent carries the stream URI.
        Uri stream = ((Intent) FeedTest.started().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's fileprovider authority and keeps the file's path below external
        // storage.
        assertEquals("content://com.selvolio.myapps.fileprovider/salasar_balaji/image/1_image.jpg", stream.toString());
    }

    @Test
    public void followListsOpenAndLeadToAProfileWithoutPosts() throws Exception {
        Activity profile = rameshFromTheFeed();
        profile.findViewById(R.id.llFollowings).performClick();
        // AppRun.next() gives the activity started by the click, so each list screen is checked as
        // it is opened from the profile.
        Activity followings = AppRun.next();
        assertTrue(followings instanceof ViewFollowingsActivity);
        ListView list = followings.findViewById(R.id.lvFollow);
        // One row, matching the Followings count of 1 in Ramesh's header.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        profile.findViewById(R.id.llFollowers).performClick();
        Activity followers = AppRun.next();
        assertTrue(followers instanceof ViewFollowersActivity);
        ListView rows = followers.findViewById(R.id.lvFollow);
        // Two rows, matching the Followers count of 2.
        assertTrue(AppRun.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        assertTrue(AppRun.texts(rows.getAdapter().getView(0, null, rows)).contains("Sita Devi"));
        // Clicking the second follower opens that user's profile. Its header shows the mobile
        // number 9000000005 where a name would be, the button offers FOLLOW, and the post list is
        // empty.
        rows.getAdapter().getView(1, null, rows).performClick();
        Activity nobody = AppRun.next();
        assertTrue(nobody instanceof OthersProfileActivity);
        assertTrue(AppRun.waitUntil(() -> text(nobody, R.id.tvNameMobile).equals("9000000005")));
        assertEquals("FOLLOW", text(nobody, R.id.tvll));
        assertEquals(0, ((RecyclerView) nobody.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
