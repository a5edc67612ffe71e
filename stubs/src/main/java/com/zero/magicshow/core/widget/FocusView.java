package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MagicShow's focus view: draws a square where the user touched to focus, until
 * focusing is done.
 */
public class FocusView extends View {
    private final Paint mPaint = new Paint();
    private float mX = -1;
    private float mY = -1;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setTouchFoucusRect(float x, float y) {
        mX = x;
        mY = y;
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        mX = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mX >= 0) canvas.drawRect(mX - 60, mY - 60, mX + 60, mY + 60, mPaint);
    }
}
