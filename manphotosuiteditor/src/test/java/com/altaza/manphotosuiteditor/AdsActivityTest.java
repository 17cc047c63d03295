/*
 * Robolectric tests of the exit and promotion screen. They check that the ads feed is downloaded,
 * cached raw and split into three grids, and that the cached copy is not shown while offline. They
 * also check how the exit sheet's buttons set the result and finish the screen, and that the
 * application builds its interstitials once and reuses them.
 */
package com.altaza.manphotosuiteditor;

import static com.altaza.testsupport.TestSupport.count;
import static com.altaza.testsupport.TestSupport.field;
import static com.altaza.testsupport.TestSupport.tapItem;
import static com.altaza.testsupport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;
import com.altaza.testsupport.TestSupport;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsActivityTest {

    @Before
    public void prepare() throws Exception {
        // Runs before every test with the same base address from which the app builds its feed
        // URLs.
        TestSupport.prepare(Constant.SERVER_NAME);
    }

    @Test
    public void downloadsAndCachesTheFeedAndShowsItsSectionsWithStoreLinks() throws Exception {
        final AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);
        // The grids fill only after the download completes, so the test polls until the trading
        // grid has rows before checking the counts.
        waitFor(() -> count(ads, R.id.gridTradingApp) > 0);

        // The counts 3, 3 and 2 are the sizes of the sections in the served feed.
        assertEquals(3, count(ads, R.id.gridTopApp));
        assertEquals(3, count(ads, R.id.gridNewApp));
        assertEquals(2, count(ads, R.id.gridTradingApp));
        // The raw feed is cached under the key spelled "ads_jason".
        assertTrue(SharedPrefs.getString(ads, "ads_jason").contains("trading_apps"));

        // A tap on a trading row opens that app's store page through a market link with its
        // package id.
        tapItem((RecyclerView) ads.findViewById(R.id.gridTradingApp), 0);
        assertEquals("market://details?id=com.altaza.policesuitphoto",
                shadowOf(ads).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheCachedFeedIsNotShown() {
        Context context = RuntimeEnvironment.getApplication();
        // A well-formed cached feed with empty lists is stored, then the network is turned off
        // before the screen starts.
        SharedPrefs.save(context, "ads_jason", "{\"status\":\"true\",\"top_apps\":[],\"new_apps\":[],\"trading_apps\":[]}");
        TestSupport.connect(false);

        AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);

        // No adapter is set at all, so offline the screen does not fall back to the cache.
        assertNull(((RecyclerView) ads.findViewById(R.id.gridNewApp)).getAdapter());
    }

    @Test
    public void backShowsTheExitSheetWhoseNoStaysRateUsRatesAndYesEnds() {
        AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);

        // The first back opens the sheet; No only dismisses it and leaves the screen running.
        ads.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.imbNo).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(ads.isFinishing());

        ads.onBackPressed();
        // Rate us opens this app's own store page without closing anything; Yes then ends the
        // screen with RESULT_OK, which HomeActivity takes as the answer to close.
        sheet.findViewById(R.id.lnvRateUs).performClick();
        assertEquals("market://details?id=com.altaza.manphotosuiteditor",
                shadowOf(ads).getNextStartedActivity().getDataString());
        sheet.findViewById(R.id.imbYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ads).getResultCode());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void theSheetsHomeAndTheBackButtonCancel() {
        AdsActivity ads = Robolectric.setupActivity(AdsActivity.class);
        ads.onBackPressed();
        // Home on the sheet and the screen's own back button both end with RESULT_CANCELED, so the
        // calling screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.imbHome).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ads).getResultCode());
        assertTrue(ads.isFinishing());

        AdsActivity other = Robolectric.setupActivity(AdsActivity.class);
        other.findViewById(R.id.btnBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    @Test
    public void interstitialsAreSetUpFirstThenFallBackWhileNoneIsLoaded() throws Exception {
        ApplicationManager session = (ApplicationManager) RuntimeEnvironment.getApplication();
        // The interstitial is created lazily: the field stays null until the first displayFinalAds
        // call.
        assertNull(field(session, "interstitialAd"));

        session.displayFinalAds();
        InterstitialAd facebook = (InterstitialAd) field(session, "interstitialAd");
        assertNotNull(facebook);
        // The first call sets up both the Facebook interstitial and appnextIntrestial.
        assertNotNull(session.appnextIntrestial);

        session.displayFinalAds();
        // A second call keeps the same object instead of building another, and destroyAds
        // invalidates it.
        assertSame(facebook, field(session, "interstitialAd"));
        session.destroyAds();
        assertTrue(facebook.isAdInvalidated());
    }
}
