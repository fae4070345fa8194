/*
 * Keeps stickers as two parallel lists, a bitmap and its on-screen rectangle at the same index,
 * and draws each bitmap stretched into its rectangle in list order. The first finger's down picks
 * a sticker and keeps its index in touched. Later moves either drag that rectangle or, with two
 * fingers, grow or shrink it about its own centre. selected only controls the white frame, so code
 * outside can clear it without stopping the gesture that touched still follows.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gallery.util.ImageFileManager;
import com.panel.PanelHelper;
import com.stickers.StickerState;
import com.velrenix.common.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of picture stickers, later ones on top. A touch selects the topmost sticker under the
 * finger and moves it, two fingers scale it; a touch that hits none is left to the views beneath.
 */
public class StickerView extends View implements PanelHelper.PanelCallback {
    /**
     * Always the same length as rects, because only addSticker adds to either list, and it adds to
     * both.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();
    private final Paint framePaint = new Paint();
    /**
     * -1 means none; otherwise both are indices into the two lists.
     */
    private int selected = -1, touched = -1;
    /**
     * Pointer 0's position at the last drag step and the finger spread at the last pinch step, in
     * view pixels.
     */
    private float lastX, lastY, oldDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /** Centres the sticker, shrunk to half the view's shorter side when larger. */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null)
            return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Example: an 800×600 view and a 600×400 bitmap give 600 / 2 / 600 = 0.5, so the sticker
        // becomes 300×200, centred at (400, 300).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(w, h);
        // Before layout the view size is 0, so scale is 0 and the bitmap keeps its own size;
        // bitmaps smaller than the limit are never enlarged.
        if (scale <= 0 || scale > 1)
            scale = 1;
        // Halving turns the sizes into half-widths, which build the rectangle around the view's
        // centre.
        w *= scale / 2;
        h *= scale / 2;
        bitmaps.add(bitmap);
        rects.add(new RectF(getWidth() / 2f - w, getHeight() / 2f - h, getWidth() / 2f + w, getHeight() / 2f + h));
        invalidate();
    }

    public void clearSelection() {
        selected = -1;
        invalidate();
    }

    @Override
    public void onImageCaptured(Uri uri) {
        // When decoding yields null, addSticker drops it.
        addSticker(ImageFileManager.getInstance().decodeBitmap(getContext(), uri, Constants.IMAGE_WIDTH, Constants.IMAGE_HEIGHT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later stickers are drawn over earlier ones, the same order the hit test on down walks
        // backwards.
        for (int i = 0; i < bitmaps.size(); i++)
            canvas.drawBitmap(bitmaps.get(i), null, rects.get(i), null);
        if (selected >= 0)
            canvas.drawRect(rects.get(selected), framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearSelection();
                // Starts from the last added, topmost sticker and stops at the first hit, so a
                // stack under the finger yields the top one.
                for (int i = rects.size() - 1; i >= 0 && selected < 0; i--)
                    if (rects.get(i).contains(event.getX(), event.getY()))
                        selected = i;
                touched = selected;
                // Returning false on the down gives up the whole gesture, so the views beneath
                // receive it.
                if (touched < 0)
                    return false;
                StickerState.selectedView = this;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The touch layer above clears the frame on every finger's down: put it back.
                selected = touched;
                // Baseline for the first pinch step; distance reads pointers 0 and 1.
                oldDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes pointer 0 of the next moves.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched < 0)
                    return false;
                RectF rect = rects.get(touched);
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    // A zero baseline skips this step, which also avoids dividing by zero.
                    if (oldDistance > 0) {
                        // Example: a 200-wide rect with the spread going from 100 to 120 gives
                        // ratio 1.2 and dw = 200 × 0.2 / 2 = 20; the negative inset widens each
                        // side by 20, giving 240 around the same centre.
                        float dw = rect.width() * (distance / oldDistance - 1) / 2;
                        float dh = rect.height() * (distance / oldDistance - 1) / 2;
                        rect.inset(-dw, -dh);
                    }
                    oldDistance = distance;
                } else {
                    // Follows pointer 0 only; lastX and lastY come from the down, the previous
                    // move or the re-base on pointer up.
                    rect.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
        }
        // Up, cancel and other actions fall through to here, so the selection and its frame stay
        // after the finger lifts.
        invalidate();
        return true;
    }

    /**
     * Needs at least two pointers; it is only called while a second finger is down.
     */
    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
