/*
 * Runs a full-screen camera screen built on CameraView. It takes photos and videos, writes them to
 * a media folder on external storage, and keeps a thumbnail and an in-memory path list of that
 * folder. onCreate binds the views and wires the toolbar buttons, the mode wheel and the preview's
 * swipe and tap callbacks. The wheel position (0 video, 1 full-frame photo, 2 square photo) sets
 * the capture mode, the preview height and which toolbar buttons show. Each capture registers a
 * fresh Listener, which removes itself when the result arrives. Fields such as flashPos,
 * flashMode, isOff, fileIndex and the recording clock values carry state from the capture call,
 * through the asynchronous result, to the later flash restore.
 */
package com.es.camerafors10;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.es.camerafors10.ModelClass.ListModel;
import com.es.camerafors10.adapter.FilterAdapter;
import com.es.camerafors10.utils.Const;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.SwpieCallBack;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.filter.Filters;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Implements the wheel listener so that onWheelItemSelected can switch the capture mode; most
 * other behavior lives in anonymous listeners created in onCreate.
 */
public class CameraForS10Activity extends AppCompatActivity implements WheelView.OnWheelItemSelectedListener {
    private CameraView camera;
    /**
     * Passed with both permission requests in checkPermission and matched in
     * onRequestPermissionsResult; a result with any other request code is ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;
    /**
     * Absolute paths from the last listing of the media folder, in the same oldest-first order as
     * listFile; each listing replaces the array.
     */
    private String[] FilePathStrings;
    /**
     * Kept as a field because the Yes and No listeners in onKeyDown dismiss the dialog through it
     * after it is built.
     */
    AlertDialog alertDialog;
    /**
     * Used to restore the music volume in onCreate and to change volume from dispatchKeyEvent.
     */
    AudioManager audioManager;
    /**
     * Shows the newest media file, or a placeholder when the folder is empty; tapping it opens the
     * gallery screen.
     */
    CircleImageView image_thumb;
    ImageView shutter_button, rear_zoom_1x, rear_zoom_2x, rear_zoom_3x,
            menu_flash, menu_hdr, camera_switcher, menu_filter, menu_time, cameraswticher;
    ImageView menu_setting;
    ImageView menu_aw;
    ImageView menu_location;
    ImageView menu_incandescent;
    ImageView menu_fluorescent;
    ImageView menu_auto;
    ImageView menu_daylight;
    ImageView menu_cloudy;
    ImageView menu_sce;
    ImageView menu_action;
    ImageView menu_night;
    ImageView menu_scenone;
    ImageView menu_volume;
    TextView tvFunctionName, menu_timerclose, menu_timer3s, menu_timer5s, menu_timer9s,
            menu_off, menu_3, menu_4, menu_phi;
    ImageView menu_brightness, menu_image;
    /**
     * Panels shown and hidden by toolbar buttons. Closing setting_feature also hides the four
     * subpanels llWhiteBalance, llSce, llGrid and llBrightness. llTimerClick holds the self-timer
     * choices and llTimer the recording clock row.
     */
    LinearLayout setting_feature, llAllFeature, llWhiteBalance, llSce, llTimerClick,
            llFunction, llTimer, llGrid, llBrightness;
    /**
     * Containers of toolbar buttons; frontPhoto, backPhoto, frontVideo and backVideo show or hide
     * them for each facing and mode.
     */
    RelativeLayout rlFlash, rlSetting, rlHdr, rlSwitcher, rlTime, rlLocation,
            rlVolume, rlAw, rlSce, rlImage, rlBright;
    Timer T;
    public Date date;
    /**
     * timerCounter shows the self-timer digits, timerText the recording clock as mm:ss, and
     * tvToast the name of a filter just picked from the list.
     */
    TextView timerCounter, timerText, tvToast;
    IndicatorSeekBar brightness_seekbar;
    RecyclerView rvFilterList;
    public MediaPlayer mp;
    /**
     * Length in milliseconds of the self-timer run, set just before each CountDownTimer is built.
     */
    int count;
    /**
     * Value shown on the next countdown tick; it starts at timer and drops by one on each tick.
     */
    public int counter;
    /**
     * Mode wheel. The swipe handler and toggleCamera read its selected position: 0 is video, 1
     * full-frame photo and 2 square photo.
     */
    private WheelView mWheelview;
    /**
     * Last coordinates copied from the location tracker. Both start at 0, and getImage and
     * onVideoTaken write them into saved files' EXIF when isLocation is on.
     */
    double latitude;
    double longitude;
    /**
     * One ListModel per media path. It is refilled from folder listings and appended to after each
     * save. The thumbnail handler and onResume clear it before refilling it; the onCreate loop
     * only appends.
     */
    ArrayList<ListModel> arrayPhotoVideo = new ArrayList<>();

    /**
     * Holds the number of files found in the media folder, raised by one for each file saved
     * since. It is used as a file name prefix, not as an index into the list.
     */
    int fileIndex = 0;
    /**
     * Media folder on external storage. onCreate, checkPermission and onRequestPermissionsResult
     * set it only when storage is mounted, while the thumbnail handler always sets it.
     */
    File file;
    /**
     * Latest listing of the media folder, sorted by last-modified time ascending, so the last
     * entry is the newest file and feeds the thumbnail.
     */
    private File[] listFile;
    /**
     * Self-timer length in seconds: 0 captures at once; the timer menu sets 3, 5 or 9.
     */
    int timer = 0;
    /**
     * True between the start and stop branches of captureVideo. onResume clears it, and
     * onWheelItemSelected reads it to stop a running recording.
     */
    boolean isRecordvdo = false;
    /**
     * Uptime in milliseconds at which recording began. This and the three clock fields below are
     * zeroed when photo mode is chosen and when recording stops.
     */
    private long startTime = 0L;
    /**
     * Set when stopping a recording turned the torch off, so that onVideoTaken switches the flash
     * back to ON.
     */
    boolean isOff = false;
    /**
     * Runs updateTimerThread; captureVideo removes its callbacks when recording stops.
     */
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    /**
     * Time carried from earlier segments and added to the current one in updateTimerThread; the
     * stop branch adds to it and then zeroes it.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Index into mAllFilters of the last filter picked from the list; scene and exposure choices
     * do not change it.
     */
    private int mCurrentFilter = 0;
    /**
     * Every filter constant in enum order; the scene, exposure, video and filter-list handlers
     * pick from it by fixed index.
     */
    private final Filters[] mAllFilters = Filters.values();
    int clickCount = 0;
    /**
     * When true, getImage and onVideoTaken write the current coordinates into the saved file's
     * EXIF; the location button flips it.
     */
    boolean isLocation = true;
    /**
     * Current scene choice: 0 none, 1 action, 2 night. Each scene handler returns early when its
     * value is already set.
     */
    public int sce = 0;
    boolean isSound = true;
    /**
     * Flash setting before the current photo: 2 was ON, 1 was AUTO, 0 anything else. ON and AUTO
     * both become TORCH for the shot, and getImage uses this value to put the setting back.
     */
    int flashPos = 0;
    /**
     * Same 2/1/0 encoding as flashPos. frontPhoto fills it and backPhoto applies it, so the rear
     * flash choice survives a trip to the front camera.
     */
    int flashMode = 0;

    /**
     * Counts shutter presses; on every second press it returns to 0 and sets the shared isLoadAd
     * flag.
     */
    int adLoad = 0;
    /**
     * Set once a photo has been saved. While it is true, opening the gallery from the thumbnail
     * goes through the isLoadAd check first.
     */
    boolean isCheckClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView; requesting it afterward
        // throws, so these two calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // The ad SDK and the interstitial helper are set up before any view is bound. The
        // MediaPlayer field is built from R.raw.camera and released in onDestroy.
        MobileAds.initialize(this);
        loadintertialads.getInstance().loadintertialads(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mp = MediaPlayer.create(CameraForS10Activity.this, R.raw.camera);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Reads the current music volume and writes the same value back with no flags, so the
        // level is unchanged.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

        // Runtime permissions exist only from API 23; on older versions the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
        // If opening the camera throws, the exception is only printed; onResume calls open again.
        try {
            camera = findViewById(R.id.camera);
            camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toolbar icons are bound before their listeners are set. cameraswticher and
        // camera_switcher are separate views, and both call toggleCamera.
        menu_flash = findViewById(R.id.menu_flash);
        menu_hdr = findViewById(R.id.menu_hdr);
        menu_time = findViewById(R.id.menu_time);
        menu_filter = findViewById(R.id.menu_filter);
        cameraswticher = findViewById(R.id.cameraswticher);
        cameraswticher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step flip: oa1 squashes the icon's height to 0, then its end listener swaps
                // the image and starts oa2 to grow it back. toggleCamera runs at once and does not
                // wait for the animation.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(cameraswticher, "scaleY", 1f, 0f);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(cameraswticher, "scaleY", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        cameraswticher.setImageResource(R.drawable.cameraswitch);
                        oa2.start();
                    }
                });
                oa1.start();
                toggleCamera();
            }
        });
        shutter_button = findViewById(R.id.shutter_button);
        image_thumb = findViewById(R.id.image_thumb);
        timerCounter = findViewById(R.id.timerCounter);
        tvToast = findViewById(R.id.tvToast);
        llFunction = findViewById(R.id.llFunction);
        llTimer = findViewById(R.id.llTimer);
        timerText = findViewById(R.id.timerText);
        setting_feature = findViewById(R.id.setting_feature);
        llAllFeature = findViewById(R.id.llAllFeature);
        llWhiteBalance = findViewById(R.id.llWhiteBalance);
        llSce = findViewById(R.id.llSce);
        menu_setting = findViewById(R.id.menu_setting);
        menu_aw = findViewById(R.id.menu_aw);
        menu_incandescent = findViewById(R.id.menu_incandescent);
        menu_fluorescent = findViewById(R.id.menu_fluorescent);
        menu_auto = findViewById(R.id.menu_auto);
        menu_daylight = findViewById(R.id.menu_daylight);
        menu_cloudy = findViewById(R.id.menu_cloudy);
        menu_location = findViewById(R.id.menu_location);

        menu_sce = findViewById(R.id.menu_sce);
        menu_action = findViewById(R.id.menu_action);
        menu_night = findViewById(R.id.menu_night);
        menu_scenone = findViewById(R.id.menu_scenone);
        menu_volume = findViewById(R.id.menu_volume);
        tvFunctionName = findViewById(R.id.tvFunctionName);
        menu_timerclose = findViewById(R.id.menu_timerclose);
        menu_timer3s = findViewById(R.id.menu_timer3s);
        menu_timer5s = findViewById(R.id.menu_timer5s);
        menu_timer9s = findViewById(R.id.menu_timer9s);
        menu_brightness = findViewById(R.id.menu_brightness);
        menu_image = findViewById(R.id.menu_image);
        menu_off = findViewById(R.id.menu_off);
        menu_3 = findViewById(R.id.menu_3);
        menu_4 = findViewById(R.id.menu_4);
        menu_phi = findViewById(R.id.menu_phi);
        llTimerClick = findViewById(R.id.llTimerClick);
        llGrid = findViewById(R.id.llGrid);
        llBrightness = findViewById(R.id.llBrightness);
        rlFlash = findViewById(R.id.rlFlash);
        rlSetting = findViewById(R.id.rlSetting);
        rlHdr = findViewById(R.id.rlHdr);
        rlSwitcher = findViewById(R.id.rlSwitcher);
        rlTime = findViewById(R.id.rlTime);
        rlLocation = findViewById(R.id.rlLocation);
        rlImage = findViewById(R.id.rlImage);
        rlAw = findViewById(R.id.rlAw);
        rlVolume = findViewById(R.id.rlVolume);
        rlBright = findViewById(R.id.rlBright);
        rlSce = findViewById(R.id.rlSce);

        // When external storage is not mounted, only a toast is shown and file keeps its earlier
        // value, so the listing below can fail into its catch.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Camera For S10");
            file.mkdirs();
        }


        try {
            // Lists the folder, sorts it oldest first, shows the newest file as the thumbnail (or
            // a placeholder when empty), then records every path.
            if (file.isDirectory()) {
                listFile = file.listFiles();
                try {
                    // Comparing the Long values orders files by last-modified time, ascending. If
                    // the sort throws, the exception is printed and the array is used as listed.
                    Arrays.sort(listFile, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilePathStrings = new String[listFile.length];


                if (listFile.length != 0) {
                    // After the ascending sort, listFile.length - 1 is the newest file; with 4
                    // files it is index 3.
                    Glide.with(this).load(listFile[listFile.length - 1].getAbsolutePath())
                            .into(image_thumb);
                    fileIndex += listFile.length;
                } else {
                    image_thumb.setImageResource(R.drawable.icon48_imageloader);
                }
                // The loop uses fileIndex as its counter, so whatever the line above added,
                // fileIndex ends equal to listFile.length.
                for (fileIndex = 0; fileIndex < FilePathStrings.length; fileIndex++) {
                    FilePathStrings[fileIndex] = listFile[fileIndex].getAbsolutePath();
                    arrayPhotoVideo.add(new ListModel(FilePathStrings[fileIndex]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // First location read. It runs again 10 seconds later, from the Handler posted near the
        // end of onCreate.
        getcurrentlocationinfo();

        mWheelview = findViewById(R.id.wheelview);
        mWheelview.setItems(Arrays.asList(getResources().getStringArray(R.array.select_Item)));
        mWheelview.setOnWheelItemSelectedListener(this);
        mWheelview.setVisibility(View.VISIBLE);
        // Starts on position 1, the full-frame photo mode.
        mWheelview.selectIndex(1);

        shutter_button.setImageResource(R.drawable.btn_photo_shutter);

        // The three zoom buttons keep exactly one icon in its selected form and pass 0, 0.1 and
        // 0.2 to setZoom.
        rear_zoom_1x = findViewById(R.id.rear_zoom_1x);
        rear_zoom_2x = findViewById(R.id.rear_zoom_2x);
        rear_zoom_3x = findViewById(R.id.rear_zoom_3x);
        rear_zoom_1x.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rear_zoom_2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rear_zoom_3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rear_zoom_1x.setOnClickListener(v -> {
            rear_zoom_1x.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
            rear_zoom_2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
            rear_zoom_3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);

            camera.setZoom(0);
        });
        rear_zoom_2x.setOnClickListener(v -> {
            rear_zoom_1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
            rear_zoom_2x.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
            rear_zoom_3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);

            camera.setZoom(0.1f);
        });
        rear_zoom_3x.setOnClickListener(v -> {
            rear_zoom_1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
            rear_zoom_2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
            rear_zoom_3x.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);

            camera.setZoom(0.2f);
        });

        camera_switcher = findViewById(R.id.camera_switcher);

        camera_switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCamera();
            }
        });
        // Each tap moves the flash one step through the cycle in toggleFlash.
        menu_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });
        menu_hdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag holds the HDR state, and a null tag counts as off, so the first tap sets
                // "Hdron" and shows HDR ON. Only the icon, the tag and the title change; no camera
                // setting is touched.
                if (menu_hdr.getTag() != null &&
                        menu_hdr.getTag().toString().equals("Hdron")) {
                    menu_hdr.setImageResource(R.drawable.hdr_press);
                    menu_hdr.setTag("Hdroff");
                    titleShow("HDR OFF");
                } else {
                    menu_hdr.setImageResource(R.drawable.hdr);
                    menu_hdr.setTag("Hdron");
                    titleShow("HDR ON");
                }
            }
        });
        // The shutter updates the ad counter and closes every open panel, then starts or stops a
        // recording in video mode, or takes a photo in any other mode.
        shutter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press 1 leaves adLoad at 1. Press 2 reaches 2, resets it to 0 and sets isLoadAd,
                // so the flag is raised on every second shutter press.
                adLoad += 1;
                if (adLoad >= 2) {
                    adLoad = 0;
                    loadintertialads.isLoadAd = true;
                }

                // Open panels are closed by replaying their buttons' clicks, so each toggle's own
                // closing steps run, including the ones inside interstitial callbacks.
                if (setting_feature.getVisibility() == View.VISIBLE) {
                    menu_setting.performClick();
                }
                if (llTimerClick.getVisibility() == View.VISIBLE) {
                    menu_time.performClick();
                }
                rvFilterList.setVisibility(View.GONE);
                menu_filter.setImageResource(R.drawable.filter);
                clickCount += 1;
                // In video mode the shutter is disabled for 2000 ms, so a quick second tap cannot
                // start and stop a recording back to back. In photo mode it stays disabled until
                // Listener.onPictureTaken or a swipe enables it again.
                if (camera.getMode() == Mode.VIDEO) {
                    shutter_button.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            shutter_button.setEnabled(true);
                        }
                    }, 2000);
                    captureVideo();
                } else {
                    shutter_button.setEnabled(false);
                    capturePhoto();
                }

            }
        });


        // A thumbnail tap closes the panels, lists the media folder again into listFile,
        // FilePathStrings and arrayPhotoVideo, and then opens GalleryCameraActivity unless the
        // folder is empty.
        image_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setting_feature.getVisibility() == View.VISIBLE) {
                    menu_setting.performClick();
                }
                if (llTimerClick.getVisibility() == View.VISIBLE) {
                    menu_time.performClick();
                }
                rvFilterList.setVisibility(View.GONE);
                menu_filter.setImageResource(R.drawable.filter);

                String myDIR = Environment.getExternalStorageDirectory() + File.separator + "Camera For S10";
                file = new File(myDIR);
                if (!file.exists()) {

                    file.mkdirs();
                }

                // The folder is listed afresh on every tap, so files added or removed since the
                // last listing are picked up before the gallery opens.
                if (file.isDirectory()) {
                    arrayPhotoVideo.clear();
                    listFile = file.listFiles();
                    // A folder that cannot be listed counts as empty.
                    if (listFile == null) {
                        listFile = new File[0];
                    }
                    Arrays.sort(listFile, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                        }
                    });

                    // Paths are stored in sorted order, so arrayPhotoVideo runs from the oldest
                    // file to the newest.
                    FilePathStrings = new String[listFile.length];
                    for (int i = 0; i < FilePathStrings.length; i++) {
                        FilePathStrings[i] = listFile[i].getAbsolutePath();
                        arrayPhotoVideo.add(new ListModel(FilePathStrings[i]));
                    }
                }

                // An empty folder, or one that was never listed, only shows a toast; the gallery
                // is not opened.
                if (listFile == null || listFile.length == 0) {
                    Toast.makeText(CameraForS10Activity.this, "No Media Found", Toast.LENGTH_SHORT).show();
                } else {
                    // The ad flag matters only after a photo has been saved. If isLoadAd is set,
                    // it is cleared and the gallery starts from the interstitial callback, which
                    // also clears isCheckClick. If it is not set, it is set for next time and the
                    // gallery opens directly.
                    if (isCheckClick) {
                        if (loadintertialads.isLoadAd) {
                            loadintertialads.isLoadAd = false;
                            loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                                @Override
                                public void callbackCall() {
                                    Intent i = new Intent(CameraForS10Activity.this, GalleryCameraActivity.class);
                                    startActivity(i);
                                    isCheckClick = false;

                                }
                            });
                        } else {
                            loadintertialads.isLoadAd = true;
                            Intent j = new Intent(CameraForS10Activity.this, GalleryCameraActivity.class);
                            startActivity(j);
                        }
                    } else {
                        Intent j = new Intent(CameraForS10Activity.this, GalleryCameraActivity.class);
                        startActivity(j);
                    }

                }

            }
        });


        menu_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The whole toggle runs inside the callback given to displayInterstitial, so the
                // timer panel changes only when that callback is invoked. Opening the timer panel
                // closes the settings panel first.
                loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        if (setting_feature.getVisibility() == View.VISIBLE) {
                            menu_setting.performClick();
                        }

                        if (llTimerClick.getVisibility() == View.VISIBLE) {

                            llTimerClick.setVisibility(View.GONE);
                            menu_time.setImageResource(R.drawable.timer);
                        } else {
                            llTimerClick.setVisibility(View.VISIBLE);

                            menu_time.setImageResource(R.drawable.timer_on);
                        }
                    }
                });

            }
        });

        // Toggles the filter list. The elapsed time since date decides only whether date restarts.
        menu_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // date is set at the end of onCreate, in onResume and in the branch below; this
                // difference counts from the latest of those.
                long diffInMillis = new Date().getTime() - date.getTime();
                //Convert time difference from milliseconds to seconds and store in variable
                long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis);
                if (rvFilterList.getVisibility() == View.VISIBLE) {
                    rvFilterList.setVisibility(View.GONE);
                    menu_filter.setImageResource(R.drawable.filter);
                } else {

                    // The list opens in both branches; date restarts only when 20 seconds or more
                    // have passed. Opened 25 s after onResume, date is reset; opened 5 s after, it
                    // is kept.
                    if (seconds >= 20) {
                        date = new Date();

                        rvFilterList.setVisibility(View.VISIBLE);
                        menu_filter.setImageResource(R.drawable.filter_on);
                    } else {

                        rvFilterList.setVisibility(View.VISIBLE);
                        menu_filter.setImageResource(R.drawable.filter_on);
                    }
                }
            }
        });

        // Settings toggle. Like the timer toggle, it acts only inside the interstitial callback.
        menu_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // Closing the settings panel also closes its four subpanels and resets
                        // their icons, so they start hidden when it reopens. Opening it closes the
                        // timer panel, so the two never show together.
                        if (setting_feature.getVisibility() == View.VISIBLE) {
                            setting_feature.setVisibility(View.GONE);

                            llWhiteBalance.setVisibility(View.GONE);
                            menu_aw.setImageResource(R.drawable.aw);
                            llSce.setVisibility(View.GONE);
                            menu_sce.setImageResource(R.drawable.sce_white_off);
                            llBrightness.setVisibility(View.GONE);
                            menu_brightness.setImageResource(R.drawable.brigh);
                            llGrid.setVisibility(View.GONE);
                            menu_image.setImageResource(R.drawable.grid);
                            menu_setting.setImageResource(R.drawable.setting_white);
                        } else {
                            llTimerClick.setVisibility(View.GONE);
                            menu_time.setImageResource(R.drawable.timer);
                            setting_feature.setVisibility(View.VISIBLE);
                            menu_setting.setImageResource(R.drawable.setting);
                        }
                    }
                });

            }
        });

        // Toggles isLocation and its icon. Coordinates are still collected while it is off; only
        // the EXIF writes are skipped.
        menu_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocation) {
                    isLocation = false;
                    menu_location.setImageResource(R.drawable.location_off);
                } else {
                    isLocation = true;
                    menu_location.setImageResource(R.drawable.location);
                }
            }
        });

        // Opening this panel closes the other three setting subpanels.
        menu_aw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {

                        // The white balance, scene, grid and brightness panels are exclusive:
                        // opening one hides the other three and resets their icons to the off
                        // drawable.
                        if (llWhiteBalance.getVisibility() == View.VISIBLE) {
                            llWhiteBalance.setVisibility(View.GONE);
                            menu_aw.setImageResource(R.drawable.aw);

                        } else {
                            llWhiteBalance.setVisibility(View.VISIBLE);
                            menu_aw.setImageResource(R.drawable.aw_on);

                            llSce.setVisibility(View.GONE);
                            menu_sce.setImageResource(R.drawable.sce_white_off);
                            llGrid.setVisibility(View.GONE);
                            menu_image.setImageResource(R.drawable.grid);
                            llBrightness.setVisibility(View.GONE);
                            menu_brightness.setImageResource(R.drawable.brigh);
                        }
                    }
                });
            }
        });

        menu_sce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {

                        if (llSce.getVisibility() == View.VISIBLE) {
                            llSce.setVisibility(View.GONE);
                            menu_sce.setImageResource(R.drawable.sce_white_off);
                        } else {
                            llSce.setVisibility(View.VISIBLE);
                            menu_sce.setImageResource(R.drawable.sce_white_on);

                            llWhiteBalance.setVisibility(View.GONE);
                            menu_aw.setImageResource(R.drawable.aw);
                            llGrid.setVisibility(View.GONE);
                            menu_image.setImageResource(R.drawable.grid);
                            llBrightness.setVisibility(View.GONE);
                            menu_brightness.setImageResource(R.drawable.brigh);
                        }
                    }
                });

            }
        });

        menu_incandescent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each white-balance button does nothing when its mode is already active.
                // Otherwise it shows the title, lights only its own icon and applies the mode to
                // the camera.
                if (camera.getWhiteBalance() != WhiteBalance.INCANDESCENT) {
                    titleShow("WHITE BALANCE\nINCANDESCENT");

                    menu_incandescent.setImageResource(R.drawable.light_on);
                    menu_fluorescent.setImageResource(R.drawable.fluore);
                    menu_auto.setImageResource(R.drawable.auto);
                    menu_daylight.setImageResource(R.drawable.daylight);
                    menu_cloudy.setImageResource(R.drawable.cloudy);
                    camera.setWhiteBalance(WhiteBalance.INCANDESCENT);
                }

            }
        });

        menu_fluorescent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera.getWhiteBalance() != WhiteBalance.FLUORESCENT) {
                    titleShow("WHITE BALANCE\nFLUORESCENT");

                    menu_incandescent.setImageResource(R.drawable.light);
                    menu_fluorescent.setImageResource(R.drawable.fluore_on);
                    menu_auto.setImageResource(R.drawable.auto);
                    menu_daylight.setImageResource(R.drawable.daylight);
                    menu_cloudy.setImageResource(R.drawable.cloudy);
                    camera.setWhiteBalance(WhiteBalance.FLUORESCENT);
                }
            }
        });

        menu_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera.getWhiteBalance() != WhiteBalance.AUTO) {
                    titleShow("WHITE BALANCE\nAUTO");

                    menu_incandescent.setImageResource(R.drawable.light);
                    menu_fluorescent.setImageResource(R.drawable.fluore);
                    menu_auto.setImageResource(R.drawable.auto_on);
                    menu_daylight.setImageResource(R.drawable.daylight);
                    menu_cloudy.setImageResource(R.drawable.cloudy);
                    camera.setWhiteBalance(WhiteBalance.AUTO);
                }
            }
        });

        menu_daylight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera.getWhiteBalance() != WhiteBalance.DAYLIGHT) {
                    titleShow("WHITE BALANCE\nDAYLIGHT");

                    menu_incandescent.setImageResource(R.drawable.light);
                    menu_fluorescent.setImageResource(R.drawable.fluore);
                    menu_auto.setImageResource(R.drawable.auto);
                    menu_daylight.setImageResource(R.drawable.daylight_on);
                    menu_cloudy.setImageResource(R.drawable.cloudy);
                    camera.setWhiteBalance(WhiteBalance.DAYLIGHT);
                }
            }
        });
        menu_cloudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera.getWhiteBalance() != WhiteBalance.CLOUDY) {
                    titleShow("WHITE BALANCE\nCLOUDY");

                    menu_incandescent.setImageResource(R.drawable.light);
                    menu_fluorescent.setImageResource(R.drawable.fluore);
                    menu_auto.setImageResource(R.drawable.auto);
                    menu_daylight.setImageResource(R.drawable.daylight);
                    menu_cloudy.setImageResource(R.drawable.cloudy_on);
                    camera.setWhiteBalance(WhiteBalance.CLOUDY);
                }
            }
        });

        menu_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action and none both apply mAllFilters[0], and night applies mAllFilters[26];
                // only sce and the icons tell action and none apart.
                if (sce != 1) {
                    titleShow("SCENE MODE\nACTION");
                    sce = 1;
                    Filters filters = mAllFilters[0];
                    camera.setFilter(filters.newInstance());
                    menu_scenone.setImageResource(R.drawable.sce_off);
                    menu_night.setImageResource(R.drawable.night);
                    menu_action.setImageResource(R.drawable.action_on);
                }
            }
        });
        menu_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sce != 2) {
                    titleShow("SCENE MODE\nNIGHT");
                    sce = 2;
                    Filters filters = mAllFilters[26];
                    camera.setFilter(filters.newInstance());
                    menu_scenone.setImageResource(R.drawable.sce_off);
                    menu_night.setImageResource(R.drawable.night_on);
                    menu_action.setImageResource(R.drawable.action);
                }
            }
        });
        menu_scenone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sce != 0) {
                    titleShow("SCENE MODE\nNONE");
                    sce = 0;
                    Filters filters = mAllFilters[0];
                    camera.setFilter(filters.newInstance());
                    menu_scenone.setImageResource(R.drawable.sce_on);
                    menu_night.setImageResource(R.drawable.night);
                    menu_action.setImageResource(R.drawable.action);
                }
            }
        });
        // isSound decides whether capturePhoto starts the MediaPlayer before each snapshot.
        menu_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSound) {
                    isSound = false;
                    menu_volume.setImageResource(R.drawable.volume_mute);
                } else {
                    menu_volume.setImageResource(R.drawable.volume);
                    isSound = true;
                }
            }
        });

        menu_timerclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The timer buttons set timer to 0, 3, 5 or 9 seconds. The chosen label turns
                // color_back and the others color_white; tapping the current choice changes
                // nothing.
                if (timer != 0) {
                    timer = 0;
                    menu_timerclose.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_timer3s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer5s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer9s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });


        menu_timer3s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (timer != 3) {
                    timer = 3;
                    menu_timerclose.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer3s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_timer5s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer9s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });

        menu_timer5s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (timer != 5) {
                    timer = 5;
                    menu_timerclose.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer3s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer5s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_timer9s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });

        menu_timer9s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (timer != 9) {
                    timer = 9;
                    menu_timerclose.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer3s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer5s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_timer9s.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                }
            }
        });

        menu_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid buttons follow the same pattern, but their state is the camera's own
                // Grid value rather than a field.
                if (camera.getGrid() != Grid.OFF) {
                    camera.setGrid(Grid.OFF);
                    menu_off.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_3.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_4.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_phi.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });
        menu_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera.getGrid() != Grid.DRAW_3X3) {
                    camera.setGrid(Grid.DRAW_3X3);
                    menu_off.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_3.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_4.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_phi.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });
        menu_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera.getGrid() != Grid.DRAW_4X4) {
                    camera.setGrid(Grid.DRAW_4X4);

                    menu_off.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_3.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_4.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                    menu_phi.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                }
            }
        });
        menu_phi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera.getGrid() != Grid.DRAW_PHI) {
                    camera.setGrid(Grid.DRAW_PHI);

                    menu_off.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_3.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_4.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_white));
                    menu_phi.setTextColor(ContextCompat.getColor(CameraForS10Activity.this,
                            R.color.color_back));
                }
            }
        });
        // Exposure bar; only the value on release is acted on.
        brightness_seekbar = findViewById(R.id.brightness_seekbar);
        brightness_seekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Progress -2 to 2 maps to filter index progress + 23, so -1 gives 22 and 2 gives
                // 25. The new filter replaces any scene or list filter, and any other progress
                // value changes nothing.
                if (seekBar.getProgress() == -2) {
                    titleShow("EXPOSURE\n-2");
                    Filters filters = mAllFilters[21];
                    camera.setFilter(filters.newInstance());
                } else if (seekBar.getProgress() == -1) {
                    titleShow("EXPOSURE\n-1");
                    Filters filters = mAllFilters[22];
                    camera.setFilter(filters.newInstance());
                } else if (seekBar.getProgress() == 0) {
                    titleShow("EXPOSURE\n0");
                    Filters filters = mAllFilters[23];
                    camera.setFilter(filters.newInstance());
                } else if (seekBar.getProgress() == 1) {
                    titleShow("EXPOSURE\n1");
                    Filters filters = mAllFilters[24];
                    camera.setFilter(filters.newInstance());
                } else if (seekBar.getProgress() == 2) {
                    titleShow("EXPOSURE\n2");
                    Filters filters = mAllFilters[25];
                    camera.setFilter(filters.newInstance());
                }

            }
        });


        // Unlike the other panel buttons, this toggle runs at once, without the interstitial
        // callback.
        menu_brightness.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (llBrightness.getVisibility() == View.VISIBLE) {
                    llBrightness.setVisibility(View.GONE);
                    menu_brightness.setImageResource(R.drawable.brigh);

                } else {
                    llBrightness.setVisibility(View.VISIBLE);
                    menu_brightness.setImageResource(R.drawable.brigh_on);

                    llSce.setVisibility(View.GONE);
                    menu_sce.setImageResource(R.drawable.sce_white_off);
                    llWhiteBalance.setVisibility(View.GONE);
                    menu_aw.setImageResource(R.drawable.aw);
                    llGrid.setVisibility(View.GONE);
                    menu_image.setImageResource(R.drawable.grid);

                }

            }
        });
        // Grid panel toggle, run through the interstitial callback like the settings toggle.
        menu_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                loadintertialads.getInstance().displayInterstitial(CameraForS10Activity.this, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {

                        if (llGrid.getVisibility() == View.VISIBLE) {
                            llGrid.setVisibility(View.GONE);
                            menu_image.setImageResource(R.drawable.grid);
                        } else {
                            llGrid.setVisibility(View.VISIBLE);
                            menu_image.setImageResource(R.drawable.grid_on);
                            llSce.setVisibility(View.GONE);
                            menu_sce.setImageResource(R.drawable.sce_white_off);
                            llWhiteBalance.setVisibility(View.GONE);
                            menu_aw.setImageResource(R.drawable.aw);
                            llBrightness.setVisibility(View.GONE);
                            menu_brightness.setImageResource(R.drawable.brigh);
                        }

                    }
                });
            }
        });
        // The filter list scrolls horizontally and offers every entry of mAllFilters.
        rvFilterList = findViewById(R.id.rvFilterList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilterList.setLayoutManager(layoutManager);

        final FilterAdapter adapter = new FilterAdapter(this, mAllFilters);

        rvFilterList.setAdapter(adapter);
        adapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(final int pos) {
                // Filters are applied only while the preview is GL_SURFACE; with any other preview
                // the tap is ignored and mCurrentFilter keeps its old value.
                if (camera.getPreview() != Preview.GL_SURFACE) {
                    return;
                }
                mCurrentFilter = pos;
                Filters filters = mAllFilters[mCurrentFilter];
                tvToast.setText(filters.toString() + "");
                tvToast.setVisibility(View.VISIBLE);

                // The name label shows at once, starts its toast animation at 300 ms and is hidden
                // at 1300 ms, both counted from the tap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation1 = AnimationUtils.loadAnimation(CameraForS10Activity.this,
                                R.anim.toast);
                        tvToast.startAnimation(animation1);
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvToast.setVisibility(View.GONE);
                    }
                }, 1300);
                camera.setFilter(filters.newInstance());
            }
        });


        // On the preview, a swipe moves the mode wheel one position and a tap closes the open
        // panels.
        camera.setCall(new SwpieCallBack() {
            @Override
            public void onSwipeValue(@Nullable int swipevalue) {
                // Swipe value 0 moves the wheel from 0 to 1 or from 1 to 2; value 1 moves it from
                // 2 to 1 or from 1 to 0. Any other pairing, such as value 0 at position 2, only
                // enables the shutter again.
                if (swipevalue == 0) {
                    shutter_button.setEnabled(true);
                    if (mWheelview.getSelectedPosition() == 0) {
                        if (camera.getFacing().equals(Facing.FRONT)) {
                            frontPhoto();
                        } else {
                            backPhoto();
                        }
                        mWheelview.selectIndex(1);

                        startTime = 0;
                        timeInMilliseconds = 0;
                        timeSwapBuff = 0;
                        updatedTime = 0;
                        camera.setMode(Mode.PICTURE);
                        llTimer.setVisibility(View.GONE);
                        // Full-frame: both dimensions match the parent. The height is written by
                        // set() and applied again through setLayoutParams.
                        ViewGroup.LayoutParams params = camera.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        set(camera, ViewGroup.LayoutParams.MATCH_PARENT);
                        camera.setLayoutParams(params);
                        shutter_button.setImageResource(R.drawable.btn_photo_shutter);
                    } else if (mWheelview.getSelectedPosition() == 1) {

                        if (camera.getFacing().equals(Facing.FRONT)) {
                            frontPhoto();
                        } else {
                            backPhoto();
                        }
                        // The wheel is moved to match the swipe, and the mode, clock fields and
                        // preview size are set here as well.
                        mWheelview.selectIndex(2);
                        startTime = 0;
                        timeInMilliseconds = 0;
                        timeSwapBuff = 0;
                        updatedTime = 0;
                        camera.setMode(Mode.PICTURE);
                        llTimer.setVisibility(View.GONE);

                        //set camera size 1:1
                        ViewGroup.LayoutParams params = camera.getLayoutParams();
                        // Square preview: the height becomes the current measured width, so a view
                        // 1080 px wide becomes 1080 px high. If the view has not been measured
                        // yet, the width is 0.
                        int normalwidth = camera.getMeasuredWidth();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = normalwidth;
                        camera.setLayoutParams(params);
                        set(camera, normalwidth);
                        shutter_button.setImageResource(R.drawable.btn_photo_shutter);

                    }

                } else if (swipevalue == 1) {
                    shutter_button.setEnabled(true);
                    if (mWheelview.getSelectedPosition() == 2) {
                        if (camera.getFacing().equals(Facing.FRONT)) {
                            frontPhoto();
                        } else {
                            backPhoto();
                        }

                        mWheelview.selectIndex(1);
                        startTime = 0;
                        timeInMilliseconds = 0;
                        timeSwapBuff = 0;
                        updatedTime = 0;
                        camera.setMode(Mode.PICTURE);
                        llTimer.setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = camera.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        set(camera, ViewGroup.LayoutParams.MATCH_PARENT);
                        camera.setLayoutParams(params);
                        shutter_button.setImageResource(R.drawable.btn_photo_shutter);
                    } else if (mWheelview.getSelectedPosition() == 1) {

                        if (camera.getFacing().equals(Facing.FRONT)) {
                            frontVideo();
                        } else {
                            backVideo();
                        }
                        // From full-frame photo to video: video toolbar, VIDEO mode, visible clock
                        // row and the recording shutter drawable.
                        mWheelview.selectIndex(0);
                        camera.setMode(Mode.VIDEO);
                        llTimer.setVisibility(View.VISIBLE);

                        rvFilterList.setVisibility(View.GONE);
                        menu_filter.setImageResource(R.drawable.filter);

                        // Video mode clears any filter by applying mAllFilters[0] and hides the
                        // filter list.
                        Filters filters = mAllFilters[0];
                        camera.setFilter(filters.newInstance());
                        ViewGroup.LayoutParams params = camera.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        camera.setLayoutParams(params);
                        set(camera, ViewGroup.LayoutParams.MATCH_PARENT);
                        shutter_button.setImageResource(R.drawable.btn_new_shutter);
                    }
                }

            }

            @Override
            public void onTapValue(@Nullable int tapvalue) {
                // Tapping the preview closes the settings, timer and filter panels, using the same
                // click-replay as the shutter.
                if (setting_feature.getVisibility() == View.VISIBLE) {
                    menu_setting.performClick();
                }
                if (llTimerClick.getVisibility() == View.VISIBLE) {
                    menu_time.performClick();
                }
                rvFilterList.setVisibility(View.GONE);
                menu_filter.setImageResource(R.drawable.filter);
            }
        });

        // Reads the location again 10 seconds after onCreate; besides this, only the permission
        // paths refresh it.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                getcurrentlocationinfo();
            }
        }, 10000);
        // The filter button's 20-second check counts from here.
        date = new Date();

    }

    void capturePhoto() {
        // A new Listener is added for each capture and removes itself in onPictureTaken, so each
        // photo result is handled once.
        camera.addCameraListener(new Listener());

        if (timer == 0) {

            // ON and AUTO both switch the flash to TORCH and wait 500 ms before the snapshot, so
            // the light is on when it is taken. flashPos records which setting getImage must
            // restore.
            if (camera.getFlash() == Flash.ON) {
                flashPos = 2;
                camera.setFlash(Flash.TORCH);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSound) {
                            mp.start();
                        }
                        // The picture arrives later in the Listener added above.
                        camera.takePictureSnapshot();
                    }
                }, 500);
            } else if (camera.getFlash() == Flash.AUTO) {
                flashPos = 1;
                camera.setFlash(Flash.TORCH);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isSound) {
                            mp.start();
                        }
                        camera.takePictureSnapshot();
                    }
                }, 500);
            } else {
                // With the flash OFF or TORCH, flashPos is 0 and the snapshot is taken at once;
                // getImage then restores nothing.
                flashPos = 0;
                if (isSound) {
                    mp.start();
                }
                camera.takePictureSnapshot();
            }

        } else {

            // One extra second is added to the run length so the countdown covers timer ticks
            // before onFinish. With a 3 s timer the run is 4000 ms, and counter starts at 3 and
            // drops by one on each tick.
            count = 1000 * timer + 1000;
            counter = timer;
            // Ticks every 1000 ms for count ms, then runs onFinish.
            new CountDownTimer(count, 1000) {

                // counter is shown first and then decremented, so the first tick shows the full
                // timer value, for example 3, and each later tick shows one less.
                public void onTick(long millisUntilFinished) {

                    Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.fadeout);
                    timerCounter.startAnimation(animation1);

                    timerCounter.setText(String.valueOf(counter));
                    counter--;
                }

                public void onFinish() {

                    // After the countdown, the digit is cleared and the capture runs as in the
                    // timer == 0 branch.
                    timerCounter.setText("");
                    if (camera.getFlash() == Flash.ON) {
                        flashPos = 2;
                        camera.setFlash(Flash.TORCH);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isSound) {
                                    mp.start();
                                }
                                camera.takePictureSnapshot();
                            }
                        }, 500);

                    } else if (camera.getFlash() == Flash.AUTO) {
                        flashPos = 1;
                        camera.setFlash(Flash.TORCH);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isSound) {
                                    mp.start();
                                }
                                camera.takePictureSnapshot();
                            }
                        }, 500);
                    } else {
                        flashPos = 0;
                        if (isSound) {
                            mp.start();
                        }


                        camera.takePictureSnapshot();
                    }
                }
            }.start();
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under Const.PATH, updates the thumbnail, adds the
     * location and the media-scanner entry, then puts back the flash setting recorded in flashPos.
     */
    public void getImage(Bitmap bt) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "IMG", then fileIndex, then a yyyyMMdd_HHmmss timestamp, then ".jpeg". For
        // example, fileIndex 5 gives "IMG5<timestamp>.jpeg". The count then takes in the new file,
        // so two photos in the same second get different names.
        String s = "IMG" + fileIndex + timeStamp + "." + getMimeType(Bitmap.CompressFormat.JPEG);
        fileIndex++;
        final File file1 = new File(Const.PATH + "/" + s);

        // A file of the same name is deleted first. A failed write is only printed, and the steps
        // below still run.
        if (file1.exists()) {
            file1.delete();
        }
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(file1)) {
            bt.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // View updates go through runOnUiThread, which runs them at once when already on the main
        // thread. isCheckClick is set here, so the next thumbnail tap goes through the ad check.
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {

                isCheckClick = true;
                Glide.with(CameraForS10Activity.this).load(file1.getAbsolutePath())
                        .into(image_thumb);

                // After the Glide load is started, the image is also set directly from the file
                // URI.
                image_thumb.setImageURI(Uri.fromFile(file1));
                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.fade_out);
                image_thumb.startAnimation(animation1);
            }
        });


        try {
            // The location is written after the JPEG stream is closed, because getLocation reopens
            // the file and rewrites its attributes; a failure is only printed.
            if (isLocation) {
                getLocation(file1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new path goes at the end, which keeps the oldest-to-newest order of the listings.
        arrayPhotoVideo.add(new ListModel(file1.getAbsolutePath()));
        galleryAddPic(file1.getAbsolutePath());
        // Undoes the TORCH set by capturePhoto: 2 goes back to ON and 1 to AUTO. 0 leaves the
        // flash OFF, as onPictureTaken set it.
        if (flashPos == 2) {
            camera.setFlash(Flash.ON);
        } else if (flashPos == 1) {
            camera.setFlash(Flash.AUTO);
        }


    }

    /**
     * Toggles recording. Each call either stops the current recording or starts a new one into
     * video.mp4 in the app's private files directory, which onVideoTaken then copies to the media
     * folder.
     */
    void captureVideo() {
        File file = new File(getFilesDir(), "video.mp4");
        if (isRecordvdo) {
            isRecordvdo = false;
            // On stop, the clock fields are summed and then zeroed, the clock callbacks are
            // removed and the label returns to 00:00.
            timeSwapBuff += timeInMilliseconds;
            customHandler.removeCallbacks(updateTimerThread);
            timerText.setText("00:00");
            shutter_button.setImageResource(R.drawable.btn_new_shutter);
            // Stops the recording; the finished file arrives later in Listener.onVideoTaken.
            camera.stopVideo();
            startTime = 0;

            timeInMilliseconds = 0;
            timeSwapBuff = 0;
            updatedTime = 0;

            // A torch left on by the start branch is turned OFF, and isOff tells onVideoTaken to
            // set the flash back to ON.
            if (camera.getFlash() == Flash.TORCH) {
                camera.setFlash(Flash.OFF);
                isOff = true;
            }
        } else {
            // Flash ON becomes a continuous TORCH for the whole recording.
            if (camera.getFlash() == Flash.ON) {

                camera.setFlash(Flash.TORCH);
            }
            isRecordvdo = true;
            // startTime comes from uptimeMillis, the clock updateTimerThread also reads, and the
            // clock is posted with no delay.
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 0);

            // A fresh Listener is added for this recording and removes itself in onVideoTaken.
            camera.addCameraListener(new Listener());
            camera.takeVideo(file);
            shutter_button.setImageResource(R.drawable.btn_new_shutter_stop_video);
        }
    }

    /**
     * Writes size straight into the current layout params' height and applies them again; size may
     * be a pixel count or MATCH_PARENT, which is -1.
     */
    public void set(@NonNull CameraView camera, @NonNull Integer size) {
        camera.getLayoutParams().height = size;
        camera.setLayoutParams(camera.getLayoutParams());

    }

    /**
     * Left empty; only onWheelItemSelected acts on the wheel.
     */
    @Override
    public void onWheelItemChanged(WheelView wheelView, int position) {

    }


    /**
     * Handles a wheel choice: 0 video, 1 full-frame photo, 2 square photo. Each branch sets the
     * toolbar for the current facing, the camera mode, the clock fields and the preview size, as
     * the swipe handler does for the same position.
     */
    @Override
    public void onWheelItemSelected(WheelView parent, int position) {
        // Leaving video mode, by the wheel or a swipe, stops a recording in progress so that it
        // is saved and its clock stops.
        if (position != 0 && isRecordvdo) {
            captureVideo();
        }
        // Entering video shows the clock row, hides the filter list, applies mAllFilters[0] and
        // uses the recording shutter drawable.
        if (position == 0) {

            if (camera.getFacing().equals(Facing.FRONT)) {
                frontVideo();
            } else {
                backVideo();
            }

            camera.setMode(Mode.VIDEO);
            llTimer.setVisibility(View.VISIBLE);
            rvFilterList.setVisibility(View.GONE);
            menu_filter.setImageResource(R.drawable.filter);
            Filters filters = mAllFilters[0];
            camera.setFilter(filters.newInstance());
            ViewGroup.LayoutParams params = camera.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            camera.setLayoutParams(params);
            set(camera, ViewGroup.LayoutParams.MATCH_PARENT);
            shutter_button.setImageResource(R.drawable.btn_new_shutter);
        } else if (position == 1) {

            // Full-frame photo: the clock is zeroed, the clock row hidden, and the preview fills
            // the parent.
            if (camera.getFacing().equals(Facing.FRONT)) {
                frontPhoto();
            } else {
                backPhoto();
            }

            startTime = 0;
            timeInMilliseconds = 0;
            timeSwapBuff = 0;
            updatedTime = 0;
            camera.setMode(Mode.PICTURE);
            llTimer.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = camera.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            set(camera, ViewGroup.LayoutParams.MATCH_PARENT);
            camera.setLayoutParams(params);
            shutter_button.setImageResource(R.drawable.btn_photo_shutter);
        } else if (position == 2) {
            if (camera.getFacing().equals(Facing.FRONT)) {
                frontPhoto();
            } else {
                backPhoto();
            }

            startTime = 0;
            timeInMilliseconds = 0;
            timeSwapBuff = 0;
            updatedTime = 0;
            camera.setMode(Mode.PICTURE);
            llTimer.setVisibility(View.GONE);

            //set camera size 1:1
            ViewGroup.LayoutParams params = camera.getLayoutParams();
            // Same square sizing as the swipe handler: the height equals the measured width, 0 if
            // the view has not been measured yet.
            int normalwidth = camera.getMeasuredWidth();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = normalwidth;
            camera.setLayoutParams(params);
            set(camera, normalwidth);
            shutter_button.setImageResource(R.drawable.btn_photo_shutter);

        }

    }

    /**
     * Each run computes the elapsed time and shows it as mm:ss. updatedTime 125000 ms gives 125 s,
     * which is 2 min 5 s, shown as 02:05. Minutes are not wrapped, so 100 minutes shows as 100:00.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            timerText.setText(String.format("%02d", mins) + ":"
                    + String.format("%02d", secs));

            // Reposting itself with delay 0 keeps it running on each pass of the main looper until
            // captureVideo removes it.
            customHandler.postDelayed(this, 0);
        }
    };

    /**
     * Cycles OFF, ON, AUTO and back to OFF. TORCH, which captures and recordings set, matches no
     * branch, so a tap while the torch is on does nothing.
     */
    void toggleFlash() {
        if (camera.getFlash() == Flash.OFF) {
            titleShow("FLASH MODE\nFLASH ON");
            camera.setFlash(Flash.ON);
            menu_flash.setImageResource(R.drawable.flash);
        } else if (camera.getFlash() == Flash.ON) {
            titleShow("FLASH MODE\nFLASH AUTO");
            camera.setFlash(Flash.AUTO);
            menu_flash.setImageResource(R.drawable.flash_auto);
        } else if (camera.getFlash() == Flash.AUTO) {
            titleShow("FLASH MODE\nFLASH OFF");
            camera.setFlash(Flash.OFF);
            menu_flash.setImageResource(R.drawable.flash_off);
        }
    }

    /**
     * Does nothing while a picture or video is in progress. toggleFacing returns the new facing,
     * and wheel position 0 picks the video toolbar while any other position picks the photo
     * toolbar.
     */
    private void toggleCamera() {
        if (camera.isTakingPicture() || camera.isTakingVideo())
            return;
        switch (camera.toggleFacing()) {
            case BACK:
                if (mWheelview.getSelectedPosition() == 0) {
                    backVideo();
                } else {
                    backPhoto();
                }
                break;

            case FRONT:
                if (mWheelview.getSelectedPosition() == 0) {
                    frontVideo();
                } else {
                    frontPhoto();
                }
                break;
        }
    }


    /**
     * Per-capture camera listener. Each capture adds a new instance, and the picture and video
     * callbacks remove it.
     */
    private class Listener extends CameraListener {
        @Override
        public void onSwiperDetect(int value) {
            super.onSwiperDetect(value);
            Log.d("aaaa", value + "");
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // A camera error only shows a short toast; no other state is reset here.
            Toast.makeText(CameraForS10Activity.this, "iCamera failed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // All three branches switch the flash OFF; getImage later restores ON or AUTO from
            // flashPos.
            if (flashPos == 1) {
                camera.setFlash(Flash.OFF);
            } else if (flashPos == 2) {
                camera.setFlash(Flash.OFF);
            } else {
                camera.setFlash(Flash.OFF);
            }
            // The shutter is enabled again and this listener is removed before anything else, so a
            // decode or save failure below does not leave the shutter disabled.
            shutter_button.setEnabled(true);
            camera.removeCameraListener(this);
            // A picture taken during a recording only shows its size in a toast and is not saved.
            if (camera.isTakingVideo()) {
                Toast.makeText(CameraForS10Activity.this,
                        "Captured while taking video. Size=" + result.getSize(), Toast.LENGTH_SHORT).show();
                return;
            }

            // The result bytes are decoded into a Bitmap so that getImage can compress them again
            // as JPEG.
            Bitmap myBitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);


            getImage(myBitmap);
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);

            camera.removeCameraListener(this);

            // Copies the recording from the private file into the media folder. The name is VDO,
            // then fileIndex, then the timestamp, then .mp4, so fileIndex 7 gives VDO7 followed by
            // the timestamp.
            Uri originalUri = Uri.fromFile(result.getFile());
            try {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                // If the folder is still missing after mkdirs, opening the output stream throws
                // and the outer catch logs it.
                File myDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Camera For S10");

                try {
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                File newFile = new File(myDir, "VDO" + fileIndex + timeStamp + ".mp4");
                fileIndex++;
                // Both streams are closed at the end of the block. read returns -1 at the end of
                // the stream, which ends the loop, and each pass writes only the len bytes just
                // read into the 1024-byte buffer.
                try (InputStream inputStream = getContentResolver().openInputStream(originalUri);
                     FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        fileOutputStream.write(buf, 0, len);
                    }
                }

                // The copy is registered with the media scanner before the thumbnail switches to
                // it.
                galleryAddPic(newFile.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public void run() {
                        try {
                            Glide.with(CameraForS10Activity.this).load(newFile.getAbsolutePath())
                                    .into(image_thumb);
                            image_thumb.setImageURI(Uri.fromFile(newFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                            image_thumb.setImageURI(Uri.fromFile(newFile));
                        }

                        // The thumbnail's fade animation starts 500 ms after the image is set.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.fade_out);
                                image_thumb.startAnimation(animation1);
                            }
                        }, 500);

                    }
                });

                arrayPhotoVideo.add(new ListModel(newFile.getAbsolutePath()));
                try {
                    if (isLocation) {
                        getLocation(newFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Completes the flash swap begun in captureVideo's stop branch.
                if (isOff) {
                    isOff = false;
                    camera.setFlash(Flash.ON);
                }


            } catch (FileNotFoundException e) {
                Log.e("Exception", e + "");
            } catch (IOException e) {
                Log.e("Exception", e + "");
            }

        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI so the media scanner indexes the
     * new file.
     */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

    }

    /**
     * Returns the bare extension used in file names, not a full MIME type; any format other than
     * JPEG gives png.
     */
    public static String getMimeType(Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";
            case PNG:
                return "png";
            default:
                return "png";
        }
    }

    /**
     * Each return to the screen opens the camera, restarts the filter timer, hides the filter list
     * and clears the recording flag. It then lists the folder as onCreate does, but clears
     * arrayPhotoVideo first, since onCreate has already filled it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        camera.open();
        date = new Date();
        rvFilterList.setVisibility(View.GONE);
        menu_filter.setImageResource(R.drawable.filter);
        // With the flag cleared, the next shutter press in video mode starts a new recording.
        isRecordvdo = false;

        try {
            if (file.isDirectory()) {
                listFile = file.listFiles();

                Arrays.sort(listFile, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                    }
                });
                arrayPhotoVideo.clear();
                FilePathStrings = new String[listFile.length];
                if (listFile.length != 0) {
                    Glide.with(this).load(listFile[listFile.length - 1].getAbsolutePath())
                            .into(image_thumb);
                    // As in onCreate, the loop below overwrites this sum and leaves fileIndex
                    // equal to the file count.
                    fileIndex += listFile.length;
                } else {
                    image_thumb.setImageResource(R.drawable.icon48_imageloader);
                }

                for (fileIndex = 0; fileIndex < FilePathStrings.length; fileIndex++) {
                    FilePathStrings[fileIndex] = listFile[fileIndex].getAbsolutePath();
                    arrayPhotoVideo.add(new ListModel(FilePathStrings[fileIndex]));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs this activity's class name to analytics as the current screen.
        mFirebaseAnalytics.setCurrentScreen(this, "CurrentScreen: " + getClass().getSimpleName(), null);
    }

    @Override
    protected void onPause() {
        // Closing the camera before super.onPause releases it while the screen is hidden; onResume
        // opens it again.
        camera.close();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Closes the camera and releases the MediaPlayer; the player cannot be started after
        // release.
        camera.close();
        mp.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens a custom exit dialog and does not leave the screen by itself. Yes sets
        // isLoadAd, dismisses the dialog, starts ExitActivity and finishes; No only dismisses;
        // tapping outside does not close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder build = new AlertDialog.Builder(CameraForS10Activity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.exitdialog, null);
            TextView txt = itemView.findViewById(R.id.txt);
            TextView txtNo = itemView.findViewById(R.id.txtNo);
            TextView txtYes = itemView.findViewById(R.id.txtYes);
            txtYes.setText("Yes");
            txtNo.setText("No");
            CardView no = itemView.findViewById(R.id.no);
            CardView yes = itemView.findViewById(R.id.yes);
            FrameLayout frameLayout = itemView.findViewById(R.id.frameLayout);
            LottieAnimationView rate = itemView.findViewById(R.id.rate);

            // refreshAd receives the dialog's frame before the dialog is shown.
            loadintertialads.getInstance().refreshAd(this, frameLayout);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    loadintertialads.isLoadAd = true;
                    alertDialog.dismiss();
                    Intent i = new Intent(CameraForS10Activity.this, ExitActivity.class);
                    startActivity(i);
                    finish();

                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

            build.setView(itemView);
            // alertDialog is assigned before the dialog is shown, so the Yes and No listeners,
            // which read the field, find it set.
            alertDialog = build.create();
            alertDialog.setCanceledOnTouchOutside(false);
            try {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The rate view opens a store page built from this app's package name with
            // ACTION_VIEW; a failure, such as no app to handle it, is only printed.
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        final String appPackageName = getPackageName();
                        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every key code reaching this method is reported as handled, so keys other than Back are
        // consumed as well.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Volume keys are handled here, before normal dispatch. On key-down, adjustVolume
            // changes the volume with a sound and adjustStreamVolume changes the music stream with
            // the volume UI. Both down and up events return true, so they never reach onKeyDown.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_PLAY_SOUND);

                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_PLAY_SOUND);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI);
                }
                return true;
        }
        // Every other key goes through normal dispatch, which is how Back reaches onKeyDown.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows a title over the preview, animates it and hides it 1400 ms later.
     */
    public void titleShow(String title) {
        tvFunctionName.setText(title);
        tvFunctionName.setVisibility(View.VISIBLE);
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadeani);
        tvFunctionName.startAnimation(animation1);

        // Each call posts its own hide. With calls at 0 ms and 1000 ms, the first call's hide at
        // 1400 ms removes the second title only 400 ms after it appeared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvFunctionName.setVisibility(View.GONE);
            }
        }, 1400);
    }

    /**
     * Toolbar for the front camera in photo mode. HDR and flash are hidden, and the current flash
     * mode is stored in flashMode so backPhoto can restore it.
     */
    public void frontPhoto() {
        // Both panels are closed twice: first through their buttons, whose toggles run in
        // callbacks, and then directly, so they end up hidden even if a callback has not run yet.
        if (setting_feature.getVisibility() == View.VISIBLE) {
            menu_setting.performClick();
        }
        if (llTimerClick.getVisibility() == View.VISIBLE) {
            menu_time.performClick();
        }
        setting_feature.setVisibility(View.GONE);
        menu_setting.setImageResource(R.drawable.setting_white);
        llTimerClick.setVisibility(View.GONE);
        menu_time.setImageResource(R.drawable.timer);

        rlHdr.setVisibility(View.GONE);
        rlFlash.setVisibility(View.GONE);
        rlSwitcher.setVisibility(View.GONE);
        rlTime.setVisibility(View.VISIBLE);
        rlSetting.setVisibility(View.VISIBLE);
        menu_filter.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
        rlVolume.setVisibility(View.VISIBLE);
        rlBright.setVisibility(View.VISIBLE);
        rlAw.setVisibility(View.VISIBLE);
        rlSce.setVisibility(View.VISIBLE);
        rlImage.setVisibility(View.VISIBLE);
        // Same encoding as flashPos: 2 for ON, 1 for AUTO, 0 for anything else.
        if (camera.getFlash() == Flash.ON) {
            flashMode = 2;
        } else if (camera.getFlash() == Flash.AUTO) {
            flashMode = 1;
        } else {
            flashMode = 0;
        }

    }

    /**
     * Rear photo toolbar: like frontPhoto, but HDR and flash are shown and the flash is set from
     * flashMode. flashMode starts at 0, so choosing the rear toolbar before any front photo
     * toolbar turns the flash OFF.
     */
    public void backPhoto() {
        if (setting_feature.getVisibility() == View.VISIBLE) {
            menu_setting.performClick();
        }
        if (llTimerClick.getVisibility() == View.VISIBLE) {
            menu_time.performClick();
        }
        setting_feature.setVisibility(View.GONE);
        menu_setting.setImageResource(R.drawable.setting_white);
        llTimerClick.setVisibility(View.GONE);
        menu_time.setImageResource(R.drawable.timer);
        // Unlike frontPhoto, the HDR and flash buttons are visible here.
        rlHdr.setVisibility(View.VISIBLE);
        rlFlash.setVisibility(View.VISIBLE);
        rlSwitcher.setVisibility(View.GONE);
        rlTime.setVisibility(View.VISIBLE);
        rlSetting.setVisibility(View.VISIBLE);
        menu_filter.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
        rlVolume.setVisibility(View.VISIBLE);
        rlBright.setVisibility(View.VISIBLE);
        rlAw.setVisibility(View.VISIBLE);
        rlSce.setVisibility(View.VISIBLE);
        rlImage.setVisibility(View.VISIBLE);
        if (flashMode == 2) {
            camera.setFlash(Flash.ON);
        } else if (flashMode == 1) {
            camera.setFlash(Flash.AUTO);
        } else {
            camera.setFlash(Flash.OFF);
        }

    }

    /**
     * Front video toolbar: hides the HDR, flash, self-timer, filter, brightness and scene buttons,
     * and sets the exposure bar back to 0 after closing the open panels.
     */
    public void frontVideo() {
        if (setting_feature.getVisibility() == View.VISIBLE) {
            menu_setting.performClick();
        }
        if (llTimerClick.getVisibility() == View.VISIBLE) {
            menu_time.performClick();
        }
        brightness_seekbar.setProgress(0);

        setting_feature.setVisibility(View.GONE);
        menu_setting.setImageResource(R.drawable.setting_white);
        llTimerClick.setVisibility(View.GONE);
        menu_time.setImageResource(R.drawable.timer);
        rlHdr.setVisibility(View.GONE);
        rlFlash.setVisibility(View.GONE);
        rlTime.setVisibility(View.GONE);
        rlSetting.setVisibility(View.VISIBLE);
        rlSwitcher.setVisibility(View.GONE);
        menu_filter.setVisibility(View.GONE);
        rlLocation.setVisibility(View.VISIBLE);
        rlVolume.setVisibility(View.VISIBLE);
        rlBright.setVisibility(View.GONE);
        rlAw.setVisibility(View.VISIBLE);
        rlSce.setVisibility(View.GONE);
        rlImage.setVisibility(View.VISIBLE);
    }

    /**
     * Same as frontVideo, except that the flash button stays visible for a rear recording.
     */
    public void backVideo() {
        if (setting_feature.getVisibility() == View.VISIBLE) {
            menu_setting.performClick();
        }
        if (llTimerClick.getVisibility() == View.VISIBLE) {
            menu_time.performClick();
        }
        brightness_seekbar.setProgress(0);

        setting_feature.setVisibility(View.GONE);
        menu_setting.setImageResource(R.drawable.setting_white);
        llTimerClick.setVisibility(View.GONE);
        menu_time.setImageResource(R.drawable.timer);
        rlHdr.setVisibility(View.GONE);
        rlFlash.setVisibility(View.VISIBLE);
        rlTime.setVisibility(View.GONE);
        rlSetting.setVisibility(View.VISIBLE);
        rlSwitcher.setVisibility(View.GONE);
        menu_filter.setVisibility(View.GONE);
        rlLocation.setVisibility(View.VISIBLE);
        rlVolume.setVisibility(View.VISIBLE);
        rlBright.setVisibility(View.GONE);
        rlAw.setVisibility(View.VISIBLE);
        rlSce.setVisibility(View.GONE);
        rlImage.setVisibility(View.VISIBLE);
    }

    /**
     * Writes latitude and longitude as EXIF degree, minute and second rationals with denominator
     * 1. Location.convert gives text like 33:52:3.108 for 33.86753; splitting on ':' and cutting
     * the seconds at '.' gives 33/1,52/1,3/1, so fractions of a second are dropped.
     */
    public void getLocation(File file) {

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());

            String dms1 = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS);
            String[] splits1 = dms1.split(":");
            String[] secnds1 = (splits1[2].split("\\."));
            String seconds1;

            // secnds1 is empty only when the seconds text splits into nothing on '.'; in that case
            // the whole seconds text is used.
            if (secnds1.length == 0) {
                seconds1 = splits1[2];
            } else {
                seconds1 = secnds1[0];
            }
            String latitudeStr = splits1[0] + "/1," + splits1[1] + "/1," + seconds1 + "/1";

            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitudeStr);
            // The sign goes into the reference tag, while the value uses the absolute coordinate.
            // 0 is not greater than 0, so a zero latitude gets S and a zero longitude gets W.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");

            String dms2 = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS);
            String[] splits2 = dms2.split(":");
            String[] secnds2 = (splits2[2].split("\\."));
            String seconds2;

            if (secnds2.length == 0) {
                seconds2 = splits2[2];
            } else {
                seconds2 = secnds2[0];
            }

            String longitudeStr = splits2[0] + "/1," + splits2[1] + "/1," + seconds2 + "/1";

            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitudeStr);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");

            // saveAttributes writes the new tags back into the file; an IOException is only
            // printed.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new tracker on each call. When gps.canGetLocation() is true, its coordinates
     * replace latitude and longitude; otherwise they keep their earlier values, which start at 0.
     */
    public void getcurrentlocationinfo() {
        ActivityCompat.checkSelfPermission(CameraForS10Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityCompat.checkSelfPermission(CameraForS10Activity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        GPSTracker gps = new GPSTracker(CameraForS10Activity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            gps.getLocation();

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }

    }

    /**
     * Adds up the six checkSelfPermission results. GRANTED is 0 and DENIED is -1, so the sum
     * equals GRANTED only when all six are granted; two denials give -2. If any permission is
     * missing, it requests them, first showing an explanation dialog when a rationale applies to
     * any of them.
     */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO)
                + ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                + ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {

                // OK sends the same six-permission request as the else branch, with the same
                // request code.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("Camera, Read External, and Write External Storage permissions are required to do the task.");
                alertBuilder.setTitle("Please grant those permissions");
                alertBuilder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(
                                        CameraForS10Activity.this,
                                        new String[]{Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION,},
                                        MY_PERMISSIONS_REQUEST_CODE);
                            }
                        });

                // Cancel only closes the dialog; no request is sent.
                alertBuilder.setNeutralButton("Cancel", null);

                AlertDialog alert = alertBuilder.create();

                alert.show();

            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        } else {

            // Granted path: opens the camera, creates the folders and reads the location.
            camera = findViewById(R.id.camera);
            camera.open();

            // Creates Const.PATH, where getImage writes photos, and the media folder used by
            // onVideoTaken and the folder listings.
            File folder = new File(Const.PATH);
            if (!folder.exists()) {
                folder.mkdir();
                folder.mkdirs();
            }
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this,
                        "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                        .show();
            } else {
                file = new File(Environment.getExternalStorageDirectory() + File.separator + "Camera For S10");

                file.mkdirs();
            }
            getcurrentlocationinfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                // Only the first three results are summed; in request order they are CAMERA,
                // RECORD_AUDIO and READ_EXTERNAL_STORAGE. With GRANTED 0 and DENIED -1, the sum is
                // 0 only when all three are granted. On success it repeats the setup from
                // checkPermission's granted branch.
                if (grantResults.length > 0
                        && grantResults[0] + grantResults[1]
                        + grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    camera = findViewById(R.id.camera);
                    camera.open();

                    File folder = new File(Const.PATH);
                    if (!folder.exists()) {
                        folder.mkdir();
                        folder.mkdirs();
                    }
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(this,
                                "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        file = new File(Environment.getExternalStorageDirectory() + File.separator + "Camera For S10");

                        file.mkdirs();
                    }
                    getcurrentlocationinfo();
                } else {

                    // A denial among those three only shows a toast; the camera is not opened
                    // here.
                    Toast.makeText(this, "Permissions denied.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }
}
