/*
 * A gallery page for one video: a VideoView centred in a FrameLayout, given the item's file URI
 * when the view is created. Playback begins only when the page is tapped.
 */
package com.es.camerafors10.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.es.camerafors10.utils.Media;

/**
 * A gallery page holding one video, which plays when the page is tapped.
 */
public class VideoFragment extends Fragment {

    public static VideoFragment newInstance(Media media) {
        return MediaArgs.put(new VideoFragment(), media);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Media media = MediaArgs.get(this);
        FrameLayout root = new FrameLayout(getContext());
        VideoView videoView = new VideoView(getContext());
        // Wrap-content size with centre gravity keeps the video in the middle of the page.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setVideoURI(media.getUri());
        // The tap listener is on the frame, so a tap anywhere on the page starts playback.
        root.setOnClickListener(view -> videoView.start());
        return root;
    }
}
