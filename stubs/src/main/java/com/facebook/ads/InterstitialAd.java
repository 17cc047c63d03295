/*
 * Stand-in for the Facebook Audience Network interstitial. No ad server is reachable here, so an
 * ad never becomes loaded and showing one shows nothing; destroy invalidates it.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // No ad server: the request never completes.
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        invalidated = true;
    }
}
