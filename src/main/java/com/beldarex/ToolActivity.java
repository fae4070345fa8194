/*
 * Tool screens share one flow: onCreate loads the BitmapStore picture into source and the
 * tool_image view, and each subclass extends onCreate and supplies result(). Subclasses must call
 * super.onCreate first, because source and image are only set there.
 */
package com.beldarex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velrenix.hijabfashion.R;
import com.view.BitmapStore;

/**
 * Base of the tools that show the picture held in BitmapStore: Done stores result() there and ends
 * RESULT_OK; back ends RESULT_CANCELED.
 */
public abstract class ToolActivity extends Activity {
    protected Bitmap source;
    protected ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_activity);
        source = BitmapStore.getInstance().getBitmap();
        image = (ImageView) findViewById(R.id.tool_image);
        image.setImageBitmap(source);
        findViewById(R.id.back_filter_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.done_filter_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // result() runs before setResult and finish, so a caller that reads BitmapStore
                // after RESULT_OK gets the new picture.
                BitmapStore.getInstance().store(result());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected abstract Bitmap result();
}
