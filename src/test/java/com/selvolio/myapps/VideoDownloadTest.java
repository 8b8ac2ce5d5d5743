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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Video download: a video post's screen starts DownloadService, which saves the file and shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Runs the service the screen asked for, as Android would, until it toasts its result. */
    static String runDownload() throws Exception {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        ShadowToast.reset();
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theVideoPostsDownloadButtonSavesTheFileWithItsProgressNotification() throws Exception {
        Activity main = AppRun.launch();
        AppRun.row(main.findViewById(R.id.recyclerView), "Bhajan evening").findViewById(R.id.imgItemVideoImg).performClick();
        Activity video = AppRun.next();
        assertTrue(video instanceof ExoPlayerWithContentActivity);
        video.findViewById(R.id.btnDownload).performClick();
        assertEquals("File Downloading...", ShadowToast.getTextOfLatestToast());
        assertEquals("Video Downloaded Successfully", runDownload());

        File saved = new File(Environment.getExternalStorageDirectory(), "Salasar  Balaji/videoVideo.mp4");
        assertEquals(new File("stubs/backend/media/video.mp4").length(), saved.length());
        List<Notification> shown = PushMessagesTest.shown();
        assertEquals(1, shown.size());
        assertEquals("Video Download", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Download Complete", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        video.findViewById(R.id.btnDownload).performClick();
        assertEquals("File Already Exists", runDownload());
    }
}
