/*
 * A green outline, otherwise the same as BorderView.
 */
package com.dorralin.weddingphotoalbum;

import android.content.Context;
import android.graphics.Color;

public class BorderView2 extends BorderView {
    public BorderView2(Context context) {
        super(context, Color.GREEN);
    }
}
