/*
 * Checks the banner container, the last child of the content view. Showing the banner puts one
 * AdView in it. A native banner reported as shown hides it until reported gone, and HideBanner
 * hides it too. A banner the user has opened is not shown again: the next request hides the
 * container and sends Unity SetCallForRegularBanner(false), and after the looper runs a new AdView
 * takes its place.
 */
package com.renrimex.puzzlegames;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class BannerTest extends LaunchedActivityTest {

    /**
     * Relies on the order LaunchTest checks: Unity player, splash, then this container last.
     */
    private ViewGroup bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void loadedBannerShowsAndNativeBannerHidesIt() {
        activity.ShowBannerAndroidStudio();
        ViewGroup container = bannerContainer();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);

        activity.NativeBannerShownAndroidStudio("true");
        assertEquals(View.GONE, container.getVisibility());
        activity.NativeBannerShownAndroidStudio("false");
        assertEquals(View.VISIBLE, container.getVisibility());
        activity.HideBanner();
        assertEquals(View.GONE, container.getVisibility());
        // None of these steps writes a Unity message.
        assertEquals(Collections.emptyList(), unityMessages());
    }

    @Test
    public void openedBannerIsReplacedAndHiddenUntilTheNewOneLoads() {
        activity.ShowBannerAndroidStudio();
        View opened = bannerContainer().getChildAt(0);
        // The click counts as the user opening this banner, which changes how the next show call
        // behaves.
        opened.performClick();

        activity.ShowBannerAndroidStudio();
        assertEquals(View.GONE, bannerContainer().getVisibility());
        assertEquals(Arrays.asList("Komunikacija.SetCallForRegularBanner(false)"), unityMessages());

        // The replacement banner loads only once the main looper runs, so the container stays
        // hidden until then.
        idle();
        activity.ShowBannerAndroidStudio();
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
        assertNotSame(opened, bannerContainer().getChildAt(0));
    }
}
