/*
 * Walks the interstitial choice behind Reklame and checks what Unity hears at each step. A
 * Chartboost ad cached at launch shows first, and a back press closes it. With that ad used, a
 * loaded native ad comes next and then AdMob. Inside the minimum gap since the last ad, nothing
 * shows and the game is just told to continue. The second argument comes back in ContinueExecution
 * and the third in ShowNative.
 */
package com.renrimex.puzzlegames;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterstitialTest extends LaunchedActivityTest {

    @Test
    public void chartboostAdShowsAndBackClosesItAndContinues() {
        activity.Reklame("play_next_puzzle", "NextPuzzle", "native");
        activity.onBackPressed();
        // The back press reaches Chartboost, which fires a close and then a dismiss callback, so
        // InterstitialClosed appears twice with ContinueExecution between.
        assertEquals(Arrays.asList(
                "Komunikacija.HasInterstitialAds(true)",
                "Komunikacija.Prikazan_Chartboost(prikazan)",
                "Komunikacija.InterstitialClosed()",
                "Komunikacija.ContinueExecution(NextPuzzle)",
                "Komunikacija.InterstitialClosed()"), unityMessages());
        // Each impression logs two events: one named int_<placement>_imp and one counted across
        // all placements.
        assertEquals(Arrays.asList(
                "logEvent int_play_next_puzzle_imp Bundle[{event_name=int_play_next_puzzle_imp}]",
                "logEvent Interstitial_all_imp Bundle[{event_name=Interstitial_all_imp}]"), logs("FirebaseAnalytics"));
        // Chartboost consumed the back press, so the activity stays open, unlike
        // backWithNoAdShownIsNormalBack.
        assertFalse(activity.isFinishing());
    }

    /** Shows and closes the one Chartboost ad, so the next call finds none ready. */
    private void useChartboostAd() {
        activity.Reklame("entry_continue_button", "First", "native");
        activity.SkloniChartboost("");
        // Clearing drops this setup's Unity and Firebase lines, so each test asserts only on its
        // own.
        ShadowLog.clear();
    }

    /** As if the minimum gap between ads had passed since the last one showed. */
    private void passMinimumGap() {
        // The key must match the one the activity reads. commit writes synchronously, so the next
        // Reklame sees the backdated time.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD", System.currentTimeMillis() - 30001).commit();
    }

    @Test
    public void withinTheMinimumGapNoAdShowsAndTheGameContinues() {
        useChartboostAd();
        // A native ad is ready, yet nothing shows, because the Chartboost ad just used still
        // counts as the last ad.
        activity.NativeFullScreenLoadedAndroidStudio("true");
        activity.Reklame("play_next_puzzle", "Next", "native");
        assertEquals(Arrays.asList("Komunikacija.ContinueExecution(Next)"), unityMessages());
    }

    @Test
    public void withoutChartboostAdALoadedNativeAdShows() {
        useChartboostAd();
        passMinimumGap();
        activity.NativeFullScreenLoadedAndroidStudio("true");
        // Chartboost reports nije prikazan, so the loaded native ad is chosen and Unity gets the
        // third argument to show it.
        activity.Reklame("entry_continue_button", "Next", "native_value");
        assertEquals(Arrays.asList(
                "Komunikacija.Prikazan_Chartboost(nije prikazan)",
                "Komunikacija.ShowNative(native_value)"), unityMessages());
    }

    @Test
    public void withoutChartboostOrNativeAdAdMobShowsThenCloses() {
        useChartboostAd();
        passMinimumGap();
        activity.NativeFullScreenLoadedAndroidStudio("false");
        activity.Reklame("set_as_wallpaper", "Wallpaper", "native");
        // With no native ad loaded, ShowNative(nema) is sent and AdMob shows. Its impression
        // writes the same two Firebase events as a Chartboost one.
        assertEquals(Arrays.asList(
                "Komunikacija.Prikazan_Chartboost(nije prikazan)",
                "Komunikacija.ShowNative(nema)",
                "Komunikacija.HasInterstitialAds(true)"), unityMessages());
        assertEquals(2, logs("FirebaseAnalytics").size());

        ShadowLog.clear();
        activity.Reklame("set_as_wallpaper", "Again", "native");
        // Only the third message is checked; the first two repeat the Chartboost and native steps
        // above.
        assertEquals("Komunikacija.HasInterstitialAds(false)", unityMessages().get(2));

        ShadowLog.clear();
        // Running the looper lets the AdMob ad close. The game continues with the latest call's
        // argument, Again rather than Wallpaper.
        idle();
        assertEquals(Arrays.asList(
                "Komunikacija.InterstitialClosed()",
                "Komunikacija.ContinueExecution(Again)"), unityMessages());
    }

    @Test
    public void backWithNoAdShownIsNormalBack() {
        activity.onBackPressed();
        // With no ad on screen, the back press falls through to the normal behaviour and finishes
        // the activity.
        assertTrue(activity.isFinishing());
    }
}
