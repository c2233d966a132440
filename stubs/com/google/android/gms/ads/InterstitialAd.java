/*
 * Stand-in for the Google Mobile Ads interstitial. The ads SDK is not served by the registry and an
 * ad service is not rebuilt here: loadAd makes the ad ready, and show() closes it at once through
 * the listener's onAdClosed, so the screens' ad-closed paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded = false;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
