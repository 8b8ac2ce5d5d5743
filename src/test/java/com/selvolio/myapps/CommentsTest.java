/*
 * Robolectric tests drive CommentsActivity through its intents and views, then check the outcome
 * in the shared store read through StandIn and in the pushes it collects in its outbox.
 * StandIn.reset() runs before every test, so comments added or deleted in one test are not seen by
 * the next. A screen is opened with a "post_id" extra, either fully started through AppRun or only
 * created when it is expected to finish at once. laidOut waits until the adapter holds an expected
 * number of rows before laying the list out, and that wait is how each test keeps pace with the
 * screen's asynchronous loads.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.LoginDetailsModel;
import com.selvolio.myapps.model.PostDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;


/** CommentsActivity: the list with paging, adding (never an empty comment), deleting one's own, the pushes, the author. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void standIn() {
        // Puts the seeded posts, comments and users back, so every test starts from the same two
        // comments on post 1.
        StandIn.reset();
    }

    /** Opens the comments of a post as a feed row does. */
    private static Activity open(String postId) throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("post_id", postId));
    }

    /** Created only: a screen that finishes in onCreate is not started or resumed, as on a device. */
    private static Activity created(String postId) {
        // Stops after onCreate, so the next started activity and isFinishing can be read without
        // driving start and resume on a screen that has already finished.
        return Robolectric.buildActivity(CommentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("post_id", postId)).create().get();
    }

    private static RecyclerView laidOut(Activity screen, int rows) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Checking for a null adapter first matters because the adapter appears only after the
        // load; if the count is never reached, assertTrue fails instead of letting the test go on
        // with a half-filled list.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        // Pending work is settled before the layout pass so that view holders exist for
        // findViewHolderForAdapterPosition.
        AppRun.settle();
        return AppRun.layOut(list);
    }

    private static int comments() {
        // This counts the whole "comments" array in the store, not only the rows of one post.
        return StandIn.store().getAsJsonArray("comments").size();
    }

    @Test
    public void addDeleteOwnAndOpenTheAuthor() throws Exception {
        // The signed-in user's id becomes the new comment's user_id, which is checked as "3"
        // below.
        AppRun.logIn("9000000003", "Sita Devi");
        Activity screen = open("1");
        // Post 1 starts with two comments, one by the signed-in user and one by user 5.
        RecyclerView list = laidOut(screen, 2);
        assertTrue(AppRun.texts(list).containsAll(java.util.Arrays.asList("Sita Devi", "Jai ho!", "9000000005", "Beautiful")));

        ((EditText) screen.findViewById(R.id.etComment)).setText("Om Shanti");
        screen.findViewById(R.id.imgAddComment).performClick();
        // A successful add is seen as a third row and the success toast.
        list = laidOut(screen, 3);
        assertEquals("Comment Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("3", StandIn.row("comments", "comment", "Om Shanti").get("user_id").getAsString());
        // The post's owner (2) and the other commenter (5) get a push.
        assertTrue(AppRun.waitUntil(() -> StandIn.outbox().size() == 2));
        assertTrue(StandIn.outbox().toString().contains("\"to_user_id\":\"2\""));
        assertTrue(StandIn.outbox().toString().contains("\"to_user_id\":\"5\""));

        // Only one's own comments can be deleted.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgDelete).getVisibility());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgDelete).performClick();
        // AppRun.yes() answers the confirmation, and the list is then expected back at two rows
        // with the row gone from the store.
        AppRun.yes();
        list = laidOut(screen, 2);
        assertNull(StandIn.row("comments", "comment", "Om Shanti"));

        // After the deletion, position 1 is still user 5's comment, and tapping its picture passes
        // "5" to the profile screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgUser).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("5", profile.getStringExtra("user_id"));
    }

    @Test
    public void signedOutOrWithAnEmptyUserIdTheLoginOpens() throws Exception {
        // Nobody is signed in here, so onCreate starts the login screen and finishes.
        Activity screen = created("1");
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A saved user whose id is an empty string is treated the same as no user.
        LoginDetailsModel noId = new LoginDetailsModel();
        noId.user_id = "";
        PrefUtils.setUser(noId, RuntimeEnvironment.getApplication());
        screen = created("1");
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        Activity screen = open("1");
        laidOut(screen, 2);
        ((EditText) screen.findViewById(R.id.etComment)).setText("   ");
        screen.findViewById(R.id.imgAddComment).performClick();
        // No request is expected here, so running the queued main-thread work is enough for the
        // toast to appear.
        AppRun.idle();
        assertEquals("Please Write your Comment...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments());
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        AppRun.logIn("9000000003", "Sita Devi");
        Activity screen = open("1");
        laidOut(screen, 2);
        // The network is switched off only after the first load, so the list is shown and only the
        // send is refused.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) screen.findViewById(R.id.etComment)).setText("Om Shanti");
        screen.findViewById(R.id.imgAddComment).performClick();
        AppRun.idle();
        assertEquals("No internet connection available...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments());
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        // Twelve comments on post 7 are written through the add endpoint before the screen opens.
        for (int i = 1; i <= 12; i++)
            AppRun.post("http://comments.example/godapp1/add_comments.php", new JSONObject().put("comment", "Hari " + i).put("user_id", "1").put("post_id", "7"));
        AppRun.logIn("9000000003", "Sita Devi");
        Activity screen = open("7");
        // The first page shows ten rows; the second wait needs the other two, which the screen
        // fetches once the laid-out list reaches its end.
        laidOut(screen, 10);
        laidOut(screen, 12);
    }

    @Test
    public void backFromACommentPushOpensThePostOrHome() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        // Each pair holds a post id and the simple class name that back is expected to open: post
        // 1 leads to VideoGIFImageActivity, and post 5 leads to MainActivity.
        for (String[] c : new String[][]{{"1", "VideoGIFImageActivity"}, {"5", MainActivity.class.getSimpleName()}}) {
            JsonElement row = StandIn.row("posts", "post_id", c[0]);
            // The post's store row is turned into PostDetails with Gson, which is the form the
            // "post_details" extra carries.
            PostDetails details = new Gson().fromJson(row, PostDetails.class);
            Activity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                    .putExtra("from_notification", true).putExtra("type", "firebase")
                    .putExtra("post_id", c[0]).putExtra("post_details", details));
            // When the screen was opened from a push, back starts another screen and finishes this
            // one, rather than only closing it.
            screen.onBackPressed();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull(next);
            assertTrue(next.getComponent().getClassName().endsWith("." + c[1]));
            assertTrue(screen.isFinishing());
        }
    }
}
