// Stand-in for the CameraView library's VideoResult: the file a stand-in recording was written to.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File mFile;

    VideoResult(File file) {
        mFile = file;
    }

    public File getFile() { return mFile; }
}
