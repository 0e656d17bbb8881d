// Stand-in for the Google Mobile Ads SDK (not served by the registries here): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
