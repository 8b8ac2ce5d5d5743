// Stand-in for com.like.LikeButton, which no registry serves here: the app only declares, finds and clicks
// it, so it is a plain view (a FrameLayout, like the original, that can hold an icon).
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {

    public LikeButton(Context context) {
        super(context);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
