/*
 * Draws a stroked rectangle outline, 4 pixels wide and red unless a subclass passes another
 * colour, at a centre, size and angle set through value. removeBorder hides it until value is
 * called again.
 */
package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// Outline around a placed image: a rectangle of the image's drawn size, centred on it and turned
// with it.
public class BorderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y, width, height, angle;

    public BorderView(Context context) {
        this(context, Color.RED);
    }

    protected BorderView(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /**
     * Stores the centre, size and angle in degrees, then shows the view and asks for a redraw, so
     * a hidden outline reappears at its new place.
     */
    public void value(float x, float y, float width, float height, float angle) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.angle = angle;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void removeBorder() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the translate and rotate from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle);
        canvas.drawRect(-width / 2, -height / 2, width / 2, height / 2, paint);
        canvas.restore();
    }
}
