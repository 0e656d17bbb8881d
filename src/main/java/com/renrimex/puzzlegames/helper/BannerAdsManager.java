/*
 * Owns one BannerHelper, which is created and told to load when the manager is constructed.
 * CheckRegularBannerState then reads the helper's loaded flag to either show the banner or hide it
 * and message the Unity side.
 */
package com.renrimex.puzzlegames.helper;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class BannerAdsManager {
    Activity activity;
    BannerHelper bannerHelper;

    public void onDestroy() {
        if(bannerHelper != null)
            bannerHelper.onDestroy();
    }

    public BannerAdsManager(Activity activity){
        this.activity = activity;

        // Constructing the helper adds a hidden container to the activity's content view. The load
        // starts immediately, so IsBannerLoaded stays false until the ad library reports success.
        bannerHelper = new BannerHelper(activity);
        bannerHelper.LoadBanner();
    }

    public void CheckRegularBannerState() {
        Log.i("regularBanner","bannerHelper.IsBannerLoaded(): " + bannerHelper.IsBannerLoaded());
        if (bannerHelper.IsBannerLoaded()) {

            ShowRegularBanner();
        } else {

            // With no loaded ad, the banner is hidden and the string "false" is sent to the
            // SetCallForRegularBanner method of the Unity object Komunikacija.
            HideRegularBanner();
            UnityPlayer.UnitySendMessage("Komunikacija", "SetCallForRegularBanner", "false");
        }
    }

    public void ShowRegularBanner() {
        bannerHelper.ShowBanner();
    }

    public void HideRegularBanner() {
        bannerHelper.HideBanner();
    }
}
