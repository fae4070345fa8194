/*
 * Lets the user crop a bitmap handed over through the shared BitmapStore, and hands the crop back
 * the same way. onCreate loads whatever bitmap the store holds into the CropImageView. Done writes
 * the cropped image back into the store and finishes with RESULT_OK. The back button and the
 * system back key both finish with RESULT_CANCELED, so the caller keeps its own image.
 */
package com.beldarex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrenix.util.AdHelper;
import com.velrenix.hijabfashion.R;
import com.velrenix.hijabfashion.activity.BaseActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.view.BitmapStore;

public class SquareCropActivity extends BaseActivity
{

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adConatiner);
        AdHelper.loadAd(this, adContainer);
        RelativeLayout backResult = (RelativeLayout) findViewById(R.id.back_filter_activity);
        backResult.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        RelativeLayout doneResult = (RelativeLayout) findViewById(R.id.done_filter_activity);
        doneResult.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The field is read at click time, after onCreate has looked it up below. The
                // caller reads this stored crop back only when it sees RESULT_OK.
                BitmapStore.getInstance().store(cropImageView.getCroppedImage());
                setResult(RESULT_OK);
                finish();
            }
        });

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        Bitmap bitmap = BitmapStore.getInstance().getBitmap();
        // With an empty store the crop view simply stays blank.
        if (bitmap != null)
            cropImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before super so it is in place when the default back handling finishes
        // the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
