// Stand-in for the cropper library's CropImageView: a picture with a square crop window that the finger moves.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a fixed square window, half the bitmap's shorter side, centred and dragged within the
 * bitmap; unlike the library's view, the window cannot be resized and there is no rotation.
 */
public class CropImageView extends ImageView {
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    /** The window's corner, its side and the last touch, in bitmap pixels. */
    private float x, y, lastX, lastY;
    private int side;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        side = Math.min(bm.getWidth(), bm.getHeight()) / 2;
        x = (bm.getWidth() - side) / 2;
        y = (bm.getHeight() - side) / 2;
    }

    public Bitmap getCroppedImage() {
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, (int) x, (int) y, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(getImageMatrix());
        canvas.drawRect(x, y, x + side, y + side, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null)
            return false;
        // The picture is shown scaled: map the touch back to its pixels.
        float[] p = {event.getX(), event.getY()};
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        toBitmap.mapPoints(p);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x = Math.max(0, Math.min(bitmap.getWidth() - side, x + p[0] - lastX));
            y = Math.max(0, Math.min(bitmap.getHeight() - side, y + p[1] - lastY));
            invalidate();
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }
}
