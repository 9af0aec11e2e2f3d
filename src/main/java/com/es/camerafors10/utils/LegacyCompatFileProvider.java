package com.es.camerafors10.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's FileProvider, declared in the manifest under the authority used here.
 */
public class LegacyCompatFileProvider extends FileProvider {

    /** A content URI for a file of the media folder. */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.es.camerafors10.provider", file);
    }
}
