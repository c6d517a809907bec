// Stand-in for the Google Mobile Ads SDK's interstitial: no ad network here, so an ad loads at once
// and showing it writes a log line and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("Ads", "Interstitial loaded: " + adUnitId);
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Log.i("Ads", "Interstitial shown: " + adUnitId);
        if (listener != null)
            listener.onAdClosed();
    }
}
