package com.velrenix.hijabfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldarex.ImageSession;
import com.beldarex.SuitEditorAdjActivity;
import com.stickers.DecorFragment;
import com.stickers.StickerViewFragment;
import com.velrenix.hijabfashion.activity.EditorActivity;
import com.view.BitmapStore;
import com.view.SuitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private static final int NAVY = 0xff1a237e;
    private EditorActivity editor;
    private SuitView suit;
    private ShadowActivity.IntentForResult crop, camera;
    private int w, h;

    /** Opens the editor as the menu does, with a 40 px wide red photo. */
    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent().setData(png(new File(dir, "photo"), 40, Color.RED));
        editor = Robolectric.buildActivity(EditorActivity.class, start).setup().get();
        suit = editor.findViewById(R.id.suitView);
        w = suit.getWidth();
        h = suit.getHeight();
        crop = shadowOf(editor).getNextStartedActivityForResult();
        camera = shadowOf(editor).getNextStartedActivityForResult();
        waitPhoto(40);
    }

    @Test
    public void openCropsThePhotoShowsASuitAndAddsTheCameraPhoto() throws Exception {
        assertEquals(203, crop.requestCode);
        shadowOf(editor).receiveResult(crop.intent, -1, new Intent().setData(png(new File(dir, "crop"), 2200, Color.GREEN)));
        waitPhoto(550);
        assertEquals(NAVY, draw().getPixel(w / 2, h - 5));
        assertEquals(6, camera.requestCode);
        png(new File(camera.intent.<Uri>getParcelableExtra("output").getPath()), 30, Color.BLUE);
        shadowOf(editor).receiveResult(camera.intent, -1, null);
        assertEquals(Color.BLUE, draw().getPixel(w / 2, h / 2));
    }

    @Test
    public void flipSuitHeightAndGalleryPick() throws Exception {
        editor.findViewById(R.id.ib_col_flipX).performClick();
        assertEquals(Color.BLACK, suit.getSuitInputBitmap().getPixel(39, 0));
        View bar = editor.findViewById(R.id.suitHeight_SeekBar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 5, bar.getHeight() * .795f, 0));
        assertEquals(NAVY, draw().getPixel(w / 2, h - 97));
        assertNotEquals(NAVY, draw().getPixel(w / 2, h - 103));
        editor.findViewById(R.id.ib_col_flipY).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, -1, new Intent().setData(png(new File(dir, "pick"), 30, Color.RED)));
        waitPhoto(30);
    }

    @Test
    public void panelButtons() throws Exception {
        tap("Suits");
        pick(1);
        assertEquals(0xff880e4f, draw().getPixel(w / 2, h - 5));
        tap("Backgrounds");
        pick(1);
        assertEquals(0xfffff59d, draw().getPixel(1, 1));
        tap("Tools");
        for (String tool : new String[]{"Free crop:FreeHandCrop", "Face crop:FaceCrop", "Feature cut:FeatureCut", "Eraser:BgEraser", "Filter:Filter"}) {
            tap(tool.split(":")[0]);
            assertTrue(shadowOf(editor).getNextStartedActivity().getComponent().getClassName().endsWith(tool.split(":")[1] + "Activity"));
        }
        assertSame(suit.getSuitInputBitmap(), BitmapStore.getInstance().getBitmap());
        tap("Stickers");
        assertTrue(editor.getFragmentManager().findFragmentByTag("text") instanceof DecorFragment);
        tap("Text");
        assertTrue(editor.getFragmentManager().findFragmentByTag("text") instanceof StickerViewFragment);
    }

    @Test
    public void backClosesTheFragmentThenToolsThenTogglesTheExitDialog() {
        tap("Tools");
        tap("Stickers");
        View topBar = editor.findViewById(R.id.top_bar_ac);
        assertEquals(View.GONE, topBar.getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertEquals(1, find("Eraser").size());
        editor.onBackPressed();
        assertEquals(0, find("Eraser").size());
        editor.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        editor.onBackPressed();
        assertFalse(exit.isShowing());
        editor.onBackPressed();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveOpensTheAdjustScreenWithThePicture() throws Exception {
        Bitmap shown = draw();
        editor.findViewById(R.id.ib_col_save).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity().getComponent().getClassName().endsWith("SuitEditorAdjActivity"));
        Activity adjust = Robolectric.buildActivity(SuitEditorAdjActivity.class, shadowOf(editor).getNextStartedActivity()).create().get();
        Bitmap saved = ((BitmapDrawable) ((ImageView) adjust.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertTrue(saved.sameAs(shown));
    }

    @Test
    public void cancelledScreensToastExceptTheEraser() {
        int toasts = ShadowToast.shownToastCount();
        tap("Tools");
        for (String screen : new String[]{"Filter", "Free crop", "Face crop", "Feature cut", "Eraser"}) {
            tap(screen);
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 0, null);
        }
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("you have canceled", ShadowToast.getTextOfLatestToast());
        shadowOf(editor).receiveResult(camera.intent, 0, null);
        assertEquals("RESULT!=RESULT_OK", ShadowToast.getTextOfLatestToast());
    }

    /** A dragged photo keeps its place when a feature cut comes back, and a free-hand crop resets it. */
    @Test
    public void featureCutKeepsTheDraggedPhotoInPlace() {
        assertEquals(Color.RED, draw().getPixel(w / 2, h / 4)); // through the face hole
        suit.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 9, 9, 0));
        suit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 9, 9 + h / 2, 0));
        assertEquals(0, draw().getPixel(w / 2, h / 4));
        tap("Tools");
        tap("Feature cut");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), -1, null);
        assertEquals(0, draw().getPixel(w / 2, h / 4));
        tap("Free crop");
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), -1, null);
        assertEquals(Color.RED, draw().getPixel(w / 2, h / 4));
    }

    /** A solid picture 60 px high with a black top-left pixel. */
    private Uri png(File file, int width, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.setPixel(0, 0, Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        suit.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void waitPhoto(int width) throws InterruptedException {
        waitFor(() -> suit.getSuitInputBitmap() != null && suit.getSuitInputBitmap().getWidth() == width);
    }

    private ArrayList<View> find(String text) {
        ArrayList<View> found = new ArrayList<>();
        editor.findViewById(R.id.panel_bottommenu).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void tap(String text) {
        find(text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int position) {
        GridView grid = (GridView) ((ViewGroup) editor.findViewById(R.id.rel_content)).getChildAt(0);
        assertEquals(2, grid.getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(position, null, grid)).getDrawable());
        grid.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
