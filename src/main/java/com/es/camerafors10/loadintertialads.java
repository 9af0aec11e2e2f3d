package com.es.camerafors10;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * App-wide ads helper: one interstitial kept loaded, and banner ads for dialog frames.
 */
public class loadintertialads {
    private static loadintertialads instance;
    /**
     * Set by the screens when the next displayInterstitial may show the interstitial.
     */
    public static boolean isLoadAd = false;
    private InterstitialAd interstitialAd;
    private MyCallback pending;

    public interface MyCallback {
        void callbackCall();
    }

    public static loadintertialads getInstance() {
        if (instance == null) {
            instance = new loadintertialads();
        }
        return instance;
    }

    /**
     * Creates the interstitial and starts loading it. After each close it loads the next one.
     */
    public void loadintertialads(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MyCallback callback = pending;
                pending = null;
                interstitialAd.loadAd(new AdRequest.Builder().build());
                if (callback != null) {
                    callback.callbackCall();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when isLoadAd allows it and one is loaded, calling back when it is
     * closed. Otherwise calls back at once.
     */
    public void displayInterstitial(Activity activity, MyCallback callback) {
        if (isLoadAd && interstitialAd != null && interstitialAd.isLoaded()) {
            pending = callback;
            interstitialAd.show();
        } else {
            callback.callbackCall();
        }
    }

    /**
     * Puts a freshly loading banner into the frame.
     */
    public void refreshAd(Activity activity, FrameLayout frameLayout) {
        AdView adView = new AdView(activity);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
