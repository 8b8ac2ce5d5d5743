package com.selvolio.myapps.activities.common_activities;

/**
 * The darshan image of the "url" extra alone, full screen: the same screen as
 * FullScreenImageDetailActivity under the name DailyDarshanActivity starts.
 */
public class FullScreenDarshanActivity extends FullScreenImageDetailActivity {
}
