package com.es.camerafors10.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Small text helpers.
 */
public class StringUtils {

    /** The file name of the path without its extension. */
    public static String getPhotoNameByPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
