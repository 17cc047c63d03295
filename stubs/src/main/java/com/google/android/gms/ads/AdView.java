/*
 * Stand-in for the AdMob banner view. No ad server is reachable here, so a banner never loads
 * and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad server: the request never completes.
    }
}
