/*
 * Tests NotificationsActivity, which lists the push messages the app has stored through PrefUtils.
 * notifications() goes the long way: it delivers a comment push and a follow push through
 * PushMessagesTest, signs in user 9000000002, and opens the screen from the dashboard toolbar.
 * stored() instead writes NotificationResponse entries straight into PrefUtils and starts the
 * screen. Tests then tap rows by their text and check which screen was started. They also check
 * that the stored list shrinks, or becomes null after Clear.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.selvolio.myapps.activities.CommentsActivity;
import com.selvolio.myapps.activities.NotificationsActivity;
import com.selvolio.myapps.activities.SplashActivity;
import com.selvolio.myapps.custom.PrefUtils;
import com.selvolio.myapps.model.NotificationDetailModelList;
import com.selvolio.myapps.model.NotificationResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Notifications: the stored pushes, listed from the dashboard's bell; a tap opens its screen and removes it; Clear. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Ramesh gets a comment push and a follow push, then opens Notifications from the dashboard's bell. */
    static Activity notifications() throws Exception {
        PushMessagesTest.deliver(PushMessagesTest.commentPush());
        // The follow is first sent to the backend for user 2 from user 3; pushTo("2") then
        // delivers a push addressed to user 2.
        AppRun.post("http://backend.example/api/firebase/send_follow_notification.php",
                new JSONObject().put("to_user_id", "2").put("username", "Sita Devi").put("from_user_id", "3"));
        PushMessagesTest.deliver(PushMessagesTest.pushTo("2"));
        // The pushes are delivered before the sign-in, so they are already stored when the screen
        // opens.
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        main.findViewById(R.id.llDashboard).performClick();
        AppRun.idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.actionNotifications).getActionView().performClick();
        return AppRun.next();
    }

    @Test
    public void storedPushesListATapOpensAndRemovesOneAndClearEmptiesTheList() throws Exception {
        Activity activity = notifications();
        assertTrue(activity instanceof NotificationsActivity);
        RecyclerView list = activity.findViewById(R.id.rvNotification);
        // The result of this wait is not asserted; the following assertion fails anyway if the
        // list has not filled.
        AppRun.waitUntil(() -> AppRun.texts(list).contains("New Follower"));
        assertTrue(AppRun.texts(list).contains("Sita Devi commented on your post"));

        // Tapping "New Comment" opens CommentsActivity for post "1". It also removes that entry,
        // so both the adapter and the stored list go from 2 to 1.
        AppRun.row(list, "New Comment").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("post_id"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, PrefUtils.getNotification(activity).notificationResponseArrayList.size());

        shadowOf(activity).clickMenuItem(R.id.clear_notification);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("All Notifications Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // After Clear, the stored notifications are null rather than an empty list.
        assertEquals(null, PrefUtils.getNotification(activity));
    }

    /** Ramesh, signed in, has these push data maps stored as the push service stores them, and opens Notifications. */
    private static Activity stored(String... data) throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        NotificationDetailModelList list = new NotificationDetailModelList();
        list.notificationResponseArrayList = new ArrayList<>();
        for (String d : data)
            list.notificationResponseArrayList.add(new NotificationResponse("{data=" + d + "}", false));
        // The entries are written before the screen starts, so its first load sees them.
        PrefUtils.setNotification(list, RuntimeEnvironment.getApplication());
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
    }

    @Test
    public void aNotificationWithoutAPayloadIsListed() throws Exception {
        // An entry with no "payload" key is still listed by its title.
        Activity activity = stored("{\"title\":\"Jai Shri Ram\",\"message\":\"Welcome\",\"timestamp\":\"2024-01-08\",\"click_action\":\"MAIN\"}");
        assertNotNull(AppRun.row(activity.findViewById(R.id.rvNotification), "Jai Shri Ram"));
    }

    @Test
    public void aTapOnANotificationWithoutClickActionOpensTheApp() throws Exception {
        // With no click_action, a tap starts SplashActivity.
        Activity activity = stored("{\"title\":\"Jai Shri Ram\",\"message\":\"Welcome\",\"timestamp\":\"2024-01-08\",\"payload\":{}}");
        AppRun.row(activity.findViewById(R.id.rvNotification), "Jai Shri Ram").performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnATextNotificationWithoutDetailsOpensNothing() throws Exception {
        // click_action NOTIFICATION with an empty "result" array starts nothing, yet the tap still
        // removes the entry, leaving 0.
        Activity activity = stored("{\"title\":\"Report Abuse\",\"message\":\"Post 9 was reported as abuse\",\"timestamp\":\"2024-01-08\","
                + "\"click_action\":\"NOTIFICATION\",\"payload\":{\"result\":[]}}");
        RecyclerView list = activity.findViewById(R.id.rvNotification);
        AppRun.row(list, "Report Abuse").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void withNobodySignedInTheListIsEmptyAndClearSaysSo() throws Exception {
        // The follow push is delivered, but with nobody signed in the screen sets no adapter, and
        // Clear only reports that there is nothing to clear.
        AppRun.post("http://backend.example/api/firebase/send_follow_notification.php",
                new JSONObject().put("to_user_id", "2").put("username", "Sita Devi").put("from_user_id", "3"));
        PushMessagesTest.deliver(PushMessagesTest.pushTo("2"));
        Activity activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rvNotification)).getAdapter());
        shadowOf(activity).clickMenuItem(R.id.clear_notification);
        assertEquals("No Notifications Available to Clear", ShadowToast.getTextOfLatestToast());
    }
}
