// Stand-in for the CameraView library's CameraListener: callbacks of the stand-in camera, all no-op.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) { }
    public void onCameraError(CameraException exception) { }
    public void onPictureTaken(PictureResult result) { }
    public void onVideoTaken(VideoResult result) { }
    /** A horizontal fling on the preview: 0 to the left, 1 to the right. */
    public void onSwiperDetect(int value) { }
}
