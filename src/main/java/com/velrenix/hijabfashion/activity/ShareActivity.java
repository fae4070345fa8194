/*
 * Shows the image file named by the IMG_PATH extra using Glide, and on Share offers it through a
 * chooser as an ACTION_SEND stream.
 */
package com.velrenix.hijabfashion.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrenix.hijabfashion.R;

import java.io.File;

/** Shows the picture at extra IMG_PATH; Share sends it to an app the user picks. */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra must be present: without IMG_PATH the File constructor throws.
        final File file = new File(getIntent().getStringExtra("IMG_PATH"));
        Glide.with(this).load(file).into((ImageView) findViewById(R.id.share_image));
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*");
                // The stream is a file Uri built from the same path.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });
    }
}
