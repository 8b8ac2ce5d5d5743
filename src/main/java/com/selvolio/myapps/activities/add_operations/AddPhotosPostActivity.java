package com.selvolio.myapps.activities.add_operations;

import com.selvolio.myapps.R;

/**
 * Posts a picked image with a title and description (post_type 1).
 */
public class AddPhotosPostActivity extends AddPostActivity {

    public AddPhotosPostActivity() {
        super("1", "Image", "jpg|jpeg|png", R.drawable.photo, R.string.description_of_photo, R.string.h_description_of_photo);
    }
}
