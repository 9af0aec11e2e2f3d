// Stand-in for the CameraView library's Grid control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum Grid { OFF, DRAW_3X3, DRAW_4X4, DRAW_PHI }
