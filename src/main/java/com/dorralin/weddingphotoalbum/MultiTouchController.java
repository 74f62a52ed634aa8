/*
 * Converts MotionEvents into moves, scales and rotations of one object held by a
 * MultiTouchObjectCanvas. On the first finger down it asks the canvas for the object under the
 * point. Each later non-move event re-anchors to the object's current position and the current
 * fingers. Each move applies the finger shift and, with two fingers, the change of span and angle
 * since that anchor. Lifting the last finger or a cancel releases the object and reports a null
 * selection.
 */
package com.dorralin.weddingphotoalbum;

import android.view.MotionEvent;

// Turns touches into drags, pinches and turns of the object under the first finger.
public class MultiTouchController<T> {

    /**
     * The canvas side: finds the object under a point, reports and applies its position and scale,
     * and hears of selection changes.
     */
    public interface MultiTouchObjectCanvas<T> {
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(T obj, PointInfo touchPoint);
    }

    private final MultiTouchObjectCanvas<T> objectCanvas;
    private final PointInfo currPt = new PointInfo(), startPt = new PointInfo();
    private final PositionAndScale startPos = new PositionAndScale(), newPos = new PositionAndScale();
    /**
     * Null when the first finger landed on nothing; every event is then ignored until the last
     * finger lifts.
     */
    private T selected;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (selected != null) {
                selected = null;
                objectCanvas.selectObject(null, currPt);
            }
            return true;
        }
        // a finger that is being lifted no longer counts
        currPt.set(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        if (action == MotionEvent.ACTION_DOWN) {
            selected = objectCanvas.getDraggableObjectAtPoint(currPt);
            if (selected != null)
                objectCanvas.selectObject(selected, currPt);
        }
        if (selected == null)
            return true;
        if (action != MotionEvent.ACTION_MOVE) {
            // first finger down, or a finger added or lifted: anchor to the object and the fingers as
            // they are now, so nothing jumps
            objectCanvas.getPositionAndScale(selected, startPos);
            startPt.set(currPt);
            return true;
        }
        // Every move starts from the anchored values, so each one is measured from the anchor and
        // not from the previous move.
        float scale = startPos.scale, scaleX = startPos.scaleX, scaleY = startPos.scaleY, angle = startPos.angle;
        if (startPt.multiTouch) {
            // The zero checks avoid dividing by a zero span. For example, fingers 20 px apart that
            // spread to 40 double the uniform scale. The abs keeps a stretch positive when the
            // fingers cross on an axis.
            if (startPt.getDistance() > 0)
                scale *= currPt.getDistance() / startPt.getDistance();
            if (startPt.dx != 0)
                scaleX *= Math.abs(currPt.dx / startPt.dx);
            if (startPt.dy != 0)
                scaleY *= Math.abs(currPt.dy / startPt.dy);
            // Example: fingers at (-10,-10) and (10,10) start at 45°; moved to (-20,-5) and (20,5)
            // they are at atan2(10, 40), about 14°, so the object turns by about -31°.
            angle += currPt.getAngle() - startPt.getAngle();
        }
        // The centre shifts by how far the finger or midpoint moved since the anchor. The update
        // flags are copied from what the canvas reported, so the canvas decides which of scale,
        // stretch and angle may change.
        newPos.set(startPos.xOff + currPt.x - startPt.x, startPos.yOff + currPt.y - startPt.y,
                startPos.updateScale, scale, startPos.updateScaleXY, scaleX, scaleY,
                startPos.updateAngle, angle);
        objectCanvas.setPositionAndScale(selected, newPos, currPt);
        return true;
    }

    // The fingers on the screen: the first one's point, or with two the midpoint and their span.
    public static class PointInfo {
        private float x, y, dx, dy;
        private boolean multiTouch;

        /**
         * Takes up to the first two pointers, skipping skipIndex (-1 skips none). With one pointer
         * the point is that finger and dx, dy are zero. With two, the point is their midpoint and
         * dx, dy run from the first finger to the second.
         */
        private void set(MotionEvent event, int skipIndex) {
            float[] xs = new float[2], ys = new float[2];
            int n = 0;
            for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
                if (i != skipIndex) {
                    xs[n] = event.getX(i);
                    ys[n++] = event.getY(i);
                }
            }
            multiTouch = n == 2;
            dx = multiTouch ? xs[1] - xs[0] : 0;
            dy = multiTouch ? ys[1] - ys[0] : 0;
            x = xs[0] + dx / 2;
            y = ys[0] + dy / 2;
        }

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            dx = other.dx;
            dy = other.dy;
            multiTouch = other.multiTouch;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        private float getDistance() {
            return (float) Math.hypot(dx, dy);
        }

        private float getAngle() {
            return (float) Math.toDegrees(Math.atan2(dy, dx));
        }
    }

    // An object's centre, scale and angle (degrees), with which of them a gesture may change.
    public static class PositionAndScale {
        float xOff, yOff, scale, scaleX, scaleY, angle;
        boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }
    }
}
