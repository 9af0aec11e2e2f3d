// Stand-in for the CameraView library's SwpieCallBack (a fork's addition): swipes and taps on the preview.
package com.otaliastudios.cameraview;

public interface SwpieCallBack {
    /** 0 for a fling to the left, 1 to the right. */
    void onSwipeValue(int swipevalue);

    void onTapValue(int tapvalue);
}
