/*
 * Robolectric tests that drive the text, GIF and YouTube add-post screens through AppRun and check
 * two things: the toasts they show, and the "posts" array in the StandIn store. Picked and shared
 * files come from the AddPostJobsTest helpers. The shared() helper wraps a file as a share intent.
 * Each test starts from StandIn.reset(), so postsTitled counts only what that test added. Some
 * tests null the shadow ConnectivityManager's active network and then restore it, and one test
 * reaches a private callback by reflection to feed it an error reply.
 */
package com.selvolio.myapps.add;

import static com.selvolio.myapps.add.AddPostJobsTest.GIF;
import static com.selvolio.myapps.add.AddPostJobsTest.PHOTO;
import static com.selvolio.myapps.add.AddPostJobsTest.openFromPicker;
import static com.selvolio.myapps.add.AddPostJobsTest.pick;
import static com.selvolio.myapps.add.AddPostJobsTest.picked;
import static com.selvolio.myapps.add.AddPostJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.google.gson.JsonElement;
import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.add_operations.AddGIFPostActivity;
import com.selvolio.myapps.activities.add_operations.AddTextPostActivity;
import com.selvolio.myapps.activities.add_operations.AddYoutubeLinkActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the add-post jobs rest on: title, file type, network, blocked user, login gate, double tap. */
@RunWith(RobolectricTestRunner.class)
public class AddPostRulesTest {

    /**
     * The Robolectric application, used as the context for intents, resources, the connectivity
     * service, the content resolver and the cache dir.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void standIn() {
        // Resetting before every test gives each one the same store, so a count of 0 or 1 from
        // postsTitled reflects only that test's taps.
        StandIn.reset();
    }

    /**
     * Login comes before start because the add screens look at the logged-in user when they open;
     * with nobody logged in they go to the login screen instead.
     */
    private Activity textScreen() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        return AppRun.start(new Intent(app, AddTextPostActivity.class));
    }

    /**
     * Counts exact, case-sensitive title matches in the store's posts. A result of 0 means the
     * post never arrived, and 1 means it arrived once.
     */
    private int postsTitled(String title) {
        int n = 0;
        for (JsonElement p : StandIn.store().getAsJsonArray("posts"))
            if (p.getAsJsonObject().get("title").getAsString().equals(title))
                n++;
        return n;
    }

    /** A file shared to the app, as the share sheet hands it to AddGIFPostActivity. */
    private Intent shared(String type, String media, String name) throws Exception {
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, picked(media, name))
                .setClass(app, AddGIFPostActivity.class);
    }

    @Test
    public void titleNeedsEightCharacters() throws Exception {
        Activity add = textScreen();
        EditText title = add.findViewById(R.id.etTitle);
        // "Jai Ram" has seven characters, one short of eight, so this tap must not create a post.
        title.setText("Jai Ram");
        add.findViewById(R.id.llPost).performClick();
        // Going to eight characters and back to seven checks that the button follows the latest
        // text, not the longest text reached.
        title.setText("Jai Shri");
        title.setText("Jai Shr");
        add.findViewById(R.id.llPost).performClick();
        // Adding both counts makes either short title fail the test if it slipped through.
        assertEquals(0, postsTitled("Jai Ram") + postsTitled("Jai Shr"));
        // The grey_dark text colour on tvPost marks the post button as not ready at seven
        // characters.
        assertEquals(app.getResources().getColor(R.color.grey_dark), ((TextView) add.findViewById(R.id.tvPost)).getCurrentTextColor());
        // Ends with an eight-character title, the shortest length the rule allows.
        post(add, "Jai Shri");
    }

    @Test
    public void aFileOfTheWrongTypeIsRefused() throws Exception {
        Activity photo = openFromPicker(PHOTO);
        // An mp3 chosen on the photo screen gives the image-only toast and closes the screen.
        pick(photo, new Intent().setData(picked("audio.mp3", "song.mp3")));
        assertEquals("Please Select Image File Only.", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());

        // The GIF screen, opened directly, refuses a jpg in the same way.
        Activity gif = AppRun.start(new Intent(app, AddGIFPostActivity.class));
        pick(gif, new Intent().setData(picked("image.jpg", "photo.jpg")));
        assertEquals("Please Select GIF File Only.", ShadowToast.getTextOfLatestToast());
        assertTrue(gif.isFinishing());

        Activity sharedGif = AppRun.start(shared("image/*", "image.jpg", "other.jpg"));
        assertTrue(AppRun.waitUntil(sharedGif::isFinishing));
        assertEquals("Please Select GIF File Only.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postingOfflineGivesTheToastAndCanBeTriedAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be put back after the offline tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        Activity add = textScreen();
        ((EditText) add.findViewById(R.id.etTitle)).setText("Offline first try");
        // A null active network is how the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        add.findViewById(R.id.llPost).performClick();
        // The expected text has two spaces before "not" and is compared exactly.
        assertEquals("Internet Connection  not Available", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Posting on the same screen after the network returns shows the failed tap left nothing
        // stuck.
        post(add, "Offline first try");
    }

    @Test
    public void aBlockedUserCannotPost() throws Exception {
        // MainActivity's picker stops a blocked user (AddPostPickerTest); the add screens check again
        AppRun.logIn("9000000004", "Mohan Lal");
        // The same text is expected from the share path below, where the backend gives the
        // refusal.
        String blocked = "You are Blocked by the Admin.. Please contact Admin.";
        Activity text = AppRun.start(new Intent(app, AddTextPostActivity.class));
        // The text screen closes by itself for this user. The check can finish after start, hence
        // waitUntil.
        assertTrue(AppRun.waitUntil(text::isFinishing));

        // a link shared to the app: the screen stays, but the backend refuses the post, and says so each time
        Activity youtube = AppRun.start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/StandInYT16").setClass(app, AddYoutubeLinkActivity.class));
        // showedToast looks at every toast shown, not only the latest, so a later toast cannot
        // hide this one.
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(blocked)));
        ((EditText) youtube.findViewById(R.id.etYoutubeLink)).setText("https://youtu.be/StandInYT16");
        youtube.findViewById(R.id.btnFetch).performClick();
        // Waiting for the fetched video title means the taps below reach the post step, not a
        // half-filled screen.
        assertTrue(AppRun.waitUntil(() -> ((TextView) youtube.findViewById(R.id.txtVideoTitle)).getText().length() > 0));
        for (int tap = 0; tap < 2; tap++) {
            // Clearing toasts first means the second round cannot pass on the first round's toast.
            ShadowToast.reset();
            youtube.findViewById(R.id.llPost).performClick();
            // the extractor's own "result" toast may come in between: any toast since the tap counts
            assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("You are Blocked by the Admin")));
        }
        // This title is the one fetched for the shared link, so 0 proves neither tap stored the
        // post.
        assertEquals(0, postsTitled("Stand-in YouTube video 16"));

        // the GIF screen, opened by a share, stays usable too; its upload is refused as an error
        Activity gif = AppRun.start(shared("image/gif", "animation.gif", "blocked.gif"));
        // The pick supplies the GIF that the post tap uploads.
        pick(gif, new Intent().setData(picked("animation.gif", "blocked.gif")));
        ((EditText) gif.findViewById(R.id.etTitle)).setText("Blocked user GIF");
        gif.findViewById(R.id.llPost).performClick();
        assertTrue(AppRun.waitUntil(() -> "Error Uploading File".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, postsTitled("Blocked user GIF"));
        // After the upload error the screen stays open, so the user can try again.
        assertFalse(gif.isFinishing());
    }

    @Test
    public void withNobodyLoggedInAddingAPostAsksForLogin() throws Exception {
        // Opens the main screen with nobody logged in.
        Activity main = AppRun.launch();
        main.findViewById(R.id.llAddPost).performClick();
        // getNextStartedActivity removes the intent it returns, so the check below sees the GIF
        // screen's own redirect, not this one.
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        Activity gif = AppRun.start(shared("image/gif", "animation.gif", "anon.gif"));
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gif.isFinishing());
    }

    @Test
    public void aSecondTapWhileUploadingPostsOnce() throws Exception {
        Activity add = textScreen();
        ((EditText) add.findViewById(R.id.etTitle)).setText("Tapped twice quickly");
        // The second tap comes at once, while the first upload is still running.
        add.findViewById(R.id.llPost).performClick();
        add.findViewById(R.id.llPost).performClick();
        // The busy toast answers the second tap instead of a second upload.
        assertEquals("Uploading. Please wait...", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitUntil(() -> "Post Added Successfully".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one post, even though the button was tapped twice.
        assertEquals(1, postsTitled("Tapped twice quickly"));
    }

    /**
     * Logs in, opens the YouTube screen, types the link and taps fetch. Callers then wait for the
     * title with shows().
     */
    private Activity youtubeScreen(String link) throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity add = AppRun.start(new Intent(app, AddYoutubeLinkActivity.class));
        ((EditText) add.findViewById(R.id.etYoutubeLink)).setText(link);
        add.findViewById(R.id.btnFetch).performClick();
        return add;
    }

    /**
     * Exact match on the displayed title; an empty or partly filled title gives false.
     */
    private static boolean shows(Activity youtube, String title) {
        return ((TextView) youtube.findViewById(R.id.txtVideoTitle)).getText().toString().equals(title);
    }

    @Test
    public void aYoutubeLinkWithAFurtherParameterFetchesItsVideo() throws Exception {
        // A "t" parameter after the video id must not stop the id from being found.
        Activity pasted = youtubeScreen("https://www.youtube.com/watch?v=StandInYT15&t=42s");
        assertTrue(AppRun.waitUntil(() -> shows(pasted, "Stand-in YouTube video 15")));

        // A short link with its own query string, arriving by a share, must still resolve to its
        // video.
        Activity shared = AppRun.start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/StandInYT16?si=Sh4reC0de").setClass(app, AddYoutubeLinkActivity.class));
        assertTrue(AppRun.waitUntil(() -> shows(shared, "Stand-in YouTube video 16")));
    }

    @Test
    public void aYoutubePostTriedOfflineCanBeTriedAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        Activity add = youtubeScreen("https://youtu.be/StandInYT15");
        assertTrue(AppRun.waitUntil(() -> shows(add, "Stand-in YouTube video 15")));
        shadowOf(cm).setActiveNetworkInfo(null);
        add.findViewById(R.id.llPost).performClick();
        // The YouTube screen's offline text differs from the text screen's, and it must match
        // exactly.
        assertEquals("No internet connection available...", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        add.findViewById(R.id.llPost).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Post Added Successfully")));
        // One post after two taps proves the offline tap stored nothing.
        assertEquals(1, postsTitled("Stand-in YouTube video 15"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anExtractorErrorReplyLeavesTheYoutubeScreenWorking() throws Exception {
        Activity add = youtubeScreen("https://youtu.be/StandInYT15");
        // Reads the private callback by name, so renaming the field breaks this test with
        // NoSuchFieldException.
        Field extraction = AddYoutubeLinkActivity.class.getDeclaredField("mExtractionCallback");
        extraction.setAccessible(true);
        // the extractor's call comes back with an HTTP error status, as Retrofit hands it on
        ((Callback<YouTubeExtractionResult>) extraction.get(add)).onResponse(null,
                Response.<YouTubeExtractionResult>error(404, ResponseBody.create(MediaType.parse("text/plain"), "Not Found")));
        // After the error reply the screen still shows the video title and can post it.
        assertTrue(AppRun.waitUntil(() -> shows(add, "Stand-in YouTube video 15")));
        add.findViewById(R.id.llPost).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Post Added Successfully")));
    }

    @Test
    public void aGifThatCannotBeCopiedIsRefused() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Uri unreadable = Uri.parse("content://com.android.providers.downloads.documents/unreadable.gif");
        // Every open of this URI gives a stream whose first read throws, so the GIF can never be
        // read.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(unreadable, () -> new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the download of the file broke off");
            }
        });
        Activity gif = AppRun.start(new Intent(app, AddGIFPostActivity.class));
        pick(gif, new Intent().setData(unreadable));
        // An unreadable file gets the same GIF-only toast as a wrong type and closes the screen.
        assertEquals("Please Select GIF File Only.", ShadowToast.getTextOfLatestToast());
        assertTrue(gif.isFinishing());

        Activity shared = AppRun.start(new Intent(Intent.ACTION_SEND).setType("image/gif")
                .putExtra(Intent.EXTRA_STREAM, unreadable).setClass(app, AddGIFPostActivity.class));
        // The share path with the same URI closes the screen too.
        assertTrue(AppRun.waitUntil(shared::isFinishing));
    }

    @Test
    public void aGifUploadThatCannotBeSentIsAnError() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity gif = AppRun.start(new Intent(app, AddGIFPostActivity.class));
        pick(gif, new Intent().setData(picked("animation.gif", "removed.gif")));
        // the copy in the cache is gone by the time of the upload, so the request fails
        assertTrue(new File(app.getCacheDir(), "removed.gif").delete());
        ((EditText) gif.findViewById(R.id.etTitle)).setText("GIF that went away");
        gif.findViewById(R.id.llPost).performClick();
        // The upload fails because the copy is gone, and the error toast appears.
        assertTrue(AppRun.waitUntil(() -> "Error Uploading File".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, postsTitled("GIF that went away"));
        // The screen stays open after the upload error instead of closing.
        assertFalse(gif.isFinishing());
    }
}
