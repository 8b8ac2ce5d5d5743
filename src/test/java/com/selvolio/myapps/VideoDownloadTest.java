/*
 * Tests the path from a video screen's Download button to DownloadService saving the file under
 * "Salasar  Balaji" in external storage. downloadTap starts ExoPlayerWithContentActivity with a
 * url and a post id and taps btnDownload, which only asks for the service. runDownload then takes
 * that started-service intent, builds and starts the service as Android would, and waits for its
 * result toast. The saved name is the post id followed by Video.mp4, so two posts with the same
 * url are saved apart, and a repeat tap for the same post finds its file.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;

import com.selvolio.myapps.activities.common_activities.ExoPlayerWithContentActivity;
import com.selvolio.myapps.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Video download: a video post's screen starts DownloadService, which saves the file and shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Runs the service the screen asked for, as Android would, until it toasts its result. */
    static String runDownload() throws Exception {
        // getNextStartedService takes the intent off Robolectric's queue of started services, so
        // each call uses up one tap's request.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Clearing the toasts first lets the wait below tell the service's result apart from the
        // "File Downloading..." toast the tap showed.
        ShadowToast.reset();
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps Download on a video screen for this post. */
    static void downloadTap(String videoUrl, String postId) throws Exception {
        Activity video = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ExoPlayerWithContentActivity.class)
                .putExtra("title", "Video").putExtra("video_url", videoUrl).putExtra("post_id", postId));
        video.findViewById(R.id.btnDownload).performClick();
    }

    @Test
    public void twoDownloadsAskedTogetherSaveEachVideoUnderItsOwnPost() throws Exception {
        List<Runnable> held = new CopyOnWriteArrayList<>();
        // The executor swap collects each AsyncTask as a Runnable instead of running it, so both
        // downloads are queued before either one writes.
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the tasks run once both intents are in
        downloadTap("http://backend.example/media/video.mp4", "2");
        downloadTap("http://backend.example/media/video.mp4", "12");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, app.getNextStartedService()).create().startCommand(0, 1);
        // The second intent goes to the same service instance with start id 2, as a second
        // startService does while the first is still running.
        service.withIntent(app.getNextStartedService()).startCommand(0, 2);
        assertTrue(AppRun.waitUntil(() -> held.size() == 2));
        ShadowToast.reset();
        // Running the held tasks off the main thread lets their result toasts post back while
        // waitUntil turns the looper.
        new Thread(() -> held.forEach(Runnable::run)).start();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.shownToastCount() == 2));
        long size = new File("stubs/backend/media/video.mp4").length();
        // The url is the same but the post ids differ, so each is saved as a full copy (2Video.mp4
        // and 12Video.mp4) the size of the source.
        assertEquals(size, new File(Environment.getExternalStorageDirectory(), "Salasar  Balaji/2Video.mp4").length());
        assertEquals(size, new File(Environment.getExternalStorageDirectory(), "Salasar  Balaji/12Video.mp4").length());
    }

    @Test
    public void aDownloadCutOffPartWayLeavesNoFileAndCanBeDoneAgain() throws Exception {
        // Port 0 takes any free loopback port, and a backlog of 1 is enough for the single
        // connection the download makes.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                s.getInputStream().read(new byte[4096]);
                OutputStream out = s.getOutputStream();
                // The headers announce a chunk of 0x1000 (4096) bytes, but only 512 are written
                // before the socket closes, so the reader sees the body end early.
                out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes("US-ASCII"));
                out.write(new byte[512]);
                out.flush();
                Thread.sleep(200); // the connection drops with most of the chunk unsent
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        downloadTap("http://127.0.0.1:" + server.getLocalPort() + "/video.mp4", "2");
        // The cut-off body must reach the toast as an IOException.
        assertTrue(runDownload().startsWith("java.io.IOException"));
        server.close();
        File saved = new File(Environment.getExternalStorageDirectory(), "Salasar  Balaji/2Video.mp4");
        // A partial file would count as already downloaded, so this check is what allows the retry
        // below to download again.
        assertTrue(!saved.exists());

        downloadTap("http://backend.example/media/video.mp4", "2");
        assertEquals("Video Downloaded Successfully", runDownload());
        assertEquals(new File("stubs/backend/media/video.mp4").length(), saved.length());
    }

    @Test
    public void theVideoPostsDownloadButtonSavesTheFileWithItsProgressNotification() throws Exception {
        Activity main = AppRun.launch();
        // The feed row is found by its title, and tapping its video image opens the video screen.
        AppRun.row(main.findViewById(R.id.recyclerView), "Bhajan evening").findViewById(R.id.imgItemVideoImg).performClick();
        Activity video = AppRun.next();
        assertTrue(video instanceof ExoPlayerWithContentActivity);
        video.findViewById(R.id.btnDownload).performClick();
        assertEquals("File Downloading...", ShadowToast.getTextOfLatestToast());
        assertEquals("Video Downloaded Successfully", runDownload());

        // For a post opened from the feed, the file is expected as videoVideo.mp4.
        File saved = new File(Environment.getExternalStorageDirectory(), "Salasar  Balaji/videoVideo.mp4");
        assertEquals(new File("stubs/backend/media/video.mp4").length(), saved.length());
        List<Notification> shown = PushMessagesTest.shown();
        assertEquals(1, shown.size());
        assertEquals("Video Download", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Download Complete", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        video.findViewById(R.id.btnDownload).performClick();
        // A second tap for the same post finds the saved file and downloads nothing.
        assertEquals("File Already Exists", runDownload());
    }
}
