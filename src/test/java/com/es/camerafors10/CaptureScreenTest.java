/*
 * Robolectric tests that drive the camera screen end to end. Each test launches it through launch,
 * answers its permission request, then taps, swipes and presses keys through helpers and checks
 * views, the CameraView's state and the files in DIR. The main looper is stepped by hand with idle
 * and record, so delayed work such as saving, timers and hiding labels runs only when a test moves
 * the clock. setUp empties DIR and fakes mounted storage, the shutter sound and a GPS fix, so
 * every test starts from a known state.
 */
package com.es.camerafors10;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.es.camerafors10.R.id.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * Native graphics mode makes Bitmap really encode and decode pixels, which startWithFiles needs to
 * read the thumbnail's colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureScreenTest {
    /**
     * setUp points external storage at this folder's parent, so the media folder, external storage
     * plus Camera For S10, resolves to DIR.
     */
    private static final File DIR = new File("target/external/Camera For S10").getAbsoluteFile();
    /**
     * Expected first photo name: IMG0, eight digits, an underscore, six digits, .jpeg. The digit
     * after IMG follows the files already in the folder, so the second shot in photo is IMG1 and
     * the shot after startWithFiles' two files is IMG2.
     */
    private static final String IMG = "IMG0\\d{8}_\\d{6}\\.jpeg";
    private Application app;
    private ActivityController<CameraForS10Activity> c;
    private CameraForS10Activity a;
    private CameraView cam;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(DIR.getParentFile().toPath());
        // Deletes files left by an earlier test so saved can expect exactly one new file;
        // listFiles is null while DIR does not exist, which the loop condition allows.
        File[] old = DIR.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        // Registers the app's raw camera sound with the shadow MediaPlayer, so it can be prepared
        // and tests can check mp.isPlaying.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.camera), new ShadowMediaPlayer.MediaInfo(300, 0));
        // With the GPS provider enabled and this last known fix, a GPSTracker in this app reports
        // that it can locate and returns this fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.7749);
        fix.setLongitude(-122.4194);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Creates, starts and resumes the screen, then answers its latest permission request with the
     * same result for every permission. On grant, the shadow application also grants them, so
     * later permission checks pass as well as the callback. Clearing started activities leaves
     * started() with only what the test itself opens, and the final idle runs the work queued by
     * the answer.
     */
    private void launch(boolean grant) {
        c = Robolectric.buildActivity(CameraForS10Activity.class).setup();
        a = c.get();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        shadowOf(a).clearNextStartedActivities();
        cam = a.findViewById(camera);
        idle(0);
    }

    /**
     * Runs main looper tasks due within ms of fake time; idle(0) runs only what is already due,
     * such as a queued save.
     */
    private void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Moves the system clock on by secs, then runs up to 20 queued main looper tasks one at a
     * time, so a recording's clock reads the elapsed time: record(3) shows 00:03.
     */
    private void record(int secs) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(secs));
        for (int i = 0; i < 20; i++) shadowOf(getMainLooper()).runOneTask();
    }

    /**
     * Each view must be shown and enabled before it is clicked, or the test fails. Ids are clicked
     * in order, so one call can open a panel and then pick in it.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            assertTrue(v.isShown() && v.isEnabled());
            v.performClick();
        }
    }

    /**
     * Sends down, move and up events 20 ms apart at y 10, at x, x + dx/2 and x + dx. touch(cam,
     * 300, -200) swipes left through 300, 200 and 100; dx 0 is a tap in place.
     */
    private void touch(View v, float x, float dx) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], x + dx * i / 2, 10, 0));
    }

    /**
     * A press and release through dispatchKeyEvent, the path hardware keys take.
     */
    private void key(int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void vis(int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, a.findViewById(id).getVisibility());
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void label(String expected) {
        assertEquals(expected, text(tvFunctionName));
    }

    private int icon(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The tests read the color_back text colour as the mark of a chosen option.
     */
    private boolean chosen(int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == ContextCompat.getColor(a, R.color.color_back);
    }

    /**
     * True while the thumbnail still shows the icon48_imageloader drawable, meaning no media has
     * been put into it.
     */
    private boolean placeholder() {
        Drawable d = ((ImageView) a.findViewById(image_thumb)).getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() == R.drawable.icon48_imageloader;
    }

    /**
     * The next intent started, or null. A URI intent gives its data string and any other its
     * target class name; each call consumes one intent.
     */
    private String started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getData() != null ? i.getDataString() : i.getComponent().getClassName();
    }

    /**
     * Asserts that DIR holds exactly one file whose name matches the regex, and returns it.
     */
    private File saved(String name) {
        File[] files = DIR.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches(name));
        return files[0];
    }

    // Start: permissions, folder, placeholder thumbnail, PHOTO.
    @Test
    public void start() {
        launch(true);
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(DIR.isDirectory() && placeholder());
        // The wheel starts at position 1, picture mode.
        assertEquals(1, ((WheelView) a.findViewById(wheelview)).getSelectedPosition());
        assertEquals(Mode.PICTURE, cam.getMode());
    }

    // Photo with sound, GPS tags, thumbnail and media scan.
    @Test
    public void photo() throws Exception {
        launch(true);
        tap(shutter_button);
        // The sound starts on the tap itself, before the looper runs the save.
        assertTrue(a.mp.isPlaying());
        idle(0);
        File f = saved(IMG);
        // The saved EXIF position is compared with a tolerance of 1e-4 degrees.
        assertArrayEquals(new double[]{37.7747, -122.4192}, new ExifInterface(f.getPath()).getLatLong(), 1e-4);
        assertFalse(placeholder());
        // The first broadcast asks the media scanner to scan the new file, given by its file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(f), scan.getData());
        tap(shutter_button);
        idle(0);
        // The second shot adds a file and keeps the first; its name carries 1 because one file was
        // already there.
        assertTrue(f.exists() && DIR.list().length == 2);
        assertTrue(Arrays.stream(DIR.list()).anyMatch(n -> n.matches("IMG1\\d{8}_\\d{6}\\.jpeg")));
    }

    // Video with its clock.
    @Test
    public void video() {
        launch(true);
        View wheel = a.findViewById(wheelview);
        // With n items the wheel picks x·n/width rounded down, so width/6 selects index 0, video,
        // for any n up to five.
        touch(wheel, wheel.getWidth() / 6f, 0);
        tap(shutter_button);
        record(3);
        assertEquals("00:03", text(timerText));
        // While recording, the shutter shows the stop icon.
        assertEquals(R.drawable.btn_new_shutter_stop_video, icon(shutter_button));
        tap(shutter_button);
        idle(0);
        assertEquals("00:00", text(timerText));
        // The stopped recording is the only file, VDO0 plus the same digit pattern, and its length
        // must be 8 bytes.
        assertEquals(8, saved("VDO0\\d{8}_\\d{6}\\.mp4").length());
        assertFalse(placeholder());
        // Swiping to photo mode while recording stops and saves the recording.
        idle(2000);
        // A second recording; a leftward swipe on the preview in the middle of it switches to
        // picture mode.
        tap(shutter_button);
        record(1);
        touch(cam, 300, -200);
        record(1);
        assertEquals(Mode.PICTURE, cam.getMode());
        assertEquals("00:00", text(timerText));
        // Both recordings remain in the folder.
        assertEquals(2, DIR.list().length);
    }

    // Mode by wheel and swipes, toolbar, square preview.
    @Test
    public void mode() {
        launch(true);
        WheelView wheel = a.findViewById(wheelview);
        touch(wheel, wheel.getWidth() / 6f, 0);
        // Wheel index 0 is video, whose toolbar shows the timer and flash but hides HDR and the
        // filter menu.
        assertEquals(Mode.VIDEO, cam.getMode());
        vis(VISIBLE, llTimer, rlFlash);
        vis(GONE, rlHdr, menu_filter);
        touch(cam, 300, -200);
        assertEquals(Mode.PICTURE, cam.getMode());
        vis(VISIBLE, rlHdr, menu_filter);
        vis(GONE, llTimer);
        // Two more leftward swipes from picture end at position 2, where the preview becomes
        // square once layout runs.
        touch(cam, 300, -200);
        touch(cam, 300, -200);
        idle(0);
        assertEquals(2, wheel.getSelectedPosition());
        assertTrue(cam.getWidth() > 0 && cam.getWidth() == cam.getHeight());
        // A rightward swipe goes back one position, to picture, and the preview is taller than
        // wide again.
        touch(cam, 300, 200);
        idle(0);
        assertEquals(1, wheel.getSelectedPosition());
        assertTrue(cam.getHeight() > cam.getWidth());
    }

    // Switch camera, toolbar follows.
    @Test
    public void switchCamera() {
        launch(true);
        tap(camera_switcher);
        assertEquals(Facing.FRONT, cam.getFacing());
        // With the front camera the flash and HDR controls are hidden.
        vis(GONE, rlFlash, rlHdr);
        // In video, reached by the rightward swipe, the front camera hides the flash and timer
        // controls.
        touch(cam, 300, 200);
        vis(GONE, rlFlash, rlTime);
        tap(camera_switcher);
        assertEquals(Facing.BACK, cam.getFacing());
        vis(VISIBLE, rlFlash);
    }

    // Zoom, flash cycle, HDR.
    @Test
    public void zoomFlashHdr() {
        launch(true);
        // Only the chosen zoom button shows its _select icon; the previously chosen one goes back
        // to its plain icon.
        tap(rear_zoom_2x);
        assertEquals(R.drawable.ic_rear_camera_faous_2x_select, icon(rear_zoom_2x));
        assertEquals(R.drawable.ic_rear_camera_faous_1x, icon(rear_zoom_1x));
        tap(rear_zoom_3x);
        assertEquals(R.drawable.ic_rear_camera_faous_3x_select, icon(rear_zoom_3x));
        assertEquals(R.drawable.ic_rear_camera_faous_2x, icon(rear_zoom_2x));
        String[] modes = {"ON", "AUTO", "OFF"};
        int[] icons = {R.drawable.flash, R.drawable.flash_auto, R.drawable.flash_off};
        // Each flash tap steps through ON, AUTO, OFF, and the label, CameraView flash and icon
        // must agree at every step.
        for (int i = 0; i < 3; i++) {
            tap(menu_flash);
            label("FLASH MODE\nFLASH " + modes[i]);
            assertEquals(Flash.valueOf(modes[i]), cam.getFlash());
            assertEquals(icons[i], icon(menu_flash));
        }
        tap(menu_hdr);
        label("HDR ON");
        tap(menu_hdr);
        label("HDR OFF");
        // After two taps HDR is off and its button shows hdr_press.
        assertEquals(R.drawable.hdr_press, icon(menu_hdr));
        // The label disappears within 1400 ms of the last tap.
        idle(1400);
        vis(GONE, tvFunctionName);
    }

    // Timer row.
    @Test
    public void timerRow() {
        launch(true);
        tap(menu_time);
        vis(VISIBLE, llTimerClick);
        tap(menu_timer5s);
        // Choosing 5s unmarks the close option, and choosing 9s unmarks 5s.
        assertTrue(chosen(menu_timer5s) && !chosen(menu_timerclose));
        tap(menu_timer9s);
        assertTrue(chosen(menu_timer9s) && !chosen(menu_timer5s));
        // A second tap on the timer control hides the row.
        tap(menu_time);
        vis(GONE, llTimerClick);
    }

    // Filters.
    @Test
    public void filters() {
        launch(true);
        tap(menu_filter);
        // Lets the RecyclerView lay out its rows before its children are read.
        idle(0);
        RecyclerView list = a.findViewById(rvFilterList);
        // One row per Filters constant, labelled with the constant's name, so row 0 reads NONE.
        assertEquals(Filters.values().length, list.getAdapter().getItemCount());
        assertEquals("NONE", ((TextView) list.getChildAt(0)).getText().toString());
        // Clicking row 2 shows BLACK_AND_WHITE in tvToast, which hides within 1300 ms.
        list.getChildAt(2).performClick();
        assertEquals("BLACK_AND_WHITE", text(tvToast));
        idle(1300);
        vis(GONE, tvToast);
    }

    // Settings panel, sub-panels, location and sound off.
    @Test
    public void settings() throws Exception {
        launch(true);
        // menu_setting opens the panel, and menu_aw opens its white balance row.
        tap(menu_setting, menu_aw);
        vis(VISIBLE, setting_feature, llWhiteBalance);
        int[] wb = {menu_incandescent, menu_fluorescent, menu_daylight, menu_cloudy, menu_auto};
        String[] names = {"INCANDESCENT", "FLUORESCENT", "DAYLIGHT", "CLOUDY", "AUTO"};
        for (int i = 0; i < 5; i++) {
            tap(wb[i]);
            label("WHITE BALANCE\n" + names[i]);
        }
        assertEquals(R.drawable.auto_on, icon(menu_auto));
        // Opening scene mode closes the white balance row.
        tap(menu_sce, menu_night);
        vis(GONE, llWhiteBalance);
        label("SCENE MODE\nNIGHT");
        tap(menu_scenone);
        label("SCENE MODE\nNONE");
        tap(menu_brightness);
        vis(GONE, llSce);
        idle(0);
        View bar = a.findViewById(brightness_seekbar);
        // Drags the seekbar from its middle rightward by the bar's full width, past its end; the
        // label then reads EXPOSURE 2.
        touch(bar, bar.getWidth() / 2f, bar.getWidth());
        label("EXPOSURE\n2");
        tap(menu_image, menu_phi);
        vis(GONE, llBrightness);
        assertEquals(Grid.DRAW_PHI, cam.getGrid());
        assertTrue(chosen(menu_phi) && !chosen(menu_off));
        // With location and sound off, the shot closes the panels, plays no sound and saves a
        // photo without GPS tags.
        tap(menu_location, menu_volume);
        assertEquals(R.drawable.location_off, icon(menu_location));
        assertEquals(R.drawable.volume_mute, icon(menu_volume));
        tap(shutter_button);
        vis(GONE, setting_feature, llGrid);
        assertFalse(a.mp.isPlaying());
        idle(0);
        assertNull(new ExifInterface(saved(IMG).getPath()).getLatLong());
    }

    // A tap on the preview closes panels.
    @Test
    public void tapClosesPanels() {
        launch(true);
        tap(menu_setting, menu_aw, menu_filter);
        // dx 0 makes this a tap on the preview rather than a swipe.
        touch(cam, 300, 0);
        vis(GONE, setting_feature, llWhiteBalance, rvFilterList);
        tap(menu_time);
        touch(cam, 300, 0);
        vis(GONE, llTimerClick);
    }

    // Gallery.
    @Test
    public void gallery() {
        launch(true);
        tap(image_thumb);
        // With an empty folder, a thumbnail tap only shows a toast and opens nothing.
        assertEquals("No Media Found", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        tap(shutter_button);
        idle(0);
        tap(image_thumb);
        // After one photo, the tap opens the gallery screen.
        assertEquals(GalleryCameraActivity.class.getName(), started());
    }

    // Back key and exit dialog.
    @Test
    public void back() {
        launch(true);
        key(KeyEvent.KEYCODE_BACK);
        Dialog d = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the screen open.
        d.findViewById(no).performClick();
        assertFalse(d.isShowing() || a.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Rate opens the app's store page and leaves the dialog showing; Yes then opens
        // ExitActivity and finishes the screen.
        d.findViewById(rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.es.camerafors10", started());
        d.findViewById(yes).performClick();
        assertEquals(ExitActivity.class.getName(), started());
        assertTrue(a.isFinishing() && !d.isShowing());
    }

    // Volume keys.
    @Test
    public void volumeKeys() {
        launch(true);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music stream starts at 7, so one step up must rise above it and two steps down must
        // fall below it.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 7);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) < 7);
    }

    // Flash ON/AUTO lights the torch, then is restored.
    @Test
    public void flashRestored() {
        launch(true);
        // One flash tap sets ON, and the shot first lights the torch.
        tap(menu_flash, shutter_button);
        assertEquals(Flash.TORCH, cam.getFlash());
        idle(0);
        // The photo is not saved at once: no file until 500 ms more have run, and then flash is
        // back to ON.
        assertEquals(0, DIR.list().length);
        idle(500);
        saved(IMG);
        assertEquals(Flash.ON, cam.getFlash());
        // The next tap sets AUTO, which is restored the same way.
        tap(menu_flash, shutter_button);
        assertEquals(Flash.TORCH, cam.getFlash());
        idle(500);
        assertEquals(Flash.AUTO, cam.getFlash());
        // Two more taps step past OFF back to ON. After a rightward swipe to video, recording also
        // lights the torch and stopping restores ON.
        tap(menu_flash, menu_flash);
        touch(cam, 300, 200);
        tap(shutter_button);
        assertEquals(Flash.TORCH, cam.getFlash());
        record(2);
        tap(shutter_button);
        idle(0);
        assertEquals(Flash.ON, cam.getFlash());
    }

    // Permission denied.
    @Test
    public void permissionDenied() throws Exception {
        launch(false);
        assertEquals("Permissions denied.", ShadowToast.getTextOfLatestToast());
        // Without camera permission a shot fails with a toast and writes nothing.
        tap(shutter_button);
        idle(0);
        assertEquals("iCamera failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DIR.list().length);
        // A folder that cannot be listed counts as empty.
        assertTrue(DIR.delete() && DIR.createNewFile());
        try {
            // DIR is now a plain file, so listing it gives null, and the thumbnail tap still
            // reports no media.
            launch(false);
            tap(image_thumb);
            assertEquals("No Media Found", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removes the plain file so later tests can create the folder again.
            DIR.delete();
        }
    }

    // The camera is closed while the screen is paused, and opened again on resume.
    @Test
    public void pauseClosesCamera() {
        launch(true);
        // A pause followed by a resume leaves the camera able to shoot.
        c.pause().resume();
        tap(shutter_button);
        idle(0);
        saved(IMG);
        // While paused, a shot fails and the folder still holds one file.
        c.pause();
        tap(shutter_button);
        idle(0);
        assertEquals("iCamera failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DIR.list().length);
    }

    // Switch refused while capturing.
    @Test
    public void switchRefusedWhileCapturing() {
        launch(true);
        // The switch is tapped right after the shutter, while the photo is still being taken, and
        // the camera stays on the back.
        tap(shutter_button, camera_switcher);
        assertEquals(Facing.BACK, cam.getFacing());
        idle(0);
        touch(cam, 300, 200);
        // The same holds while a video records after the rightward swipe; record and the last tap
        // then stop it.
        tap(shutter_button, camera_switcher);
        assertEquals(Facing.BACK, cam.getFacing());
        record(2);
        tap(shutter_button);
        idle(0);
    }

    // Timer countdown before the shot.
    @Test
    public void timerCountdown() {
        launch(true);
        tap(menu_time, menu_timer3s, shutter_button);
        idle(0);
        // The counter starts at 3 and counts down by the second: 1 after 2 s, with no file yet.
        assertEquals("3", text(timerCounter));
        idle(2000);
        assertEquals("1", text(timerCounter));
        assertEquals(0, DIR.list().length);
        // After 4 s the counter is blank and the photo exists.
        idle(2000);
        assertEquals("", text(timerCounter));
        saved(IMG);
    }

    // Newest file as thumbnail, file count in the name.
    @Test
    public void startWithFiles() throws Exception {
        DIR.mkdirs();
        for (int i = 0; i < 2; i++) {
            // Two 20 by 20 JPEGs, blue IMG0 and red IMG1; the red one gets the later modified
            // time, 200000000 ms against 100000000.
            File f = new File(DIR, "IMG" + i + ".jpeg");
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 0 ? Color.BLUE : Color.RED);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            f.setLastModified((i + 1) * 100000000L);
        }
        launch(true);
        // Glide decodes off the main thread, so the test waits in real time, up to 250 × 20 ms = 5
        // s, running the looper between sleeps.
        for (int i = 0; i < 250 && placeholder(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        Bitmap thumb = ((BitmapDrawable) ((ImageView) a.findViewById(image_thumb)).getDrawable()).getBitmap();
        int p = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        // A red centre shows that the newest file became the thumbnail.
        assertTrue(Color.red(p) > 200 && Color.blue(p) < 50);
        tap(shutter_button);
        idle(0);
        String[] names = DIR.list();
        Arrays.sort(names);
        // Sorting puts the new shot last, after IMG0.jpeg and IMG1.jpeg, and its name carries 2
        // for the two files already there.
        assertTrue(names.length == 3 && names[2].matches("IMG2\\d{8}_\\d{6}\\.jpeg"));
    }
}
