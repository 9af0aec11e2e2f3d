// Stand-in for the CameraView library's PictureResult: the JPEG bytes of a stand-in capture.
package com.otaliastudios.cameraview;

import android.util.Size;

public class PictureResult {
    private final byte[] mData;
    private final Size mSize;

    PictureResult(byte[] data, Size size) {
        mData = data;
        mSize = size;
    }

    public byte[] getData() { return mData; }
    public Size getSize() { return mSize; }
}
