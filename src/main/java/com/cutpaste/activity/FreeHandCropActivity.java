/*
 * Reuses the eraser's touch tracking but paints the stroke as a visible line, then turns the
 * recorded path into a mask. The path is filled on a blank canvas and the source is drawn over it
 * with SRC_IN, so only the enclosed pixels remain. trim sets the output size, and subclasses may
 * override it.
 */
package com.cutpaste.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.imageeraser.BgEraserActivity;

/**
 * The finger draws a closed path, shown as a red line where the eraser would erase; Done keeps what
 * is inside it, transparent outside, trimmed to the path's bounds.
 */
public class FreeHandCropActivity extends BgEraserActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the CLEAR mode makes strokes draw red instead of erasing, and the width becomes
        // a quarter of the eraser's: a 1080x1920 picture gets 96 / 4 = 24 px.
        paint.setXfermode(null);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(paint.getStrokeWidth() / 4);
    }

    @Override
    protected Bitmap result() {
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        Rect bounds = new Rect();
        pathBounds.round(bounds);
        // Nothing enclosed on the picture: it stays as it was.
        if (bounds.isEmpty() || !bounds.intersect(0, 0, source.getWidth(), source.getHeight()))
            return source;
        Bitmap cut = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        // fill keeps the default FILL style, so drawPath paints the path's area, and an open path
        // is filled as though it were closed.
        canvas.drawPath(path, fill);
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the filled path left alpha, scaled by that alpha,
        // so anti-aliased edges fade out.
        canvas.drawBitmap(source, 0, 0, fill);
        return trim(cut, bounds);
    }

    protected Bitmap trim(Bitmap cut, Rect bounds) {
        return Bitmap.createBitmap(cut, bounds.left, bounds.top, bounds.width(), bounds.height());
    }
}
