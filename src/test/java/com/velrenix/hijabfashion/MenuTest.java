/*
 * Robolectric tests of the HijabMenu start screen and the screens it leads to. They cover remote
 * config, choosing a photo from the gallery or the camera, the saved-pictures folder with preview
 * and delete, the rate and share links, the exit dialog, the share screen and the promo list
 * adapter. AsyncTask work runs inline, so results of tasks such as OpenUrlTask are visible right
 * after a click. Started activities are read one at a time from the starting activity's queue, and
 * each screen under test is built with the intent the one before it started.
 */
package com.velrenix.hijabfashion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import com.gallery.activity.*;
import com.velrenix.hijabfashion.activity.*;
import com.velrenix.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String store = "https://play.google.com/store/apps/details?id=com.velrenix.hijabfashion";
    private HijabMenu menu;

    @Before
    public void launch() {
        // Runs AsyncTask work inline on the calling thread, so background steps finish within the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        menu = Robolectric.buildActivity(HijabMenu.class).setup().get();
        idle();
        // Drops whatever the menu started at launch, so each test sees only its own starts.
        shadowOf(menu).clearNextStartedActivities();
    }

    @Test
    public void startAppliesRemoteConfig() throws Exception {
        // No config at launch(): the fetch failed.
        assertTrue(ShadowToast.showedToast("Task Unsuccessful"));
        // Two toasts are expected after the failed launch.
        assertEquals(2, ShadowToast.shownToastCount());
        // The property names a temp file of key=value lines, and the second launch runs with it
        // set.
        System.setProperty("remoteconfig.file", Files.write(Files.createTempFile("cfg", ""),
                "donotshowmobfoxbanner=true\nisupdateavailable=true\nrestrictedversioncode=12".getBytes()).toString());
        launch();
        System.clearProperty("remoteconfig.file");
        // The second launch asks for permissions with request code 1.
        assertEquals(1, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, menu.findViewById(R.id.adConatiner).getVisibility());
        assertEquals(12, RemoteSettings.getInstance().restrictedVersionCode);
        // With this config a dialog is expected to be showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void galleryPickOpensEditor() {
        Uri photo = Uri.parse("content://media/5");
        Intent editor = new Intent(app, EditorActivity.class).setData(photo);
        // filterEquals compares action, data, type, class and categories, not extras.
        assertTrue(editor.filterEquals(pick(Activity.RESULT_OK, new Intent().setData(photo))));
        // A cancelled pick starts nothing, so no intent is queued.
        assertNull(pick(Activity.RESULT_CANCELED, null));
    }

    private Intent pick(int resultCode, Intent result) {
        Intent select = openSource(R.id.gallery_gallery_camera_dialog);
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(ImageSelectAcivity.class, select).setup().get());
        Intent ask = picker.getNextStartedActivity();
        // The picker asks the system for any image through ACTION_GET_CONTENT.
        assertTrue(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").filterEquals(ask));
        picker.receiveResult(ask, resultCode, result);
        // Hands the picker's own result back to the menu, as the platform would.
        shadowOf(menu).receiveResult(select, picker.getResultCode(), picker.getResultIntent());
        return next(menu);
    }

    @Test
    public void cameraPhotoOpensEditor() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent capture = openSource(R.id.camera_gallery_camera_dialog);
        Uri output = capture.getParcelableExtra("output");
        // The output file already exists before the camera runs.
        assertTrue(new File(output.getPath()).isFile());
        shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, null);
        // With no result data, the editor opens on the output URI itself.
        assertEquals(output, next(menu).getData());
    }

    @Test
    public void folderListsOpensAndRemoves() {
        // Two saved files give the folder two entries.
        BitmapSaver.save(bitmap(Color.RED), app, "a");
        BitmapSaver.save(bitmap(Color.RED), app, "b");
        menu.findViewById(R.id.btnFolder).performClick();
        Activity folder = Robolectric.buildActivity(FolderActivity.class, next(menu)).setup().get();
        idle();
        GridView grid = folder.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        grid.performItemClick(null, 0, 0);
        Intent open = next(folder);
        // Each grid item is a file path, passed on as IMG_PATH.
        assertEquals(grid.getItemAtPosition(0), open.getStringExtra("IMG_PATH"));
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        assertEquals(Color.RED, pixel(preview.findViewById(R.id.share_image)));
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid, 0, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The first popup item removes the picture from the grid.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(1, grid.getCount());
    }

    @Test
    public void rateUsNeedsNetwork() {
        tap(menu.findViewById(R.id.btnRateUs));
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(store)).filterEquals(next(menu)));
        // With no active network, OpenUrlTask shows its toast instead of opening the link.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(menu.findViewById(R.id.btnRateUs));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppSendsStoreLink() {
        menu.findViewById(R.id.btnShareApp).performClick();
        assertEquals("Hey!\nTry this awesome app 'Hijab Fashion' at\n" + store,
                chosen(menu).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExit() {
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens a chooser for an email.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("feedback@app.example", chosen(menu).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu.onBackPressed();
        // Negative keeps the menu open; neutral finishes it.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        tap(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareSendsPicture() {
        // A null name saves under a time-stamped name.
        String path = BitmapSaver.save(bitmap(Color.BLUE), app, null);
        Intent open = new Intent().putExtra("IMG_PATH", path);
        Activity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        assertEquals(Color.BLUE, pixel(share.findViewById(R.id.share_image)));
        share.findViewById(R.id.btnShare).performClick();
        Intent send = chosen(share);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void promoAdapterBindsTwoItems() {
        AppUtils.PromoItem[] items = {new AppUtils.PromoItem(), new AppUtils.PromoItem()};
        PromoAdapter adapter = new PromoAdapter(app, Arrays.asList(items));
        int[] colors = {Color.RED, Color.GREEN};
        // The items are filled only after the adapter is made; it reads them when getView runs.
        for (int i = 0; i < 2; i++) {
            items[i].title = "P" + i;
            items[i].imagePath = BitmapSaver.save(bitmap(colors[i]), app, items[i].title);
            View cell = adapter.getView(i, null, null);
            assertEquals(items[i].title, ((TextView) cell.findViewById(R.id.text_view_prom)).getText());
            assertEquals(colors[i], pixel(cell.findViewById(R.id.image_view)));
        }
    }

    private Intent openSource(int choice) {
        menu.findViewById(R.id.btnStart).performClick();
        // The start button opens a dialog whose buttons pick the photo source.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return next(menu);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Activity activity) {
        // Share actions are wrapped in a chooser, and the real intent sits in EXTRA_INTENT.
        return next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Bitmap bitmap(int color) {
        // A 1×1 bitmap, so its only pixel is (0, 0).
        return Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    private static int pixel(View imageView) {
        // Idles first so images set by posted work are in place.
        idle();
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
