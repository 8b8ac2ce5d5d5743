/*
 * Folder list titled GIF: sends api_type "12" and opens GifListActivity with the tapped folder_id.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.GifListActivity;

public class GIFFolderActivity extends FolderListActivity {

    public GIFFolderActivity() {
        super("GIF", "12", null, GifListActivity.class);
    }
}
