/*
 * Draws a fixed three-bar icon; unlike the library view, it has no icon states or animated
 * transitions.
 */
package com.balysv.materialmenu.ps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the material-menu button that the PersistentSearch library ships (not served by any
 * registry): a square button drawing three bars ("menu") in the colour given to setColor.
 */
public class MaterialMenuView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialMenuView(Context context) {
        this(context, null);
    }

    public MaterialMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        setClickable(true);
        setContentDescription("Menu");
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getWidth() * 0.25f;
        float right = getWidth() * 0.75f;
        float bar = getHeight() / 16f;
        for (int i = 1; i <= 3; i++) {
            float y = getHeight() * (i + 1) / 6f;
            canvas.drawRect(left, y - bar / 2, right, y + bar / 2, paint);
        }
    }
}
