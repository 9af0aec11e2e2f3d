// Stand-in for the CameraView library's Mode control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum Mode { PICTURE, VIDEO }
