// Stand-in for the CameraView library's Preview control of the stand-in camera.
package com.otaliastudios.cameraview.controls;

public enum Preview { GL_SURFACE }
