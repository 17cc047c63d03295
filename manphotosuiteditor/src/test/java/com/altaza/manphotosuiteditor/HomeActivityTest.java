/*
 * Robolectric tests of the home screen. On start the screen fills the promoted apps grid and
 * caches both the ads and the templates feed. The tests also check the share, rate, policy and
 * promoted-app intents, and that back goes through the exit screen for a result when online but
 * closes at once when offline.
 */
package com.altaza.manphotosuiteditor;

import static com.altaza.testsupport.TestSupport.tapItem;
import static com.altaza.testsupport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;
import com.altaza.testsupport.TestSupport;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    /**
     * The app's own package id, which is expected at the end of the share text and in the rate
     * link.
     */
    private static final String PACKAGE = "com.altaza.manphotosuiteditor";

    @Before
    public void prepare() throws Exception {
        TestSupport.prepare(Constant.SERVER_NAME);
    }

    /**
     * Looked up anew on each call, so a polling lambda sees the adapter as soon as it is set.
     */
    private static RecyclerView grid(Activity home) {
        return home.findViewById(R.id.recyclerAds);
    }

    /**
     * Clicks the view and returns the next activity that home started, or null if it started none.
     */
    private static Intent click(Activity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startFillsThePromotedAppsGridAndCachesBothFeeds() throws Exception {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        // Waits for both downloads; the template check uses isEmpty because SharedPrefs reads a
        // key that was never saved as "".
        waitFor(() -> grid(home).getAdapter() != null && !SharedPrefs.getString(home, "template_json").isEmpty());

        // Three promoted apps, laid out three to a row.
        assertEquals(3, grid(home).getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid(home).getLayoutManager()).getSpanCount());
        // Both feeds are stored raw: the ads feed contains "cross_image_apps" and the templates
        // feed names "suit_navy.png".
        assertTrue(SharedPrefs.getString(home, "ads_jason").contains("cross_image_apps"));
        assertTrue(SharedPrefs.getString(home, "template_json").contains("suit_navy.png"));
    }

    @Test
    public void shareRatePolicyAndAPromotedAppOpenTheirPages() throws Exception {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        Intent share = click(home, R.id.lnvShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the string resource followed directly by the package id, with nothing
        // in between.
        assertEquals(home.getString(R.string.share_app_text) + PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=" + PACKAGE, click(home, R.id.lnvRateUs).getDataString());
        // The privacy page is served from the same base address as the feeds.
        assertEquals(Constant.SERVER_NAME + "privacypolicy.html", click(home, R.id.lnvPolicy).getDataString());

        waitFor(() -> grid(home).getAdapter() != null);
        // A tap on the first promoted tile opens that app's store page.
        tapItem(grid(home), 0);
        assertEquals("market://details?id=com.altaza.chididardresseditor",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitScreenAndOnlyItsYesClosesHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        home.onBackPressed();
        // Back starts AdsActivity for a result with request code 10001 instead of finishing.
        IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AdsActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(10001, exit.requestCode);

        // A cancelled answer keeps home open; only the RESULT_OK of the second round finishes it.
        shadowOf(home).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineBackClosesHomeAtOnce() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Going offline after start makes back skip the exit screen entirely.
        TestSupport.connect(false);

        home.onBackPressed();

        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertTrue(home.isFinishing());
    }
}
