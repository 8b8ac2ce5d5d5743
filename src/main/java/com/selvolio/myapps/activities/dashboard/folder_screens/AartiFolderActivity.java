/*
 * Folder list titled Aarti: sends api_type "4", forwards youtube_api_type "16" and opens
 * CommonDashboadActivity on a tap.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.dashboard.activities.CommonDashboadActivity;

public class AartiFolderActivity extends FolderListActivity {

    public AartiFolderActivity() {
        super("Aarti", "4", "16", CommonDashboadActivity.class);
    }
}
