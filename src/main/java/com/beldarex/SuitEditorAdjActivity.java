/*
 * Hosts the main editing screen, where the session image sits in an ImageView that one finger
 * drags and two fingers scale and rotate through a shared Matrix. A sticker layer above it is kept
 * the size of the work view on every layout pass. To use a tool, the current bitmap is put into
 * BitmapStore before the tool activity is started with its own request code, and onActivityResult
 * reads the store back into the preview. Saving draws the whole work view, background and stickers
 * included, into a bitmap and writes it off the UI thread. ShareActivity then opens with the saved
 * path and this screen finishes.
 */
package com.beldarex;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.util.AdHelper;
import com.velrenix.util.BitmapSaver;
import com.velrenix.util.PermissionHelper;
import com.velrenix.hijabfashion.R;
import com.velrenix.hijabfashion.activity.BaseActivity;
import com.velrenix.hijabfashion.activity.ShareActivity;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.gallery.activity.GalleryFragmentFactory;
import com.gallery.util.ImageFileManager;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.EraserBridge;
import com.imageeraser.ImageEraseActivity;
import com.panel.PanelHelper;
import com.panel.SuitEditAdjBottomPanel;
import com.stickers.DecorFragment;
import com.stickers.StickerFragment;
import com.stickers.StickerState;
import com.view.BitmapStore;
import com.view.StickerView;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class SuitEditorAdjActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Path of the file the camera app is asked to write to. openCamera sets it, and it is read
     * back when request code 4 returns.
     */
    String imagePath;
    private ImageView imageView;
    /**
     * The current working image. Flips and tool results replace it, tools receive it through
     * BitmapStore, and onDestroy recycles it.
     */
    private Bitmap bitmap;
    private SuitEditAdjBottomPanel bottomPanel;
    private SplitInstallManager splitInstallManager;
    private FrameLayout workView;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_editor_adj);
        splitInstallManager = SplitInstallManagerFactory.create(getApplicationContext());

        StickerState.topView = (RelativeLayout) findViewById(R.id.sticker_topView);
        // Any finger landing on the sticker layer clears the sticker selection. Returning false
        // leaves the event to the view's normal handling.
        StickerState.topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    StickerState.clearSelection();
                }
                return false;
            }
        });
        StickerState.topView.bringToFront();
        final StickerView stickerView = (StickerView) findViewById(R.id.sticker_view_bear);

        workView = (FrameLayout) findViewById(R.id.rel_ed_work_view);
        // This listener runs on every layout pass, not only the first. That keeps both sticker
        // layers matched to the work view's current size before setStickerView is called.
        workView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams stickerParams = (FrameLayout.LayoutParams) StickerState.topView.getLayoutParams();
                stickerParams.width = workView.getWidth();
                stickerParams.height = workView.getHeight();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
                // setLayoutParams asks for another layout pass, so it runs only when the size changed.
                if (layoutParams.width != workView.getWidth() || layoutParams.height != workView.getHeight()) {
                    layoutParams.width = workView.getWidth();
                    layoutParams.height = workView.getHeight();
                    stickerView.setLayoutParams(layoutParams);
                }

                setStickerView(stickerView);
            }
        });


        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        AdHelper.loadAd(this, adContainer);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        imageView = (ImageView) findViewById(R.id.imageView);

        // With no session image, or a recycled one, the preview stays empty and the touch gestures
        // are never attached.
        bitmap = ImageSession.getInstance().getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            imageView.setOnTouchListener(this);
        }

        bottomPanel = (SuitEditAdjBottomPanel) findViewById(R.id.panel_bottommenu);
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_col_flipY);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipVertical();
            }
        });
        ImageButton imageButton1 = (ImageButton) findViewById(R.id.ib_col_save);
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is cleared before the export draws the work view.
                StickerState.clearSelection();
                // Saving goes ahead only when the check for permission code 0 passes; otherwise
                // nothing is saved on this click.
                if (!PermissionHelper.checkPermission(SuitEditorAdjActivity.this, 0))
                    return;
                exportImage();
            }
        });
    }


    @Override
    public void exportImage() {
        super.exportImage();
        // AsyncTask runs onPreExecute on the UI thread, then doInBackground on a worker thread,
        // then onPostExecute back on the UI thread. The raw type is why the arguments and result
        // are cast.
        new AsyncTask() {
            // Filled on the UI thread in onPreExecute and only read by the background step that
            // follows it.
            private Bitmap canvasBitmap;

            @Override
            protected Object doInBackground(Object[] objects) {
                return saveImage((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                onSaved((String) o);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                workView.invalidate();
                progressDialog.show();
                // The views are drawn here on the UI thread; only the file is written in the
                // background. The bitmap is the work view's current size at 4 bytes per pixel;
                // a 1080x1440 view needs 6,220,800 bytes. A zero width or height makes
                // createBitmap throw.
                canvasBitmap = Bitmap.createBitmap(workView.getWidth(),
                        workView.getHeight(), Bitmap.Config.ARGB_8888);
                workView.draw(new Canvas(canvasBitmap));
            }

            protected String saveImage(Void... voids) {
                if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                    String path = BitmapSaver.save(canvasBitmap, SuitEditorAdjActivity.this, null);
                    return path;
                }
                // A missing or recycled snapshot yields an empty path, which onSaved passes on
                // unchanged.
                return "";
            }

            protected void onSaved(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                Intent intent = new Intent(SuitEditorAdjActivity.this, ShareActivity.class);
                // String concatenation means a null path arrives under IMG_PATH as the text
                // "null".
                intent.putExtra("IMG_PATH", "" + s);
                startActivity(intent);
                // Finishing here triggers onDestroy, which recycles the working bitmap and clears
                // the ImageSession.
                finish();
            }
        }.execute(new Void[0]);

    }


    @Override
    protected void onActionSelected(String action) {
        // This is a substring match, so any action string containing this text opens the filter.
        if (action.contains("formationfilter")) {
            openFilterActivity();
        }
    }


    /**
     * Dispatches on class identity. Each branch first puts the bitmap into BitmapStore and
     * launches only if store returns true. Request codes are 6 for the eraser, 7 for square crop
     * and 5 for feature cut, and onActivityResult relies on them. The eraser branch starts
     * BgEraserActivity and also hands the bitmap over through EraserBridge. Any other class is
     * ignored.
     */
    public void launchTool(Class<?> activityClass) {
        if (activityClass == ImageEraseActivity.class) {
            if (BitmapStore.getInstance().store(bitmap)) {
                EraserBridge.bitmap = bitmap;
                startActivityForResult(new Intent(this, BgEraserActivity.class), 6);
            }
        } else if (activityClass == SquareCropActivity.class) {
            if (BitmapStore.getInstance().store(bitmap)) {
                startActivityForResult(new Intent(this, activityClass), 7);
            }
        } else if (activityClass == FeatureCutActivity.class) {
            if (BitmapStore.getInstance().store(bitmap)) {
                startActivityForResult(new Intent(this, activityClass), 5);
            }
        }
    }


    private void openFilterActivity() {
        try {
            Intent intent = new Intent();
            // The filter screen is named by a string, so it is only resolved at launch. When no
            // such activity exists, Android throws ActivityNotFoundException, which the catch
            // below turns into a log entry and a toast. The store's return value is not checked
            // here.
            intent.setClassName(this.getPackageName(), "com.formation.filter.activity.FilterActivity");
            BitmapStore.getInstance().store(bitmap);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.d("EditorActivity", sw.toString());
            Log.d("EditorActivity", this.getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled tool leaves the current image untouched. Codes
        // 0, 5, 6 and 7 all take the tool's output from BitmapStore, and code 4 is the camera.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                setPreviewBitmap(BitmapStore.getInstance().getBitmap());
            } else if (requestCode == 6) {
                setPreviewBitmap(BitmapStore.getInstance().getBitmap());
            } else if (requestCode == 7) {
                setPreviewBitmap(BitmapStore.getInstance().getBitmap());
            } else if (requestCode == 4) {
                // Both the path and the callback were set by openCamera. The callback receives a
                // file Uri for the photo the camera app was asked to write.
                if (imagePath != null) {
                    Uri uri = Uri.fromFile(new File(imagePath));
                    if (callback_cam != null)
                        callback_cam.onImageCaptured(uri);
                }
            } else if (requestCode == 5) {
                // Any exception while applying the feature-cut result is swallowed, leaving the
                // previous preview.
                try {
                    setPreviewBitmap(BitmapStore.getInstance().getBitmap());
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * A null or recycled input is ignored, so a tool that returned nothing keeps the old image.
     * Otherwise the field is replaced without recycling the previous bitmap.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return;
        imageView.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        if (!this.bitmap.isRecycled()) {
            imageView.setImageBitmap(this.bitmap);
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * The work view's background is part of what workView.draw renders, so it appears in the
     * exported image.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return;
        setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null)
            return;
        workView.setBackground(drawable);
    }

    private PanelHelper.PanelCallback callback_cam;

    /**
     * The photo is requested only when external storage is mounted; otherwise nothing is started
     * and the callback is kept unused. The "output" extra is the string value of
     * MediaStore.EXTRA_OUTPUT, which tells the camera app where to write. Result code 4 brings
     * control back to onActivityResult.
     */
    public void openCamera(PanelHelper.PanelCallback callback) {
        this.callback_cam = callback;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                imagePath = ImageFileManager.createImageFile().getAbsolutePath();
                captureIntent.putExtra("output", Uri.fromFile(new File(imagePath)));
                startActivityForResult(captureIntent, 4);
            }
        } catch (Exception e) {
            Log.d("SuitEditorAdj", "openCamera: " + e.getMessage());
        }
    }

    /**
     * The top bar is hidden while the panel is shown. The shared "text" tag lets onBackPressed
     * find this fragment, and the sticker and decor fragments too.
     */
    public void showTextPanel(GalleryFragmentFactory.GalleryItem item) {
        findViewById(R.id.top_bar_editor).setVisibility(View.GONE);
        Fragment fragment = GalleryFragmentFactory.newInstance(item);
        getSupportFragmentManager().beginTransaction().replace(R.id.rel_content, fragment, "text").commit();
    }

    @Override
    public void onBackPressed() {
        StickerState.clearSelection();
        // Back first closes any fragment tagged "text" and restores the top bar. Failing that, the
        // bottom panel gets a chance to consume it. Only when neither applies does the default
        // back finish the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            findViewById(R.id.top_bar_editor).setVisibility(View.VISIBLE);
        } else {
            if (!bottomPanel.handleBackPressed())
                super.onBackPressed();
        }
    }

    private void flipVertical() {
        // The result replaces the field even when it is null; only a non-null result is shown.
        bitmap = ImageFileManager.getInstance().flipBitmap(bitmap, 2, true);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Starts gestures idle, with both matrices at identity and no recorded finger positions.
     */
    public SuitEditorAdjActivity() {
        oldDistance = 1F;
        oldRotation = 0F;
        newRotation = 0F;
        pointerCoords = null;
        startPoint = new PointF();
        midPoint = new PointF();
        savedMatrix = new Matrix();
        matrix = new Matrix();
        touchMode = 0;
    }

    /**
     * Finger spacing when the pinch began, the divisor for the scale ratio.
     */
    private float oldDistance;
    private float oldRotation;
    private float newRotation;
    /**
     * Only checked for null in the move handler; it is non-null after the first second-finger
     * touch.
     */
    private float pointerCoords[];
    private PointF startPoint;
    private PointF midPoint;
    private Matrix savedMatrix;
    private Matrix matrix;
    private int touchMode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then the working bitmap is recycled and the session cleared.
        recycleBitmap(bitmap);
        ImageSession.getInstance().clear();
    }

    @Override
    protected void onBackgroundSelected(File file) {
        // Glide loads the file asynchronously with the application context, and the result becomes
        // the work view background.
        Glide.with(getApplicationContext()).asBitmap().load(file).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                setBackgroundBitmap(bitmap);
            }
        });
    }

    public void showStickerFragment() {
        Fragment fragment = new StickerFragment();
        // This fragment uses the same "text" tag as the panel, so back removes it too.
        getSupportFragmentManager().beginTransaction().replace(R.id.rel_content, fragment, "text").commit();
    }

    public void showDecorFragment() {
        Fragment fragment = new DecorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rel_content, fragment, "text").commit();
    }


    @Override
    public void showRewardedVideoDialog(boolean fromDecor, final StickerFragment.StickerCallback callback) {
        // Yes dismisses the dialog and requests a rewarded video with the sticker callback. No
        // only dismisses it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                anInterface.dismiss();
                AdHelper.requestRewardedVideo(SuitEditorAdjActivity.this, callback);
            }
        });
        builder.setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                anInterface.dismiss();
            }
        });
        builder.create().show();
    }


    // touchMode: 0 = idle, 1 = one-finger drag, 2 = two-finger scale and rotate
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits, so pointer down and pointer up match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Moves are computed from this snapshot each time rather than applied
                // incrementally.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            }

            // Lifting any finger ends the gesture. The finger left on screen does nothing until a
            // new first touch, because moves in mode 0 are ignored.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                touchMode = 0;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                oldDistance = pointerDistance(event);
                // Fingers 10 px apart or closer do not enter scale mode, but the rotation baseline
                // is still recorded. Example: fingers at (100,200) and (300,200) give spacing 200,
                // midpoint (200,200) and angle atan2(0,-200) = 180°.
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    midpoint(midPoint, event);
                    touchMode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldRotation = pointerAngle(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    // The total offset from the down point is applied to the snapshot. Down at
                    // (50,50) and now at (80,40) gives postTranslate(30,-10).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == 2) {
                    float distanceNew = pointerDistance(event);
                    if (distanceNew > 10f) {
                        matrix.set(savedMatrix);
                        // Example: a pinch that began 200 px apart and is now 300 px apart scales
                        // by 1.5 about the midpoint.
                        float newScale = distanceNew / oldDistance;
                        matrix.postScale(newScale, newScale, midPoint.x, midPoint.y);
                    }

                    // Rotation is the angle change since the second finger landed, added after the
                    // scale. When the spacing check above fails, the matrix is not reset, so this
                    // rotation stacks onto the current matrix. midPoint is recomputed here, so
                    // later scale steps pivot about the fingers' latest midpoint.
                    if (pointerCoords != null && event.getPointerCount() == 2) {
                        newRotation = pointerAngle(event);
                        float rotation = newRotation - oldRotation;
                        midpoint(midPoint, event);
                        matrix.postRotate(rotation, midPoint.x, midPoint.y);
                    }
                }
            }
            break;
        }

        // The matrix is applied after every event. Returning true consumes the gesture so its
        // later events keep arriving here.
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from the second pointer to the first; a delta of (100,100)
     * gives 45°.
     */
    private float pointerAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
}
