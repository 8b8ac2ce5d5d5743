package com.selvolio.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.myapps.activities.LoginOptionsActivity;
import com.selvolio.myapps.activities.dashboard.ChangeLangActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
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
        if (mobile != null)
            AppRun.logIn(mobile, name);
        Activity main = AppRun.launch();
        main.findViewById(R.id.llProfile).performClick();
        AppRun.idle();
        return main;
    }

    static RecyclerView laidOut(Activity main, int rows) throws Exception {
        RecyclerView list = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView().findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps a row of the support PopupMenu the app has just shown (the last window added). */
    static void clickPopupRow(Activity activity, int row) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView list = find(windows.get(windows.size() - 1));
        list.performItemClick(null, row, row);
        AppRun.idle();
    }

    private static ListView find(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    /** Taps Yes on the support AlertDialog the app has just shown. */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myPostsAreListedAndOneIsDeleted() throws Exception {
        Activity main = openProfile("9000000002", "Ramesh Sharma");
        assertTrue(AppRun.texts(main.findViewById(R.id.fragment_frame)).contains("Ramesh Sharma"));
        // Ramesh's three posts (6, 2, 1, newest first), one page.
        RecyclerView list = laidOut(main, 3);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgReportAbuse).performClick();
        clickPopupRow(main, 0);
        yes();
        assertTrue(AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Post Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertNull(StandIn.row("posts", "post_id", "6"));

        shadowOf(main).clickMenuItem(R.id.change_language);
        assertEquals(ChangeLangActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.llProfile).performClick();
        AppRun.idle();
        assertEquals("Internet Connection  not Avaiable", ShadowToast.getTextOfLatestToast());
    }
}
