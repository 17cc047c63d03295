/*
 * Shows a screen of promoted apps in three sections (top, new, trading) filled from a JSON feed,
 * and sends taps to the Play Store. onCreate builds the views and click handlers. Then, if a
 * network is available, it either parses the feed cached in SharedPrefs under "ads_jason" or
 * downloads it through getAdsJSON, which caches it and calls bindAdsData. bindAdsData resets the
 * three lists and, when the feed's status is "true", fills each section and attaches its adapter.
 * The back key opens an exit sheet whose buttons finish with RESULT_OK or RESULT_CANCELED, or open
 * this app's store page.
 */
package com.altaza.chididardresseditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.marcoscg.dialogsheet.DialogSheet;
import com.altaza.chididardresseditor.adapter.NewAppsAdapter;
import com.altaza.chididardresseditor.adapter.TopAppsAdapter;
import com.altaza.chididardresseditor.adapter.TradingAppsAdapter;
import com.altaza.chididardresseditor.interfacesHelper.GetApiResult;
import com.altaza.chididardresseditor.interfacesHelper.RecyclerItemClickListener;
import com.altaza.chididardresseditor.interfacesHelper.VerticalSpacingDecoration;
import com.altaza.chididardresseditor.model.AdsModel;
import com.altaza.chididardresseditor.util.AppUtility;
import com.altaza.chididardresseditor.util.Constant;
import com.altaza.chididardresseditor.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends ParentActivity {


    /**
     * Backing lists for the three sections stay null until bindAdsData runs. The click handlers
     * index into them by adapter position, which works because no item can be tapped before its
     * list is bound.
     */
    ArrayList<AdsModel> newAppList;
    ArrayList<AdsModel> topAppList;
    ArrayList<AdsModel> tradingAppList;

    TopAppsAdapter topAppsAdapter;
    NewAppsAdapter newAppsAdapter;
    TradingAppsAdapter tradingAppsAdapter;


    private RecyclerView gridTopApp, gridNewApp, listTradingApp;

    /**
     * Parsed feed. It stays null when offline or before the download returns, in which case
     * nothing is bound.
     */
    JSONObject jsonAdsObject = null;
    private ImageButton btnBack;
    /**
     * Exit sheet created once in onCreate and reused on every back press.
     */
    DialogSheet dialogSheet;
    Typeface tf;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet and its layout are set up before any back press, since onBackPressed only
        // shows it and looks up views in its inflated layout.
        dialogSheet = new DialogSheet(this);
        dialogSheet.setView(R.layout.dialog_exit);
        tf = Typeface.createFromAsset(getAssets(), "fonts/1.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ads);
        // initUI must run first, because initClickEvents attaches listeners to the views it looks
        // up and would hit null fields otherwise.
        initUI();
        initClickEvents();
        // Nested scrolling is turned off for all three lists so they take no part in nested
        // scrolling with a parent view.
        gridNewApp.setNestedScrollingEnabled(false);
        gridTopApp.setNestedScrollingEnabled(false);
        listTradingApp.setNestedScrollingEnabled(false);

        // Without a network nothing is bound, even if a cached feed exists, so the sections stay
        // empty.
        if (appUtility.isNetworkAvailable()) {
            // When the cached string is empty the feed is downloaded; otherwise the cached copy is
            // reused as is and no download is requested from here. An unparsable cached string is
            // only logged.
            if (SharedPrefs.getString(AdsActivity.this, "ads_jason").equals("")) {
                getAdsJSON();
            } else {
                try {
                    jsonAdsObject = new JSONObject(SharedPrefs.getString(AdsActivity.this, "ads_jason"));
                    bindAdsData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initUI() {

        btnBack = findViewById(R.id.btnBack);
        gridTopApp = findViewById(R.id.gridTopApp);
        gridNewApp = findViewById(R.id.gridNewApp);
        // The trading list is the view with id gridTradingApp, though it is later given a linear
        // layout.
        listTradingApp = findViewById(R.id.gridTradingApp);


    }

    @Override
    public void initClickEvents() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes with RESULT_CANCELED, the same result as the exit
                // sheet's home button.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Each tap reads android_link from this section's list at the tapped position and passes
        // it to goToAppMarket as the store id; long presses do nothing.
        gridTopApp.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, gridTopApp, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String android_link = topAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        gridNewApp.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, gridNewApp, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String android_link = newAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        listTradingApp.addOnItemTouchListener(new RecyclerItemClickListener(AdsActivity.this, listTradingApp, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String android_link = tradingAppList.get(position).getAndroid_link();
                goToAppMarket(android_link);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Instead of leaving, the back key shows the exit sheet. Its click listeners are set again on
     * each press, and setOnClickListener replaces any listener from an earlier press.
     */
    @Override
    public void onBackPressed() {
        dialogSheet.show();
        View inflatedView = dialogSheet.getInflatedView();

        LinearLayout lnvRateUs = (LinearLayout) inflatedView.findViewById(R.id.lnvRateUs);
        ImageButton imbNo = (ImageButton) inflatedView.findViewById(R.id.imbNo);
        ImageButton imbYes = (ImageButton) inflatedView.findViewById(R.id.imbYes);


        ImageButton imbHome = (ImageButton) inflatedView.findViewById(R.id.imbHome);
        imbHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                dialogSheet.dismiss();
                finish();
            }
        });

        imbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the sheet and keeps this screen open.
                dialogSheet.dismiss();

            }
        });

        imbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSheet.dismiss();
                // Yes ends the screen with RESULT_OK, which the starting activity can tell apart
                // from home or back, both of which give RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();

            }
        });

        lnvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate us opens this app's own store page, using the package name as the id.
                goToAppMarket(getPackageName());
            }
        });
    }

    public void goToAppMarket(String link) {
        Uri uri = Uri.parse("market://details?id=" + link);
        Intent openAppStore = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens as a separate document task and is kept out of the activity history.
        openAppStore.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(openAppStore);
        } catch (ActivityNotFoundException anfe) {
            Intent openWebPage = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + link));
            startActivity(openWebPage);

        }
    }


    /**
     * The lists are recreated on every call, so a second bind does not append to old items.
     */
    public void bindAdsData() {
        topAppList = new ArrayList<>();
        newAppList = new ArrayList<>();
        tradingAppList = new ArrayList<>();
        try {
            if (jsonAdsObject != null) {
                // getString throws if status is missing, and the outer catch swallows it, leaving
                // all three lists empty and no adapters set. Any status other than the string
                // "true" also binds nothing.
                String status = jsonAdsObject.getString("status");
                if (status.equals("true")) {
                    // Each section method has its own try/catch, so a missing or malformed array
                    // in one section does not stop the others from binding.
                    bindTodayBestAds();
                    bindNewApp();
                    bindTradingApp();
                } else

                    return;
            }

        } catch (Exception e) {
        }
    }

    private void bindTodayBestAds() {

        try {
            JSONArray jsonArray = jsonAdsObject.getJSONArray("top_apps");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only the first three entries are kept, which with the three-column grid below
                // gives a single row; for example, five entries yield three items.
                if (i < 3) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    AdsModel dataObject = new AdsModel();
                    dataObject.setApp_id(obj.getString("app_id"));
                    dataObject.setApp_name(obj.getString("app_name"));
                    dataObject.setAndroid_link(obj.getString("android_link"));
                    // The logo path from the feed is appended to Constant.ADS_IMAGE_URL to build
                    // the image address.
                    dataObject.setApp_logo(Constant.ADS_IMAGE_URL + obj.getString("app_logo"));
                    // Size, downloads and rating are not read from the feed. They come from
                    // appUtility's random getters, are stored as strings and can differ on each
                    // bind.
                    dataObject.setApp_size(appUtility.getAppRandomSize() + "");
                    dataObject.setDownload(appUtility.getAppRandomDownload() + "");
                    dataObject.setRating(appUtility.getAppRandomRating() + "");
                    topAppList.add(dataObject);
                }
            }
            Log.e("Size", topAppList.size() + "---");
            // The top apps appear in a vertical grid of three columns, and the adapter receives
            // the list it displays.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            gridTopApp.setLayoutManager(mLayoutManager);
            topAppsAdapter = new TopAppsAdapter(AdsActivity.this, topAppList);
            gridTopApp.setAdapter(topAppsAdapter);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void bindNewApp() {
        try {
            JSONArray jsonArray = jsonAdsObject.getJSONArray("new_apps");
            // Unlike the top section, every entry in new_apps is kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                AdsModel dataObject = new AdsModel();
                dataObject.setApp_id(obj.getString("app_id"));
                dataObject.setApp_name(obj.getString("app_name"));
                dataObject.setAndroid_link(obj.getString("android_link"));
                dataObject.setApp_logo(Constant.ADS_IMAGE_URL + obj.getString("app_logo"));
                dataObject.setApp_size(appUtility.getAppRandomSize() + "");
                dataObject.setDownload(appUtility.getAppRandomDownload() + "");
                dataObject.setRating(appUtility.getAppRandomRating() + "");
                newAppList.add(dataObject);

            }
            Log.e("Size", newAppList.size() + "---");
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            gridNewApp.setLayoutManager(mLayoutManager);
            newAppsAdapter = new NewAppsAdapter(AdsActivity.this, newAppList);
            gridNewApp.setAdapter(newAppsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindTradingApp() {
        try {
            JSONArray jsonArray = jsonAdsObject.getJSONArray("trading_apps");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                AdsModel dataObject = new AdsModel();
                dataObject.setApp_id(obj.getString("app_id"));
                dataObject.setApp_name(obj.getString("app_name"));
                dataObject.setAndroid_link(obj.getString("android_link"));
                dataObject.setApp_logo(Constant.ADS_IMAGE_URL + obj.getString("app_logo"));
                dataObject.setApp_size(appUtility.getAppRandomSize() + "");
                dataObject.setDownload(appUtility.getAppRandomDownload() + "");
                dataObject.setRating(appUtility.getAppRandomRating() + "");
                tradingAppList.add(dataObject);
            }
            Log.e("Size", tradingAppList.size() + "---");
            // Trading apps use a vertical single-column list, with 10 pixels passed to
            // VerticalSpacingDecoration for the gap between rows.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            listTradingApp.setLayoutManager(mLayoutManager);
            tradingAppsAdapter = new TradingAppsAdapter(AdsActivity.this, tradingAppList);
            listTradingApp.setAdapter(tradingAppsAdapter);
            int spacingInPixels = 10;
            listTradingApp.addItemDecoration(new VerticalSpacingDecoration(spacingInPixels));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the feed from Constant.ADS_URL plus this app's package name, with an empty
     * parameter map.
     */
    public void getAdsJSON() {


        HashMap<String, String> param = new HashMap<String, String>();
        aPiActivity.dogetResult(AdsActivity.this, Constant.ADS_URL + getPackageName(), param, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jsonObject) throws JSONException {

                // The response is cached as text first, so later launches parse it in onCreate. It
                // is then parsed again into jsonAdsObject and bound.
                String jsonData = jsonObject.toString();
                SharedPrefs.save(AdsActivity.this, "ads_jason", jsonData);
                jsonAdsObject = new JSONObject(jsonData);
                bindAdsData();
            }

            @Override
            public void onFailureResult(String res, JSONObject jsonObject) throws JSONException {
            }
        });
    }
}
