// Stand-in for the Google Mobile Ads SDK's interstitial (not served by the registries here): it
// loads in test mode; show() opens a loaded ad, and the close follows on the main looper as a
// user closing it would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdLoad load = new AdLoad();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        load.listener = listener;
    }

    public void loadAd(AdRequest request) {
        load.start();
    }

    public boolean isLoading() {
        return load.loading;
    }

    public boolean isLoaded() {
        return load.loaded;
    }

    public void show() {
        if (!load.loaded)
            return;
        load.loaded = false;
        if (load.listener == null)
            return;
        load.listener.onAdOpened();
        load.handler.post(new Runnable() {
            @Override
            public void run() {
                load.listener.onAdClosed();
            }
        });
    }
}
