/*
 * Keeps the last 200 samples passed to addData in a ring buffer and draws one vertical bar per
 * sample across the width, oldest at the left. Each added sample invalidates the view, so it
 * redraws on every call.
 */
package com.zalneren.box.jtwo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the recent samples given to addData as a wave around the middle line.
 */
public class WaveView extends View {
    private final short[] samples = new short[200];
    private int count;
    private final Paint paint = new Paint();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF6F61"));
        paint.setStrokeWidth(3);
    }

    public void addData(short sample) {
        // count keeps growing and indexes the ring modulo its size, so the 201st sample overwrites
        // slot 0.
        samples[count % samples.length] = sample;
        count++;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float step = getWidth() / (float) samples.length;
        int shown = Math.min(count, samples.length);
        for (int i = 0; i < shown; i++) {
            // With count 250, shown is 200, and i = 0 reads slot (250 − 200) % 200 = 50, the
            // oldest sample still kept.
            short sample = samples[(count - shown + i) % samples.length];
            // Amplitude is scaled to half the height: 16384 on a 100 px tall view gives a 25 px
            // half-bar. Silence still draws a 1 px mark.
            float half = Math.max(1f, Math.abs(sample) / 32768f * middle);
            canvas.drawLine(i * step, middle - half, i * step, middle + half, paint);
        }
    }
}
