package com.es.camerafors10.utils;

import android.os.Environment;

import java.io.File;

/**
 * Shared constants.
 */
public class Const {
    /**
     * The media folder: photos and videos are saved here and the gallery reads it.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + File.separator + "Camera For S10";
}
