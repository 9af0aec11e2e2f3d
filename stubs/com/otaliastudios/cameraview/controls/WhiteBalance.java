// Stand-in for the CameraView library's WhiteBalance control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum WhiteBalance { AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY }
