/*
 * Rebuilds the triangle from the current size on every draw and fills it with one shared paint.
 * setColor invalidates the view, so the new colour shows on the next frame; until then the paint
 * keeps its default, black.
 */
package com.brinofen.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Breadcrumb arrow: a right-pointing triangle, as tall as the view, drawn in the colour set by
 * setColor over the view's background.
 */
public class ArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, 0);
        // The tip sits at mid-height on the right edge. A 20 by 40 view, for example, gives the
        // points (0,0), (20,20) and (0,40).
        path.lineTo(width, height / 2f);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
