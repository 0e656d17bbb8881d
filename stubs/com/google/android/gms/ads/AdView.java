// Stand-in for the Google Mobile Ads SDK's banner view (not served by the registries here): a
// plain view that loads in test mode; a tap on a loaded banner opens its ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final AdLoad load = new AdLoad();

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (load.loaded && load.listener != null)
                    load.listener.onAdOpened();
            }
        });
    }

    public void setAdSize(AdSize adSize) {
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

    public void destroy() {
        load.cancel();
    }
}
