/*
 * Lets the user place a suit image over a photo and then export the combined picture. The photo
 * can come from the launch Uri, the gallery screen, the cropper or a helper screen, and it reaches
 * SuitView either directly or through the camera callback. Helper screens exchange bitmaps through
 * the BitmapStore singleton: the current photo is stored before a helper starts, and the edited
 * one is read back on RESULT_OK. Back presses first remove the fragment tagged "text", then go to
 * the bottom panel, then show or hide the exit dialog. Saving draws the view into a bitmap, puts
 * it in ImageSession and opens SuitEditorAdjActivity.
 */
package com.velrenix.hijabfashion.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cutpaste.activity.FreeHandCropActivity;
import com.beldarex.ImageSession;
import com.beldarex.SuitEditorAdjActivity;
import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.velrenix.util.AdHelper;
import com.velrenix.common.Constants;
import com.velrenix.hijabfashion.R;
import com.gallery.activity.GalleryFragmentFactory;
import com.gallery.activity.ImageSelectAcivity;
import com.gallery.util.ImageFileManager;
import com.imageeraser.BgEraserActivity;
import com.imageeraser.ImageEraseActivity;
import com.panel.BottomPanel;
import com.panel.PanelHelper;
import com.stickers.DecorFragment;
import com.stickers.StickerState;
import com.stickers.StickerViewFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.view.BitmapStore;
import com.view.SuitView;
import com.widgets.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Editor screen that fits a suit image over the user's photo. Helper screens are started with
 * request codes that onActivityResult dispatches on: 0 filter, 1 free-hand crop, 3 face crop, 4
 * feature cut, 5 gallery pick, 6 camera, 7 eraser, and 203 for the Uri handed to CropImage.
 */
public class EditorActivity extends BaseActivity {
    /**
     * Bound to the ib_col_flipY view, but its click opens the image picker on request 5 rather
     * than flipping anything.
     */
    ImageView galleryButton;
    /**
     * Absolute path of the file the camera was told to write to. openCamera sets it and request 6
     * reads it back.
     */
    String cameraImagePath;
    /**
     * Receives the captured image Uri after a successful request 6.
     */
    private PanelHelper.PanelCallback cameraCallback;
    private BottomPanel bottomPanel;
    private ImageButton flipXButton, saveButton;
    private SuitView suitView;
    private android.support.v7.app.AlertDialog exitDialog;
    /**
     * The last decoded photo. The worker thread in loadBitmapAsync writes it and the UI thread
     * reads it. It is recycled before each new decode and in onDestroy.
     */
    private Bitmap inputBitmap;
    /**
     * Shown while saveSuit renders its snapshot, and dismissed before the next screen starts.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        // Preloads a rewarded video with no callback attached.
        AdHelper.requestRewardedVideo(this, null);
        AdHelper.loadAd(this, (LinearLayout) findViewById(R.id.adConatiner));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        this.bottomPanel = (BottomPanel) findViewById(R.id.panel_bottommenu);
        this.suitView = (SuitView) findViewById(R.id.suitView);
        // Gives the bottom panel the suit view that its actions work on.
        this.bottomPanel.setSuitView(this.suitView);
        // The camera starts as soon as the screen is created. The suit view's sticker view is the
        // callback that gets the captured Uri.
        openCamera(suitView.getStickerView());

        flipXButton = (ImageButton) findViewById(R.id.ib_col_flipX);
        flipXButton.setVisibility(View.VISIBLE);
        flipXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                suitView.flip();
            }
        });

        galleryButton = (ImageView) findViewById(R.id.ib_col_flipY);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditorActivity.this, ImageSelectAcivity.class);
                EditorActivity.this.startActivityForResult(i, 5);

            }
        });

        saveButton = (ImageButton) findViewById(R.id.ib_col_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticker selection is cleared before saveSuit draws its snapshot.
                StickerState.clearSelection();
                saveSuit();
            }
        });

        // An incoming Uri is used twice. It is decoded straight into the suit view, and it is also
        // passed to CropImage, whose result on request 203 is decoded again through loadBitmapAsync.
        if (this.getIntent() != null && getIntent().getData() != null) {
            loadBitmapAsync(getIntent().getData());
            loadImageFromUri(getIntent().getData());
        }
        // The first suit asset is shown whatever the source of the photo.
        loadFirstSuit();
        final VerticalSeekBar seekBar = (VerticalSeekBar) findViewById(R.id.suitHeight_SeekBar);
        // Sets progress 100 again after 1.5 seconds on the main thread. By then the change
        // listener below is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(100);
            }
        }, 1500);
        // This immediate call runs before the listener is attached, so only the delayed call
        // reaches setSuitHeight.
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                // The bar is vertical, so the height grows as the progress shrinks
                int progres = seekBar.getMax() - progress;
                // Values of 0 and 1 leave the height unchanged. Larger values are halved with
                // integer division and then multiplied by 10, so the height moves in steps of 10.
                // With a max of 100 and progress 93, the value is 7, then 3, then a height of 30.
                if (progres > 1) {
                    progres /= 2;
                    progres *= 10;
                    suitView.setSuitHeight(progres);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Built once here. onBackPressed only shows or dismisses this one instance.
        createExitDialog();


    }

    /**
     * Builds the exit confirmation with a custom title view and an ad loaded into its body. The
     * positive button is labelled No and only dismisses the dialog. The negative button is
     * labelled Yes and finishes the activity.
     */
    private void createExitDialog() {
        View view = View.inflate(this, R.layout.alertdialogview, null);
        TextView title = (TextView) view.findViewById(R.id.dialogtitle);

        // The title text is set only when the inflated layout contains a dialogtitle view.
        if (title != null) {
            title.setText(R.string.areyousuretogoback);
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setCustomTitle(view);
        builder.setCancelable(true);
        FrameLayout adFrame = new FrameLayout(this);
        adFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AdHelper.loadAd(this, adFrame);
        builder.setView(adFrame);
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        exitDialog = builder.create();
        // Button colours are applied each time the dialog is shown.
        exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            }
        });
    }

    /**
     * Starts the cropper for uri. The cropped file comes back as a Uri, which onActivityResult
     * decodes through loadBitmapAsync.
     */
    private void loadImageFromUri(Uri uri) {
        CropImage.activity(uri).start(this);
    }

    /**
     * Decodes uri on a new thread, scaled to Constants.IMAGE_WIDTH and IMAGE_HEIGHT, and hands the
     * bitmap to the suit view on the UI thread. Each call starts its own thread, and all of these
     * threads share inputBitmap.
     */
    private void loadBitmapAsync(final Uri uri) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The previous bitmap is recycled before the new decode starts, so inputBitmap is
                // null while decoding runs.
                if (inputBitmap != null && !inputBitmap.isRecycled()) {
                    inputBitmap.recycle();
                    inputBitmap = null;
                }
                inputBitmap = ImageFileManager.getInstance().decodeBitmap(EditorActivity.this, uri, Constants.IMAGE_WIDTH, Constants.IMAGE_HEIGHT);
                // If the decode returns null, the view keeps its current photo.
                if (inputBitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bitmap is not delivered once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }
                            // inputBitmap is read again here on the UI thread rather than
                            // captured, so a later decode may already have replaced it or set it
                            // to null.
                            if (inputBitmap != null) {
                                suitView.setSuitInputBitmap(inputBitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Lists the suits asset folder and loads its first entry, in the order AssetManager.list
     * returns, by its asset path. Only IOException is caught, and it is printed.
     */
    private void loadFirstSuit() {
        try {
            String first = getAssets().list("suits")[0];
            suitView.loadSuit("suits/" + first);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleLink(String url) {
        // Only URLs that contain formationfilter do anything; all others are ignored.
        if (url.contains("formationfilter")) {
            launchFilterActivity();
        }
    }

    private void launchFilterActivity() {
        try {
            // The package context belongs to this app's own package, so the filter activity must
            // be declared in this app. A failure to start it is logged with its stack trace and
            // the code path, then reported in a toast. The current photo goes in through BitmapStore
            // and the result comes back through it on request 0.
            Intent pkg = new Intent()
                    .setClassName(createPackageContext(getPackageName(), 0).getPackageName(), "com.formation.filter.activity.FilterActivity");
            BitmapStore.getInstance().store(suitView.getSuitInputBitmap());
            startActivityForResult(pkg, 0);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Log.d("EditorActivity", sw.toString());
            Log.d("EditorActivity", getBaseContext().getPackageCodePath());
            Toast.makeText(this, "Error Launching", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each back press first clears the sticker selection. It then takes the first action that
     * applies: remove the fragment tagged text and show the top bar again, let the bottom panel
     * take the press, or show or hide the exit dialog.
     */
    @Override
    public void onBackPressed() {
        StickerState.clearSelection();
        // All three fragment screens use the tag text, so whichever one is showing is the one
        // removed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("text");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            findViewById(R.id.top_bar_ac).setVisibility(View.VISIBLE);
            return;
        }
        // A true return means the panel used the press, and nothing else happens.
        if (bottomPanel.handleBackPressed()) {
            return;
        }

        if (exitDialog == null) {
            return;
        }
        if (exitDialog.isShowing()) {
            exitDialog.dismiss();
        } else {
            exitDialog.show();
        }
    }

    /**
     * Asks whether to watch a rewarded video. Only the Yes button requests one, and it passes the
     * sticker callback on to AdHelper. The rewarded flag is not read.
     */
    @Override
    public void showRewardedVideoDialog(boolean rewarded, final StickerViewFragment.StickerCallback callback) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.RewardedVideo_watch_title);
        builder.setMessage(R.string.rewarded_video_mesage);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AdHelper.requestRewardedVideo(EditorActivity.this, callback);
            }
        });
        builder.setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        builder.create().show();
    }

    /**
     * Cases 0, 1, 3, 4 and 7 read the edited bitmap back from BitmapStore. Case 5 and the cropper
     * decode a Uri off the UI thread. Case 6 passes the camera file Uri to cameraCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap result;
        switch (requestCode) {
            // A cancel on cases 0, 1, 3 or 4 shows a toast. Case 7 cancels without a message.
            case 0:
                if (resultCode == RESULT_OK) {
                    result = BitmapStore.getInstance().getBitmap();
                    if (result != null) {
                        this.suitView.setSuitInputBitmap(result);
                    }
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {
                    result = BitmapStore.getInstance().getBitmap();
                    this.suitView.setSuitInputBitmap(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    result = BitmapStore.getInstance().getBitmap();
                    this.suitView.setSuitInputBitmap(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    result = BitmapStore.getInstance().getBitmap();
                    // A feature cut result goes through a different setter from the other crop
                    // results.
                    this.suitView.setSuitInputBitmapOnFeatureCrop(result);
                } else {
                    Toast.makeText(this, "you have canceled", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                // A gallery result with no data Uri is ignored.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    loadBitmapAsync(uri);
                }
                break;
            case 6:
                // Any exception here, such as new File throwing on a null cameraImagePath, ends the
                // case with a toast.
                try {
                    if (resultCode == RESULT_OK) {
                        Uri image = Uri.fromFile(new File(this.cameraImagePath));
                        if (this.cameraCallback != null) {
                            this.cameraCallback.onImageCaptured(image);
                        }
                    } else {
                        Toast.makeText(this, "RESULT!=RESULT_OK", Toast.LENGTH_SHORT).show();
                    }
                    break;
                } catch (Exception e) {
                    Toast.makeText(this, "Exception Occured try Again:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                }
            case 7:
                if (resultCode == RESULT_OK) {
                    result = BitmapStore.getInstance().getBitmap();
                    this.suitView.setSuitInputBitmap(result);
                }
                break;
        }
        // Result of the image cropper
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Cropper results other than OK and the crop error code, such as a user cancel, end
            // with no message.
            CropImage.ActivityResult cropResult = CropImage.getActivityResult(data);
            // Request 203 has no case in the switch, so it is handled here after it.
            if (resultCode == RESULT_OK) {
                loadBitmapAsync(cropResult.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Crop failed: " + cropResult.getError().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps a helper screen class to its request code and stores the current photo in BitmapStore.
     * The screen starts only when store returns true. ImageEraseActivity starts BgEraserActivity
     * instead. Any class not listed here does nothing.
     */
    public void openCropActivity(Class<?> activity) {
        if (activity == FreeHandCropActivity.class) {
            if (BitmapStore.getInstance().store(this.suitView.getSuitInputBitmap())) {
                startActivityForResult(new Intent(this, activity), 1);
            }
        } else if (activity == FaceCropActivity.class) {
            if (BitmapStore.getInstance().store(this.suitView.getSuitInputBitmap())) {
                startActivityForResult(new Intent(this, activity), 3);
            }
        } else if (activity == FeatureCutActivity.class) {
            if (BitmapStore.getInstance().store(this.suitView.getSuitInputBitmap())) {
                startActivityForResult(new Intent(this, activity), 4);
            }
        } else if (activity == ImageEraseActivity.class) {
            if (BitmapStore.getInstance().store(this.suitView.getSuitInputBitmap())) {
                startActivityForResult(new Intent(this, BgEraserActivity.class), 7);
            }
        }
    }

    /**
     * Goes through openCropActivity, so the eraser opens only when the photo could be stored.
     */
    public void openEraser() {
        openCropActivity(ImageEraseActivity.class);
    }

    /**
     * Loads the file as a bitmap with Glide through the application context. When it is ready on
     * the main thread, it becomes the suit view background. No failure callback is given, so a
     * failed load changes nothing.
     */
    @Override
    protected void loadBackground(File file) {
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(file)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        suitView.setSuitViewBackGround(bitmap);
                    }
                });
    }


    /**
     * Replaces rel_content with the text sticker screen. Unlike the other two screens, it leaves
     * the top bar visible.
     */
    public void showTextStickers() {

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rel_content, new StickerViewFragment(), "text")
                .commit();

    }

    public void showStickerPanel() {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
        // commitAllowingStateLoss lets this commit go through after the state is saved, where
        // commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.rel_content, new DecorFragment(), "text")
                .commitAllowingStateLoss();
    }

    /**
     * The gallery fragment is built from the chosen item.
     */
    public void showGalleryFragment(GalleryFragmentFactory.GalleryItem galleryItem) {
        findViewById(R.id.top_bar_ac).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rel_content, GalleryFragmentFactory.newInstance(galleryItem), "text")
                .commit();
    }

    /**
     * The callback is kept even when no camera starts. The camera starts only while external
     * storage reports "mounted". Otherwise nothing happens; when creating the file or starting the
     * camera fails, a toast says so. The result handler rebuilds the Uri from the stored path
     * rather than from the returned intent.
     */
    public void openCamera(PanelHelper.PanelCallback callback) {

        this.cameraCallback = callback;
        try {
            String state = Environment.getExternalStorageState();
            // Compares against the literal value of Environment.MEDIA_MOUNTED.
            if (state.equals("mounted")) {
                // The IMAGE_CAPTURE action, with the output extra, asks the camera to write the
                // full image to that file.
                Intent cam = new Intent("android.media.action.IMAGE_CAPTURE");
                File imgPath = ImageFileManager.createImageFile();
                this.cameraImagePath = imgPath.getAbsolutePath();
                cam.putExtra("output", Uri.fromFile(new File(this.cameraImagePath)));
                startActivityForResult(cam, 6);
                return;
            }
        } catch (Exception e) {
            Log.d("EditorActivity", "openCamera: " + e.getMessage());
            Toast.makeText(this, "Camera unavailable: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same Glide path as loadBackground, but the bitmap becomes the suit image.
     */
    @Override
    protected void loadSuitImage(final File file) {
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(file)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        suitView.setSuitImage(bitmap);
                    }
                });
    }

    /*
    * Checks whether an active network is available.
    * */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Any non-null active NetworkInfo counts; isConnected is not checked.
        return (networkInfo != null);
    }

    /**
     * Recycles the last decoded photo after the superclass teardown, then asks for a garbage
     * collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap(this.inputBitmap);
        System.gc();
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call on the same bitmap has no
     * effect.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Runs the superclass save first. It then snapshots the suit view on the UI thread, passes the
     * snapshot to ImageSession in the background and opens SuitEditorAdjActivity when done.
     */
    @Override
    public void saveSuit() {
        super.saveSuit();

        new AsyncTask<Void, Void, Void>() {
            // Created in onPreExecute and recycled in finishSaving after the next screen is
            // started.
            private Bitmap snapshot;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
                suitView.getView().invalidate();
                // The view is drawn here on the UI thread, sized to its current dimensions. A view
                // with zero width or height makes createBitmap throw.
                snapshot = Bitmap.createBitmap(suitView.getView().getWidth(), suitView.getView().getHeight(), Bitmap.Config.ARGB_8888);
                suitView.getView().draw(new Canvas(snapshot));
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The background step only hands over the snapshot; the view was already drawn on
                // the UI thread.
                render(voids);
                return null;
            }

            protected Void render(Void... voids) {
                ImageSession.getInstance().setBitmap(snapshot);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread, where the dialog is dismissed and the next activity is
                // started.
                finishSaving(aVoid);
            }

            protected void finishSaving(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();
                Intent intent = new Intent(EditorActivity.this, SuitEditorAdjActivity.class);
                startActivity(intent);
                recycleBitmap(this.snapshot);
            }
        }.execute();


    }

    int progressValue = 0;

}
