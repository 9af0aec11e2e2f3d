/*
 * Reads a media item's resolution from its content URI. Only the image header is read first; when
 * that yields no size, the URI is treated as a video and its frame size comes from
 * MediaMetadataRetriever. Errors on either path are printed and leave the resolution empty.
 */
package com.es.camerafors10.metadata;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.InputStream;

/**
 * Facts read from a media file's content.
 */
public class MetaDataItem {

    private String resolution = "";

    /** Reads a photo's size from its header, or else a video's frame size. */
    public static MetaDataItem getMetadata(Context context, Uri uri) {
        MetaDataItem item = new MetaDataItem();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, filling outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // BitmapFactory leaves the size at -1 when the stream is not a decodable image, which
        // sends videos to the retriever branch.
        if (options.outWidth > 0 && options.outHeight > 0) {
            item.resolution = options.outWidth + " x " + options.outHeight;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (width != null && height != null) {
                    // Both values must be present; a 1920 by 1080 video gives 1920 x 1080.
                    item.resolution = width + " x " + height;
                }
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    /** "width x height", or an empty string when unknown. */
    public String getResolution() {
        return resolution;
    }
}
