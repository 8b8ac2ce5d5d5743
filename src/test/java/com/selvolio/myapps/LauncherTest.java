/*
 * Starts the app the way Android starts it and checks that it lands on MainActivity with a
 * non-empty Home list. The list fills asynchronously, so the test polls with AppRun.waitUntil
 * instead of reading the adapter once. The test fails if the wait gives up before the adapter has
 * at least one item.
 */
package com.selvolio.myapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selvolio.myapps.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts as Android starts it and reaches the Home tab with the stand-in's posts. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void standIn() {
        StandIn.reset();
    }

    @Test
    public void launcherReachesMainActivityWithHomePosts() throws Exception {
        final Activity activity = AppRun.launch();
        assertTrue(activity instanceof MainActivity);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }
}
