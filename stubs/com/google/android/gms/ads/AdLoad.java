// Part of the Google Mobile Ads stand-in (not served by the registries here): a test-mode load
// that delivers onAdLoaded posted on the main looper, with no server.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoad {
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;
    boolean loading;
    boolean loaded;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            loading = false;
            loaded = true;
            if (listener != null)
                listener.onAdLoaded();
        }
    };

    void start() {
        loading = true;
        loaded = false;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    void cancel() {
        handler.removeCallbacks(deliver);
        loading = false;
    }
}
