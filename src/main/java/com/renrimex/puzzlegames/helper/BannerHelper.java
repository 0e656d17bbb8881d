/*
 * Loads a bottom-aligned banner ad into a full-screen container added to the host activity, tracks
 * whether the latest load succeeded, and retries when it has not. LoadBanner builds a fresh
 * AdView, registers a listener that sets the loaded flag, and schedules a check one minute later.
 * That check reposts itself while the ad is still loading; otherwise, if nothing loaded, it
 * destroys the view and loads again. ShowBanner moves the current AdView into the container and
 * brings it forward, while HideBanner only hides the container. Init runs in every constructor and
 * creates the container and layout params that the other methods rely on.
 */
package com.renrimex.puzzlegames.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerHelper extends RelativeLayout {
    private Activity activityInstance = null;

    private AdView adMobBannerView;

    RelativeLayout parentForBanner;
    LayoutParams layoutParamsForParent;
    LayoutParams layoutParamsForBanner;
    /**
     * Delay in milliseconds before the runnable rechecks the load state: 60 * 1000 = 60000.
     */
    private final int BANNER_REFRESH_TIME = 60 * 1000; //1min

    private boolean bannerLoaded = false;

    Handler bannerHandler = new Handler();
    /**
     * Once an ad has loaded, the runnable does nothing and is not reposted, so checking stops
     * until LoadBanner posts it again.
     */
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            //banner is still loading, check again later
            if(adMobBannerView != null && adMobBannerView.isLoading()) {
                bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);
            }
            else if(!bannerLoaded) {
                // Destroying first cancels pending checks and notifies the listener before a new
                // AdView replaces the old one.
                destroyBanner();
                LoadBanner();
            }
        }
    };

    private void LogToConsole(String log) {
    }

    public BannerHelper(Context ctx) {
        super(ctx);
        Init();
    }

    public BannerHelper(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        Init();
    }

    public BannerHelper(Context ctx, AttributeSet attr, int defStyleAttr) {
        super(ctx, attr, defStyleAttr);
        Init();
    }

    public BannerHelper(Activity currentActivity) {
        super(currentActivity);

        LogToConsole("----> Banner helper initialized");
        activityInstance = currentActivity;
        Init();
    }


    public interface BannerHelperInterface {
        void AdStateChanged();
    }

    BannerHelperInterface bannerHelperInterface;

    public void setBannerHelperInterface(BannerHelperInterface bannerHelperInterface) {
        this.bannerHelperInterface = bannerHelperInterface;
    }

    private void Init() {
        // With the Context constructors the activity comes from the context; Init needs an
        // activity because the container is attached with addContentView.
        if (activityInstance == null && getContext() instanceof Activity)
            activityInstance = (Activity) getContext();

        layoutParamsForParent = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        layoutParamsForBanner = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        layoutParamsForBanner.addRule(ALIGN_PARENT_BOTTOM);
        layoutParamsForBanner.addRule(CENTER_HORIZONTAL);

        // The container fills its parent and starts GONE, so nothing shows until ShowBanner.
        parentForBanner = new RelativeLayout(activityInstance);
        activityInstance.addContentView(parentForBanner, layoutParamsForParent);
        parentForBanner.setVisibility(View.GONE);
    }

    public void LoadBanner() {

        LogToConsole("AdmobBanner LoadBanner called");

        // Reset before the new request so IsBannerLoaded reports false until onAdLoaded fires for
        // this AdView.
        bannerLoaded = false;
        adMobBannerView=new AdView(this.activityInstance);
        adMobBannerView.setAdSize(AdSize.SMART_BANNER);
        adMobBannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111"); //Test baner
        adMobBannerView.setLayoutParams(layoutParamsForBanner);

        // Without an activity, no request is sent and no retry check is scheduled.
        if(activityInstance == null) {
            LogToConsole("Activity is null");
            return;
        }

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adMobBannerView.setAdListener(new AdListener() {
            @Override public void onAdLeftApplication()
            {
            }

            @Override public void onAdOpened()
            {
                // Opening the ad discards the current view and requests a new one; the container
                // keeps the old view until ShowBanner swaps in the new one.
                destroyBanner();
                LoadBanner();
            }

            @Override public void onAdClosed()
            {
            }

            @Override public void onAdFailedToLoad(int error)
            {
                LogToConsole("AdmobBanner failed to load");
                // Only clears the flag; the retry comes from the check that LoadBanner scheduled.
                bannerLoaded = false;
            }

            @Override public void onAdLoaded()
            {
                LogToConsole("AdmobBannerLoaded");
                bannerLoaded = true;
                if(bannerHelperInterface != null) {
                    // The interface is notified both here and in destroyBanner, so a listener has
                    // to read IsBannerLoaded to tell the two apart.
                    bannerHelperInterface.AdStateChanged();
                }
            }
        });

        adMobBannerView.loadAd(adRequest);

        // destroyBanner removes pending checks, so the destroy-then-load paths leave one check
        // queued.
        bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);
    }

    private void destroyBanner() {

        bannerLoaded = false;

        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }

        bannerHandler.removeCallbacks(bannerRunnable);

        if(bannerHelperInterface != null) {
            bannerHelperInterface.AdStateChanged();
        }
    }

    public void onDestroy() {
        destroyBanner();
    }

    public void ShowBanner() {
        if (parentForBanner.getChildCount() != 0) {
            // An AdView can have only one parent, and the view being added may already be the
            // container's child, so old children are cleared first.
            parentForBanner.removeAllViews();
        }
        parentForBanner.addView(adMobBannerView); 
        parentForBanner.setVisibility(View.VISIBLE);
        parentForBanner.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        // Raises the container above sibling views added to the content view after it.
        parentForBanner.bringToFront();
    }

    public void HideBanner() {
        parentForBanner.setVisibility(View.GONE);
    }

    public boolean IsBannerLoaded() {
        return bannerLoaded;
    }
}
