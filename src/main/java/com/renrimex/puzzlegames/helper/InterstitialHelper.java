/*
 * Decides which full-screen ad to show at three named game locations, trying a Chartboost
 * interstitial first, then a native interstitial drawn by Unity, then an AdMob interstitial, and
 * keeps a 30-second gap between ads using a timestamp in the default SharedPreferences. The
 * constructor seeds that timestamp so the first request passes the gap check, initializes AdMob
 * and starts loading both SDK interstitials. SDK callbacks log impression and click events to
 * Firebase, tell the Unity object "Komunikacija" when an ad closes, and request the next ad. A
 * Handler marks a loaded AdMob ad as timed out 59 minutes after it loads, so the next load call
 * requests a fresh one. Lifecycle methods pass the host Activity's events on to Chartboost, and
 * onDestroy also cancels that timer and drops the activity reference.
 */
package com.renrimex.puzzlegames.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.renrimex.puzzlegames.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class InterstitialHelper {
    // Handler to invalidate admob interstitials
    Handler handlerForAdmobInvalidation;
    // Runnable that marks the admob interstitial as timed out
    Runnable  runnableForAdmobInvalidation;
    // Time for admob invalidation in ms (59 minutes)
    long timeForAdmobInvalidation = 60*59*1000;
    // Flag that represents admob interstitial timeout
    boolean admobTimedOut = false;

    // Flag tracking whether a native interstitial is available
    boolean isNativeAdLoaded = false;

    // Events for locations where interstitials can play
    public static final String INTERSTITIAL_ON_ENTRY = "entry_continue_button";
    public static final String INTERSTITIAL_ON_PLAY_NEXT_PUZZLE_LOCATION = "play_next_puzzle";
    public static final String INTERSTITIAL_ON_SET_AS_WALLPAPER_LOCATION = "set_as_wallpaper";

    // Log stuff
    String interstitialLocation = "";
    String interstitialAllImpressions = "Interstitial_all_imp";
    String interstitialAllClicks = "Interstitial_all_cl";

    private final String LOG_TAG = "interstitial_helper_log";
    boolean logEnabled = true;

    // Instance of Activity
    public UnityPlayerActivity activityInstance = null;

    // Shared preferences
    SharedPreferences sp;

    // KEY for minimal time difference
    private final String KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD = "KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD";
    /**
     * Thirty seconds; CallInterstitial lets an ad through when the elapsed time is greater than or
     * equal to this.
     */
    private final long MIN_TIME_BETWEEN_ADS = 30000;

    // Flag that tracks whether an interstitial is shown
    private boolean interstitialShown = false;

    // Instance of admob interstitial
    public InterstitialAd adMobInterstitialAd;

    // Chartboost flag
    boolean chartboostInitialized = false;

    // Flag that represents minimum difference between two shown ads
    boolean minTimeDifferenceActive = true;

    public InterstitialHelper(UnityPlayerActivity activityInstance, boolean logEnabled) {
        //RESET AD TIMER AND STUFF
        this.logEnabled = logEnabled;
        // The no-argument Handler binds to the constructing thread's Looper, which is where the
        // timeout runnable will later run.
        handlerForAdmobInvalidation = new Handler();
        runnableForAdmobInvalidation = new Runnable() {
            @Override
            public void run() {
                admobTimedOut = true;

            }
        };
        LogToConsole("----> Interstitial helper initialized");
        this.activityInstance = activityInstance;
        interstitialShown = false;
        long currentTime = System.currentTimeMillis();

        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
        // Stores now minus 30100 ms, so the first CallInterstitial sees a difference of at least
        // 30100, which is not below MIN_TIME_BETWEEN_ADS, and an ad may show at once.
        sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, currentTime - MIN_TIME_BETWEEN_ADS - 100).apply();

        MobileAds.initialize( activityInstance, "YOUR_ADMOB_APP_ID");
        loadInterstitialsOnStart();
    }

    /**
     * Removes any pending runnable before posting, so at most one 59-minute timer is pending and
     * each new AdMob load restarts the countdown.
     */
    private void StartInvalidationHandler(){
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler(){
        try {
            handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
        } catch(Exception e){

        }
    }

    /**
     * Called with true when an ad is displayed and, after a 500 ms delay, with false when it
     * closes or is clicked.
     */
    public void setInterstitialShown(boolean value ){
        this.interstitialShown = value;
        long now = System.currentTimeMillis();
        if(minTimeDifferenceActive)
            sp.edit().putLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, now).apply();

        minTimeDifferenceActive = false;
    }

    /**
     * Forwards a back press to Chartboost and discards the boolean that onBackPressed returns.
     */
    public void SkloniChartBoost(){
        Chartboost.onBackPressed();
    }

    private void loadInterstitialsOnStart (){
        loadChartboostAppInterstitial();
        loadGoogleAdmobInterstitial();
    }



    /**
     * The first call only starts the SDK, installs the delegate and calls onCreate; explicit
     * caching of the "Default" location happens on later calls and in onStart.
     */
    private void loadChartboostAppInterstitial (){
        LogToConsole("----> ChartBoost loading");
        if(!chartboostInitialized) {
            Chartboost.startWithAppId(activityInstance, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
            setListenersForChartBoost();
            Chartboost.onCreate(activityInstance);
            chartboostInitialized = true;

        } else {
            Chartboost.cacheInterstitial("Default");
        }
    }

    /**
     * Only the interstitial callbacks do work; they keep interstitialShown, Firebase events and
     * Unity in step with what the SDK reports.
     */
    private void setListenersForChartBoost(){
        Chartboost.setDelegate(new ChartboostDelegate() {
            /**
             * Called when an interstitial has been received, before it has been displayed
             *
             * @param location The location for the Chartboost impression type
             */
            @Override
            public void didCacheInterstitial(String location) {
                LogToConsole("chartboost --> didCacheInterstitial with location " + location);
            }

            /**
             * Called when an interstitial has failed to come back from the server
             * Always check the CBImpressionError to know the reason for the failure
             *
             * @param location The location for the Chartboost impression type
             * @param error    The reason for the error defined via a CBImpressionError
             */
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                LogToConsole("chartboost --> didFailToLoadInterstitial with location " + location + " and error " + error.toString());
            }

            /**
             * Called when the user has dismissed an interstitial view
             *
             * @param location The location for the Chartboost impression type
             */
            @Override
            public void didDismissInterstitial(String location) {
                LogToConsole("chartboost --> didDismissInterstitial with location " + location);
                // Inform the UI that the interstitial has ended
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                UnityPlayer.UnitySendMessage("Komunikacija", "InterstitialClosed", "");

                // Caches a new ad for the same location right away so the next request can find
                // one ready.
                Chartboost.cacheInterstitial(location);
            }

            /**
             * Called when the user has closed an interstitial view
             *
             * @param location The location for the Chartboost impression type
             */
            @Override
            public void didCloseInterstitial(String location){
                LogToConsole("chartboost --> didCloseInterstitial with location " + location);
                UnityPlayer.UnitySendMessage("Komunikacija", "InterstitialClosed", "");
                // Unlike the dismiss callback, a close also calls ContinueExecution on the
                // activity.
                activityInstance.ContinueExecution();

            }

            /**
             * Called when the user has clicked a supplied CTA within an interstitial
             *
             * @param location The location for the Chartboost impression type
             */
            @Override
            public void didClickInterstitial(String location) {
                // A click is handled like a close: the shown flag clears after 500 ms and Unity
                // gets InterstitialClosed, then click events are logged, e.g.
                // "int_set_as_wallpaper_cl" plus Interstitial_all_cl.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500  );
                LogToConsole("chartboost --> didClickInterstitial with location " + location);
                UnityPlayer.UnitySendMessage("Komunikacija", "InterstitialClosed", "");
                UnityPlayerActivity.LogEventUsingFirebase("int_" + interstitialLocation + "_cl");
                UnityPlayerActivity.LogEventUsingFirebase(interstitialAllClicks);
            }

            /**
             * Called when an interstitial has been displayed on the screen
             *
             * @param location The location for the Chartboost impression type
             */
            @Override
            public void didDisplayInterstitial(String location) {

                // On the first display after construction this also stamps the last-ad time that
                // CallInterstitial compares against.
                setInterstitialShown(true);

                LogToConsole("chartboost --> didDisplayInterstitial with location " + location);

                UnityPlayerActivity.LogEventUsingFirebase("int_" + interstitialLocation + "_imp");
                UnityPlayerActivity.LogEventUsingFirebase(interstitialAllImpressions);
            }

            @Override
            public boolean shouldRequestInterstitial(String s) {
                // Returning true here and in shouldDisplayInterstitial lets the SDK request and
                // show interstitials without any veto from this class.
                return true;
            }

            @Override
            public boolean shouldDisplayInterstitial(String s) {
                return true;
            }

            @Override
            public void didDismissRewardedVideo(String s) {
                // Refills the "Default" interstitial cache after a rewarded video is dismissed.
                Chartboost.cacheInterstitial("Default");
            }

            // The remaining rewarded-video and more-apps callbacks either do nothing or return
            // true, so those formats are never blocked.
            @Override
            public void didCacheRewardedVideo(String s) {

            }

            @Override
            public void didFailToLoadRewardedVideo(String s, CBError.CBImpressionError cbImpressionError) {

            }

            @Override
            public void didDismissMoreApps(String s) {

            }

            @Override
            public void didCloseMoreApps(String s) {

            }

            @Override
            public void didClickMoreApps(String s) {

            }

            @Override
            public void didCacheMoreApps(String s) {

            }

            @Override
            public boolean shouldDisplayRewardedVideo(String s) {
                return true;
            }

            @Override
            public void didCloseRewardedVideo(String s) {

            }

            @Override
            public void didClickRewardedVideo(String s) {

            }

            @Override
            public void didCompleteRewardedVideo(String s, int i) {

            }

            @Override
            public boolean shouldRequestMoreApps(String s) {
                return true;
            }

            @Override
            public boolean shouldDisplayMoreApps(String s) {
                return true;
            }

            @Override
            public void didFailToRecordClick(String s, CBError.CBClickError cbClickError) {

            }

            @Override
            public void didFailToLoadMoreApps(String s, CBError.CBImpressionError cbImpressionError) {

            }

            @Override
            public void didDisplayRewardedVideo(String s) {

            }

            @Override
            public void didDisplayMoreApps(String s) {

            }
        });
    }

    /**
     * The ad object and its listener are created once and reused, and a request is sent only when
     * the ad timed out or is neither loading nor loaded, so repeated calls do not stack up
     * requests.
     */
    private void loadGoogleAdmobInterstitial ( ){
        LogToConsole("----> AdMOb Entry loading....");
        if (adMobInterstitialAd==null) {
            adMobInterstitialAd = new InterstitialAd(activityInstance);
            adMobInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            setListenersForAdMobInterstitial();
        }
        if ( admobTimedOut || (!adMobInterstitialAd.isLoading() && !adMobInterstitialAd.isLoaded())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitialAd.loadAd(adRequest);
            // Cleared after the request, so a timeout forces exactly one extra request.
            admobTimedOut = false;
        }
    }

    private void setListenersForAdMobInterstitial() {
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogToConsole("----> Ad mob loaded");
                // Each successful load restarts the 59-minute timeout.
                StartInvalidationHandler();
            }

            @Override
            public void onAdOpened() {
                setInterstitialShown(true);
                LogToConsole("----> Ad mob opened");


                UnityPlayerActivity.LogEventUsingFirebase("int_" + interstitialLocation + "_imp");
                UnityPlayerActivity.LogEventUsingFirebase(interstitialAllImpressions);
            }

            @Override
            public void onAdClosed() {
                // Clears the shown flag after 500 ms, notifies Unity and the activity, then
                // requests the next ad so one may be ready for the following call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInterstitialShown(false);
                    }
                }, 500);
                UnityPlayer.UnitySendMessage("Komunikacija", "InterstitialClosed", "");
                LogToConsole("----> Ad mob closed");
                activityInstance.ContinueExecution();
                loadGoogleAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // No retry here; the next request comes when AdmobInterstitialReadyAndPlayed finds
                // no ready ad or when an ad closes.
                LogToConsole("----> Ad mob failed to load");
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app from the ad is counted as a click in Firebase.
                super.onAdLeftApplication();
                UnityPlayerActivity.LogEventUsingFirebase("int_" + interstitialLocation + "_cl");
                UnityPlayerActivity.LogEventUsingFirebase(interstitialAllClicks);
            }
        });
    }

    /**
     * Main entry point for the whole system, from here it will be decided which interstitial will play and on which location
     * @param presentingActivity  Activity presenting the interstitial
     * @param location Place where interstitial should be displayed
     * @param valueForNativeInterstitial  Value sent to unity for the native interstitial
     */
    public void CallInterstitial(Activity presentingActivity, String location, String valueForNativeInterstitial ) {
        // Stored before any check so callbacks from the ad shown below use this location in their
        // event names.
        interstitialLocation = location;

        LogToConsole("----> Interstitial helper CallInterstitial called for location " + location);

            // interstitialShown does not gate this check; in the else branch it only decides which
            // reason is logged.
            if (activityInstance != null && presentingActivity != null) {

                long currentTime = System.currentTimeMillis();
                // The default matches the constructor's seed, so a missing key yields a difference
                // of 30100 ms and passes the gap check.
                long lastAdTime = sp.getLong(KEY_TIME_WHEN_ACTIVITY_SHOWED_LAST_AD, currentTime - MIN_TIME_BETWEEN_ADS - 100);
                // Example: last ad stamped at 1,000,000 ms and now is 1,020,000 ms gives 20,000,
                // below 30,000, so the third branch skips the ad and calls ContinueExecution.
                long difference = currentTime - lastAdTime;

                LogToConsole("----> Difference is ---> between time last shown ad was shown and current time is: " +  difference );

                // Each provider check has side effects when it fails, so a request can trigger a
                // Chartboost load, a "nema" ShowNative message and an AdMob load before giving up;
                // if none is ready, nothing is shown and ContinueExecution is not called here.
                if ( location.equals(INTERSTITIAL_ON_ENTRY) && difference >= MIN_TIME_BETWEEN_ADS ) {

                    if (ChartBoostReadyAndPlayed()) {
                        LogToConsole("CHARTBOOST_INTERSTITIAL ready and played");

                    } else if (CustomNativeInterstitialReadyAndPlayed(valueForNativeInterstitial)) {
                        LogToConsole("NATIVE_INTERSTITIAL ready and played");

                    } else if (AdmobInterstitialReadyAndPlayed()) {
                        LogToConsole("ADMOB_INTERSTITIAL readyand played");
                    }

                } else if ((location.equals(INTERSTITIAL_ON_PLAY_NEXT_PUZZLE_LOCATION) || location.equals(INTERSTITIAL_ON_SET_AS_WALLPAPER_LOCATION)) && difference >= MIN_TIME_BETWEEN_ADS) {

                    if (ChartBoostReadyAndPlayed()) {
                        LogToConsole("CHARTBOOST_INTERSTITIAL ready and played");

                    } else if (CustomNativeInterstitialReadyAndPlayed(valueForNativeInterstitial)) {
                        LogToConsole("NATIVE_INTERSTITIAL ready and played");

                    } else if (AdmobInterstitialReadyAndPlayed()) {
                        LogToConsole("ADMOB_INTERSTITIAL readyand played");
                    }
                } else if ( (location.equals(INTERSTITIAL_ON_PLAY_NEXT_PUZZLE_LOCATION) ||  location.equals(INTERSTITIAL_ON_SET_AS_WALLPAPER_LOCATION) ||  location.equals(INTERSTITIAL_ON_ENTRY) ) && difference < MIN_TIME_BETWEEN_ADS ) {
                    LogToConsole("upaooo");
                    activityInstance.ContinueExecution();
                }

            }

            else {
                LogToConsole("----> Interstitial helper can't show interstitial");
                if (interstitialShown) {
                    LogToConsole("----> Interstitial is already shown");
                } else if ( activityInstance == null) {
                    LogToConsole("----> Activity instance for interstitial helper is null");
                } else if (presentingActivity == null) {
                    LogToConsole("----> Activity for presenting interstitial helper is null");
                }
            }
    }

    /**
     * Besides forwarding onStart, caches the "Default" interstitial each time the activity starts.
     */
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);

        Chartboost.cacheInterstitial("Default");
    }

    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    public void onResume(Activity activity) {
        Chartboost.onResume(activity);

    }

    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    /**
     * Returns Chartboost's result so the activity can tell whether an open ad consumed the back
     * press.
     */
    public boolean onBackPressed() {
        return Chartboost.onBackPressed();
    }

    /**
     * Cancelling the timer first stops it from firing after teardown; with activityInstance null,
     * later CallInterstitial calls only log why nothing is shown.
     */
    public void onDestroy() {
        LogToConsole("----> Interstitial helper onDestroy called");
        StopInvalidationHandler();
        Chartboost.onDestroy(activityInstance);
        activityInstance = null;
    }

    /**
     * Chartboost is checked only at the "Default" location; when nothing is cached it starts a
     * load or cache and reports "nije prikazan" to the activity before returning false.
     */
    private boolean ChartBoostReadyAndPlayed(){
        if( Chartboost.hasInterstitial( "Default" ) ) {
            Chartboost.showInterstitial("Default");
            UnityPlayer.UnitySendMessage("Komunikacija", "HasInterstitialAds","true");

            activityInstance.PrikazanCartboost("prikazan");

            return true;
        } else {
            loadChartboostAppInterstitial();
            activityInstance.PrikazanCartboost("nije prikazan");

        }
        return false;
    }

    /**
     * When no ad is loaded it starts a load and tells Unity HasInterstitialAds "false", then
     * returns false so the caller gives up.
     */
    private boolean AdmobInterstitialReadyAndPlayed(){
        if ( adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
            UnityPlayer.UnitySendMessage("Komunikacija", "HasInterstitialAds","true");
            adMobInterstitialAd.show();
            return true;
        }
        else {
            loadGoogleAdmobInterstitial();
            UnityPlayer.UnitySendMessage("Komunikacija", "HasInterstitialAds","false");
        }
        return false;
    }

    /**
     * Unity draws the native ad itself; it gets the caller's value when one is ready and "nema"
     * otherwise.
     */
    private boolean CustomNativeInterstitialReadyAndPlayed(String valueForNativeInterstitial){
        if ( isNativeAdLoaded ) {
            UnityPlayer.UnitySendMessage("Komunikacija", "ShowNative",valueForNativeInterstitial);
            return true;
        }  else {
            UnityPlayer.UnitySendMessage("Komunikacija", "ShowNative", "nema");
        }
        return false;
    }

    /**
     * loaded must not be null, since equals is called on it; only the exact string "true" sets the
     * flag, and any other value clears it.
     */
    public void NativeAdFullScreenLoaded(String loaded){
        if (loaded.equals("true"))
            isNativeAdLoaded = true;
        else
            isNativeAdLoaded = false;
    }


    private void LogToConsole ( String which){
        Log.w(LOG_TAG, which);
    }

}
