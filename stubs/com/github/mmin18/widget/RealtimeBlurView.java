// Stand-in for RealtimeBlurView (com.github.mmin18.widget), which is not served: a view for layouts
// that dims what lies behind it with a translucent overlay instead of blurring it.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static final int OVERLAY_COLOR = 0x99000000;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is always this constant; the real view reads its overlay colour from layout
        // attributes, which this stub ignores.
        canvas.drawColor(OVERLAY_COLOR);
    }
}
