package com.es.camerafors10.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.es.camerafors10.utils.Media;

/**
 * A gallery page showing one photo.
 */
public class SingleMediaFragment extends Fragment {

    private ImageView imageView;

    public static SingleMediaFragment newInstance(Media media) {
        return MediaArgs.put(new SingleMediaFragment(), media);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Media media = MediaArgs.get(this);
        imageView = new ImageView(getContext());
        // The date in the key makes an edited file load afresh instead of from Glide's cache.
        Glide.with(this).load(media.getFile()).signature(new ObjectKey(media.getDateModified())).into(imageView);
        return imageView;
    }

    /** Turns the shown picture a further angle degrees. */
    public void rotateImage(int angle) {
        imageView.setRotation(imageView.getRotation() + angle);
    }
}
