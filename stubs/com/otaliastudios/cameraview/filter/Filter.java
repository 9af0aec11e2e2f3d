// Stand-in for the CameraView library's Filter: a marker type; the stand-in camera renders nothing.
package com.otaliastudios.cameraview.filter;

public interface Filter {
}
