// Stand-in for the Google Mobile Ads SDK's listener (not served by the registries here): empty
// callbacks for the app to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
}
