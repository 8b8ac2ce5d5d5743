// Stand-in for com.cunoraz.gifview.library.GifView, which no registry serves here: the app only declares,
// finds and clicks it, so it is a plain ImageView (Glide can show a GIF in it).
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
