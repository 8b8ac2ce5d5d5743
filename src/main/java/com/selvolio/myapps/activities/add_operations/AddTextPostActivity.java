package com.selvolio.myapps.activities.add_operations;

import com.selvolio.myapps.R;

/**
 * Posts a title and description with no file (post_type 1 with no image: the feed shows a text post).
 */
public class AddTextPostActivity extends AddPostActivity {

    public AddTextPostActivity() {
        super("1", null, null, 0, R.string.description_of_post, R.string.h_description_of_post);
    }
}
