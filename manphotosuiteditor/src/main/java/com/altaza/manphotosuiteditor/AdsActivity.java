/*
 * Fills three recycler views with promoted apps and turns taps into store visits. onCreate sets up
 * the exit sheet, the views and the tap listeners. It then takes the feed from the "ads_jason"
 * preference, or, when that is empty, from getAdsJSON, which saves the answer there before
 * binding. bindAdsData checks the feed and fills the three list fields through readApps. The tap
 * listeners read those same fields when a tap happens, so a tapped position indexes the list its
 * adapter was built from. goToAppMarket serves both the app taps and the sheet's Rate us entry.
 */
package com.altaza.manphotosuiteditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.marcoscg.dialogsheet.DialogSheet;
import com.altaza.manphotosuiteditor.adapter.NewAppsAdapter;
import com.altaza.manphotosuiteditor.adapter.TopAppsAdapter;
import com.altaza.manphotosuiteditor.adapter.TradingAppsAdapter;
import com.altaza.manphotosuiteditor.interfacesHelper.GetApiResult;
import com.altaza.manphotosuiteditor.interfacesHelper.RecyclerItemClickListener;
import com.altaza.manphotosuiteditor.interfacesHelper.VerticalSpacingDecoration;
import com.altaza.manphotosuiteditor.model.AdsModel;
import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promoted apps in three sections (top, new, trading) from the ads feed, cached as "ads_jason";
 * a tap opens the app's store page. Back shows the exit sheet: Yes ends this screen with
 * RESULT_OK, Home with RESULT_CANCELED, No keeps it, and Rate us opens this app's store page.
 */
public class AdsActivity extends ParentActivity {

    /**
     * Replaced on each bindAdsData call and null before the first one; until then the sections
     * have no adapter and so no items to tap.
     */
    ArrayList<AdsModel> topAppList;
    ArrayList<AdsModel> newAppList;
    ArrayList<AdsModel> tradingAppList;

    private RecyclerView gridTopApp, gridNewApp, listTradingApp;
    private ImageButton btnBack;
    JSONObject jsonAdsObject = null;
    DialogSheet dialogSheet;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogSheet = new DialogSheet(this);
        dialogSheet.setView(R.layout.dialog_exit);
        tf = Typeface.createFromAsset(getAssets(), "fonts/1.ttf");

        // Set before setContentView so the content is laid out for a full-screen window from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ads);
        initUI();
        initClickEvents();
        // With nested scrolling off, a list no longer passes its scrolling through the
        // nested-scrolling protocol to an enclosing parent.
        gridNewApp.setNestedScrollingEnabled(false);
        gridTopApp.setNestedScrollingEnabled(false);
        listTradingApp.setNestedScrollingEnabled(false);

        // Offline nothing is shown; online the cached feed is shown, or downloaded when none.
        if (appUtility.isNetworkAvailable()) {
            // Once a feed is cached it is reused on every later online start; only an empty stored
            // value leads to a download.
            if (SharedPrefs.getString(this, "ads_jason").equals("")) {
                getAdsJSON();
            } else {
                try {
                    jsonAdsObject = new JSONObject(SharedPrefs.getString(this, "ads_jason"));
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
        listTradingApp = findViewById(R.id.gridTradingApp);
    }

    @Override
    public void initClickEvents() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        openStoreOnTap(gridTopApp);
        openStoreOnTap(gridNewApp);
        openStoreOnTap(listTradingApp);
    }

    private void openStoreOnTap(final RecyclerView section) {
        section.addOnItemTouchListener(new RecyclerItemClickListener(this, section, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The section is matched by identity against the three fields, and any other view
                // falls through to the trading list. The list is read at tap time, not when the
                // listener was added, so it is the one from the latest bind.
                ArrayList<AdsModel> apps = section == gridTopApp ? topAppList
                        : section == gridNewApp ? newAppList : tradingAppList;
                goToAppMarket(apps.get(position).getAndroid_link());
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onBackPressed() {
        dialogSheet.show();
        // The sheet's view is fetched after show, and the four listeners are set again on every
        // back press; each set replaces the earlier listener instead of adding one.
        View inflatedView = dialogSheet.getInflatedView();

        inflatedView.findViewById(R.id.imbHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home leaves with the same result as the header's back button.
                setResult(RESULT_CANCELED);
                dialogSheet.dismiss();
                finish();
            }
        });
        inflatedView.findViewById(R.id.imbNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSheet.dismiss();
            }
        });
        inflatedView.findViewById(R.id.imbYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSheet.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        inflatedView.findViewById(R.id.lnvRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate us passes this app's own package name and leaves the sheet open.
                goToAppMarket(getPackageName());
            }
        });
    }

    public void goToAppMarket(String link) {
        // The link is placed after id= in the store's market URI, so it must be a package id, not
        // a full address.
        Intent openAppStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
        // NO_HISTORY keeps the store screen out of the back stack once left, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        openAppStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(openAppStore);
        } catch (ActivityNotFoundException anfe) {
            // When no installed app handles the market scheme, the same id is opened as a store
            // web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
        }
    }

    /**
     * Binds the sections of a feed whose status is "true": at most three top apps and every new
     * app in three columns, the trading apps as a list. A section that can't be read stays empty.
     */
    public void bindAdsData() {
        // The fields are reset first, so a feed that is null, lacks a status key or has a status
        // other than "true" leaves three empty lists instead of the previous bind's data.
        topAppList = new ArrayList<>();
        newAppList = new ArrayList<>();
        tradingAppList = new ArrayList<>();
        try {
            if (jsonAdsObject == null || !jsonAdsObject.getString("status").equals("true")) {
                return;
            }
        } catch (JSONException e) {
            return;
        }
        try {
            // Top apps keep at most the first three entries, so five entries give three, shown as
            // a single row of three columns.
            topAppList = readApps("top_apps", 3);
            gridTopApp.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            gridTopApp.setAdapter(new TopAppsAdapter(this, topAppList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Integer.MAX_VALUE lifts the cap, so every entry of the section is kept.
            newAppList = readApps("new_apps", Integer.MAX_VALUE);
            gridNewApp.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            gridNewApp.setAdapter(new NewAppsAdapter(this, newAppList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            tradingAppList = readApps("trading_apps", Integer.MAX_VALUE);
            listTradingApp.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            listTradingApp.setAdapter(new TradingAppsAdapter(this, tradingAppList));
            listTradingApp.addItemDecoration(new VerticalSpacingDecoration(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first entries of a feed section, up to max; size, downloads and rating are random.
     */
    private ArrayList<AdsModel> readApps(String section, int max) throws JSONException {
        ArrayList<AdsModel> apps = new ArrayList<>();
        // A missing or non-array section throws here, and a bad entry throws inside the loop;
        // either way no list is returned and the caller keeps that section empty.
        JSONArray jsonArray = jsonAdsObject.getJSONArray(section);
        // Both bounds apply: with 5 entries and max 3 the loop reads indexes 0 to 2, and with 2
        // entries only 0 and 1.
        for (int i = 0; i < jsonArray.length() && i < max; i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            AdsModel app = new AdsModel();
            app.setApp_id(obj.getString("app_id"));
            app.setApp_name(obj.getString("app_name"));
            app.setAndroid_link(obj.getString("android_link"));
            // The feed's logo value is appended to Constant.ADS_IMAGE_URL to form the image
            // address.
            app.setApp_logo(Constant.ADS_IMAGE_URL + obj.getString("app_logo"));
            app.setApp_size(appUtility.getAppRandomSize() + "");
            app.setDownload(appUtility.getAppRandomDownload() + "");
            app.setRating(appUtility.getAppRandomRating() + "");
            apps.add(app);
        }
        return apps;
    }

    public void getAdsJSON() {
        // The request address is Constant.ADS_URL with this app's package name appended, and no
        // parameters are added.
        aPiActivity.dogetResult(this, Constant.ADS_URL + getPackageName(), new HashMap<String, String>(), new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jsonObject) throws JSONException {
                // Saved before binding, so the next online start takes the cached branch in
                // onCreate even if this bind finds nothing usable.
                SharedPrefs.save(AdsActivity.this, "ads_jason", jsonObject.toString());
                jsonAdsObject = jsonObject;
                bindAdsData();
            }

            // A failed download does nothing: the sections stay empty and nothing is cached, so
            // the next online start tries again.
            @Override
            public void onFailureResult(String res, JSONObject jsonObject) throws JSONException {
            }
        });
    }
}
