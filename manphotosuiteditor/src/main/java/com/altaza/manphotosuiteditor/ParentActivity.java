package com.altaza.manphotosuiteditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.altaza.manphotosuiteditor.util.AppUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of every screen: the shared session, the web service helper and the dialog helpers.
 */
public abstract class ParentActivity extends Activity {

    public ApplicationManager session;
    public ApiActivity aPiActivity;
    public AppUtility appUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = (ApplicationManager) getApplication();
        aPiActivity = new ApiActivity();
        appUtility = new AppUtility(this);
    }

    public abstract void initUI();

    public abstract void initClickEvents();

    /**
     * Loads a banner into the adView of the activity's layout.
     */
    public void displayAdmobBanner(Activity activity) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showMoreAPP() {
        startActivity(new Intent(this, AdsActivity.class));
    }

    public void goBack() {
        finish();
    }
}
