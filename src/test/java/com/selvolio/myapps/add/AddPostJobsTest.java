/*
 * Runs each add-post job the way a user would. openFromPicker logs in as user 2, taps llAddPost on
 * MainActivity, waits for the picker dialog, taps a row and returns the screen it opened. picked
 * and pick answer a file picker with a content Uri backed by a copy of a media file. post fills in
 * the title and description and taps Post, then checks through StandIn that the backend stored the
 * row under user 2 and queued pushes for it. feedRow finds the new post on the Home feed of the
 * MainActivity the app reopens, and each test checks the post_type and media column its job
 * stores.
 */
package com.selvolio.myapps.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.MainActivity;
import com.selvolio.myapps.activities.PlayVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Each add-post job as a user runs it from MainActivity's add-post picker, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddPostJobsTest {

    /**
     * These are row positions in the picker's list, counted as performItemClick counts them;
     * openFromPicker receives one of them.
     */
    static final int PHOTO = 0, CAMERA = 1, TEXT = 2, AUDIO = 3, GIF = 4, VIDEO = 5, YOUTUBE = 6;

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Ramesh (user 2, followed by users 3 and 5) opens the picker on MainActivity and taps a row. */
    static Activity openFromPicker(int row) throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        main.findViewById(R.id.llAddPost).performClick();
        // The dialog appears after the click returns, and a dialog without listView_context_menu
        // is not the picker, so the wait checks both conditions.
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView_context_menu) != null));
        Dialog picker = ShadowDialog.getLatestDialog();
        // performItemClick on the shadow fires the list's item-click listener for that position,
        // as a tap would.
        shadowOf((ListView) picker.findViewById(R.id.listView_context_menu)).performItemClick(row);
        return AppRun.next();
    }

    /** A content Uri that a file picker hands back, backed by a copy of a stand-in media file. */
    static Uri picked(String media, String name) throws Exception {
        // The copies go under the app's files dir, which belongs to this test's sandbox.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        // REPLACE_EXISTING stops the copy from failing when a file of the same name is already
        // there.
        Files.copy(new File("stubs/backend/media/" + media).toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // This Uri resolves through the supplier registered just below.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/" + name);
        // Each open of the Uri gets a fresh stream on the copy, so the screen can read the file
        // more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /** Taps the placeholder and answers the picker with the file. */
    static void pick(Activity add, Intent result) {
        add.findViewById(R.id.imgPlaceHolder).performClick();
        // The screen starts the picker for a result, and onActivityResult receives the RESULT_OK
        // reply with the given Intent.
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, result);
    }

    /** Types the title and description and taps Post; returns the new post once the app is back on MainActivity. */
    static JsonObject post(Activity add, String title) throws Exception {
        ((EditText) add.findViewById(R.id.etTitle)).setText(title);
        ((EditText) add.findViewById(R.id.etDescription)).setText("Posted from the test");
        add.findViewById(R.id.llPost).performClick();
        // The success toast marks the post request's answer, and waiting for it gives the upload
        // time to finish.
        assertTrue(AppRun.waitUntil(() -> "Post Added Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // Rows are looked up by title, so each test uses a title that no other post has.
        JsonObject row = StandIn.row("posts", "title", title);
        assertNotNull(row);
        assertEquals("2", row.get("user_id").getAsString());
        assertFollowersPushed(row.get("post_id").getAsString());
        return row;
    }

    /** Both followers of user 2 got a push naming the new post. */
    static void assertFollowersPushed(String postId) throws Exception {
        // Pushes may arrive after the toast, so this waits for them. Its result is not asserted,
        // because the assertEquals below fails anyway if fewer than two arrived.
        AppRun.waitUntil(() -> pushedPostIds().size() >= 2);
        // Exactly two entries, both with this post's id, must be in the outbox; a third push, or
        // one for another post, fails the check.
        assertEquals(List.of(postId, postId), pushedPostIds());
    }

    static List<String> pushedPostIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : StandIn.outbox()) {
            // Each outbox entry holds its payload as a JSON string under data.data, so it is
            // parsed a second time to reach payload.result[0].post_id.
            JsonObject data = new JsonParser().parse(e.getAsJsonObject().getAsJsonObject("data").get("data").getAsString()).getAsJsonObject();
            ids.add(data.getAsJsonObject("payload").getAsJsonArray("result").get(0).getAsJsonObject().get("post_id").getAsString());
        }
        return ids;
    }

    /** MainActivity, opened as the app opens it after a post: the Home feed's row that shows the title. */
    static View feedRow(String title) throws Exception {
        // After posting, the app starts MainActivity, which AppRun.next is expected to return.
        Activity main = AppRun.next();
        assertTrue(main instanceof MainActivity);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The feed loads after the activity starts, so rows are searched only once the adapter is
        // non-empty.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        View row = AppRun.row(list, title);
        // AppRun.row returns null when no row shows the title, and the error names the missing
        // post.
        if (row == null)
            throw new AssertionError("the Home feed does not show " + title);
        return row;
    }

    @Test
    public void photo() throws Exception {
        Activity add = openFromPicker(PHOTO);
        pick(add, new Intent().setData(picked("image.jpg", "temple.jpg")));
        JsonObject row = post(add, "Morning aarti photo");
        // Photo posts are stored with post_type 1, and image_large ends with the picked file's
        // name.
        assertEquals("1", row.get("post_type").getAsString());
        assertTrue(row.get("image_large").getAsString().endsWith("temple.jpg"));
        // The latest dialog is the upload's ProgressDialog, and its message shows that the image
        // went up.
        assertTrue(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Uploading Image... "));
        View item = feedRow("Morning aarti photo");
        assertEquals(View.VISIBLE, item.findViewById(R.id.imgItem).getVisibility());
    }

    @Test
    public void camera() throws Exception {
        Activity add = openFromPicker(CAMERA);
        // Granting CAMERA before the tap lets the screen go straight to the capture intent without
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.imgPlaceHolder).performClick();
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The capture result carries the picture as an 8 by 8 Bitmap in the "data" extra, as
        // ACTION_IMAGE_CAPTURE returns a thumbnail.
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        JsonObject row = post(add, "Temple at sunrise");
        assertEquals("1", row.get("post_type").getAsString());
        // No file name comes with the capture, so the test only checks for the .jpg ending.
        assertTrue(row.get("image_large").getAsString().endsWith(".jpg"));
    }

    @Test
    public void text() throws Exception {
        Activity add = openFromPicker(TEXT);
        // A text post has no media to pick, so the placeholder is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.imgPlaceHolder).getVisibility());
        JsonObject row = post(add, "Jai Shri Ram to all");
        assertEquals("1", row.get("post_type").getAsString());
        // Text posts share post_type 1 with photos and are told apart by having no image, and the
        // feed row then hides imgItem.
        assertEquals("", row.get("image_large").getAsString());
        View item = feedRow("Jai Shri Ram to all");
        assertEquals(View.GONE, item.findViewById(R.id.imgItem).getVisibility());
        assertTrue(AppRun.texts(item).contains("Posted from the test"));
    }

    @Test
    public void audio() throws Exception {
        Activity add = openFromPicker(AUDIO);
        pick(add, new Intent().setData(picked("audio.mp3", "bhajan.mp3")));
        // The picked file's display name is shown in tvFileName.
        assertEquals("bhajan.mp3", ((TextView) add.findViewById(R.id.tvFileName)).getText().toString());
        JsonObject row = post(add, "Evening bhajan song");
        // Audio posts are post_type 7 and keep their url in audio_url, which the feed's play
        // button must pass on to the player.
        assertEquals("7", row.get("post_type").getAsString());
        String url = row.get("audio_url").getAsString();
        assertTrue(url.endsWith("bhajan.mp3"));
        feedRow("Evening bhajan song").findViewById(R.id.imgPlayButton).performClick();
        Activity player = AppRun.next();
        assertTrue(player instanceof PlayVideoActivity);
        // PlayVideoActivity must play the exact url stored for the post.
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void video() throws Exception {
        Activity add = openFromPicker(VIDEO);
        pick(add, new Intent().setData(picked("video.mp4", "darshan.mp4")));
        JsonObject row = post(add, "Darshan video clip");
        // Video posts are post_type 2, with the uploaded file's name at the end of video_url.
        assertEquals("2", row.get("post_type").getAsString());
        assertTrue(row.get("video_url").getAsString().endsWith("darshan.mp4"));
    }

    @Test
    public void gifFromThePicker() throws Exception {
        Activity add = openFromPicker(GIF);
        pick(add, new Intent().setData(picked("animation.gif", "diya.gif")));
        // A picked GIF is previewed in imgPost before posting.
        assertEquals(View.VISIBLE, add.findViewById(R.id.imgPost).getVisibility());
        JsonObject row = post(add, "Diwali diya animation");
        // GIF posts are post_type 3 and keep the file in the gif column.
        assertEquals("3", row.get("post_type").getAsString());
        assertTrue(row.get("gif").getAsString().endsWith("diya.gif"));
    }

    @Test
    public void gifSharedToTheApp() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/gif")
                .putExtra(Intent.EXTRA_STREAM, picked("animation.gif", "shared.gif"));
        // the manifest's share filter picks the screen, as the system's share sheet does
        share.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(share, 0).activityInfo.name);
        Activity add = AppRun.start(share);
        // The shared stream loads after the activity starts, so the test waits for imgPost to
        // appear.
        assertTrue(AppRun.waitUntil(() -> add.findViewById(R.id.imgPost).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, add.findViewById(R.id.imgPlaceHolder).getVisibility());
        JsonObject row = post(add, "Shared festival GIF");
        assertTrue(row.get("gif").getAsString().endsWith("shared.gif"));
    }

    @Test
    public void youtubeLink() throws Exception {
        Activity add = openFromPicker(YOUTUBE);
        // With the link field empty, Fetch only shows the prompt.
        add.findViewById(R.id.btnFetch).performClick();
        assertEquals("Please Enter or Paste Youtube Link", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.etYoutubeLink)).setText("https://youtu.be/NoSuchVideo");
        add.findViewById(R.id.btnFetch).performClick();
        // An id the backend doesn't know yields the invalid-link toast. showedToast searches every
        // toast shown, not just the latest.
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Please enter valid youtube link")));
        // Resetting here leaves only the Post menu item's toast to check next.
        ShadowToast.reset();
        // Posting through the menu without a fetched video is refused with the same toast.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.post));
        assertEquals("Please enter valid youtube link", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etYoutubeLink)).setText("https://www.youtube.com/watch?v=StandInYT15");
        add.findViewById(R.id.btnFetch).performClick();
        TextView title = add.findViewById(R.id.txtVideoTitle);
        assertTrue(AppRun.waitUntil(() -> title.getText().toString().equals("Stand-in YouTube video 15")));
        // After the fetch, a toast shows the resolved stream url.
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("result : http://backend.example/media/video.mp4?v=StandInYT15&itag=18")));
        add.findViewById(R.id.llPost).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Post Added Successfully")));
        // The row is looked up by the fetched video title, since no title was typed.
        JsonObject row = StandIn.row("posts", "title", "Stand-in YouTube video 15");
        // YouTube posts are stored with api_type 14, the bare video id in video_url and the
        // thumbnail in image_large.
        assertEquals("14", row.get("api_type").getAsString());
        assertEquals("StandInYT15", row.get("video_url").getAsString());
        assertEquals("http://backend.example/media/youtube.jpg", row.get("image_large").getAsString());
        assertFollowersPushed(row.get("post_id").getAsString());
        // As with the other jobs, a successful post returns the app to MainActivity.
        assertTrue(AppRun.next() instanceof MainActivity);
    }
}
