// Stand-in for the CameraView library's CameraOptions: only a parameter type here.
package com.otaliastudios.cameraview;

public class CameraOptions {
}
