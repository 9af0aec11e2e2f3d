package com.es.camerafors10.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.es.camerafors10.utils.Media;

/**
 * Hands a gallery page its media item through the fragment's arguments.
 */
class MediaArgs {

    static <T extends Fragment> T put(T fragment, Media media) {
        Bundle args = new Bundle();
        args.putSerializable("media", media);
        fragment.setArguments(args);
        return fragment;
    }

    static Media get(Fragment fragment) {
        return (Media) fragment.getArguments().getSerializable("media");
    }
}
