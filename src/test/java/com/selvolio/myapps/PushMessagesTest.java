/*
 * Checks the whole push path. An app action or a direct POST makes the backend compose a message
 * in StandIn.outbox(), and pushTo picks the newest one for a user. deliver hands that message's
 * data entries to MyFirebaseMessagingService as a MESSAGING_EVENT intent. It then finds the
 * notification the service added and returns the intent saved in its content PendingIntent, which
 * the tests check for target screen and extras. stored() counts notifications saved through
 * PrefUtils. The pushes covered are comment, follow, prayer, report abuse and new post, plus one
 * without an image and one with no screen to open.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.OthersProfileActivity;
import com.selvolio.myapps.activities.PrarthnaActivity;
import com.selvolio.myapps.activities.VideoGIFImageActivity;
import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.NotificationDetailModelList;
import com.selvolio.myapps.service.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Push messages: the push host hands a message composed by the backend to MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Before
    public void standIn() {
        // Starts each test with an empty outbox, so pushTo and the shown counts see only this
        // test's pushes.
        StandIn.reset();
    }

    static List<Notification> shown() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static int stored() {
        NotificationDetailModelList list = PrefUtils.getNotification(RuntimeEnvironment.getApplication());
        // A null list from PrefUtils counts as zero saved notifications.
        return list == null ? 0 : list.notificationResponseArrayList.size();
    }

    /** The newest push the backend composed for a user. */
    static JsonObject pushTo(String userId) throws Exception {
        // Waits until at least one push to the user exists before searching for it.
        assertTrue(AppRun.waitUntil(() -> StandIn.outbox().toString().contains("\"to_user_id\":\"" + userId + "\"")));
        JsonObject found = null;
        // The loop keeps overwriting found, so the last matching entry, the newest, is returned.
        for (JsonElement e : StandIn.outbox())
            if (e.getAsJsonObject().get("to_user_id").getAsString().equals(userId))
                found = e.getAsJsonObject();
        return found;
    }

    /**
     * Hands a push to the service as the push host does (a MESSAGING_EVENT intent whose extras are the
     * message) and answers the screen its new notification opens when tapped, or null when none is shown.
     */
    static Intent deliver(JsonObject push) throws Exception {
        // The copy taken before delivery lets the loop below pick out only the notification this
        // delivery added.
        List<Notification> old = new ArrayList<>(shown());
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "push-host");
        // Each entry of the push's data object becomes a string extra, the form in which the
        // service receives message data.
        for (Map.Entry<String, JsonElement> e : push.getAsJsonObject("data").entrySet())
            message.putExtra(e.getKey(), e.getValue().getAsString());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
        // Waiting until the service stops itself lets its handling of the message finish before
        // notifications are read.
        assertTrue(AppRun.waitUntil(() -> shadowOf(service).isStoppedBySelf()));
        for (Notification n : shown())
            if (!old.contains(n))
                return shadowOf(n.contentIntent).getSavedIntent();
        return null;
    }

    /** Sita comments on Ramesh's post through the comments screen; the backend composes a push to him. */
    static JsonObject commentPush() throws Exception {
        // Sita (user 3) comments on post 1, which belongs to Ramesh, so the push goes to user 2.
        AppRun.logIn("9000000003", "Sita Devi");
        Activity comments = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("post_id", "1"));
        ((EditText) comments.findViewById(R.id.etComment)).setText("Lovely aarti");
        comments.findViewById(R.id.imgAddComment).performClick();
        return pushTo("2");
    }

    @Test
    public void aCommentPushIsStoredShownAndItsTapOpensThePostsComments() throws Exception {
        Intent tap = deliver(commentPush());
        // One delivery gives one saved and one shown notification.
        assertEquals(1, stored());
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("New Comment", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sita Devi commented on your post", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap is replayed as Ramesh, the recipient, so the comments screen loads for him.
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity opened = AppRun.start(tap);
        assertTrue(opened instanceof CommentsActivity);
        RecyclerView list = opened.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitUntil(() -> AppRun.texts(list).contains("Lovely aarti")));
    }

    @Test
    public void followPrayerReportAndNewPostPushesOpenTheirScreens() throws Exception {
        // Posting straight to a push endpoint composes that kind of push without driving any app
        // screen.
        AppRun.post("http://backend.example/api/firebase/send_follow_notification.php",
                new JSONObject().put("to_user_id", "2").put("username", "Sita Devi").put("from_user_id", "3"));
        Intent profile = deliver(pushTo("2"));
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        // A follow push opens the follower's profile, user 3.
        assertEquals("3", profile.getStringExtra("user_id"));

        AppRun.post("http://prayers.example/godapp1/firebase/send_prarthana_push.php",
                new JSONObject().put("my_user_id", "2").put("username", "Ramesh Sharma").put("last_id", "1"));
        // A prayer posted by user 2 is pushed to user 3 and opens the prayers screen.
        assertEquals(PrarthnaActivity.class.getName(), deliver(pushTo("3")).getComponent().getClassName());

        AppRun.post("http://posts.example/app/firebase/send_report_abuse_push.php", new JSONObject().put("to_user_id", "1").put("contact_id", "9"));
        // The report push for contact 9 goes to user 1 and opens VideoGIFImageActivity with the
        // report as its title.
        Intent text = deliver(pushTo("1"));
        assertEquals(VideoGIFImageActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Post 9 was reported as abuse", text.getStringExtra("title"));

        AppRun.post("http://api.example/godapp1/firebase/send_add_post_follower_push.php",
                new JSONObject().put("my_user_id", "2").put("username", "Ramesh Sharma").put("post_id", "2"));
        // User 2's new post 2 is pushed to follower user 5. It opens the video player with the
        // post's video URL and a from_notification flag.
        Intent video = deliver(pushTo("5"));
        assertEquals(ExoPlayerWithContentActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://backend.example/media/video.mp4", video.getStringExtra("video_url"));
        assertTrue(video.getBooleanExtra("from_notification", false));
        // Four deliveries in this test, each adding one notification.
        assertEquals(4, shown().size());
    }

    @Test
    public void aPushWithoutAnImageIsShownAsText() throws Exception {
        AppRun.post("http://backend.example/api/firebase/send_follow_notification.php",
                new JSONObject().put("to_user_id", "2").put("username", "Sita Devi").put("from_user_id", "3"));
        JsonObject push = pushTo("2");
        // The data entry is itself a JSON string, so it is parsed, has its image key removed and
        // is written back as a string.
        JSONObject data = new JSONObject(push.getAsJsonObject("data").get("data").getAsString());
        data.remove("image");
        push.getAsJsonObject("data").addProperty("data", data.toString());
        Intent profile = deliver(push);
        assertNotNull(profile);
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("user_id"));
    }

    @Test
    public void aNewPostPushWithNoScreenIsKeptButNotShown() throws Exception {
        // Sita's new post 5 is pushed to user 2.
        AppRun.post("http://api.example/godapp1/firebase/send_add_post_follower_push.php",
                new JSONObject().put("my_user_id", "3").put("username", "Sita Devi").put("post_id", "5"));
        // The push is stored even though no notification is shown for it.
        assertEquals(null, deliver(pushTo("2")));
        assertEquals(1, stored());
    }
}
