/*
 * Covers the signed-in user's own profile tab: the post list, deleting a post, and the menu entry
 * to the language screen. It also checks that a profile reply survives being passed through an
 * Intent, and covers the logged-out and offline cases. openProfile and laidOut are package-visible
 * helpers, and LanguageTest reuses openProfile. Each test starts from StandIn.reset(), so the post
 * ids and counts it expects hold.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.dashboard.ChangeLangActivity;
import com.selvolio.myapps.model.PostList;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My Profile (bottom bar): the own posts, deleting one, and the language entry of its menu. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    /** Logs in, starts the app and taps My Profile; returns the main activity. */
    static Activity openProfile(String mobile, String name) throws Exception {
        // A null mobile skips the login, which lets loggedOutUserIsSentToLogin reach the
        // logged-out path.
        if (mobile != null)
            AppRun.logIn(mobile, name);
        Activity main = AppRun.launch();
        main.findViewById(R.id.llProfile).performClick();
        AppRun.idle();
        return main;
    }

    static RecyclerView laidOut(Activity main, int rows) throws Exception {
        // The list lives inside the fragment in fragment_frame, so it is found through that
        // fragment's view. This throws if no fragment has been attached yet.
        RecyclerView list = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView().findViewById(R.id.recyclerView);
        // The wait is for exactly rows items, so a reply with a different count fails the
        // assertion when waitUntil gives up.
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        // The list is laid out so that findViewHolderForAdapterPosition returns holders.
        return AppRun.layOut(list);
    }

    @Test
    public void myPostsAreListedAndOneIsDeleted() throws Exception {
        Activity main = openProfile("9000000002", "Ramesh Sharma");
        assertTrue(AppRun.texts(main.findViewById(R.id.fragment_frame)).contains("Ramesh Sharma"));
        // Ramesh's three posts (6, 2, 1, newest first), one page.
        RecyclerView list = laidOut(main, 3);
        // Position 0 is the newest post, id 6; its report-abuse icon opens the popup that holds
        // the delete item.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgReportAbuse).performClick();
        AppRun.clickPopupItem(main.getString(R.string.menu_delete));
        // Confirms the delete prompt. The list then drops from 3 to 2, and post 6 disappears from
        // StandIn.
        AppRun.yes();
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Post Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.row("posts", "post_id", "6"));

        // The same main activity's menu must still lead to the language screen.
        shadowOf(main).clickMenuItem(R.id.change_language);
        assertEquals(ChangeLangActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileReplyWithFollowingsLikesAndUserCanBeHandedToAScreen() throws Exception {
        // Asks for user 2's posts as seen by user 3, with page "-1". The reply is parsed with Gson
        // into the same PostList model the screens use.
        String reply = AppRun.post("https://backend.example/api/get_latest_user_posts.php",
                new JSONObject().put("page", "-1").put("folder_id", "").put("user_id", "2").put("myid", "3"));
        PostList posts = new Gson().fromJson(reply, PostList.class);
        assertEquals(1, posts.followingsDetails.size());
        assertEquals(1, posts.postLikesList.size());
        Parcel parcel = Parcel.obtain();
        // The Intent is written into a Parcel and read back, the way it would be handed to another
        // screen. This checks that PostList and its nested lists survive serialization.
        new Intent().putExtra("post_list", posts).writeToParcel(parcel, 0);
        // Reading starts at the current position, so the Parcel is rewound to 0 after writing.
        parcel.setDataPosition(0);
        PostList handed = (PostList) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("post_list");
        assertEquals("Ramesh Sharma", handed.userDetailsList.get(0).username);
        assertEquals("2", handed.followingsDetails.get(0).user2_id);
        assertEquals("1", handed.postLikesList.get(0).getPostId());
    }

    @Test
    public void loggedOutUserIsSentToLogin() throws Exception {
        Activity main = openProfile(null, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheToast() throws Exception {
        AppRun.logIn("9000000002", "Ramesh Sharma");
        Activity main = AppRun.launch();
        // The network is removed after the launch but before the tap, so only the profile load
        // sees it offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.llProfile).performClick();
        AppRun.idle();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
    }
}
