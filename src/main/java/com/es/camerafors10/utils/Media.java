/*
 * Describes one media file from its path alone. The extension picks the MIME type, and the
 * constructor reads the file's length and modified time once. For image types it also reads the
 * EXIF rotation and GPS position; for other types these stay 0. Items are Serializable so gallery
 * fragments can carry them in their arguments, and path is package-visible so MediaHelper can
 * point an item at a renamed file.
 */
package com.es.camerafors10.utils;

import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * One photo or video file. Size, date, EXIF rotation and GPS position are read once, when the
 * item is made.
 */
public class Media implements Serializable {

    /**
     * Package-visible so MediaHelper.renameMedia can update it after a rename.
     */
    String path;
    private final String mimeType;
    private final long size;
    private final long dateModified;
    private int orientation;
    private double latitude, longitude;

    public Media(File file) {
        path = file.getAbsolutePath();
        String name = file.getName();
        // Text after the last dot, lower-cased: IMG.JPG gives jpg. A name with no dot yields the
        // whole name, since lastIndexOf returns -1.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpeg":
            case "jpg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "gif":
                mimeType = "image/gif";
                break;
            case "mp4":
                mimeType = "video/mp4";
                break;
            default:
                // Any other extension gives an empty type, which is neither image nor video, so
                // CPHelper leaves such files out.
                mimeType = "";
        }
        size = file.length();
        dateModified = file.lastModified();
        // Only image types are opened with ExifInterface; mp4 files keep orientation 0 and
        // position 0, 0.
        if (mimeType.startsWith("image/")) {
            try {
                ExifInterface exif = new ExifInterface(path);
                // Rotation in degrees, 0, 90, 180 or 270, which EditCameraImageActivity adds to
                // the user's turn.
                orientation = exif.getRotationDegrees();
                double[] latLong = exif.getLatLong();
                // Without GPS tags the coordinates stay 0.
                if (latLong != null) {
                    latitude = latLong[0];
                    longitude = latLong[1];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return new File(path);
    }

    public Uri getUri() {
        return Uri.fromFile(getFile());
    }

    public String getDisplayPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }

    public boolean isGif() {
        return mimeType.equals("image/gif");
    }

    public long getSize() {
        return size;
    }

    /**
     * Returned boxed so it can serve directly as a Glide ObjectKey.
     */
    public Long getDateModified() {
        return dateModified;
    }

    public int getOrientation() {
        return orientation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
