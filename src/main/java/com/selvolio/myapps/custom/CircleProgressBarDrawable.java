package com.selvolio.myapps.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

/**
 * Fresco's progress bar drawn as an arc round the middle of the image: level 0..10000 is the
 * share loaded. Nothing is drawn before loading starts or once it is done.
 */
public class CircleProgressBarDrawable extends ProgressBarDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level == 0 || level == 10000)
            return;
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 8f;
        RectF oval = new RectF(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getBarWidth());
        paint.setColor(getColor());
        canvas.drawArc(oval, -90, level * 360f / 10000, false, paint);
    }
}
