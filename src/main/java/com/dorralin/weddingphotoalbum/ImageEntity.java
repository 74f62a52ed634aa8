package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.dorralin.weddingphotoalbum.MultiTouchController.PositionAndScale;

/**
 * A picture on the canvas, drawn at its intrinsic size times scaleX and scaleY and turned about
 * its centre.
 */
public class ImageEntity extends MultiTouchEntity {
    // drawn width or height, in pixels, below which a photo counts as shrunk to nothing
    private static final float MIN_SIZE = 1;
    private final Drawable drawable;
    private final int width, height, displayWidth, displayHeight;

    public ImageEntity(Drawable drawable, Resources res) {
        this.drawable = drawable;
        // Unscaled size; every drawn size and hit test is this times the scale.
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        DisplayMetrics metrics = res.getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
    }

    // Centres the image at the point, at its own size or smaller so that it fits inside the screen.
    @Override
    public void load(Context context, float startMidX, float startMidY) {
        centerX = startMidX;
        centerY = startMidY;
        // One factor for both axes keeps the aspect: 2000x1000 on a 1080x1920 screen gives min(1,
        // 0.54, 1.92) = 0.54, so 1080x540.
        scaleX = scaleY = Math.min(1f, Math.min((float) displayWidth / width, (float) displayHeight / height));
        angle = 0;
    }

    // Applies the new position and scale; refuses them, changing nothing, when the centre would
    // leave the screen or the image would shrink to nothing.
    public boolean setPos(PositionAndScale newPos) {
        float newScaleX = scaleX, newScaleY = scaleY;
        if (newPos.updateScaleXY) {
            newScaleX = newPos.scaleX;
            newScaleY = newPos.scaleY;
        } else if (newPos.updateScale) {
            // the uniform scale is the mean of both axes, so both change by the same factor
            float factor = newPos.scale / ((scaleX + scaleY) / 2);
            newScaleX *= factor;
            newScaleY *= factor;
        }
        float x = newPos.xOff, y = newPos.yOff;
        // Only the centre is checked, so an image may hang partly off the screen.
        if (x < 0 || x > displayWidth || y < 0 || y > displayHeight
                || width * newScaleX < MIN_SIZE || height * newScaleY < MIN_SIZE)
            return false;
        centerX = x;
        centerY = y;
        scaleX = newScaleX;
        scaleY = newScaleY;
        // The angle changes only after the checks pass, so a refused move changes nothing.
        if (newPos.updateAngle)
            angle = newPos.angle;
        return true;
    }

    // whether the point lies within the image's turned rectangle
    public boolean containsPoint(float x, float y) {
        // Turns the point by -angle into the image's own axes, where the rectangle is upright and
        // the halves are compared directly.
        double a = Math.toRadians(-angle), dx = x - centerX, dy = y - centerY;
        double localX = dx * Math.cos(a) - dy * Math.sin(a), localY = dx * Math.sin(a) + dy * Math.cos(a);
        return Math.abs(localX) <= width * scaleX / 2 && Math.abs(localY) <= height * scaleY / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        float w = width * scaleX, h = height * scaleY;
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(angle);
        // Bounds centred on the origin make the rotation turn about the image's centre; sizes
        // round to whole pixels.
        drawable.setBounds(Math.round(-w / 2), Math.round(-h / 2), Math.round(w / 2), Math.round(h / 2));
        drawable.draw(canvas);
        canvas.restore();

        // the borders read these: set 1 follows the first image, set 2 any other
        if (PhotoSortrView.mImages.indexOf(this) == 0) {
            UtillValue.x1 = centerX;
            UtillValue.y1 = centerY;
            UtillValue.width1 = w;
            UtillValue.height1 = h;
            UtillValue.angel1 = angle;
        } else {
            UtillValue.x2 = centerX;
            UtillValue.y2 = centerY;
            UtillValue.width2 = w;
            UtillValue.height2 = h;
            UtillValue.angel2 = angle;
        }
    }
}
