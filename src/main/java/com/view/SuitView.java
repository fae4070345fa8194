/*
 * Draws three bitmaps itself in onDraw, back to front: the background stretched over the whole
 * view, the photo fitted and centred and then moved by matrix, and the suit anchored at the bottom
 * centre. The StickerView child is drawn after onDraw, so it sits on top. Touches the sticker
 * layer declines reach onTouchEvent here, and they change only the photo's matrix. The photo is
 * always a private copy of the bitmap passed in.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gallery.util.ImageFileManager;
import com.velrenix.hijabfashion.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor's picture: background, the user's photo (one finger moves it, two fingers zoom it),
 * the suit standing at the bottom over it, and a sticker layer on top.
 */
public class SuitView extends FrameLayout {
    private final StickerView stickerView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** The user's moves and zooms, applied after the photo is fitted into the view. */
    private final Matrix matrix = new Matrix();
    private Bitmap photo, suit, background;
    private int suitHeight;
    private float lastX, lastY, lastDistance;

    public SuitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own onDraw unless this flag is cleared; without it only the
        // stickers would show.
        setWillNotDraw(false);
        stickerView = new StickerView(context);
        addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((BaseActivity) context).setStickerView(stickerView);
    }

    public void loadSuit(String assetPath) {
        try {
            InputStream in = getContext().getAssets().open(assetPath);
            setSuitImage(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            // When opening or reading the asset fails, the current suit stays and only a stack
            // trace is logged.
            e.printStackTrace();
        }
    }

    public void setSuitImage(Bitmap bitmap) {
        suit = bitmap;
        invalidate();
    }

    /** Height of the suit in pixels; until it is set the suit fills the view's height. */
    public void setSuitHeight(int px) {
        // Zero or less makes onDraw fall back to the full view height.
        suitHeight = px;
        invalidate();
    }

    public void flip() {
        if (photo != null) {
            // Replaces the photo with what flipBitmap returns; the user's move and zoom in matrix
            // are kept.
            photo = ImageFileManager.getInstance().flipBitmap(photo, 1, false);
            invalidate();
        }
    }

    /**
     * Keeps its own copy, since the editor recycles the bitmap it hands in when it loads the next
     * one.
     */
    public void setSuitInputBitmap(Bitmap bitmap) {
        // A new photo starts with no user move or zoom, while the feature-crop entry below keeps
        // them.
        matrix.reset();
        setSuitInputBitmapOnFeatureCrop(bitmap);
    }

    public void setSuitInputBitmapOnFeatureCrop(Bitmap bitmap) {
        // A mutable ARGB_8888 copy; null clears the photo.
        photo = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public Bitmap getSuitInputBitmap() {
        // Returns the internal copy itself, so a tool handed this bitmap shares the same instance.
        return photo;
    }

    public void setSuitViewBackGround(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (background != null)
            canvas.drawBitmap(background, null, new Rect(0, 0, w, h), paint);
        if (photo != null) {
            Matrix m = new Matrix();
            // Example: a 40×60 photo in a 400×300 view scales by min(10, 5) = 5 to 200×300 and
            // sits between x 100 and 300.
            m.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // postConcat applies the user matrix after fitting, so its moves and zooms are
            // measured in view pixels.
            m.postConcat(matrix);
            canvas.drawBitmap(photo, m, paint);
        }
        if (suit != null) {
            // Keeps the suit's aspect ratio: a 200×400 suit with h 300 is drawn 150×300, from x (w
            // − 150) / 2 to (w + 150) / 2, with its bottom on the view's bottom edge.
            int sh = suitHeight > 0 ? suitHeight : h, sw = sh * suit.getWidth() / suit.getHeight();
            canvas.drawBitmap(suit, null, new Rect((w - sw) / 2, h - sh, (w + sw) / 2, h), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x and y belong to pointer 0; with two pointers distance is their spread, otherwise it
        // stays 0.
        float x = event.getX(), y = event.getY(), distance = 0;
        boolean two = event.getPointerCount() > 1;
        if (two)
            distance = (float) Math.hypot(x - event.getX(1), y - event.getY(1));
        // A spread going from 100 to 120 zooms by 1.2 about the fingers' midpoint; one finger
        // moves the photo by pointer 0's change since the last event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A move right after a finger is lifted or added only sets the new starting point.
            if (two && lastDistance > 0)
                matrix.postScale(distance / lastDistance, distance / lastDistance, (x + event.getX(1)) / 2, (y + event.getY(1)) / 2);
            else if (!two && lastDistance == 0)
                matrix.postTranslate(x - lastX, y - lastY);
            invalidate();
        }
        // Stored on every action, down included, so the first move is measured from the touch-down
        // point.
        lastX = x;
        lastY = y;
        lastDistance = distance;
        // Always keeps the gesture, so the moves keep arriving here.
        return true;
    }
}
