package com.selvolio.myapps.activities.add_operations;

import com.selvolio.myapps.R;

/**
 * Posts a picked video with a title and description (post_type 2).
 */
public class AddVideoPostActivity extends AddPostActivity {

    public AddVideoPostActivity() {
        super("2", "Video", "mp4|3gp|mkv|webm", R.drawable.video, R.string.description_of_video, R.string.h_description_of_video);
    }
}
