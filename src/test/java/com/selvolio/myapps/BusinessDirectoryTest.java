/*
 * Robolectric tests of the Business Directory screens. They cover editing the user's own entry
 * with a gallery photo and adding one with a camera photo, where MediaStoreProvider supplies the
 * path the camera should write to. They also cover submitting without a photo, a form recreated
 * while the camera was open, the required-field toasts, search narrowing to one entry with its
 * details, and the login redirect. Photo submissions go through submit(), which waits for the
 * compressed copy before tapping the button. Results are then checked in the business table
 * through StandIn.row.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.myapps.activities.BusinessDirectoryDetailsActivity;
import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.dashboard.activities.AddBusinessDirectoryActivity;
import com.selvolio.myapps.activities.dashboard.activities.SearchBusinessDirectoryActivity;
import com.selvolio.myapps.activities.dashboard.activities.ViewBusinessDirectoryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Business Directory: my entry, adding and editing it with a photo, searching entries and an entry's details. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDirectoryTest {

    /**
     * The path is relative to the working directory. The file is copied to wherever a test needs a
     * gallery or camera photo.
     */
    private static final File PHOTO = new File("stubs/backend/media/image.jpg");

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /**
     * This returns the current text of a TextView, such as the Add or Update label or a loaded
     * name.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The device's media store: a camera file that the app hands out is scanned into a content Uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * This holds the argument of the last call(). The camera test reads it to learn the file
         * path the app expects the photo at. It is static because Robolectric creates the provider
         * instance, and it is overwritten on each call.
         */
        static String scanned;

        /**
         * Every method name gets the same answer: a Bundle holding a fixed content Uri under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so calls reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // There are no rows to return. These tests need only call().
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any Uri.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored, and no Uri is returned.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // No rows are deleted.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // No rows are updated.
            return 0;
        }
    }

    /** Waits for Compressor's copy of the photo to be shown, then taps Add or Update and waits for the stand-in's answer. */
    private static void submit(Activity form, String answer) throws Exception {
        // The compressed copy is expected as the only file in the cache's images folder. The wait
        // ends when exactly one file is there.
        File compressed = new File(form.getCacheDir(), "images");
        assertTrue(AppRun.waitUntil(() -> compressed.list() != null && compressed.list().length == 1));
        // The field is read by name through reflection, so renaming it in the form activity breaks
        // this helper.
        Field photo = form.getClass().getDeclaredField("compressedImage"); // set when the compressed photo reaches the form
        photo.setAccessible(true);
        // IllegalAccessException is checked and the lambda can't throw it, so it is wrapped in an
        // unchecked exception.
        assertTrue(AppRun.waitUntil(() -> {
            try {
                return photo.get(form) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }));
        // llBusiness is the form's Add or Update button. After a success toast, the form is
        // expected to finish.
        form.findViewById(R.id.llBusiness).performClick();
        assertTrue(AppRun.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isFinishing());
    }

    @Test
    public void myEntryIsEditedWithAPhotoFromTheGallery() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        // Dashboard tile 17 opens the user's entry screen for a logged-in user.
        Activity view = AppRun.openTile(17);
        assertTrue(view instanceof ViewBusinessDirectoryActivity);
        // The entry loads asynchronously, so the test waits for its name before tapping the edit
        // button.
        assertTrue(AppRun.waitUntil(() -> text(view, R.id.tvName).equals("Sharma Tent House")));
        view.findViewById(R.id.fab).performClick();
        // The edit button starts the form with the entry's data, so the label reads Update and the
        // profession field is filled.
        Activity form = AppRun.start(shadowOf(view).getNextStartedActivity());
        assertEquals("Update", text(form, R.id.tv));
        assertEquals("Tent house", ((EditText) form.findViewById(R.id.etProfession)).getText().toString());
        ((EditText) form.findViewById(R.id.etName)).setText("Sharma Tent and Decor");

        // A copy in the app's files folder gives the result a file Uri the app can read.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shop.jpg");
        Files.copy(PHOTO.toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        form.findViewById(R.id.llGallery).performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result is delivered to the request the gallery tap made, with the picked file as its
        // data.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        submit(form, "Business Updated Successfully");

        // Row id 1 is the edited entry. Its image path must now point at an upload whose name
        // starts with business1_.
        JsonObject entry = StandIn.row("business", "id", "1");
        assertEquals("Sharma Tent and Decor", entry.get("company_name").getAsString());
        assertTrue(entry.get("image").getAsString().contains("/uploads/business1_"));
    }

    @Test
    public void anEntryIsAddedWithAPhotoFromTheCamera() throws Exception {
        // This account starts with no entry of its own, so the form opens in Add mode.
        AppRun.logIn("9000000001", "Admin");
        Activity view = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewBusinessDirectoryActivity.class));
        view.findViewById(R.id.fab).performClick();
        Activity form = AppRun.start(shadowOf(view).getNextStartedActivity());
        assertEquals("Add", text(form, R.id.tv));
        String[] values = {"Admin Prasad", "Sweets", "Temple Gate", "Old City", "Jaipur", "Rajasthan", "302002", "9000000001"};
        int[] fields = {R.id.etName, R.id.etProfession, R.id.etAddress, R.id.etArea, R.id.etCity, R.id.etState, R.id.etPincode, R.id.etMobile};
        for (int i = 0; i < fields.length; i++)
            ((EditText) form.findViewById(fields[i])).setText(values[i]);

        // The provider is registered under the media store authority, so the app's media store
        // call reaches MediaStoreProvider and records the camera file path.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        form.findViewById(R.id.llCamera).performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // The photo is copied to the recorded path before the result arrives, just as a camera
        // would have written it.
        Files.copy(PHOTO.toPath(), new File(MediaStoreProvider.scanned).toPath(), StandardCopyOption.REPLACE_EXISTING); // the camera's photo
        // The data is null because the camera writes its photo to the file it was given, not into
        // the result intent.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, null);
        submit(form, "Business Added Successfully");

        // The new row is found by user_id 1, the account logged in for this test.
        JsonObject entry = StandIn.row("business", "user_id", "1");
        assertNotNull(entry);
        assertEquals("Admin Prasad", entry.get("company_name").getAsString());
        assertTrue(entry.get("image").getAsString().contains("/uploads/business"));
    }

    @Test
    public void anEntryEditedOrAddedWithoutAPhotoSendsNoPhoto() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity view = AppRun.openTile(17);
        assertTrue(AppRun.waitUntil(() -> text(view, R.id.tvName).equals("Sharma Tent House")));
        view.findViewById(R.id.fab).performClick();
        Activity edit = AppRun.start(shadowOf(view).getNextStartedActivity());
        // The add form is started directly with type "add", so both forms can be submitted without
        // picking a photo.
        Activity add = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AddBusinessDirectoryActivity.class).putExtra("type", "add"));
        for (int id : new int[]{R.id.etName, R.id.etProfession, R.id.etAddress, R.id.etArea, R.id.etCity, R.id.etState, R.id.etPincode, R.id.etMobile})
            ((EditText) add.findViewById(id)).setText("x");
        String[][] cases = {{"update_business_directory", "Business Updated Successfully"}, {"add_business_directory", "Business Added Successfully"}};
        Activity[] forms = {edit, add};
        for (int i = 0; i < 2; i++) {
            // The reply overrides the normal endpoint, so the test can read the request body. Its
            // message is the toast text the test then waits for.
            StandInReply reply = new StandInReply("/godapp1/" + cases[i][0] + ".php", "{\"response\":\"1\",\"message\":\"" + cases[i][1] + "\"}");
            try {
                forms[i].findViewById(R.id.llBusiness).performClick();
                String answer = cases[i][1];
                assertTrue(AppRun.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast())));
                // optString gives "" when image is missing as well as when it is empty, so both
                // count as sending no photo.
                assertEquals(cases[i][0], "", new JSONObject(reply.requests.get(0)).optString("image"));
            } finally {
                reply.remove();
            }
        }
    }

    @Test
    public void aFormRecreatedWhileTheCameraWasOpenStaysOpenWithoutAPhoto() throws Exception {
        AppRun.logIn("9000000001", "Admin");
        ActivityController<AddBusinessDirectoryActivity> form = Robolectric.buildActivity(AddBusinessDirectoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBusinessDirectoryActivity.class).putExtra("type", "add")).setup();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        form.get().findViewById(R.id.llCamera).performClick();
        int request = shadowOf(form.get()).getNextStartedActivityForResult().requestCode;
        // Recreating the form gives the camera result to a new instance of the activity.
        form.recreate(); // the system closed the form while the camera app was in front
        // The result reaches the new instance under the original request code. The form must stay
        // open, and no compressed image may be made.
        shadowOf(form.get()).callOnActivityResult(request, Activity.RESULT_OK, null);
        AppRun.settle();
        assertFalse(form.get().isFinishing());
        String[] compressed = new File(form.get().getCacheDir(), "images").list();
        // The list is null when the images folder was never created, and empty when it has no
        // files.
        assertTrue(compressed == null || compressed.length == 0);
    }

    @Test
    public void eachRequiredFieldHasItsToast() throws Exception {
        AppRun.logIn("9000000001", "Admin");
        Activity form = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AddBusinessDirectoryActivity.class).putExtra("type", "add"));
        int[] fields = {R.id.etName, R.id.etProfession, R.id.etAddress, R.id.etArea, R.id.etCity, R.id.etState, R.id.etPincode, R.id.etMobile};
        String[] toasts = {"Company Name", "Your Profession", "Address", "Area", "City", "State", "Pincode", "Mobile Number"};
        // Each tap shows the toast for the first empty field, and filling that field moves the
        // toast to the next one. For example, with nothing filled the first tap says "Please Enter
        // Company Name".
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.llBusiness).performClick();
            assertEquals("Please Enter " + toasts[i], ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(fields[i])).setText("x");
        }
        // After the last field is filled there is no further tap, so nothing is sent and the table
        // keeps its two entries.
        assertEquals(2, StandIn.store().getAsJsonArray("business").size());
    }

    @Test
    public void aSearchFindsAnEntryWhoseDetailsShow() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity view = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ViewBusinessDirectoryActivity.class));
        // The search menu item opens SearchBusinessDirectoryActivity.
        shadowOf(view).clickMenuItem(R.id.action_search_business);
        Activity search = AppRun.next();
        assertTrue(search instanceof SearchBusinessDirectoryActivity);
        RecyclerView list = search.findViewById(R.id.rvBusiness);
        // Before a query is typed, the search list shows both entries.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("tailor", true);
        // Submitting the query "tailor" narrows the list to one entry.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        View row = AppRun.layOut(list).findViewHolderForAdapterPosition(0).itemView;
        // The tap goes to the row's card view, which opens the details screen.
        row.findViewById(R.id.cvBusiness).performClick();

        Activity details = AppRun.next();
        assertTrue(details instanceof BusinessDirectoryDetailsActivity);
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).containsAll(List.of("Devi Tailors", "Stitching and alterations", "Sindhi Camp")));
        assertEquals(View.GONE, details.findViewById(R.id.llMobile).getVisibility()); // its owner hides the number
    }

    @Test
    public void withoutLoginTheLoginScreenOpens() throws Exception {
        // With no stored user, the tile's screen finishes at once and starts the login screen.
        Activity view = AppRun.openTile(17);
        assertTrue(view.isFinishing());
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }
}
