/*
 * Tests the app's PostServiceCall and GetServiceCall against URLs on several hosts, over both http
 * and https, and checks the replies and the StandIn store. The post and get helpers collect
 * callbacks in a list. waitFor then pumps the main looper for up to about 10 seconds and requires
 * exactly one reply. Errors are recorded as text starting with "error ", so a test can tell them
 * from replies with startsWith. The store is reset before each test, so the rows these calls read
 * and change start the same every time.
 */
package com.selvolio.myapps.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.selvolio.myapps.StandIn;
import com.selvolio.myapps.model.ItemListModel;
import com.selvolio.myapps.model.SearchUserListModel;
import com.selvolio.myapps.model.StatusModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's own network helpers reach the backend stand-in by the app's URLs, over http and https. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsThroughStandInTest {

    @Before
    public void startStandIn() {
        StandIn.reset();
    }

    private static void waitFor(List<String> replies) throws Exception {
        // 1000 rounds of 10 ms, about 10 seconds at most.
        for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Zero replies means a timeout, and two means a doubled callback; either fails here.
        assertEquals(1, replies.size());
    }

    private static String post(String url, JSONObject body) throws Exception {
        final List<String> replies = new ArrayList<>();
        new PostServiceCall(url, body) {
            @Override
            public void response(String response) {
                replies.add(response);
            }

            @Override
            public void error(String message) {
                // The prefix keeps an error apart from any reply body.
                replies.add("error " + message);
            }
        }.call();
        waitFor(replies);
        return replies.get(0);
    }

    private static String get(String url) throws Exception {
        final List<String> replies = new ArrayList<>();
        // TYPE_JSONOBJECT is the reply type GetServiceCall is asked for; the reply still arrives
        // as a string.
        new GetServiceCall(url, GetServiceCall.TYPE_JSONOBJECT) {
            @Override
            public void response(String response) {
                replies.add(response);
            }

            @Override
            public void error(VolleyError error) {
                replies.add("error " + error);
            }
        }.start();
        waitFor(replies);
        return replies.get(0);
    }

    @Test
    public void postOverHttpReachesTheStoreAndChangesIt() throws Exception {
        // The test expects user_status "0" for user_id "4".
        String blocked = post("http://backend.example/godapp1/user_status.php", new JSONObject().put("user_id", "4"));
        assertEquals("0", new Gson().fromJson(blocked, StatusModel.class).user_status);

        // The likes count is read before the call, so the check below can expect exactly one more,
        // for example 7 before and 8 after.
        String likes = StandIn.row("posts", "post_id", "2").get("likes").getAsString();
        // This call uses a different host from the one above, yet it changes the same store.
        String liked = post("http://api.example/app/like_post.php",
                new JSONObject().put("post_id", "2").put("user_id", "5"));
        assertEquals("1", new Gson().fromJson(liked, StatusModel.class).response);
        assertEquals(Integer.parseInt(likes) + 1, StandIn.row("posts", "post_id", "2").get("likes").getAsInt());
    }

    @Test
    public void postOverHttpsFindsUsers() throws Exception {
        String reply = post("https://search.example/app/search_users.php",
                new JSONObject().put("keyword", "sita").put("page", "-1").put("userid", "2"));
        SearchUserListModel users = new Gson().fromJson(reply, SearchUserListModel.class);
        // Only one user matches "sita" for this request.
        assertEquals(1, users.searchUserDetailModelArrayList.size());
        assertEquals("Sita Devi", users.searchUserDetailModelArrayList.get(0).getUsername());
    }

    @Test
    public void getOverHttpsReadsAYoutubeVideo() throws Exception {
        // A YouTube Data API style URL; the reply is parsed into ItemListModel below.
        String reply = get("https://www.googleapis.com/youtube/v3/videos?id=StandInYT01&key=YOUR_YOUTUBE_API_KEY"
                + "&part=snippet,statistics&fields=items(id,snippet,statistics)");
        ItemListModel items = new Gson().fromJson(reply, ItemListModel.class);
        assertEquals("Ganesh Vandana", items.itemList.get(0).snippetModel.title);
        // The thumbnail URL is served from backend.example/media/.
        assertTrue(items.itemList.get(0).snippetModel.thumbnailsModel.standardModel.url.startsWith("http://backend.example/media/"));
    }

    @Test
    public void unknownEndpointGivesError() throws Exception {
        // An unknown .php path gives an error callback, not a reply.
        assertTrue(post("http://backend.example/godapp1/no_such_thing.php", new JSONObject()).startsWith("error "));
    }
}
