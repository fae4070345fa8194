/*
 * Reuses SeekBar on its side: width and height are swapped for measuring and sizing, and the
 * canvas is rotated for drawing, so the base lays out and paints its bar along the view's height.
 */
package com.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A SeekBar standing upright: 0 at the top, the maximum at the bottom. */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(90);
        // After rotate(90) a point (px, py) lands at (−py, px); the shift by −width moves it to
        // (width − py, px), so the bar starts at the top.
        canvas.translate(0, -getWidth());
        super.onDraw(canvas);
    }

    /** Also moves the thumb, which the horizontal bar would place by the view's width. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action sets progress: with max 100 and height 400, a touch at y 100 gives 25.
        setProgress((int) (getMax() * event.getY() / getHeight()));
        return true;
    }
}
