/*
 * Robolectric tests that drive Edit_Activity as a user would. They open it on a frame number, feed
 * gallery results through the shadow activity, build raw MotionEvents for the PhotoSortrView and
 * click its buttons. They then check PhotoSortrView.mImages, each entity's centre, scale and
 * angle, and the visibility of the three border views. Native graphics mode makes bitmaps, PNG
 * encoding and canvas drawing really run.
 */
package com.dorralin.weddingphotoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Photo files for each test live here and are deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the editor through create, start and resume, with the frame number in the "data"
     * extra as the chooser sends it.
     */
    private static Edit_Activity openFrame(int frame) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class).putExtra("data", frame);
        return Robolectric.buildActivity(Edit_Activity.class, in).setup().get();
    }

    /**
     * Each holder is expected to wrap exactly one view, which guards the views the tests inspect.
     */
    private static View onlyChild(Activity editor, int containerId) {
        ViewGroup container = editor.findViewById(containerId);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    /**
     * Writes a blank width x height PNG and returns a file Uri that the content resolver can open.
     */
    private Uri photo(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // taps the gallery button and hands the gallery's answer back
    private static void pick(Edit_Activity editor, int resultCode, Uri uri) {
        editor.findViewById(R.id.bgallery).performClick();
        // The click must have started an image pick; the result is then handed straight back, with
        // a null Intent when no Uri is given.
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(editor).receiveResult(request.intent, resultCode, uri == null ? null : new Intent().setData(uri));
    }

    private static ImageEntity image(int index) {
        return (ImageEntity) PhotoSortrView.mImages.get(index);
    }

    // one event on the canvas with a pointer at each (x, y) pair
    private static void touch(Edit_Activity editor, int action, float... xy) {
        // Pointer ids follow their order in xy; the event goes to the canvas itself, not through
        // the window.
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        editor.photoSorter.dispatchTouchEvent(event);
    }

    private static void tap(Edit_Activity editor, float x, float y) {
        touch(editor, MotionEvent.ACTION_DOWN, x, y);
        touch(editor, MotionEvent.ACTION_UP, x, y);
    }

    // two fingers on the photo's centre, 20 px apart on each axis, spread to 40 across and 10 down
    private static void pinch(Edit_Activity editor, ImageEntity photo) {
        // Worked numbers: the start span is (20, 20), length sqrt(800), angle 45°; the moved span
        // is (40, 10), length sqrt(1700), angle atan2(10, 40). POINTER_DOWN re-anchors with both
        // fingers, and POINTER_UP drops back to one before the last finger lifts.
        float x = photo.getCenterX(), y = photo.getCenterY();
        touch(editor, MotionEvent.ACTION_DOWN, x - 10, y - 10);
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y - 10, x + 10, y + 10);
        touch(editor, MotionEvent.ACTION_MOVE, x - 20, y - 5, x + 20, y + 5);
        touch(editor, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y - 5, x + 20, y + 5);
        touch(editor, MotionEvent.ACTION_UP, x - 20, y - 5);
    }

    // the editor shows frame N and a canvas for it, with its three borders hidden
    @Test
    public void editorShowsTheFrameAndItsCanvas() {
        Edit_Activity editor = openFrame(5);

        ImageView back = editor.findViewById(R.id.imgBack);
        // Drawables loaded from the same resource share a constant state, so this checks that
        // frame5 was used.
        assertSame(editor.getDrawable(R.drawable.frame5).getConstantState(), back.getDrawable().getConstantState());
        PhotoSortrView canvas = (PhotoSortrView) onlyChild(editor, R.id.photosortr);
        assertEquals(5, canvas.frame);
        assertTrue(canvas.isShown());
        assertEquals(BorderView.class, onlyChild(editor, R.id.photosortr1).getClass());
        assertEquals(BorderView1.class, onlyChild(editor, R.id.bdv2).getClass());
        assertEquals(BorderView2.class, onlyChild(editor, R.id.bdv3).getClass());
        assertEquals(View.INVISIBLE, onlyChild(editor, R.id.bdv3).getVisibility());
    }

    // the picked image goes onto the canvas at its own size
    @Test
    public void galleryPickAddsThePhoto() throws Exception {
        Edit_Activity editor = openFrame(3);
        pick(editor, Activity.RESULT_OK, photo(60, 40));

        assertEquals(1, PhotoSortrView.mImages.size());
        // A 60 x 40 picture fits the screen, so load keeps scale 1. Probes 29 and 19 px from the
        // centre fall inside its 30 x 20 half-size; 31 px across falls outside.
        assertEquals(1f, image(0).getScaleX(), 0);
        assertTrue(image(0).containsPoint(image(0).getCenterX() + 29, image(0).getCenterY() + 19));
        assertFalse(image(0).containsPoint(image(0).getCenterX() + 31, image(0).getCenterY()));
    }

    @Test
    public void cancelledOrUnreadablePickAddsNothing() {
        Edit_Activity editor = openFrame(3);
        pick(editor, Activity.RESULT_CANCELED, null);
        // No file was created at this Uri, so opening it fails and the error path runs, not the
        // cancel path.
        pick(editor, Activity.RESULT_OK, Uri.fromFile(new File(folder.getRoot(), "missing.png")));

        assertEquals(0, PhotoSortrView.mImages.size());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void photosBeyondFramePlusOneReplaceTheNewest() throws Exception {
        Edit_Activity editor = openFrame(1);
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        MultiTouchEntity first = image(0);
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        MultiTouchEntity second = image(1);
        pick(editor, Activity.RESULT_OK, photo(60, 40));

        // With frame 1 the canvas keeps two photos: the third pick replaced the second and left
        // the first in place.
        assertEquals(2, PhotoSortrView.mImages.size());
        assertSame(first, image(0));
        assertNotSame(second, image(1));

        // text is not capped, but photos after it still replace the newest entry
        editor.photoSorter.loadText(editor, editor.getDrawable(R.drawable.frame1));
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        // Two photos plus the text make three entries, and the two later picks leave the count
        // unchanged.
        assertEquals(3, PhotoSortrView.mImages.size());
    }

    // Remove takes the last photo and hides its border; on an empty canvas it does nothing
    @Test
    public void removeTakesTheLastPhotoAndItsBorder() throws Exception {
        Edit_Activity editor = openFrame(2);
        // This first Remove runs on an empty canvas and must neither throw nor change anything.
        editor.findViewById(R.id.bRemove).performClick();
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        // Tapping the photo selects it, which shows the first border, the one that follows image
        // 0.
        tap(editor, image(0).getCenterX(), image(0).getCenterY());
        View border = onlyChild(editor, R.id.photosortr1);
        assertEquals(View.VISIBLE, border.getVisibility());

        editor.findViewById(R.id.bRemove).performClick();

        assertEquals(0, PhotoSortrView.mImages.size());
        assertEquals(View.INVISIBLE, border.getVisibility());
    }

    // one finger drags the photo under it to the top; a touch on empty canvas moves nothing
    @Test
    public void dragMovesThePhotoUnderTheFingerToTheTop() throws Exception {
        Edit_Activity editor = openFrame(2);
        pick(editor, Activity.RESULT_OK, photo(200, 150));
        pick(editor, Activity.RESULT_OK, photo(60, 60));
        ImageEntity bottom = image(0), top = image(1);
        // Each probe is 95 and 70 px from the bottom photo's centre, inside its 100 x 75
        // half-size; if all four corners were covered, the last one tried would be used.
        float x = 0, y = 0;
        // a corner of the bottom photo that the smaller top one does not cover
        for (int corner = 0; corner < 4; corner++) {
            x = bottom.getCenterX() + (corner % 2 == 0 ? -95 : 95);
            y = bottom.getCenterY() + (corner < 2 ? -70 : 70);
            if (!top.containsPoint(x, y))
                break;
        }
        float topX = top.getCenterX(), bottomX = bottom.getCenterX(), bottomY = bottom.getCenterY();
        // This tap comes before the drag; the later checks on topX and on the bottom photo's start
        // show that it moved neither photo.
        tap(editor, 1, 1);

        touch(editor, MotionEvent.ACTION_DOWN, x, y);
        touch(editor, MotionEvent.ACTION_MOVE, x + 20, y - 10);
        touch(editor, MotionEvent.ACTION_UP, x + 20, y - 10);
        View screen = editor.getWindow().getDecorView();
        // Drawing the window runs each entity's draw, which is what writes UtillValue; the last
        // assertion depends on it.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        assertEquals(bottomX + 20, bottom.getCenterX(), 0.01);
        assertEquals(bottomY - 10, bottom.getCenterY(), 0.01);
        assertEquals(topX, top.getCenterX(), 0);
        // Grabbing the bottom photo moves it to the end of mImages, so it now draws on top,
        // follows the second border view and writes set 2.
        assertSame(bottom, image(1));
        assertEquals(View.VISIBLE, onlyChild(editor, R.id.bdv2).getVisibility());
        assertEquals(bottom.getCenterX(), UtillValue.x2, 0);
    }

    @Test
    public void movesOffScreenOrToNothingAreRefused() throws Exception {
        Edit_Activity editor = openFrame(2);
        pick(editor, Activity.RESULT_OK, photo(60, 40));
        ImageEntity photo = image(0);
        float x = photo.getCenterX(), y = photo.getCenterY();

        touch(editor, MotionEvent.ACTION_DOWN, x, y);
        // A centre 1000 px to the left is off screen, so setPos refuses the move.
        touch(editor, MotionEvent.ACTION_MOVE, x - 1000, y);
        touch(editor, MotionEvent.ACTION_UP, x - 1000, y);
        touch(editor, MotionEvent.ACTION_DOWN, x - 10, y);
        touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        // With both fingers on one point the current span is zero, so the new scale would be 0 and
        // the photo would shrink to nothing; setPos refuses that too, and the midpoint has not
        // moved.
        touch(editor, MotionEvent.ACTION_MOVE, x, y, x, y);

        assertEquals(x, photo.getCenterX(), 0);
        assertEquals(1f, photo.getScaleX(), 0);
    }

    // the dialog's text goes onto the canvas as a picture; empty text adds nothing
    @Test
    public void textFromTheDialogIsAdded() {
        Edit_Activity editor = openFrame(4);
        for (String text : new String[] {"Anna & Tom", ""}) {
            editor.findViewById(R.id.ivtext).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(text);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted to the main thread before the next round starts.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, PhotoSortrView.mImages.size());
        ImageEntity text = image(0);
        // Passes only if the rendered text is more than 120 px wide.
        assertTrue(text.containsPoint(text.getCenterX() + 60, text.getCenterY()));
    }

    // trackball presses step rotate -> stretch -> scale only, as a pinch shows
    @Test
    public void trackballStepsRotateThenStretchThenScaleOnly() throws Exception {
        Edit_Activity editor = openFrame(2);
        pick(editor, Activity.RESULT_OK, photo(100, 100));
        ImageEntity photo = image(0);
        // A trackball press is just an ACTION_DOWN event, so the same one serves both presses.
        MotionEvent press = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);

        pinch(editor, photo);
        // The span grows from sqrt(800) to sqrt(1700), so the uniform scale rises by
        // sqrt(1700/800), about 1.458, and the angle changes by atan2(10, 40) - 45°, about -31°.
        float spread = (float) Math.sqrt(1700 / 800.0);
        assertEquals(spread, photo.getScaleX(), 0.001);
        assertEquals(spread, photo.getScaleY(), 0.001);
        assertEquals(Math.toDegrees(Math.atan2(10, 40)) - 45, photo.getAngle(), 0.001);
        float angle = photo.getAngle();

        editor.dispatchTrackballEvent(press);
        pinch(editor, photo);
        // After one press only the axes stretch, x by |40/20| = 2 and y by |10/20| = 0.5, and the
        // angle is kept.
        assertEquals(spread * 2, photo.getScaleX(), 0.001);
        assertEquals(spread / 2, photo.getScaleY(), 0.001);
        assertEquals(angle, photo.getAngle(), 0);

        editor.dispatchTrackballEvent(press);
        pinch(editor, photo);
        // After a second press both axes grow by the same span factor and the angle still stays
        // put.
        assertEquals(spread * 2 * spread, photo.getScaleX(), 0.001);
        assertEquals(spread / 2 * spread, photo.getScaleY(), 0.001);
        assertEquals(angle, photo.getAngle(), 0);
    }

    // Done hides every border
    @Test
    public void doneHidesAllBorders() throws Exception {
        Edit_Activity editor = openFrame(4);
        for (int i = 0; i < 3; i++)
            pick(editor, Activity.RESULT_OK, photo(60, 40));
        // Tapping the third photo makes the third border view visible, so Done has something to
        // hide.
        tap(editor, image(2).getCenterX(), image(2).getCenterY());
        assertEquals(View.VISIBLE, onlyChild(editor, R.id.bdv3).getVisibility());

        editor.findViewById(R.id.bDone).performClick();

        for (int id : new int[] {R.id.photosortr1, R.id.bdv2, R.id.bdv3})
            assertEquals(View.INVISIBLE, onlyChild(editor, id).getVisibility());
    }
}
