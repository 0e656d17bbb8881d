/*
 * Checks activity calls that end in a log line, a toast or a started activity rather than a Unity
 * message. These cover the two analytics paths, the toast length, the more-apps link with its
 * fallback, and the bitmap sample-size helper. Each assertion reads what Robolectric recorded:
 * lines logged under the analytics tags, the latest toast, or the next started activity.
 */
package com.renrimex.puzzlegames;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameCallsTest extends LaunchedActivityTest {

    @Test
    public void eventsReachFlurryAndFirebase() {
        activity.LogFlurryEventAndroidStudio("Puzzle solved");
        // The key is the one the activity passed to FlurryAgent.init, which FlurryAgent prints
        // with each event.
        assertEquals(Arrays.asList("logEvent Puzzle solved key=YOUR_FLURRY_API_KEY"), logs("FlurryAgent"));

        activity.LogEventUsingFirebaseAndroidStudio("Level 3: done");
        UnityPlayerActivity.LogEventUsingFirebase("Level 3: done");
        // The instance method rewrites the name before logging: here the space, colon and space
        // each become an underscore, so Level 3: done turns into Level_3__done. The static method
        // logs the name unchanged, and both add event_name to the bundle.
        assertEquals(Arrays.asList(
                "logEvent Level_3__done Bundle[{event_name=Level_3__done}]",
                "logEvent Level 3: done Bundle[{event_name=Level 3: done}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void toastIsLong() {
        activity.Toastuj("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void moreAppsOpensTheMarketElseTheStorePage() {
        activity.MoreAppsAndroidStudio();
        // Activity checks are off by default in Robolectric, so the market link is recorded even
        // though nothing handles it.
        assertEquals("market://dev?id=1234567890123456789", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here a start that no activity resolves throws ActivityNotFoundException. The market
        // link therefore fails and the call falls back to the https store page, which the browser
        // registered below can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        activity.MoreAppsAndroidStudio();
        assertEquals("https://play.google.com/store/apps/dev?id=1234567890123456789",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sampleSizeIsThePowerOfTwoThatKeepsTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // A 4000x3000 source asked for 1000x750 decodes at half size, 2000x1500. A request larger
        // than the source gets 1, meaning no scaling.
        assertEquals(2, UnityPlayerActivity.calculateInSampleSize(options, 1000, 750));
        assertEquals(1, UnityPlayerActivity.calculateInSampleSize(options, 5000, 4000));
    }
}
