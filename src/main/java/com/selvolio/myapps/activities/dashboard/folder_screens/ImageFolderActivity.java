/*
 * Folder list titled Image: sends api_type "13" and opens ImagesDetailPageActivity with the tapped
 * folder_id.
 */
package com.selvolio.myapps.activities.dashboard.folder_screens;

import com.selvolio.myapps.activities.ImagesDetailPageActivity;

public class ImageFolderActivity extends FolderListActivity {

    public ImageFolderActivity() {
        super("Image", "13", null, ImagesDetailPageActivity.class);
    }
}
