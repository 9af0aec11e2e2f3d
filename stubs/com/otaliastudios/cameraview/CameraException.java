// Stand-in for the CameraView library's CameraException: an error of the stand-in camera.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(String message) {
        super(message);
    }
}
