// Stand-in for the Flurry analytics SDK (not served by any registry): events go to the log under
// tag "FlurryAgent" instead of a server.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static String apiKey;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void logEvent(String eventName) {
        Log.i("FlurryAgent", "logEvent " + eventName + " key=" + apiKey);
    }
}
