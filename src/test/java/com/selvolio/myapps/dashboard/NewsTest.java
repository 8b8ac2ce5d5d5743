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

import java.util.ArrayList;
import java.util.List;

import com.selvolio.myapps.AppRun;
import com.selvolio.myapps.R;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.activities.dashboard.activities.NewsActivity;

import org.json.JSONObject;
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
    @SuppressWarnings("unchecked")
    public void anImageRowRecycledFromAPostWithoutPictureOrTitleShowsTheNextPostsOnes() throws Exception {
        AppRun.post("https://api.example/app/add_data.php", new JSONObject().put("user_id", "1")
                .put("post_type", "1").put("api_type", "6").put("title", "").put("description", "Hall timings change."));
        RecyclerView list = tab(Dash.tile(5), 0);
        AppRun.settle();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getItemViewType(i) == 1)
                images.add(i);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
        adapter.getItemViewType(images.get(0));
        adapter.bindViewHolder(holder, images.get(0));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtTitle).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
        adapter.getItemViewType(images.get(1));
        adapter.bindViewHolder(holder, images.get(1));
        assertTrue(AppRun.texts(holder.itemView).contains("News: New hall opens"));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgItem).getVisibility());
    }

    @Test
    public void theNextPageAsksForTheSameNewsAndYouTubePostsAsTheFirst() throws Exception {
        for (int i = 1; i <= 10; i++)
            AppRun.post("https://api.example/app/add_data.php", new JSONObject().put("user_id", "1")
                    .put("post_type", "5").put("api_type", "6").put("title", "Notice " + i));
        RecyclerView list = tab(Dash.tile(5), 0);
        assertEquals(15, Dash.scrollToEnd(list));
        Dash.row(list, "News on YouTube");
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
