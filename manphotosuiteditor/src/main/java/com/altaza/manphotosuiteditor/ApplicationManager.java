/*
 * Keeps the editor's bitmaps (main image, template, template overlay, text sticker) in fields, so
 * any component holding the application object can pass images to another through paired setters
 * and getters. It also reports whether a Wi-Fi or mobile network is connected, and drives two
 * interstitial ad networks side by side. The first displayFinalAds call only creates both ads and
 * starts loading them. Later calls show whichever ad is ready and start its next load.
 */
package com.altaza.manphotosuiteditor;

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
    String TAG = "Facebook";
    /**
     * These bitmaps stay referenced for the life of the process until a setter replaces them. Each
     * getter returns null until its matching setter runs.
     */
    Bitmap bitmapMainImage;
    Bitmap templateBitmap;
    Bitmap templateOverlayBitmap;
    Bitmap bitmapTextSticker;
    private InterstitialAd interstitialAd;

    Interstitial appnextIntrestial;
    Long pastTime;

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        int receivedWIFI = 0;
        int receivedMobile = 0;
        // Only types named WIFI or MOBILE count, in any letter case. An empty array leaves both
        // flags at 0, so the method returns false.
        for (int i = 0; i < info.length; ++i) {
            if ((info[i].getTypeName().equalsIgnoreCase("WIFI")) && info[i].isConnected()) {
                receivedWIFI = 1;
            }
            if ((info[i].getTypeName().equalsIgnoreCase("MOBILE")) && info[i].isConnected()) {
                receivedMobile = 1;
            }
        }
        if (receivedWIFI == 1 || receivedMobile == 1) {
            return true;
        } else {
            return false;
        }
    }

    public Bitmap getBitmapMainImage() {
        return bitmapMainImage;
    }

    public void setBitmapMainImage(Bitmap bitmapMainImage) {
        this.bitmapMainImage = bitmapMainImage;
    }

    public Bitmap getBitmapTextSticker() {
        return bitmapTextSticker;
    }

    public void setBitmapTextSticker(Bitmap bitmapTextSticker) {
        this.bitmapTextSticker = bitmapTextSticker;
    }

    public void setTemplateBitmap(Bitmap bitmap) {
        templateBitmap = bitmap;
    }

    public Bitmap getTemplateBitmap() {
        return templateBitmap;
    }

    public void setTemplateOverlayBitmap(Bitmap bitmap) {
        templateOverlayBitmap = bitmap;
    }

    public Bitmap getTemplateOverlayBitmap() {
        return templateOverlayBitmap;
    }


    public void setIntrestialAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.app_intrestial));
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        loadFacebookAds();

        //Appnext

        appnextIntrestial = new Interstitial(this, getString(R.string.appnext_intrestial_key));
        loadAppnextAds();
    }

    public void loadFacebookAds() {
        interstitialAd.loadAd();
    }

    public void loadAppnextAds() {
        appnextIntrestial.loadAd();
    }

    public void displayFinalAds() {
        // A null Facebook ad means setup has not run yet, so this call shows no ad.
        if (interstitialAd == null) {
            setIntrestialAds();
        } else if (!interstitialAd.isAdLoaded()) {
            // The Facebook ad is not loaded yet, so a new Facebook load starts while the Appnext
            // ad is shown instead.
            loadFacebookAds();
            appnextIntrestial.showAd();
            loadAppnextAds();
        } else if (interstitialAd.isAdInvalidated()) {
            appnextIntrestial.showAd();
            loadAppnextAds();
        } else if (interstitialAd.isAdLoaded()) {
            // Reloading right after showing keeps an ad ready for the next call.
            interstitialAd.show();
            interstitialAd.loadAd();
        }
    }

    public void destroyAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
