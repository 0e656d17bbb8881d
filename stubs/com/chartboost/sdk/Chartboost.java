// Stand-in for the Chartboost ad SDK (not served by the registries here): an ad network in test
// mode with no server. Caching makes an ad ready once the main looper runs, showing uses it,
// and the back press closes a shown ad, each through the delegate as the SDK would.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static ChartboostDelegate delegate;
    private static final Set<String> ready = new HashSet<>();
    private static String shown;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        ready.clear();
        shown = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null && !delegate.shouldRequestInterstitial(location))
                    return;
                ready.add(location);
                if (delegate != null)
                    delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return ready.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!ready.remove(location))
            return;
        shown = location;
        if (delegate != null)
            delegate.didDisplayInterstitial(location);
    }

    /** Closes a shown ad and returns true; returns false when none is shown. */
    public static boolean onBackPressed() {
        if (shown == null)
            return false;
        String location = shown;
        shown = null;
        if (delegate != null) {
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
        }
        return true;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
