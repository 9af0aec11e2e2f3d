package com.es.camerafors10.utils;

import android.content.Context;

import java.io.File;

import io.reactivex.Observable;

/**
 * File operations on media items.
 */
public class MediaHelper {

    /**
     * Renames the file in its folder, keeping its extension, and points the item at the new file.
     * Fails when another file already has the name, or when the rename is refused.
     */
    public static boolean renameMedia(Context context, Media media, String name) {
        File from = media.getFile();
        String old = from.getName();
        int dot = old.lastIndexOf('.');
        File to = new File(from.getParentFile(), name + (dot > 0 ? old.substring(dot) : ""));
        boolean success = !to.exists() && from.renameTo(to);
        if (success) {
            media.path = to.getAbsolutePath();
        }
        return success;
    }

    /** Deletes the file, then emits the item and completes; errors when the file stays. */
    public static Observable<Media> deleteMedia(Context context, Media media) {
        return Observable.create(emitter -> {
            if (media.getFile().delete()) {
                emitter.onNext(media);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("Unable to delete file"));
            }
        });
    }
}
