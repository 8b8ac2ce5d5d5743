/*
 * Folder list titled Audio: sends api_type "11", forwards no youtube_api_type and opens
 * CommonDashboadActivity on a tap.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;

public class AudioFolderActivity extends FolderListActivity {

    public AudioFolderActivity() {
        super("Audio", "11", null, CommonDashboadActivity.class);
    }
}
