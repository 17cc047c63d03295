/*
 * Application object that sets up multidex and holds state shared across the app's screens: the
 * working bitmaps and two interstitial ad objects. The bitmaps are plain fields reached through
 * setter and getter pairs. setIntrestialAds creates and starts loading a Facebook and an Appnext
 * interstitial. displayFinalAds then shows the Facebook ad when it is ready and otherwise falls
 * back to the Appnext one, reloading what it used.
 */
package com.altaza.chididardresseditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

public class ApplicationManager extends MultiDexApplication {
    Bitmap bitmapMainImage;
    Bitmap bitmapTextSticker;
    Bitmap templateBitmap;
    Bitmap templateOverlayBitmap;

    Long pastTime;

    Interstitial appnextIntrestial;
    //For Facebook
    String TAG = "Facebook";
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate() {

        // MultiDex is installed before super.onCreate runs.
        MultiDex.install(this);
        super.onCreate();
    }

    /**
     * Returns true if any network whose type name is WIFI or MOBILE, in any case, reports
     * connected. Other types are ignored, and an empty array gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivity.getAllNetworkInfo();
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        for (NetworkInfo network : networks) {
            if (network.getTypeName().equalsIgnoreCase("WIFI"))
                if (network.isConnected())
                    isWifiConnected = true;
            if (network.getTypeName().equalsIgnoreCase("MOBILE"))
                if (network.isConnected())
                    isMobileConnected = true;
        }
        return isWifiConnected || isMobileConnected;
    }

    public Bitmap getBitmapMainImage() {
        return this.bitmapMainImage;
    }

    public void setBitmapMainImage(Bitmap originalImage) {
        this.bitmapMainImage = originalImage;
    }

    public Bitmap getBitmapTextSticker() {
        return this.bitmapTextSticker;
    }

    public void setBitmapTextSticker(Bitmap originalImage) {
        this.bitmapTextSticker = originalImage;
    }

    public void setTemplateBitmap(Bitmap originalImage) {
        this.templateBitmap = originalImage;
    }

    public Bitmap getTemplateBitmap() {
        return this.templateBitmap;
    }

    public void setTemplateOverlayBitmap(Bitmap originalImage) {
        this.templateOverlayBitmap = originalImage;
    }

    public Bitmap getTemplateOverlayBitmap() {
        return this.templateOverlayBitmap;
    }

    /**
     * Must run before loadFacebookAds or loadAppnextAds, because they call loadAd on the objects
     * created here.
     */
    public void setIntrestialAds() {

        // Facebook Ads
        interstitialAd = new InterstitialAd(this, getString(R.string.app_intrestial));
        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
        loadFacebookAds();

        //For Appnext Ads
        appnextIntrestial = new Interstitial(this, getString(R.string.appnext_intrestial_key));
        loadAppnextAds();
    }

    public void loadFacebookAds() {
        interstitialAd.loadAd();
    }

    public void loadAppnextAds() {
        appnextIntrestial.loadAd();
    }

    /**
     * The first call only creates and starts loading both ads, showing nothing. If the Facebook ad
     * is not loaded, it is reloaded and the Appnext ad is shown instead. If it is invalidated,
     * Appnext is shown without reloading Facebook. Otherwise the Facebook ad is shown and a new
     * one starts loading for the next call.
     */
    public void displayFinalAds() {
        if (interstitialAd == null) {
            setIntrestialAds();
        } else if (!interstitialAd.isAdLoaded()) {
            loadFacebookAds();
            appnextIntrestial.showAd();
            loadAppnextAds();
        } else if (interstitialAd.isAdInvalidated()) {
            appnextIntrestial.showAd();
            loadAppnextAds();
        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Only the Facebook ad is destroyed. The Appnext object is left untouched, and interstitialAd
     * keeps its reference afterwards.
     */
    public void destroyAds() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
