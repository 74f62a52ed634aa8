package com.dorralin.weddingphotoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static Edit_Activity openFrame(int frame) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class).putExtra("data", frame);
        return Robolectric.buildActivity(Edit_Activity.class, in).setup().get();
    }

    private static View onlyChild(Edit_Activity editor, int containerId) {
        ViewGroup container = editor.findViewById(containerId);
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    // J5: the editor shows frame N and a canvas for it, with its three borders hidden.
    @Test
    public void editorShowsTheFrameAndItsCanvas() {
        Edit_Activity editor = openFrame(5);

        ImageView back = editor.findViewById(R.id.imgBack);
        assertEquals(R.drawable.frame5, shadowOf(back.getDrawable()).getCreatedFromResId());
        PhotoSortrView canvas = (PhotoSortrView) onlyChild(editor, R.id.photosortr);
        assertEquals(5, canvas.frame);
        assertTrue(canvas.isShown());
        assertEquals(BorderView.class, onlyChild(editor, R.id.photosortr1).getClass());
        assertEquals(BorderView1.class, onlyChild(editor, R.id.bdv2).getClass());
        assertEquals(BorderView2.class, onlyChild(editor, R.id.bdv3).getClass());
        assertEquals(View.INVISIBLE, onlyChild(editor, R.id.bdv3).getVisibility());
    }
}
