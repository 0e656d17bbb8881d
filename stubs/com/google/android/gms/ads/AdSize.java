// Stand-in for the Google Mobile Ads SDK's ad sizes (not served by the registries here).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
