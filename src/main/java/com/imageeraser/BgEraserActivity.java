/*
 * Erases by touch: each move is mapped from view coordinates to bitmap pixels, drawn as a CLEAR
 * line on the shown copy, and added to path. result() returns that copy, so Done stores the erased
 * picture. Subclasses can restyle paint after super.onCreate and read path to build their own
 * result.
 */
package com.imageeraser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.beldarex.ToolActivity;

/** Finger strokes erase the picture to transparent. */
public class BgEraserActivity extends ToolActivity {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The strokes so far, in bitmap pixels. */
    protected final Path path = new Path();
    /** The copy the strokes are drawn on, shown in place of the source. */
    protected Bitmap shown;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Strokes are drawn on a mutable copy so that source stays unchanged.
        shown = source.copy(Bitmap.Config.ARGB_8888, true);
        // A decoded photo is marked opaque, which would show erased pixels black.
        shown.setHasAlpha(true);
        image.setImageBitmap(shown);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The brush width scales with the picture: a 1080x1920 picture gets 1920 / 20 = 96 px.
        paint.setStrokeWidth(Math.max(source.getWidth(), source.getHeight()) / 20f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The picture is shown scaled: map the touch back to its pixels.
                float[] p = {event.getX(), event.getY()};
                Matrix toBitmap = new Matrix();
                image.getImageMatrix().invert(toBitmap);
                toBitmap.mapPoints(p);
                // A down event starts a new contour at the touch, so separate strokes are not
                // joined; every other action, including up, extends the current one.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    path.moveTo(p[0], p[1]);
                    lastX = p[0];
                    lastY = p[1];
                } else {
                    path.lineTo(p[0], p[1]);
                }
                // lastX and lastY carry the previous point between events, so each event draws
                // only the newest segment.
                new Canvas(shown).drawLine(lastX, lastY, p[0], p[1], paint);
                lastX = p[0];
                lastY = p[1];
                image.invalidate();
                return true;
            }
        });
    }

    @Override
    protected Bitmap result() {
        return shown;
    }
}
