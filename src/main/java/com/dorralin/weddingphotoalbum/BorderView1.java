/*
 * A blue outline, otherwise the same as BorderView.
 */
package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.graphics.Color;

public class BorderView1 extends BorderView {
    public BorderView1(Context context) {
        super(context, Color.BLUE);
    }
}
