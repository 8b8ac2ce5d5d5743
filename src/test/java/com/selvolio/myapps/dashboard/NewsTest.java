package com.selvolio.myapps.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.dashboard.activities.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** News from its tile: the posts tab (like, share, message rows) and the Local, Hindi, English link tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyStorageRequest.class)
public class NewsTest {

    @Before
    public void standIn() throws Exception {
        StandIn.reset();
        AppRun.logIn("9000000002", "Ramesh Sharma");
    }

    static RecyclerView tab(Activity news, int position) throws Exception {
        ViewPager pager = news.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        AppRun.idle();
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertTrue(AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        return list;
    }

    @Test
    public void newsPostsAreLikedAndSharedAndMessageRowsShow() throws Exception {
        Activity news = Dash.tile(5);
        assertTrue(news instanceof NewsActivity);
        RecyclerView list = tab(news, 0);
        View message = Dash.row(list, "Seva volunteers meet after the evening aarti.");
        assertTrue(AppRun.texts(message).contains("Admin"));
        assertEquals("5", ((TextView) message.findViewById(R.id.txtShare)).getText().toString());

        View image = Dash.row(list, "News: New hall opens");
        image.findViewById(R.id.llLike).performClick();
        assertTrue(AppRun.waitUntil(() -> "Post Liked".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, StandIn.row("posts", "post_id", "35").get("likes").getAsInt());
        assertEquals("5", ((TextView) image.findViewById(R.id.txtLike)).getText().toString());
        image.findViewById(R.id.llShare).performClick();
        assertTrue(AppRun.waitUntil(() -> StandIn.row("posts", "post_id", "35").get("shares").getAsInt() == 5));
        assertEquals("File Downloading...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localHindiAndEnglishTabsListTheirLinksAndOpenThem() throws Exception {
        Activity news = Dash.tile(5);
        String[] first = {"Local news", "Hindi news", "English news"};
        for (int i = 1; i <= 3; i++) {
            RecyclerView list = tab(news, i);
            assertEquals(2, list.getAdapter().getItemCount());
            View row = Dash.row(list, first[i - 1] + " 1");
            row.performClick();
            Intent view = Dash.started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://backend.example/media/news.html", view.getDataString());
        }
    }
}
