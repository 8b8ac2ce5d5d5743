package com.selvolio.myapps.activities.add_operations;

import com.selvolio.myapps.R;

/**
 * Posts a picked audio file with a title and description (post_type 7).
 */
public class AddAudioPostActivity extends AddPostActivity {

    public AddAudioPostActivity() {
        super("7", "Audio", "mp3|m4a|aac|wav|ogg|amr", R.drawable.audio2, R.string.description_of_audio, R.string.h_description_of_audio);
    }
}
