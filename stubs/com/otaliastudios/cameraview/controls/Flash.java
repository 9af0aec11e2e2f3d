// Stand-in for the CameraView library's Flash control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum Flash { OFF, ON, AUTO, TORCH }
