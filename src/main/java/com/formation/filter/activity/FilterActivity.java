/*
 * Previews the source through a ColorMatrix and bakes the last chosen matrix into a new bitmap
 * when Done is pressed. Each button stores its matrix in filter and sets it as the view's colour
 * filter, and result() draws the source through that same matrix. The Original button holds the
 * starting identity matrix, so pressing Done without choosing a filter yields an unchanged copy.
 */
package com.formation.filter.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldarex.ToolActivity;

/** A preview of the picture and a row of colour filters; Done stores the filtered copy. */
public class FilterActivity extends ToolActivity {
    private ColorMatrix filter = new ColorMatrix();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        ColorMatrix sepia = new ColorMatrix();
        sepia.setScale(1f, .9f, .7f, 1f);
        // preConcat applies grey first and then the warm scale: a grey of 200 becomes 200, 180,
        // 140.
        sepia.preConcat(grey);
        // Each colour channel becomes 255 minus itself and alpha is untouched, so a red of 30
        // turns into 225.
        ColorMatrix invert = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        String[] names = {"Original", "Grey", "Sepia", "Invert"};
        ColorMatrix[] filters = {filter, grey, sepia, invert};
        LinearLayout row = new LinearLayout(this);
        for (int i = 0; i < names.length; i++) {
            final ColorMatrix m = filters[i];
            Button button = new Button(this);
            button.setText(names[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filter = m;
                    image.setColorFilter(new ColorMatrixColorFilter(m));
                }
            });
            row.addView(button);
        }
        ((ViewGroup) image.getParent()).addView(row);
    }

    @Override
    protected Bitmap result() {
        Bitmap filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter));
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        return filtered;
    }
}
