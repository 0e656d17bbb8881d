/*
 * Checks the state right after launch and what follows from it. The content view stacks the Unity
 * player, a visible splash and a hidden banner container in that order, and the Firebase instance
 * exists. After the activity is torn down, an ad request and a looper run send Unity nothing. Once
 * Unity reports it started, the splash hides and Unity gets the network type and language.
 */
package com.renrimex.puzzlegames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renrimex.puzzlegames.custom.view.FakeSplash;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends LaunchedActivityTest {

    @Test
    public void launchShowsUnityUnderSplashAndHiddenBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(1) instanceof FakeSplash);
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(content.getChildAt(2) instanceof RelativeLayout);
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
        assertNotNull(UnityPlayerActivity.mFirebaseAnalytics);

        controller.pause().resume().pause().stop().destroy();
        // Clearing after teardown means only what Reklame and the looper do afterwards is checked.
        ShadowLog.clear();
        activity.Reklame("play_next_puzzle", "NextPuzzle", "native");
        idle();
        assertEquals(Arrays.asList(), unityMessages());
    }

    @Test
    public void unityStartedHidesSplashAndSendsNetworkAndLanguage() {
        activity.UnityStartedAndroidStudio();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        // WIFI comes from the network launch sets up; en is Robolectric's default locale.
        assertEquals(Arrays.asList("Komunikacija.Ima_Net(WIFI)", "Komunikacija.PodesiJezik(en)"), unityMessages());
    }
}
