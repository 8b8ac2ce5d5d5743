package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.dashboard.activities.GIFActivity;
import com.selvolio.myapps.activities.dashboard.activities.ImageActivity;
import com.selvolio.myapps.service.MyFirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;

/** GIFActivity and ImageActivity as a push opens them: the folder's posts, shared to WhatsApp, Facebook or others. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequest.class)
public class PushScreensTest {

    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /** Hands a push to the app's messaging service, as the push host does, and opens its notification. */
    static Activity push(String clickAction, String folderId) throws Exception {
        JSONObject data = new JSONObject().put("title", "New post").put("click_action", clickAction).put("message", "See it")
                .put("is_background", false).put("image", "").put("timestamp", "2024-02-01 10:00:00")
                .put("payload", new JSONObject().put("result", new JSONArray().put(new JSONObject().put("folder_id", folderId))));
        Bundle bundle = new Bundle();
        bundle.putString("from", "push-host");
        bundle.putString("data", data.toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll(); // the user has opened the one before
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return AppRun.start(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
    }

    /** Taps a share button; the first share downloads the file first, later ones share it at once. */
    static Intent share(Activity screen, View row, int button, String file) {
        row.findViewById(button).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "salasar_balaji/" + file);
        if (!saved.exists()) {
            screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DailyDarshanTest.lastDownload()));
            saved.getParentFile().mkdirs();
            assertTrue(saved.getParentFile().isDirectory());
            try {
                saved.createNewFile();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        Intent chooser = Dash.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void sharesToEachApp(Activity screen, View row, String file, String text) {
        Intent whatsapp = share(screen, row, R.id.imgShareWhatsapp, file);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        assertEquals("content://com.selvolio.myapps.fileprovider/salasar_balaji/" + file, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("com.facebook.katana", share(screen, row, R.id.imgShareFB, file).getPackage());
        assertNull(share(screen, row, R.id.imgShareOther, file).getPackage());
    }

    @Test
    public void gifPushOpensTheFoldersGifsThatShareToEachApp() throws Exception {
        Activity gifs = push("GIF", "121");
        assertTrue(gifs instanceof GIFActivity);
        View row = Dash.row(Dash.list(gifs, R.id.recyclerView), 0);
        row.findViewById(R.id.imgGIF).performClick();
        assertEquals("http://backend.example/media/animation.gif", Dash.started().getStringExtra("url"));
        sharesToEachApp(gifs, row, "47_animation.gif", "GIF: Lamp");
    }

    @Test
    public void imagePushOpensTheFoldersImagesThatShareToEachApp() throws Exception {
        Activity images = push("IMAGE_NOTIFICATION", "131");
        assertTrue(images instanceof ImageActivity);
        RecyclerView list = Dash.list(images, R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = Dash.row(list, 0);
        row.performClick();
        assertEquals("http://backend.example/media/darshan.jpg", Dash.started().getStringExtra("url"));
        sharesToEachApp(images, row, "49_darshan.jpg", "Image: Sanctum");
    }

    /** Adds posts with a picture to the folder, so that it has more than one page. */
    static void addPosts(String apiType, String folderId, String postType, int count) throws Exception {
        for (int i = 0; i < count; i++)
            AppRun.post("https://backend.example/godapp1/add_youtubelink.php", new JSONObject().put("user_id", "1").put("api_type", apiType)
                    .put("folder_id", folderId).put("post_type", postType).put("title", "Post " + i).put("video_url", "x")
                    .put("image_large", "http://backend.example/media/image.jpg"));
    }

    @Test
    public void scrollingOnAtTheLastPageKeepsEveryGifAndImage() throws Exception {
        addPosts("12", "121", "3", 10);
        addPosts("13", "131", "1", 10);
        String[][] cases = {{"GIF", "121", "11"}, {"IMAGE_NOTIFICATION", "131", "12"}};
        for (String[] c : cases) {
            RecyclerView list = Dash.list(push(c[0], c[1]), R.id.recyclerView);
            assertEquals(c[0], Integer.parseInt(c[2]), Dash.scrollToEnd(list));
            DailyDarshanTest.scrollBackToEnd(list, 3);
            assertEquals(c[0], Integer.parseInt(c[2]), list.getAdapter().getItemCount());
        }
    }

    @Test
    public void afterPullsToRefreshTheNextPageOfGifsAndImagesShows() throws Exception {
        addPosts("12", "121", "3", 10);
        addPosts("13", "131", "1", 10);
        String[][] cases = {{"GIF", "121", "11"}, {"IMAGE_NOTIFICATION", "131", "12"}};
        for (String[] c : cases) {
            Activity screen = push(c[0], c[1]);
            RecyclerView list = Dash.list(screen, R.id.recyclerView);
            AppRun.pullToRefresh(screen);
            AppRun.pullToRefresh(screen);
            int last = Integer.parseInt(c[2]) - 1;
            assertEquals(c[0], last + 1, Dash.scrollToEnd(list));
            DailyDarshanTest.scrollBackToEnd(list, 2);
            assertEquals(c[0], last + 1, list.getAdapter().getItemCount());
            assertEquals(c[0], list.getAdapter().getItemViewType(last), list.getChildViewHolder(Dash.row(list, last)).getItemViewType());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anImageRowRecycledFromAPostWithoutPictureShowsTheNextPicture() throws Exception {
        AppRun.post("https://backend.example/godapp1/add_data.php", new JSONObject().put("user_id", "1").put("api_type", "13").put("folder_id", "131").put("post_type", "1"));
        RecyclerView list = Dash.list(push("IMAGE_NOTIFICATION", "131"), R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
        adapter.getItemViewType(1);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
    }

    @Test
    public void closingTheGifOrImageScreenReleasesItsDownloadReceiver() throws Exception {
        for (String[] c : new String[][]{{"GIF", "121"}, {"IMAGE_NOTIFICATION", "131"}}) {
            Activity pushed = push(c[0], c[1]);
            Dash.list(pushed, R.id.recyclerView);
            int before = downloadReceivers();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(pushed.getClass(), pushed.getIntent()).setup();
            Dash.list(controller.get(), R.id.recyclerView);
            assertTrue(c[0], downloadReceivers() > before);
            controller.pause().stop().destroy();
            assertEquals(c[0], before, downloadReceivers());
        }
    }

    static int downloadReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (wrapper.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
                n++;
        return n;
    }
}
