/*
 * Stand-in for the Google Mobile Ads banner view. The ads SDK is not served by the registry and an
 * ad service is not rebuilt here: the banner is an empty view that takes its size and unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
