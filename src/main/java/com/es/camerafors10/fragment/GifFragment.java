/*
 * A gallery page that plays one GIF in a bare ImageView; its Media item comes from the arguments
 * set by newInstance through MediaArgs.
 */
package com.es.camerafors10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.es.camerafors10.utils.Media;

/**
 * A gallery page playing one GIF.
 */
public class GifFragment extends Fragment {

    public static GifFragment newInstance(Media media) {
        return MediaArgs.put(new GifFragment(), media);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Media media = MediaArgs.get(this);
        ImageView imageView = new ImageView(getContext());
        // asGif makes Glide decode an animated drawable, so the image plays rather than showing
        // one frame.
        Glide.with(this).asGif().load(media.getFile()).into(imageView);
        return imageView;
    }
}
