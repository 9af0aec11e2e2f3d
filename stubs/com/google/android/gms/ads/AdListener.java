// Stand-in for the Google Mobile Ads SDK's AdListener: ad events, all no-op.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdClosed() { }
}
