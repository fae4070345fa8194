/*
 * Main menu screen that lets the user pick a photo from the gallery or camera and forwards it to
 * EditorActivity, and also opens the saved-work folder, rating, sharing and feedback screens. A
 * tap on Start stores a Destination in pickTarget and opens a source dialog. The gallery or camera
 * is then launched for a result, and onActivityResult routes the image by that stored target. For
 * camera shots, openCamera records the output file in imagePath before launching, and the result
 * handler reads it back. At startup, a remote config fetch fills the RemoteSettings singleton and
 * may show an update prompt. Back presses go through a prebuilt exit dialog gated by
 * exitConfirmed.
 */
package com.velrenix.hijabfashion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.util.AdHelper;
import com.velrenix.util.AppUtils;
import com.velrenix.util.OpenUrlTask;
import com.velrenix.util.PermissionHelper;
import com.velrenix.util.RemoteSettings;
import com.velrenix.hijabfashion.activity.BaseActivity;
import com.velrenix.hijabfashion.activity.EditorActivity;
import com.velrenix.hijabfashion.activity.FolderActivity;
import com.gallery.activity.ImageSelectAcivity;
import com.gallery.util.ImageFileManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;

public class HijabMenu extends BaseActivity {

    public static final String TAG = HijabMenu.class.getSimpleName();
    /**
     * Absolute path of the file the camera was told to write to; set in openCamera and read when
     * request code 3 returns.
     */
    String imagePath = "";
    /**
     * Chosen before an image source is opened and read in onActivityResult to decide where the
     * picked image goes.
     */
    private Destination pickTarget;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Built once in setupExitDialog; onBackPressed toggles it and only lets the activity close
     * after exitConfirmed is set by its Yes button.
     */
    private AlertDialog exitDialog;
    private boolean exitConfirmed = false;
    /**
     * Pixel size of the display at creation time; the width is used to stretch the app-name header
     * across the screen.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hijab_menu);
        AppUtils.init(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Runtime permissions exist only from API 23, so older devices skip the request; it uses
        // request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PermissionHelper.requestPermissions(this, 1); /*Request Runtime permission*/

        RelativeLayout appname_layout = (RelativeLayout) findViewById(R.id.appname_layout);
        // Forces the header to the full display width in pixels while its height stays
        // wrap-content.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appname_layout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        appname_layout.setLayoutParams(layoutParams);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adConatiner);
        AdHelper.loadAd(this, linearLayout);

        RelativeLayout btnStart = (RelativeLayout) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the dialog opens, because onActivityResult reads it later to
                // send the image to EditorActivity.
                pickTarget = Destination.SUIT;
                showImageSourceDialog();
            }
        });

        RelativeLayout btnEditor = (RelativeLayout) findViewById(R.id.btnEditor);

        btnEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        RelativeLayout btnFolder = (RelativeLayout) findViewById(R.id.btnFolder);
        btnFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent folderIntent=new Intent(HijabMenu.this, FolderActivity.class);
                startActivity(folderIntent);
            }
        });

        RelativeLayout btnRateUs = (RelativeLayout) findViewById(R.id.btnRateUs);
        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store listing for whatever package id this build has, opened through
                // OpenUrlTask.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                final OpenUrlTask task = new OpenUrlTask(HijabMenu.this);
                task.execute(url);
            }
        });

        RelativeLayout btnShareApp= (RelativeLayout) findViewById(R.id.btnShareApp);
        btnShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Flag added so the chooser launch starts its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_SUBJECT, ""+getResources().getString(R.string.app_name));
                // Share body combines the localized app name with a store link built from the
                // package name.
                intent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + getResources().getString(R.string.app_name) + "' at\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });

        // The fetch is asynchronous; its completion later applies banner settings and may show the
        // update dialog.
        fetchRemoteConfig();
        // The exit dialog is built up front so that the first back press can show it immediately.
        setupExitDialog();

        // Passes the launch intent through the same handling used for intents delivered later.
        onNewIntent(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // Only VIEW intents carrying a data string are handled; anything else is ignored.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // Takes the text after the last '/', so data ending in "/42" yields "42"; with no
            // slash, lastIndexOf gives -1 and the whole string is kept.
            String recipeId = data.substring(data.lastIndexOf("/") + 1);
            Uri uri = Uri.parse("content://com.recipe_app/recipe/");
            uri = uri.buildUpon().appendPath(recipeId).build();
        }
    }
    /**
     * Opens a chooser to send a pre-filled feedback email whose subject and body come from string
     * resources; the exit dialog's Feedback button calls it.
     */
    public void sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL,new String[] {"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, ""+getResources().getString(R.string.email_subject));
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_TEXT, ""+getResources().getString(R.string.email_msg));
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.chooser_text)));

    }
    /**
     * Shows a title-less dialog with a transparent window, so only the layout's own shape is
     * visible. Each option dismisses the dialog before starting the gallery or camera flow.
     */
    private void showImageSourceDialog() {
            final Dialog gallerycameradialog = new Dialog(this);
            gallerycameradialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gallerycameradialog.setContentView(R.layout.galler_camera_dailog);
            gallerycameradialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            gallerycameradialog.show();

            RelativeLayout gallery_gallery_camera_dialog = (RelativeLayout) gallerycameradialog.findViewById(R.id.gallery_gallery_camera_dialog);
            gallery_gallery_camera_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gallerycameradialog.dismiss();
                    openGallery();
                }
            });

            RelativeLayout camera_gallery_camera_dialog = (RelativeLayout) gallerycameradialog.findViewById(R.id.camera_gallery_camera_dialog);
            camera_gallery_camera_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gallerycameradialog.dismiss();
                    openCamera();
                }
            });
    }

    /**
     * Request code 4 marks a gallery pick in onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(this, ImageSelectAcivity.class);
        startActivityForResult(i, 4);
    }

    /**
     * Launches the system camera only when external storage is mounted; otherwise nothing happens
     * and no message is shown.
     */
    public void openCamera() {
        try {
            // Determine Uri of camera image to  save.
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is created before launch, and its path is kept in imagePath because the
                // capture result does not return it.
                final File file = ImageFileManager.createImageFile();
                imagePath = file.getAbsolutePath();
                // EXTRA_OUTPUT makes the camera write the full image to this file; request code 3
                // marks a camera result.
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                startActivityForResult(it, 3);
            }
        } catch (Exception ex) {
            // Any failure, such as a file that cannot be created, is logged and shown to the user,
            // and no camera is launched.
            Log.d(TAG, "openCamera: " + ex.getMessage());
            Toast.makeText(this, "Camera unavailable: " + ex.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 4 (gallery) and 3 (camera) are handled, and cancelled or failed results are
        // ignored.
        switch (requestCode) {
            case 4: {
                // A gallery pick is usable only if the returned intent carries a data URI.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // With SUIT, the image is handed to EditorActivity as the intent's data; with
                    // EDITOR, it is only validated locally.
                    if (pickTarget==Destination.SUIT) {
                        Uri selectedImage = data.getData();
                        Intent i2 = new Intent(this, EditorActivity.class);
                        i2.setData(selectedImage);
                        startActivity(i2);
                    } else if (pickTarget==Destination.EDITOR) {
                        handlePickedImage(data.getData());
                    }
                }
            }
            break;
            case 3: {
                // The camera result carries no usable URI here; the image is read from the file
                // recorded in imagePath before launch.
                if (RESULT_OK == resultCode) {
                    try {
                        if (pickTarget==Destination.SUIT) {
                            Uri img = Uri.fromFile(new File(imagePath));
                            Intent i = new Intent(this, EditorActivity.class);
                            i.setData(img);
                            startActivity(i);
                        } else if (pickTarget==Destination.EDITOR) {
                            handlePickedImage(Uri.fromFile(new File(imagePath)));
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Exception Occured try Again:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
            break;
        }

    }

    /**
     * Where a picked image is sent once its result arrives.
     */
    private enum Destination {SUIT, EDITOR}
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                int permColumn = (grantResults[0]);
            }
            break;
        }
    }

    /**
     * Ignores a null URI, then decodes it at AppUtils.imageWidth by AppUtils.imageHeight and shows
     * a toast when decoding yields no bitmap.
     */
    private void handlePickedImage(Uri data) {
        if (data == null) return;
        if (ImageFileManager.getInstance().decodeBitmap(this, data, AppUtils.imageWidth, AppUtils.imageHeight) == null) {
            Toast.makeText(this, "please select a valid image", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Fetches remote config and copies its values into RemoteSettings. Without an instance it
     * shows a toast and returns without fetching.
     */
    private void fetchRemoteConfig() {
        if (remoteConfig == null) {
            Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(remoteConfigSettings);
        remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // The argument is the cache expiration in seconds, so values fetched less than 10 seconds
        // earlier can be served from cache.
        remoteConfig.fetch(10L)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation must come before the reads below; otherwise the getters
                            // return previously active or default values.
                            remoteConfig.activateFetched();
                            RemoteSettings.getInstance().setInAppVisibilityMenu(remoteConfig.getBoolean("hijabwomen_inapp_visibility_menu"));
                            RemoteSettings.getInstance().setInAppVisibilityShare(remoteConfig.getBoolean("hijabwomen_inapp_visibility_share"));
                            RemoteSettings.getInstance().setPromotionalUrl(remoteConfig.getString("apppromotionalurl"));
                            String path = remoteConfig.getString("stickers_remote_path");
                            RemoteSettings.getInstance().setStickersRemotePath(path);
                            RemoteSettings.getInstance().setStickersFilePath(remoteConfig.getString("stickers_file_path"));
                            RemoteSettings.getInstance().setSuitRemoteBasePath(remoteConfig.getString("suit_remote_base_path"));
                            RemoteSettings.getInstance().setSuitFileName(remoteConfig.getString("suit_file_name"));
                            RemoteSettings.getInstance().setBgRemoteBasePath(remoteConfig.getString("bg_remote_base_path"));
                            RemoteSettings.getInstance().setBgFilePath(remoteConfig.getString("bg_filepath"));
                            // A value that is not a decimal integer is logged and skipped, leaving
                            // RemoteSettings' previous restricted version code in place.
                            String vCode = remoteConfig.getString("restrictedversioncode");
                            try {
                                int versionCode = Integer.parseInt("" + vCode);
                                RemoteSettings.getInstance().setRestrictedVersionCode(versionCode);
                            } catch (NumberFormatException ne) {
                                Log.e(HijabMenu.this.getClass().getName(), "RemoteConfig.NumberFormatException:" + ne.getMessage());
                            }
                        } else {
                            Toast.makeText(HijabMenu.this, "Task Unsuccessful", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both successful and unsuccessful fetches, so the banner
                        // choice and the update check use whatever values are active.
                        AppUtils.doNotShowMobfoxBanner = remoteConfig.getBoolean("donotshowmobfoxbanner");
                        AppUtils.applyBannerSetting(HijabMenu.this, AppUtils.doNotShowMobfoxBanner);
                        showUpdateDialog();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed fetch reaches both this listener and the unsuccessful branch of
                        // onComplete, so two toasts appear.
                        Toast.makeText(HijabMenu.this, "Exception:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the prompt only when the active config sets isupdateavailable; it cannot be cancelled,
     * so the user must choose Update or No.
     */
    private void showUpdateDialog() {
        if (!remoteConfig.getBoolean("isupdateavailable"))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App Update Notification");
        builder.setMessage("Please Update the app for better experience...");
        builder.setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        final OpenUrlTask task = new OpenUrlTask(HijabMenu.this);
                        task.execute(url);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first press shows the dialog, and a second press while it is open hides it. Only
        // after Yes sets exitConfirmed does the call reach super and close the screen. With no
        // dialog built, back does nothing.
        if (exitConfirmed)
            super.onBackPressed();
        else if (exitDialog != null) {
            if (exitDialog.isShowing())
                exitDialog.dismiss();
            else
                exitDialog.show();

        }
    }

    /**
     * Builds the exit dialog once: a custom title view, an ad-filled content frame, and three
     * buttons. Neutral Yes exits, negative No resets the exit flag, and positive Feedback opens
     * the email chooser.
     */
    private void setupExitDialog() {
        View customTitleView = View.inflate(this, R.layout.alertdialogview, null);
        TextView txtDialogTitle = (TextView) customTitleView.findViewById(R.id.dialogtitle);
        // The title text is set only if the inflated layout contains the title view.
        if (txtDialogTitle != null) {
            txtDialogTitle.setText(R.string.are_you_sure_exit);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(customTitleView);
        builder.setCancelable(true);

        FrameLayout contentView = new FrameLayout(this);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdHelper.loadAd(this, contentView);
        builder.setView(contentView);
        builder.setNeutralButton(R.string.yes_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The flag is set before calling onBackPressed so that this call passes straight
                // to super instead of reopening the dialog.
                exitConfirmed = true;
                onBackPressed();
            }
        });
        builder.setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitConfirmed = false;
            }
        });
        builder.setPositiveButton(R.string.feedback_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendFeedbackEmail();
            }
        });

        exitDialog = builder.create();
        // The listener runs on every show, so the white button text is applied each time the
        // dialog opens.
        exitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                /*Buttons exist only once the dialog is shown*/
                AlertDialog alertDialog = ((AlertDialog) dialog);
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.WHITE);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            }
        });
    }

}
