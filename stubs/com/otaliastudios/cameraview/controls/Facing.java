// Stand-in for the CameraView library's Facing control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum Facing { BACK, FRONT }
