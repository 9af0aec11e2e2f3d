// Stand-in for the CameraView library's CameraView: a plain stand-in for the camera device, which
// is not here. Pictures are solid frames of the view's size; videos are a small placeholder file.
package com.otaliastudios.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.filter.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> mListeners = new ArrayList<>();
    private final GestureDetector mDetector;
    private SwpieCallBack mCall;
    private boolean mOpened, mTakingPicture, mTakingVideo;
    private File mVideoFile;
    private Mode mMode = Mode.PICTURE;
    private Flash mFlash = Flash.OFF;
    private WhiteBalance mWhiteBalance = WhiteBalance.AUTO;
    private Grid mGrid = Grid.OFF;
    private Facing mFacing = Facing.BACK;
    private float mZoom;
    private Filter mFilter;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mCall != null) mCall.onTapValue(1);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                int value = vx < 0 ? 0 : 1;
                if (mCall != null) mCall.onSwipeValue(value);
                for (CameraListener l : listeners()) l.onSwiperDetect(value);
                return true;
            }
        });
    }

    /** Opens the camera when the CAMERA permission is granted. */
    public void open() {
        if (mOpened || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) return;
        mOpened = true;
    }

    public void close() {
        mOpened = false;
    }

    public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    public Flash getFlash() { return mFlash; }
    public void setFlash(Flash flash) { mFlash = flash; }
    public WhiteBalance getWhiteBalance() { return mWhiteBalance; }
    public void setWhiteBalance(WhiteBalance whiteBalance) { mWhiteBalance = whiteBalance; }
    public Grid getGrid() { return mGrid; }
    public void setGrid(Grid grid) { mGrid = grid; }
    public Facing getFacing() { return mFacing; }
    /**
     * Zoom and filter are only stored here and never reach any output, while the library applies
     * them to the camera and its preview.
     */
    public void setZoom(float zoom) { mZoom = zoom; }
    public void setFilter(Filter filter) { mFilter = filter; }
    public Preview getPreview() { return Preview.GL_SURFACE; }
    public boolean isTakingPicture() { return mTakingPicture; }
    public boolean isTakingVideo() { return mTakingVideo; }
    public void addCameraListener(CameraListener listener) { mListeners.add(listener); }
    public void removeCameraListener(CameraListener listener) { mListeners.remove(listener); }
    public void setCall(SwpieCallBack call) { mCall = call; }

    /** Switches between the back and front camera and returns the new facing. */
    public Facing toggleFacing() {
        mFacing = mFacing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return mFacing;
    }

    /** Captures a frame of the view's size as JPEG; onPictureTaken receives it. */
    public void takePictureSnapshot() {
        if (!mOpened) {
            postError("Camera is closed");
            return;
        }
        mTakingPicture = true;
        // Unlike the library, whose snapshot holds what the preview shows, this stub makes a
        // uniform gray JPEG of the view's size, or 64 by 48 when the view has no size yet.
        int w = getWidth() > 0 ? getWidth() : 64, h = getHeight() > 0 ? getHeight() : 48;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final PictureResult result = new PictureResult(out.toByteArray(), new Size(w, h));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTakingPicture = false;
                for (CameraListener l : listeners()) l.onPictureTaken(result);
            }
        });
    }

    /** Starts recording into file; there are no frames, so it only gets a placeholder. */
    public void takeVideo(File file) {
        if (!mOpened) {
            postError("Camera is closed");
            return;
        }
        // The library records camera video into the file, but this stub writes only an 8-byte
        // placeholder and nothing more, even after stopVideo.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        } catch (IOException e) {
            postError(e.getMessage());
            return;
        }
        mVideoFile = file;
        mTakingVideo = true;
    }

    /** Stops recording; onVideoTaken receives the file. */
    public void stopVideo() {
        if (!mTakingVideo) return;
        mTakingVideo = false;
        final VideoResult result = new VideoResult(mVideoFile);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : listeners()) l.onVideoTaken(result);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return true;
    }

    private void postError(String message) {
        final CameraException error = new CameraException(message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener l : listeners()) l.onCameraError(error);
            }
        });
    }

    /** A copy, since listeners remove themselves in their callbacks. */
    private List<CameraListener> listeners() {
        return new ArrayList<>(mListeners);
    }
}
