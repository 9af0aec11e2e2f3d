// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service is not here, so every
// load answers no fill and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /** Answers on the main thread with error code 3 (no fill). */
    public void loadAd(AdRequest request) {
        final AdListener listener = mListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
