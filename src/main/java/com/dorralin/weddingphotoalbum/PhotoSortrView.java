/*
 * Draws a stack of image entities held in a static list and lets the user drag, scale and rotate
 * them through a MultiTouchController that uses this view as its object canvas. A touch first
 * pushes geometry from UtillValue into up to three border views hosted in caller-supplied
 * RelativeLayouts, then goes to the controller. The controller finds the target with
 * getDraggableObjectAtPoint, reads its transform through getPositionAndScale and writes it back
 * through setPositionAndScale, which redraws the view. Because mImages is static, every instance
 * shares it, and each new instance replaces it with an empty list. List order is both draw order
 * and hit-test priority, with the last entry on top.
 */
package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorralin.weddingphotoalbum.MultiTouchController.MultiTouchObjectCanvas;
import com.dorralin.weddingphotoalbum.MultiTouchController.PointInfo;
import com.dorralin.weddingphotoalbum.MultiTouchController.PositionAndScale;

import java.util.ArrayList;

public class PhotoSortrView extends View implements
        MultiTouchObjectCanvas<MultiTouchEntity> {

    /**
     * Index 0 is drawn first and the last entry last, so later entries paint over earlier ones and
     * win hit tests.
     */
    public static ArrayList<MultiTouchEntity> mImages;

    // ---------------------------------------------------------------------------
    // Multi-touch
    //

    private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<>(
            this);
    /**
     * Holds a copy of the latest touch point passed to selectObject or setPositionAndScale.
     */
    private PointInfo currTouchPoint = new PointInfo();

    // can be set to limit the kinds of transforms to do on objects
    private static final int UI_MODE_ROTATE = 1;
    /**
     * Mode is a bit mask: bit 1 allows rotation and bit 2 switches to separate x/y scaling; the
     * start value 1 means rotate with uniform scale.
     */
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private int mUIMode = UI_MODE_ROTATE;
    Context cntx;
    private int displayWidth, displayHeight;
    /**
     * Random placement keeps image centres at least 100 px from each screen edge.
     */
    private static final float SCREEN_MARGIN = 100;
    BorderView1 bdv1;
    BorderView bdv;
    RelativeLayout rel_view, bdv2, bdv3;
    /**
     * Caps the list at frame + 1 entries in loadImages1, e.g. frame=2 lets three images in, and a
     * fourth replaces the third.
     */
    int frame;

    BorderView2 border3;

    public PhotoSortrView(Context context, AttributeSet attrs,
                          RelativeLayout view, RelativeLayout view1, RelativeLayout view2,
                          int frameId) {
        // Delegating first runs init and resets mImages before the border views are created.
        this(context, attrs, 0);

        this.frame = frameId;
        this.rel_view = view;
        this.bdv2 = view1;
        this.bdv3 = view2;
        bdv = new BorderView(context);
        bdv1 = new BorderView1(context);
        border3 = new BorderView2(context);


        // Each container is cleared and given one fresh border view, so building a new
        // PhotoSortrView does not stack borders from an earlier one.
        view.removeAllViews();
        view.addView(bdv);

        view1.removeAllViews();
        view1.addView(bdv1);

        view2.removeAllViews();
        view2.addView(border3);

        bdv.removeBorder();
        bdv1.removeBorder();
        border3.removeBorder();

    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // every new view starts with an empty shared image list
        mImages = new ArrayList<>();
        init(context);

    }

    private void init(Context ctx) {
        cntx = ctx;
        Resources res = ctx.getResources();
        this.setBackgroundColor(Color.TRANSPARENT);
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Width is the longer display side in landscape and the shorter in portrait, e.g. metrics
        // 1080x1920 in portrait give width 1080 and height 1920.
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
                .max(metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
                .min(metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);

    }

    // ------------------------------------------------------------------
    // Image Dragging

    // return whichever ImageEntity is overlapping with x,y or null if
    // no ImageEntity
    public MultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {

        float x = touchPoint.getX(), y = touchPoint.getY();
        int n = mImages.size();

        // Scanning from the end returns the topmost entry when images overlap; the cast holds
        // because both loaders add only ImageEntity objects.
        for (int i = n - 1; i >= 0; i--) {
            ImageEntity im = (ImageEntity) mImages.get(i);

            if (im.containsPoint(x, y))
                return im;
        }

        return null;
    }

    // Pass touch events to the MT controller
    public boolean onTouchEvent(MotionEvent event) {
        // With one or two images, only the first border gets the first value set; with three or
        // more, the second and third borders both get the second set.
        if (mImages.size() > 0) {
            if (mImages.size() < 3) {

                bdv.value(UtillValue.x1, UtillValue.y1, UtillValue.width1,
                        UtillValue.height1, UtillValue.angel1);
            } else {
                bdv1.value(UtillValue.x2, UtillValue.y2, UtillValue.width2,
                        UtillValue.height2, UtillValue.angel2);
                border3.value(UtillValue.x2, UtillValue.y2, UtillValue.width2,
                        UtillValue.height2, UtillValue.angel2);
            }

        }
        return multiTouchController.onTouchEvent(event);
    }


    // //////////// AS IN INTERFACE ///////////////////////////////////////////

    public void getPositionAndScale(MultiTouchEntity entity,
                                    PositionAndScale objPosAndScaleOut) {
        float objX = entity.getCenterX();
        float objY = entity.getCenterY();
        // updateScale and updateScaleXY are opposites, so the controller gets either uniform or
        // per-axis scaling, never both.
        boolean updateScale = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0;
        // Uniform scale is the mean of the two axes, e.g. scaleX 1.2 and scaleY 0.8 give 1.0.
        float scaleXYVal = (entity.getScaleX() + entity.getScaleY()) / 2;
        boolean updateScaleXY = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0;
        float scaleX = entity.getScaleX();
        float scaleY = entity.getScaleY();
        boolean updateAngle = (mUIMode & UI_MODE_ROTATE) != 0;

        objPosAndScaleOut.set(objX, objY, updateScale, scaleXYVal, updateScaleXY,
                scaleX, scaleY, updateAngle, entity.getAngle());
    }

    public boolean setPositionAndScale(MultiTouchEntity entity,
                                       PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        ImageEntity te = (ImageEntity) entity;
        // The entity may reject the new transform; the view redraws only when it is accepted, and
        // the result goes back to the controller.
        boolean ok = te.setPos(newImgPosAndScale);
        if (ok)
            invalidate();
        return ok;
    }

    public void selectObject(MultiTouchEntity obj, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        // A null object is a deselect: the list stays as it is but the view still redraws.
        if (obj != null) {
            // move the selected object to the top of the drawing order
            mImages.remove(obj);
            // Removing and re-adding moves the entity to the end of the list, drawing it on top
            // and giving it first claim on later touches.
            mImages.add(obj);
        }
        invalidate();
    }

    public boolean pointInObjectGrabArea(PointInfo touchPoint,
                                         MultiTouchEntity obj) {
        // Reports that no point lies in any object's grab area.
        return false;
    }

    // /////////// UI-level operations ///////////////////////////////

    public void removeImages1() {
        int size = 0;
        try {
            // Removes the last entry, which is the newest or most recently selected; on an empty
            // list the index is -1, the removal throws, and the method returns without touching
            // borders or redrawing.
            size = mImages.size() - 1;
            mImages.remove(size);
        } catch (Exception e) {
            return;
        }

        // size is the removed index, which equals the count left, e.g. three entries leave two
        // after removing index 2, so border3 is cleared.
        if (size == 0) {

            bdv.removeBorder();

        }

        if (size == 1) {
            bdv1.removeBorder();

        }
        if (size == 2) {
            border3.removeBorder();
        }

        invalidate();
    }


    public void loadImages1(Context context, Drawable resId) {
        Resources res = context.getResources();

        // Once the list holds frame + 1 entries or more (text added by loadText counts too), the
        // newest one is removed first, so an image never adds to a full list.
        if (mImages.size() >= frame + 1) {
            // Once the list holds frame + 1 or more entries, including any added by loadText, the
            // newest is replaced rather than the list growing.
            removeImages1();
        }
        mImages.add(new ImageEntity(resId, res));

        // Each coordinate falls in [margin, extent - margin), e.g. width 1080 gives cx from 100 up
        // to 980.
        float cx = SCREEN_MARGIN
                + (float) (Math.random() * (displayWidth - 2 * SCREEN_MARGIN)), cy = SCREEN_MARGIN
                + (float) (Math.random() * (displayHeight - 2 * SCREEN_MARGIN));

        // The entity just appended is taken from the last index and placed at the random centre.
        MultiTouchEntity im = mImages.get(mImages.size() - 1);
        im.load(context, cx, cy);

        invalidate();
    }

    public void loadText(Context context, Drawable resId) {
        Resources res = context.getResources();

        // Unlike loadImages1 there is no size cap here, so text entries can grow the list past
        // frame + 1.
        mImages.add(new ImageEntity(resId, res));
        float cx = SCREEN_MARGIN
                + (float) (Math.random() * (displayWidth - 2 * SCREEN_MARGIN)), cy = SCREEN_MARGIN
                + (float) (Math.random() * (displayHeight - 2 * SCREEN_MARGIN));

        MultiTouchEntity im = mImages.get(mImages.size() - 1);
        im.load(context, cx, cy);

        invalidate();

    }

    // cycles through the transform modes
    public void trackballClicked() {

        // Cycles 1 (rotate, uniform scale), then 2 (per-axis scale, no rotation), then 0 (uniform
        // scale only) and back to 1; the value 3 with both bits set is never produced.
        mUIMode = (mUIMode + 1) % 3;
        invalidate();
    }


    public void removeBorder() {
        bdv.removeBorder();
        bdv1.removeBorder();
        border3.removeBorder();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int count = mImages.size();
        for (int i = 0; i < count; i++) {
            MultiTouchEntity im = mImages.get(i);
            im.draw(canvas);

            if (mImages.size() > 0) {

                // Borders follow list positions as entries are drawn: index 0 updates bdv, 1
                // updates bdv1 and 2 updates border3, the last two from the same second value set.
                if (i == 0) {
                    bdv.value(UtillValue.x1, UtillValue.y1, UtillValue.width1,
                            UtillValue.height1, UtillValue.angel1);
                }
                if (i == 1) {
                    bdv1.value(UtillValue.x2, UtillValue.y2, UtillValue.width2,
                            UtillValue.height2, UtillValue.angel2);

                }
                if (i == 2) {
                    border3.value(UtillValue.x2, UtillValue.y2,
                            UtillValue.width2, UtillValue.height2,
                            UtillValue.angel2);
                }

            } else {

                bdv.removeBorder();
                bdv1.removeBorder();
                border3.removeBorder();
            }

        }
    }
}
