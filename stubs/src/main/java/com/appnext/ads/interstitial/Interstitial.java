/*
 * Stand-in for the Appnext interstitial. No ad server is reachable here, so an ad never loads
 * and showing one shows nothing.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
        // No ad server: the request never completes.
    }

    public void showAd() {
        // Nothing loaded, nothing to show.
    }
}
