/*
 * Folder list titled Video: sends api_type "10", forwards no youtube_api_type and opens
 * CommonDashboadActivity on a tap.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;

public class VideoFolderActivity extends FolderListActivity {

    public VideoFolderActivity() {
        super("Video", "10", null, CommonDashboadActivity.class);
    }
}
