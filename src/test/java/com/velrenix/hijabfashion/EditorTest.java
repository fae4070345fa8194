/*
 * Robolectric tests of EditorActivity and its SuitView. They cover the crop and camera requests
 * made on opening, flips, the suit-height bar, the bottom panel's suits, backgrounds, tools and
 * text panels, the order of back presses and saving into the adjust screen. Each test opens the
 * editor on a 40-wide red PNG, keeps the two activities started for result, and waits until
 * SuitView holds that 40-wide photo. Results are checked by rendering SuitView and reading pixels.
 */
package com.velrenix.hijabfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.beldarex.*;
import com.stickers.*;
import com.velrenix.hijabfashion.activity.*;
import com.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Test PNGs are written into the app's cache directory.
     */
    private final String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/";
    private EditorActivity editor;
    private ShadowActivity screen;
    private SuitView suit;
    private ShadowActivity.IntentForResult crop, camera;
    private int w, h;

    @Before
    public void open() throws Exception {
        ShadowEnvironment.setExternalStorageState("mounted");
        editor = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(png(dir + "photo", 40, Color.RED))).setup().get();
        screen = shadowOf(editor);
        suit = editor.findViewById(R.id.suitView);
        w = suit.getWidth();
        h = suit.getHeight();
        // The crop request is started before the camera request, and these two reads follow that
        // order.
        crop = screen.getNextStartedActivityForResult();
        camera = screen.getNextStartedActivityForResult();
        waitPhoto(40);
    }

    @Test
    public void openCropsShowsSuitAddsCameraPhoto() throws Exception {
        // Unreadable: the view keeps its copy of the photo that the editor recycles.
        screen.receiveResult(crop.intent, -1, new Intent().setData(Uri.parse("file:///none")));
        // Gives the failed load time to finish before the view is rendered.
        Thread.sleep(300);
        assertEquals(Color.RED, px(w / 2, h / 4)); // through the face hole
        screen.receiveResult(crop.intent, -1, new Intent().setData(png(dir + "crop", 2200, Color.GREEN)));
        // The 2200-wide crop result is expected to arrive as a 550-wide photo.
        waitPhoto(550);
        assertEquals(0xff1a237e, px(w / 2, h - 5));
        // Plays the camera: writes a 30-wide blue PNG to the intent's output path, then sends
        // RESULT_OK with no data.
        png(camera.intent.<Uri>getParcelableExtra("output").getPath(), 30, Color.BLUE);
        screen.receiveResult(camera.intent, -1, null);
        assertEquals(Color.BLUE, px(w / 2, h / 2));
    }

    @Test
    public void flipSuitHeightAndGalleryPick() throws Exception {
        editor.findViewById(R.id.ib_col_flipX).performClick();
        // The black top-left pixel of the 40-wide photo ends in column 39, so flipX mirrors left
        // to right.
        assertEquals(Color.BLACK, suit.getSuitInputBitmap().getPixel(39, 0));
        View bar = editor.findViewById(R.id.suitHeight_SeekBar);
        // A down event at x 5 and 0.795 of the bar's height; the expected result is a suit 100 px
        // high.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 5, bar.getHeight() * .795f, 0));
        // The suit's colour reaches 97 px above the bottom but not 103.
        assertEquals(0xff1a237e, px(w / 2, h - 97)); // 100 px high
        assertNotEquals(0xff1a237e, px(w / 2, h - 103));
        editor.findViewById(R.id.ib_col_flipY).performClick();
        // Here flipY starts a picker, and its result, a 30-wide PNG, becomes the new photo.
        screen.receiveResult(screen.getNextStartedActivity(), -1, new Intent().setData(png(dir + "pick", 30, Color.RED)));
        waitPhoto(30);
    }

    @Test
    public void panelButtons() {
        tap("Suits");
        pick();
        assertEquals(0xff880e4f, px(w / 2, h - 5));
        tap("Backgrounds");
        pick();
        assertEquals(0xfffff59d, px(1, 1));
        tap("Tools");
        // Each entry pairs a button label with the start of the activity class that button opens.
        for (String s : new String[]{"Filter:Filter", "Free crop:FreeHandCrop", "Face crop:FaceCrop", "Feature cut:FeatureCut", "Eraser:BgEraser"}) {
            tap(s.split(":")[0]);
            assertTrue(screen.getNextStartedActivity().getComponent().getClassName().endsWith(s.split(":")[1] + "Activity"));
            // Every tool receives SuitView's own photo through BitmapStore.
            assertSame(suit.getSuitInputBitmap(), BitmapStore.getInstance().getBitmap());
        }
        tap("Stickers");
        // Stickers shows a DecorFragment and Text a StickerViewFragment, both under the tag
        // "text".
        assertTrue(text() instanceof DecorFragment);
        tap("Text");
        assertTrue(text() instanceof StickerViewFragment);
    }

    @Test
    public void backOrder() {
        tap("Tools");
        tap("Stickers");
        back();
        assertNull(text());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.top_bar_ac).getVisibility());
        // The first back closes the panel fragment and shows the top bar, while the tools row
        // stays.
        assertEquals(1, find("Eraser").size());
        back();
        assertEquals(0, find("Eraser").size());
        back();
        // The third back opens the exit dialog and the fourth dismisses it.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        back();
        assertFalse(exit.isShowing());
        back();
        // After the fifth back, that dialog's negative button is the one that finishes the editor.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Yes
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveOpensAdjustScreenWithPicture() {
        Bitmap shown = draw();
        // Runs AsyncTask work inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.ib_col_save).performClick();
        idle();
        Intent adjust = screen.getNextStartedActivity();
        assertTrue(adjust.getComponent().getClassName().endsWith("AdjActivity"));
        // Only create() runs, which is enough for the adjust screen to set its image.
        ImageView view = Robolectric.buildActivity(SuitEditorAdjActivity.class, adjust).create().get().findViewById(R.id.imageView);
        // The adjust screen shows exactly what SuitView drew before saving.
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(shown));
    }

    /** 60 px high, its top-left pixel black. */
    private Uri png(String path, int width, int colour) throws Exception {
        File file = new File(path);
        Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.setPixel(0, 0, Color.BLACK);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // draw also renders the children, so stickers are part of the result.
        suit.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int px(int x, int y) {
        return draw().getPixel(x, y);
    }

    private void waitPhoto(int width) throws InterruptedException {
        // Polls up to 500 × 10 ms = 5 s, running main-looper work between naps, until the photo
        // has the wanted width; the assertion after it reports a timeout.
        for (int i = 0; i < 500 && (suit.getSuitInputBitmap() == null || suit.getSuitInputBitmap().getWidth() != width); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(width, suit.getSuitInputBitmap().getWidth());
    }

    private ArrayList<View> find(String text) {
        ArrayList<View> found = new ArrayList<>();
        editor.findViewById(R.id.panel_bottommenu).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private void tap(String text) {
        find(text).get(0).performClick();
        idle();
    }

    private Object text() {
        // Null when no panel fragment is shown.
        return editor.getFragmentManager().findFragmentByTag("text");
    }

    private void idle() {
        // Runs everything queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        editor.onBackPressed();
        idle();
    }

    private void pick() {
        // The panel's grid is the first child of rel_content.
        GridView grid = (GridView) ((ViewGroup) editor.findViewById(R.id.rel_content)).getChildAt(0);
        // Checks that item 1's thumbnail has loaded before picking it.
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
        grid.performItemClick(null, 1, 0);
        idle();
    }
}
