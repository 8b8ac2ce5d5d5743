/*
 * Folder list titled Other Information: sends api_type "8", forwards youtube_api_type "19" and
 * opens CommonDashboadActivity.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;

public class OtherinfoFolderActivity extends FolderListActivity {

    public OtherinfoFolderActivity() {
        super("Other Information", "8", "19", CommonDashboadActivity.class);
    }
}
