/*
 * Lists other apps taken from the cached ads JSON and lets the user fetch one app's suit data. The
 * list comes only from the `"ads_jason"` value in `SharedPrefs`, using `"cross_image_apps"`
 * entries that have a non-empty `folder_name`. If that cache is empty, no request is made and the
 * list stays empty. Tapping a row downloads that app's JSON into `"suit_temp_json"` and finishes
 * with `RESULT_OK`. Back or a failed download finishes with `RESULT_CANCELED`.
 */
package com.altaza.chididardresseditor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.altaza.chididardresseditor.adapter.AdsListAdapter;
import com.altaza.chididardresseditor.adapter.MoreSuitAdapter;
import com.altaza.chididardresseditor.interfacesHelper.GetApiResult;
import com.altaza.chididardresseditor.util.Constant;
import com.altaza.chididardresseditor.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreSuitActivity extends ParentActivity {

    /**
     * Each map holds `app_id`, `app_name`, absolute `app_logo` and a built description. Its order
     * matches adapter positions.
     */
    ArrayList<HashMap<String, String>> moreSuitListArray;
    MoreSuitAdapter moreSuitAdapter;
    private RecyclerView recyclerMoreSuit;
    private ImageView icImgBack, imgOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_suit_activity);

        displayAdmobBanner(this);
        initUI();
        initClickEvents();
        initAdsData();
        session.displayFinalAds();
    }

    @Override
    public void initUI() {
        recyclerMoreSuit = (RecyclerView) findViewById(R.id.recyclerMoreSuit);
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgOk = (ImageView) findViewById(R.id.img_ok);
    }

    @Override
    public void initClickEvents() {
        icImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports `RESULT_CANCELED`, so the caller leaves any stored suit JSON as it
                // was.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        // `AdsListAdapter` is used here as an item touch listener. The tapped position indexes
        // `moreSuitListArray`.
        recyclerMoreSuit.addOnItemTouchListener(new AdsListAdapter(this, new AdsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String appId = moreSuitListArray.get(position).get("app_id");
                getMoreSuitData(appId);
            }
        }));
    }

    /**
     * Sets up a vertical list and binds it only from the cached ads JSON. This screen never
     * requests the ads list itself.
     */
    private void initAdsData() {
        moreSuitListArray = new ArrayList<>();
        recyclerMoreSuit.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerMoreSuit.setLayoutManager(layoutManager);
        if (!SharedPrefs.getString(this, "ads_jason").equals("")) {
            setAdsList(SharedPrefs.getString(this, "ads_jason"));
        }
    }

    public void setAdsList(String data) {
        // The list is cleared first, so a second call replaces the rows instead of appending to
        // them.
        moreSuitListArray.clear();
        Log.e("data", data + "------");
        try {

            JSONObject jsonObject = new JSONObject(data);
            // Rows are built only when `"status"` equals the string `"true"`; otherwise the list
            // stays empty and no adapter is set.
            if (jsonObject.get("status").equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("cross_image_apps");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Entries with an empty `folder_name` are skipped. For example, five entries
                    // with two empty folder names give three rows.
                    if (!jsonObject1.getString("folder_name").equals("")) {
                        HashMap<String, String> newmap = new HashMap<String, String>();
                        newmap.put("app_id", jsonObject1.getString("app_id"));
                        newmap.put("app_name", jsonObject1.getString("app_name"));
                        newmap.put("app_logo", Constant.ADS_IMAGE_URL + jsonObject1.getString("app_logo"));
                        newmap.put("description", "Try new suit of " + jsonObject1.getString("app_name") + " just click no download and no waiting time");

                        moreSuitListArray.add(newmap);
                    }
                }


                moreSuitAdapter = new MoreSuitAdapter(this, moreSuitListArray);
                recyclerMoreSuit.setAdapter(moreSuitAdapter);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then requests `STICKER_URL` plus the chosen `app_id`. Both
     * callbacks hide the dialog and finish. Success first saves the response under
     * `"suit_temp_json"`. The result carries no data intent, so the caller must read the saved
     * JSON from `SharedPrefs`.
     */
    public void getMoreSuitData(String appId) {
        HashMap<String, String> map = new HashMap<String, String>();
        appUtility.showProgressDialog();
        aPiActivity.dogetResult(this, Constant.STICKER_URL + appId, map, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jObject) throws JSONException {
                appUtility.hideProgressDialog();
                String data = jObject.toString();
                SharedPrefs.save(MoreSuitActivity.this, "suit_temp_json", data);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailureResult(String failureMessage, JSONObject jObject) throws JSONException {
                appUtility.hideProgressDialog();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

    }
}
