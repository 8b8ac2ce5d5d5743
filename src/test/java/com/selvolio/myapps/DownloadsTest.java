/*
 * Robolectric tests for DownloadsActivity: files are written into the external-storage folders the
 * app's downloads use, and the test then reads the list that results. Each file's last-modified
 * time sets the order, and a tap is expected to send an ACTION_VIEW intent with a FileProvider
 * content URI and the MIME type found from the file's extension. With no files, the list is empty
 * and the no-downloads text is shown.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.selvolio.myapps.activities.dashboard.activities.DownloadsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Downloads: the files the app's downloads saved are listed, newest first, and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Before
    public void standIn() {
        StandIn.reset();
        // The read permission is granted before each test so the screen can scan external storage
        // instead of taking its denied path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A file where a download of the app puts it (DownloadManager's public folder or DownloadService's). */
    private static File saved(String folder, String name, long time) throws Exception {
        // The path is relative to external storage, and a folder name with a slash gives a nested
        // directory, which mkdirs creates.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The timestamp decides the order: the photo at 2,000,000 ms is newer than the video at
        // 1,000,000 ms, so it is listed first.
        file.setLastModified(time);
        return file;
    }

    @Test
    public void downloadedFilesAreListedAndOpen() throws Exception {
        // Without this mapping the shadowed MimeTypeMap would not know "jpg", and the intent's
        // type would not be "image/jpeg".
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File video = saved("Salasar  Balaji", "7Video.mp4", 1_000_000L);
        saved("salasar_balaji/image", "5_photo.jpg", 2_000_000L);
        // AppRun.openTile(15) opens a dashboard tile, and the screen it leads to must be
        // DownloadsActivity.
        Activity downloads = AppRun.openTile(15);
        assertTrue(downloads instanceof DownloadsActivity);
        RecyclerView list = AppRun.layOut(downloads.findViewById(R.id.recyclerViewDownloads));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, downloads.findViewById(R.id.txtNoDownloads).getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("5_photo.jpg", ((TextView) first.findViewById(R.id.txtFileName)).getText().toString());
        assertEquals("7Video.mp4", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtFileName)).getText().toString());

        first.performClick();
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The content URI is made of the FileProvider authority followed by the file's path
        // relative to external storage.
        assertEquals("content://com.selvolio.myapps.fileprovider/salasar_balaji/image/5_photo.jpg", open.getDataString());
        assertEquals("image/jpeg", open.getType());
    }

    @Test
    public void withNothingDownloadedTheEmptyTextShows() throws Exception {
        // The screen is started directly, with no files written, so the scan finds nothing.
        Activity downloads = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class));
        assertEquals(0, ((RecyclerView) downloads.findViewById(R.id.recyclerViewDownloads)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.txtNoDownloads).getVisibility());
    }
}
