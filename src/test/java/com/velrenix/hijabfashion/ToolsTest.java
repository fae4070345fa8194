/*
 * Drives each image tool the way the app reaches it and checks the picture that comes back. editor
 * and adjust build one of the two calling screens with the test picture loaded and ask it to
 * launch a tool. open builds the activity that call started and feeds it touch strokes given in
 * picture coordinates. close taps a button, hands the tool's result back to the caller and reads
 * the caller's picture. open stores the request in req and close reuses it, so each close must
 * follow its own open.
 */
package com.velrenix.hijabfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.beldarex.ImageSession;
import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.cutpaste.activity.FreeHandCropActivity;
import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.imageeraser.ImageEraseActivity;
import com.velrenix.hijabfashion.activity.EditorActivity;
import com.view.SuitView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tools, started as the editors start them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Forty by twenty; the block below makes red grow by 6 per column (up to 234) and green by 12
     * per row (up to 228), both under 255, so every pixel's colour is unique to its position.
     */
    private final Bitmap pic = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    private Intent req;

    {
        // Each pixel tells where it is.
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                pic.setPixel(x, y, Color.rgb(x * 6, y * 12, 99));
    }

    private EditorActivity editor(Class<?> tool) {
        EditorActivity e = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ((SuitView) e.findViewById(R.id.suitView)).setSuitInputBitmap(pic);
        e.openCropActivity(tool);
        return e;
    }

    private Activity adjust(Class<?> tool) {
        ImageSession.getInstance().setBitmap(pic);
        SuitEditorAdjActivity a = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup().get();
        a.launchTool(tool);
        return a;
    }

    /** Opens the started tool; strokes at bitmap pixels x, y, ... */
    private Activity open(Activity caller, float... xy) throws Exception {
        // Takes the latest startActivityForResult call off the caller's queue; it is null, and
        // this line throws, when the caller started nothing.
        req = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity tool = Robolectric.buildActivity(Class.forName(req.getComponent().getClassName())
                .asSubclass(Activity.class), req).setup().get();
        for (int i = 0; i < xy.length; i += 2) {
            View v = tool.findViewById(R.id.tool_image);
            if (v == null)
                v = tool.findViewById(R.id.cropImageView);
            // fitted and centred
            float s = Math.min(v.getWidth() / 40f, v.getHeight() / 20f);
            // The first point is sent as ACTION_DOWN (0) and every later one as ACTION_MOVE (2);
            // no ACTION_UP is ever sent.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : 2,
                    (v.getWidth() - 40 * s) / 2 + xy[i] * s, (v.getHeight() - 20 * s) / 2 + xy[i + 1] * s, 0));
        }
        return tool;
    }

    private Bitmap done(Activity caller, float... xy) throws Exception {
        return close(caller, open(caller, xy), R.id.done_filter_activity);
    }

    /** Taps the button, gives the result back and returns the caller's picture. */
    private Bitmap close(Activity caller, Activity tool, int button) {
        if (button != 0)
            tool.findViewById(button).performClick();
        // Robolectric matches the result to the request by the intent it was started with, which
        // is why req must come from the open of this same tool.
        shadowOf(caller).receiveResult(req, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        // Any caller other than EditorActivity must show a BitmapDrawable in imageView, or the
        // casts here throw.
        return caller instanceof EditorActivity ? ((SuitView) caller.findViewById(R.id.suitView)).getSuitInputBitmap()
                : ((BitmapDrawable) ((ImageView) caller.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void freeHandCrop() throws Exception {
        // The strokes outline a triangle. The expected width of 30 is 35 minus 5, the triangle's
        // horizontal span; cut pixel (3,3) is picture pixel (8,8), an offset of 5 in x and y; and
        // cut pixel (28,11), which is picture pixel (33,16), lies outside the triangle and must be
        // fully transparent.
        Bitmap cut = done(editor(FreeHandCropActivity.class), 5, 5, 35, 5, 5, 18);
        assertEquals(30, cut.getWidth());
        assertEquals(pic.getPixel(8, 8), cut.getPixel(3, 3));
        assertEquals(0, cut.getPixel(28, 11));
    }

    @Test
    public void featureCut() throws Exception {
        // Same triangle as freeHandCrop, but here the picture is expected to keep its full width
        // of 40, with picture pixel (33,16), outside the triangle, cleared to 0.
        Bitmap cut = done(adjust(FeatureCutActivity.class), 5, 5, 35, 5, 5, 18);
        assertEquals(40, cut.getWidth());
        assertEquals(0, cut.getPixel(33, 16));
    }

    @Test
    public void faceCrop() throws Exception {
        assertEquals(pic.getPixel(25, 5), done(editor(FaceCropActivity.class), 20, 10, 30, 10).getPixel(0, 0));
    }

    @Test
    public void squareCropWindowStaysIn() throws Exception {
        // The drag ends at (90,30), beyond the 40 by 20 picture, yet the expected corner (30,10)
        // is still a pixel inside it.
        assertEquals(pic.getPixel(30, 10), done(adjust(SquareCropActivity.class), 20, 10, 90, 30).getPixel(0, 0));
    }

    @Test
    public void eraser() throws Exception {
        // Without alpha the result could hold no transparent pixel, so the test expects the eraser
        // to turn alpha on; (20,10) lies on the stroke from (2,10) to (38,10).
        pic.setHasAlpha(false); // as a decoded photo
        Bitmap erased = done(adjust(ImageEraseActivity.class), 2, 10, 38, 10);
        assertTrue(erased.hasAlpha());
        assertEquals(0, erased.getPixel(20, 10));
    }

    @Test
    public void greyFilter() throws Exception {
        // With null no tool is started by editor, so the only pending start is the filter screen
        // that onPanelAction opens next.
        EditorActivity e = editor(null);
        e.onPanelAction("formationfilter");
        Activity f = open(e);
        ((ViewGroup) ((ViewGroup) f.findViewById(R.id.tool_image).getParent()).getChildAt(2)).getChildAt(1).performClick();
        // Before any filter, pixel (30,15) has green 15*12 = 180 and blue 99, so equal channels
        // afterwards show that the button tapped above applied a grey filter.
        int p = close(e, f, R.id.done_filter_activity).getPixel(30, 15);
        assertEquals(Color.green(p), Color.blue(p));
    }

    @Test
    public void backOrEmptyCutKeepsPicture() throws Exception {
        EditorActivity e = editor(FreeHandCropActivity.class);
        assertEquals(40, close(e, open(e, 5, 5, 35, 5, 5, 18), R.id.back_filter_activity).getWidth());
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        // open consumed the earlier start, so the tool has to be launched again before the second
        // stroke.
        e.openCropActivity(FreeHandCropActivity.class);
        // Two points draw a single line that encloses no area, and done is expected to leave the
        // 40-wide picture as it was.
        assertEquals(40, done(e, 5, 5, 35, 5).getWidth());
    }

    @Test
    public void cropperFailureOrBack() throws Exception {
        // The data names a file that does not exist, so the screen is expected to start the
        // cropper with it.
        Activity e = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(Uri.parse("file:///no"))).setup().get();
        // A button of 0 taps nothing; the SuitView is expected to still hold no bitmap after the
        // cropper's result comes back.
        assertNull(close(e, open(e), 0));
        // A cancel with no data intent must not throw; CropImage.getActivityResult returns null
        // for null data.
        shadowOf(e).receiveResult(req, Activity.RESULT_CANCELED, null);
    }
}
