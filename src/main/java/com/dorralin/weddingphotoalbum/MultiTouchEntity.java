package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.graphics.Canvas;

// An object placed on the PhotoSortrView canvas: its centre, its scale on each axis and its angle
// in degrees.
public abstract class MultiTouchEntity {
    /**
     * Scale starts at 1, so an entity is at its own size until load or a gesture changes it.
     */
    protected float centerX, centerY, scaleX = 1, scaleY = 1, angle;

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }

    // places the entity with its centre at the given point
    public abstract void load(Context context, float startMidX, float startMidY);

    /**
     * Draws at the current centre, scale and angle.
     */
    public abstract void draw(Canvas canvas);
}
