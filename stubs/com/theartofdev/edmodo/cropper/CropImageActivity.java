// Stand-in for the cropper library's CropImageActivity: crops the picture at the intent's Uri and returns the saved crop's Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture at the intent's data Uri under a Done button, then returns the square crop as
 * a cache PNG's file Uri; unlike the library's activity, it has no rotate menu and reads no crop
 * options.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CropImageView view = new CropImageView(this, null);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null)
                throw new IOException("Not a picture: " + getIntent().getData());
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
            return;
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = File.createTempFile("crop", ".png", getCacheDir());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        view.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void fail(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
        finish();
    }
}
