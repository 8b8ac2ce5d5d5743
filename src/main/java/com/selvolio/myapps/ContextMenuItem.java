package com.selvolio.myapps;

import android.graphics.drawable.Drawable;

/**
 * One row of the add-post picker: an icon and its label.
 */
public class ContextMenuItem {

    private final Drawable drawable;
    private final String text;

    public ContextMenuItem(Drawable drawable, String text) {
        this.drawable = drawable;
        this.text = text;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }
}
