/*
 * Robolectric tests of SuitEditorAdjActivity, opened on a picture held by ImageSession. They cover
 * dragging and flipping the picture, the bottom panel's tools and camera, stickers, decor that
 * stays locked until a rewarded video is available, saving behind the permission check, and the
 * order of back presses. Each test starts from a 40×40 red picture with a blue top-left pixel and
 * drives the screen through clicks, synthetic touches on the work view and renders of the sticker
 * view.
 */
package com.stickers;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.beldarex.*;
import com.google.android.gms.ads.RewardedVideoAd;
import com.velrenix.hijabfashion.R;
import com.velrenix.hijabfashion.activity.ShareActivity;
import com.velrenix.util.BitmapSaver;
import com.view.BitmapStore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdjustScreenTest {
    private SuitEditorAdjActivity a;
    private View work, stickers;
    private int x, y;

    @Before
    public void start() {
        Bitmap picture = bitmap(Color.RED);
        // The blue corner shows where a flip moves the picture.
        picture.setPixel(0, 0, Color.BLUE);
        ImageSession.getInstance().setBitmap(picture);
        // Saving writes under external storage, so it must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a = Robolectric.buildActivity(SuitEditorAdjActivity.class).setup().get();
        idle();
        work = a.findViewById(R.id.rel_ed_work_view);
        stickers = a.findViewById(R.id.sticker_view_bear);
        // Centre of the sticker layer, where added stickers appear.
        x = stickers.getWidth() / 2;
        y = stickers.getHeight() / 2;
    }

    @Test
    public void pictureDragsAndFlips() {
        ImageView image = a.findViewById(R.id.imageView);
        touch(ACTION_DOWN, 5, 5);
        // The finger moves 20 px across and 40 down, so the picture's matrix should carry an x
        // translation of 20.
        touch(ACTION_MOVE, 25, 45);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        assertEquals(20, m[Matrix.MTRANS_X], 0.1);
        a.findViewById(R.id.ib_col_flipY).performClick();
        // A vertical flip moves the blue corner of the 40-high picture from row 0 to row 39.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 39));
    }

    @Test
    public void panelStartsFilterToolCamera() throws Exception {
        tap("Filter");
        assertEquals("com.formation.filter.activity.FilterActivity", started());
        // The tool receives the session bitmap itself through BitmapStore, not a copy.
        assertSame(ImageSession.getInstance().getBitmap(), BitmapStore.getInstance().getBitmap());
        tap("Tools");
        tap("Crop");
        assertEquals(SquareCropActivity.class.getName(), started());
        tap("Camera");
        Intent camera = shadowOf(a).getNextStartedActivity();
        // Plays the camera: writes a green PNG to the output path the capture intent carries, then
        // returns RESULT_OK (-1) with no data.
        try (OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath())) {
            bitmap(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera, -1, null);
        // The captured photo is expected under the centre of the sticker layer.
        assertEquals(Color.GREEN, pixel(0, 0));
    }

    @Test
    public void stickersAndLockedDecor() {
        tap("Stickers");
        grid().performItemClick(null, 0, 0);
        touch(ACTION_DOWN, x, y);
        // Drags the first sticker 50 px right; if it is 50 px high, the top of its white frame now
        // lies 25 px above the centre.
        touch(ACTION_MOVE, x + 50, y);
        assertEquals(Color.WHITE, pixel(50, -25));
        touch(ACTION_DOWN, x + 40, y);
        // 0x100 puts pointer index 1 into the action's index bits, so this is the second finger
        // going down.
        touch(ACTION_POINTER_DOWN | 0x100, x + 40, y, x + 60, y);
        // The spread goes from 20 to 40 px, so StickerView doubles the rectangle about its centre
        // and the frame's top moves from 25 to about 50 px above it.
        touch(ACTION_MOVE, x + 30, y, x + 70, y);
        assertEquals(Color.WHITE, pixel(50, -49));
        assertNotEquals(0, pixel(90, 0));
        StickerState.clearSelection();
        // Once the selection is cleared the frame is gone and that spot is transparent.
        assertEquals(0, pixel(50, -49));
        tap("Decor");
        grid().performItemClick(null, 0, 0);
        yes();
        // Confirming while no rewarded video is available leaves the decor unplaced.
        assertEquals(0, pixel(0, 0));
        RewardedVideoAd.setVideoAvailableForTest(true);
        grid().performItemClick(null, 0, 0);
        yes();
        int first = pixel(0, 0);
        assertNotEquals(0, first);
        // After unlocking, a second item replaces the first without another dialog.
        grid().performItemClick(null, 1, 1);
        assertNotEquals(first, pixel(0, 0));
        // Resets the static unlock state so other tests start locked.
        RewardedVideoAd.setVideoAvailableForTest(false);
        DecorFragment.unlocked = false;
    }

    @Test
    public void saveNeedsPermissionThenSharesPng() {
        View save = a.findViewById(R.id.ib_col_save);
        save.performClick();
        idle();
        // Without the permissions the first click saves nothing.
        assertEquals(0, BitmapSaver.getSaveFolder(a).list().length);
        shadowOf(a.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Thread[] drawnOn = {null};
        ((ViewGroup) work).addView(new View(a) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
                super.draw(canvas);
            }
        }, new ViewGroup.LayoutParams(-1, -1));
        idle();
        // Runs the save's background part on a real worker thread, so any drawing done there would
        // show up in drawnOn.
        ShadowPausedAsyncTask.overrideExecutor(AdjustScreenTest::onWorker);
        save.performClick();
        idle();
        assertSame("views are drawn on the UI thread", Thread.currentThread(), drawnOn[0]);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("IMG_PATH"));
        assertEquals(BitmapSaver.getSaveFolder(a), file.getParentFile());
        // The saved PNG holds the red picture at (20, 20).
        assertEquals(Color.RED, BitmapFactory.decodeFile(file.getPath()).getPixel(20, 20));
    }

    @Test
    public void backClosesOverlayToolsThenScreen() {
        tap("Tools");
        tap("Background");
        View topBar = a.findViewById(R.id.top_bar_editor);
        // The Background tool hides the top bar while it is open.
        assertEquals(View.GONE, topBar.getVisibility());
        a.onBackPressed();
        idle();
        assertNull(a.getFragmentManager().findFragmentByTag("text"));
        assertEquals(View.VISIBLE, topBar.getVisibility());
        a.onBackPressed();
        // The second back still keeps the screen open; only the third finishes it.
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Runs a task's background part on a worker thread, as the platform does, and waits. */
    private static void onWorker(Runnable task) {
        Thread worker = new Thread(task);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Moves the main looper's clock 50 ms ahead, so delayed posts due within that time run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String started() {
        // Takes the intent off the queue, so each call sees the next start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        // Finds panel buttons by their text and clicks the first match.
        a.findViewById(R.id.panel_bottommenu).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    private GridView grid() {
        // Tools that show a grid put it in the fragment tagged "text".
        return (GridView) a.getFragmentManager().findFragmentByTag("text").getView();
    }

    private void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Touches the work view with one or two fingers at x, y pairs. */
    private void touch(int action, float... xy) {
        PointerCoords[] at = {new PointerCoords(), new PointerCoords()};
        for (int i = 0; i < xy.length / 2; i++) {
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Pointer ids 0 and 1, times 0; the pointer count follows the number of x, y pairs given.
        work.dispatchTouchEvent(obtain(0, 0, action, xy.length / 2, new int[]{0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
    }

    private int pixel(int dx, int dy) {
        Bitmap shown = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(shown));
        // dx and dy are offsets from the layer's centre.
        return shown.getPixel(shown.getWidth() / 2 + dx, shown.getHeight() / 2 + dy);
    }

    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
