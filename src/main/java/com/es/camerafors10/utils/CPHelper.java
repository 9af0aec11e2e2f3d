package com.es.camerafors10.utils;

import android.content.Context;

import java.io.File;

import io.reactivex.Observable;

/**
 * Lists the media of an album.
 */
public class CPHelper {

    /** Emits every photo and video file in the album's folder, in no particular order. */
    public static Observable<Media> getMedia(Context context, Album album) {
        return Observable.create(emitter -> {
            File[] files = new File(album.getPath()).listFiles();
            if (files != null) {
                for (File file : files) {
                    Media media = new Media(file);
                    if (media.getMimeType().startsWith("image/") || media.isVideo()) {
                        emitter.onNext(media);
                    }
                }
            }
            emitter.onComplete();
        });
    }
}
