/*
 * Runs GalleryCameraActivity under Robolectric over a real folder that setUp refills before each
 * test with four files: a JPEG with GPS and orientation tags, an MP4 one second older, a JPEG from
 * a day earlier and a GIF from three days earlier. The gallery lists them newest first. The
 * helpers below drive taps, swipes and back presses, and they advance the main looper so that
 * posted work and timers run in a fixed order. Each test starts with the pager holding all four
 * pages and checks headers, which controls are visible for each media type, the intents that are
 * fired, the dialogs, the slideshow timing and an edit round trip.
 */
package com.es.camerafors10;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.es.camerafors10.fragment.GifFragment;
import com.es.camerafors10.fragment.VideoFragment;
import com.es.camerafors10.utils.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Milliseconds in one day, used to date files to the previous day and three days back so the
     * header shows "Yesterday" and a day-month date.
     */
    private static final long DAY = 86400000L;
    /**
     * Written as-is into old.gif, so the gallery shows that file in a GifFragment.
     */
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
    /**
     * The fixture files are rebuilt for every test, and dir is the folder the gallery reads.
     */
    private File dir, gps, video, yest, gif;
    /**
     * The controller is kept so editOneTurn can pause, stop and restart the same activity; browse
     * later points a at a second activity that c does not control.
     */
    private ActivityController<GalleryCameraActivity> c;
    private GalleryCameraActivity a;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is mounted on a real directory under target, so the gallery lists real
        // files.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
        dir = new File(Environment.getExternalStorageDirectory(), "Camera For S10");
        dir.mkdirs();
        // Clears files left by an earlier test, since a renamed or deleted file would otherwise
        // change the page count.
        for (File f : dir.listFiles()) f.delete();
        // Rounds down to a whole second, so a time set with setLastModified reads back unchanged
        // on file systems with one-second precision.
        long now = System.currentTimeMillis() / 1000 * 1000;
        gps = file("gps.jpg", null, now);
        ExifInterface exif = new ExifInterface(gps.getPath());
        exif.setLatLong(48.8584, 2.2945);
        // Orientation tag 6, which the details dialog reports as "90" and which edit expects the
        // editor to honour.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // saveAttributes rewrites the file and moves its modified time, so the time is set again.
        gps.setLastModified(now);
        // 2048 zero bytes dated one second before the photo, so the video is page two; share and
        // details check this size.
        video = file("clip.mp4", new byte[2048], now - 1000);
        yest = file("yest.jpg", null, now - DAY);
        gif = file("old.gif", GIF, now - 3 * DAY);
        c = Robolectric.buildActivity(GalleryCameraActivity.class).setup();
        a = c.get();
        // The pager counts as loaded only when its adapter reports all four files.
        waitFor(() -> pages() == 4);
    }

    /**
     * Writes the given bytes, or when bytes is null a 64x48 JPEG, then dates the file with time.
     */
    private File file(String name, byte[] bytes, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (bytes != null) out.write(bytes);
            else {
                Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                // Limits the red fill to the top-left 16x16 corner, so red() can tell where that
                // corner ended up after a rotation.
                canvas.clipRect(0, 0, 16, 16);
                canvas.drawColor(Color.RED);
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        f.setLastModified(time);
        return f;
    }

    private void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds without failing, and the assertion that follows catches the
        // timeout; the 20 ms real sleep lets other threads make progress between idles.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // An extra 600 ms lets work posted after the condition turns true finish, such as pager
        // settling.
        idle(600);
    }

    private int pages() {
        return a.gallery_pager.getAdapter().getCount();
    }

    private void click(View... views) {
        for (View v : views) {
            // Idling after each click lets its handler finish first, so a menu item is tapped only
            // after the menu has opened.
            v.performClick();
            idle(0);
        }
    }

    private void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Drags the gallery one page to the left, as a finger would. */
    private void swipe() {
        // Sends six events 200 ms apart: x goes w-1, w/2-1, -1, -w/2-1, -w-1, and the UP event
        // repeats the last x because of Math.min(i, 4). The drag covers more than one page width,
        // so the pager moves to the next page.
        ViewPager p = a.gallery_pager;
        long t = SystemClock.uptimeMillis();
        float w = p.getWidth(), y = p.getHeight() / 2f;
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, action, w - 1 - Math.min(i, 4) * w / 2, y, 0));
        }
        // Gives the page-settle animation time to finish before callers inspect the new page.
        idle(1000);
    }

    private Fragment shown() {
        // Picks the fragment whose user-visible hint is set, which is taken as the current page,
        // or returns null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getUserVisibleHint()) return f;
        return null;
    }

    private void header(String day, File f) {
        assertEquals(day, a.tvTitleName.getText().toString());
        // The header time is the file's modified time in 12-hour "hh:mm a" form.
        assertEquals(DateFormat.format("hh:mm a", f.lastModified()).toString(), a.tvTitleTime.getText().toString());
    }

    private String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void back() {
        // A full back press, with both down and up sent through the activity's dispatchKeyEvent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private void visible(int visibility, View... views) {
        for (View v : views) assertEquals(visibility, v.getVisibility());
    }

    // Browse
    @Test
    public void browse() throws Exception {
        // Newest first: the photo dated now is at index 0.
        assertEquals(gps.getPath(), a.mediaItems.get(0).getPath());
        header("Today", gps);
        // A photo with a GPS tag offers edit, rotate, set as and show on map.
        visible(VISIBLE, a.ll_edit, a.tvRotate, a.tvSetas, a.tvShowOnMap);
        swipe();
        assertTrue(shown() instanceof VideoFragment);
        header("Today", video);
        // A video hides every photo-only action but keeps details.
        visible(GONE, a.ll_edit, a.tvRotate, a.tvSetas, a.tvShowOnMap);
        visible(VISIBLE, a.ll_detail);
        swipe();
        // The plain photo page is identified by the Media in its "media" argument.
        assertEquals(yest.getPath(), ((Media) shown().getArguments().getSerializable("media")).getPath());
        header("Yesterday", yest);
        visible(VISIBLE, a.ll_edit, a.tvRotate, a.tvSetas);
        // yest.jpg has no GPS tag, so show on map is hidden.
        visible(GONE, a.tvShowOnMap);
        swipe();
        assertTrue(shown() instanceof GifFragment);
        // Older than one day, so the header falls back to day and month.
        header(DateFormat.format("dd MMMM", gif.lastModified()).toString(), gif);
        visible(GONE, a.ll_edit, a.tvRotate, a.tvSetas);
        // An empty folder shows its message, not the progress.
        for (File f : dir.listFiles()) f.delete();
        // A new activity is built because the first one has already loaded the four files.
        a = Robolectric.buildActivity(GalleryCameraActivity.class).setup().get();
        waitFor(() -> a.tvError.getVisibility() == VISIBLE);
        visible(VISIBLE, a.tvError);
        visible(GONE, a.rlProgress);
    }

    // Menu
    @Test
    public void menuAndBack() {
        click(a.iv_menu);
        visible(VISIBLE, a.cardMenuList);
        click(a.iv_menu);
        visible(GONE, a.cardMenuList);
        // Tapping rlMenuList after opening the menu closes the menu as well.
        click(a.iv_menu, a.rlMenuList);
        visible(GONE, a.cardMenuList);
        // Opens the slideshow and then the menu on top of it; the first back closes only the menu.
        click(a.iv_menu, a.tvSlideshow, a.iv_menu);
        back();
        visible(GONE, a.cardMenuList);
        visible(VISIBLE, a.rlSlideShow);
        // The second back closes the slideshow, and only the third one finishes the activity.
        back();
        visible(GONE, a.rlSlideShow);
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    // Share
    @Test
    public void share() throws Exception {
        // Moves to the video so the shared type is video/mp4.
        swipe();
        click(a.ll_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's file provider URI, not as a file path.
        assertEquals("content://com.es.camerafors10.provider/camera_for_s10/clip.mp4", uri.toString());
        // The stream opened through the provider yields all 2048 bytes written in setUp.
        assertEquals(2048, a.getContentResolver().openInputStream(uri).available());
    }

    // Details
    @Test
    public void details() {
        click(a.iv_menu, a.tvDetail);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        visible(GONE, a.cardMenuList);
        assertEquals(gps.getPath(), text(R.id.tvPathValue));
        assertEquals("image/jpeg", text(R.id.tvTypeValue));
        assertEquals(GalleryCameraActivity.formatFileSize(gps.length()), text(R.id.tvSizeValue));
        assertEquals("90", text(R.id.tvOrientationValue));
        // Resolution is reported as stored (64 x 48), not turned by the orientation tag.
        assertEquals("64 x 48", text(R.id.tvResolutionValue));
        assertEquals(DateFormat.format("MMM dd, yyyy", gps.lastModified()).toString(), text(R.id.tvDateValue));
        assertEquals(DateFormat.format("hh:mm:ss a", gps.lastModified()).toString(), text(R.id.tvTimeValue));
        swipe();
        click(a.ll_detail);
        assertEquals(video.getPath(), text(R.id.tvPathValue));
        assertEquals("video/mp4", text(R.id.tvTypeValue));
        // 2048 bytes is 2 KB, which formatFileSize prints with two decimals.
        assertEquals("2.00 KB", text(R.id.tvSizeValue));
    }

    // Rename
    @Test
    public void rename() {
        click(a.iv_menu, a.tvRename);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = d.findViewById(R.id.etRename);
        // The field is prefilled with the name without its extension.
        assertEquals("gps", name.getText().toString());
        name.setText("");
        clickInDialog(R.id.btnOK);
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("Enter file name!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        name.setText("paris");
        clickInDialog(R.id.btnOK);
        assertFalse(d.isShowing());
        assertFalse(gps.exists());
        // The new name keeps the old ".jpg" extension.
        assertTrue(new File(dir, "paris.jpg").exists());
    }

    // Set as
    @Test
    public void setAs() {
        click(a.iv_menu, a.tvSetas);
        // The started activity is a chooser that wraps the ATTACH_DATA intent.
        Intent use = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, use.getAction());
        assertEquals("content://com.es.camerafors10.provider/camera_for_s10/gps.jpg", use.getDataString());
        assertEquals("image/jpeg", use.getType());
    }

    // Rotate
    @Test
    public void rotate() {
        click(a.iv_menu, a.tvRotate);
        assertEquals(90f, shown().getView().getRotation(), 0);
        click(a.iv_menu, a.tvRotate);
        // Each rotate adds 90 degrees to the shown page's view: 90, then 180.
        assertEquals(180f, shown().getView().getRotation(), 0);
    }

    // Delete
    @Test
    public void delete() throws Exception {
        click(a.ll_delete);
        // Answering No leaves the file in place.
        clickInDialog(R.id.btnNo);
        assertTrue(gps.exists());
        // Deletes the shown file four times; after each deletion the page count drops to n, and
        // the first deletion leaves the video shown.
        for (int n = 3; n >= 0; n--) {
            click(a.ll_delete);
            clickInDialog(R.id.btnYes);
            final int left = n;
            waitFor(() -> pages() == left);
            if (n == 3) {
                assertFalse(gps.exists());
                assertTrue(shown() instanceof VideoFragment);
                header("Today", video);
            }
        }
        assertEquals(0, dir.list().length);
        // Deleting the last file finishes the gallery.
        assertTrue(a.isFinishing());
    }

    // Slideshow
    @Test
    public void slideshow() {
        click(a.iv_menu, a.tvSlideshow);
        visible(VISIBLE, a.rlSlideShow);
        assertEquals(0, a.vpSlideShow.getCurrentItem());
        // Each 3500 ms of looper time advances the slideshow by one slide.
        idle(3500);
        assertEquals(1, a.vpSlideShow.getCurrentItem());
        idle(3500);
        assertEquals(2, a.vpSlideShow.getCurrentItem());
        click(a.rlHideShow);
        visible(GONE, a.rlSlideShow);
        // Hiding the slideshow moves the gallery to the slide it stopped on, here index 2
        // (yest.jpg).
        assertEquals(2, a.gallery_pager.getCurrentItem());
        assertEquals(yest.getPath(), ((Media) shown().getArguments().getSerializable("media")).getPath());
    }

    private boolean red(Bitmap b, int x, int y) {
        int p = b.getPixel(x, y);
        // Loose thresholds allow for JPEG compression shifting the pure red.
        return Color.red(p) > 200 && Color.green(p) < 60;
    }

    /** Edits the shown photo: one Rotate, then Save, and back to the gallery. */
    private void editOneTurn() throws Exception {
        click(a.ll_edit);
        // The edit intent captured here is what the editor is built from.
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Pausing and stopping the gallery mimics it going to the background while the editor
        // runs.
        c.pause().stop();
        EditCameraImageActivity e = Robolectric.buildActivity(EditCameraImageActivity.class, intent).setup().get();
        click(e.findViewById(R.id.btnRotate), e.findViewById(R.id.btnSave));
        assertTrue(e.isFinishing());
        c.restart().resume();
        // The gallery counts as back once MyApp's isFromEdit flag is cleared and the pager holds
        // four pages again.
        waitFor(() -> !MyApp.getInstance().isFromEdit && pages() == 4);
    }

    // Edit; a photo turned by its EXIF tag (90) is saved as shown, turned 180 in all
    @Test
    public void edit() throws Exception {
        editOneTurn();
        // Saved with the tag's 90 plus one more 90, which is 180 in all, so the width stays 64.
        Bitmap saved = BitmapFactory.decodeFile(gps.getPath());
        assertEquals(64, saved.getWidth());
        // After a 180-degree turn, the red corner moves from top-left to bottom-right; (55, 39)
        // lies inside it.
        assertTrue(red(saved, 55, 39));
        assertFalse(red(saved, 8, 8));
        swipe();
        swipe();
        editOneTurn();
        // The edited yest.jpg comes back as item 0, so saving moves it to the front of the list.
        assertEquals(0, a.gallery_pager.getCurrentItem());
        header("Today", yest);
        click(a.ll_detail);
        assertEquals(yest.getPath(), text(R.id.tvPathValue));
        // yest.jpg has no orientation tag, so one turn swaps its size to 48 x 64.
        assertEquals("48 x 64", text(R.id.tvResolutionValue));
    }

    // Show on map
    @Test
    public void showOnMap() {
        click(a.iv_menu, a.tvShowOnMap);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Latitude and longitude are given with six decimals in a "loc:" query.
        assertEquals("http://maps.google.com/maps?q=loc:48.858400,2.294500", map.getDataString());
    }

    // Rename cancelled, refused or onto a taken name; delete of a file already gone
    @Test
    public void renameAndDeleteFailures() throws Exception {
        click(a.iv_menu, a.tvRename);
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without renaming.
        clickInDialog(R.id.btnCancel);
        assertFalse(d.isShowing());
        long taken = yest.length();
        // A name with a slash and a name already in use both fail, one toast each.
        for (String name : new String[] {"no/such", "yest"}) {
            click(a.iv_menu, a.tvRename);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etRename)).setText(name);
            clickInDialog(R.id.btnOK);
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Unable to rename this file", ShadowToast.getTextOfLatestToast());
        assertTrue(gps.exists());
        // The rename onto "yest" left the existing file's contents untouched.
        assertEquals(taken, yest.length());
        // Removes the shown file outside the app, so its delete fails.
        assertTrue(gps.delete());
        click(a.ll_delete);
        clickInDialog(R.id.btnYes);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Unable to delete file", ShadowToast.getTextOfLatestToast());
        // A failed delete keeps all four pages and does not finish the activity.
        assertEquals(4, pages());
        assertFalse(a.isFinishing());
    }

    // formatFileSize steps up only above 1 of the next unit
    @Test
    public void fileSizeUnits() {
        // Exactly 1024 stays in bytes; a value moves to the next unit only when it is above 1 of
        // that unit.
        assertEquals("1024.00 Bytes", GalleryCameraActivity.formatFileSize(1024));
        assertEquals("1.50 KB", GalleryCameraActivity.formatFileSize(1536));
        assertEquals("1.50 MB", GalleryCameraActivity.formatFileSize(1572864));
        // 3L << 30 is 3 GB, and 1L << 41 on the next line is 2 TB.
        assertEquals("3.00 GB", GalleryCameraActivity.formatFileSize(3L << 30));
        assertEquals("2.00 TB", GalleryCameraActivity.formatFileSize(1L << 41));
    }
}
