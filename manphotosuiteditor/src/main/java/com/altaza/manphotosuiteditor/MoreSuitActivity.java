/*
 * Lists promoted apps that have a folder_name, read from the "ads_jason" JSON that HomeActivity
 * caches, in a vertical list. Tapping a row fetches that app's sticker data, saves it under
 * "suit_temp_json" and finishes with RESULT_OK. A failed fetch or the back button finishes with
 * RESULT_CANCELED. The list is filled only from the cache, so when "ads_jason" is empty no request
 * is made and the list stays empty.
 */
package com.altaza.manphotosuiteditor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.adapter.AdsListAdapter;
import com.altaza.manphotosuiteditor.adapter.MoreSuitAdapter;
import com.altaza.manphotosuiteditor.interfacesHelper.GetApiResult;
import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * More Suit Screen Activity for Showing Cross Apps.
 */
public class MoreSuitActivity extends ParentActivity {

    private RecyclerView recyclerMoreSuit;
    /**
     * Holds only the filtered rows, so a tapped position maps to the same row the adapter shows.
     */
    ArrayList<HashMap<String, String>> moreSuitListArray;
    MoreSuitAdapter moreSuitAdapter;
    private ImageView icImgBack, imgOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_suit_activity);
        displayAdmobBanner(this);

        initUI();
        // initClickEvents can run before initAdsData because the click handler reads
        // moreSuitListArray only when a row is tapped.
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
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        // AdsListAdapter is attached as the item touch listener that turns taps into row
        // positions.
        recyclerMoreSuit.addOnItemTouchListener(new AdsListAdapter(this, new AdsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String app_id = moreSuitListArray.get(position).get("app_id");
                getMoreSuitData(app_id);
            }
        }));
    }

    private void initAdsData() {

        moreSuitListArray = new ArrayList<HashMap<String, String>>();
        recyclerMoreSuit.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerMoreSuit.setLayoutManager(layoutManager);

        if (!SharedPrefs.getString(MoreSuitActivity.this, "ads_jason").equals("")) {
            String moreSuitJSON = SharedPrefs.getString(MoreSuitActivity.this, "ads_jason");
            setAdsList(moreSuitJSON);
        }

    }

    public void setAdsList(String getResponse) {

        moreSuitListArray.clear();
        Log.e("data", getResponse + "------");
        try {

            JSONObject data = new JSONObject(getResponse);

            // status is read as an Object and compared with the string "true", so a JSON boolean
            // true fails the check and no list is built.
            Object status = data.get("status");

            if (status.equals("true")) {
                // Only apps with a folder_name are listed

                JSONArray cross_image_apps = data.getJSONArray("cross_image_apps");

                for (int i = 0; i < cross_image_apps.length(); i++) {
                    JSONObject c = cross_image_apps.getJSONObject(i);
                    String folder_name = c.getString("folder_name");
                    // Example: if two of five apps have an empty folder_name, three rows are
                    // listed.
                    if (!folder_name.equals("")) {
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("app_id", c.getString("app_id"));
                        map.put("app_name", c.getString("app_name"));
                        map.put("app_logo", Constant.ADS_IMAGE_URL + c.getString("app_logo"));
                        // The description is composed here from app_name rather than read from the
                        // JSON.
                        map.put("description", "Try new suit of " + c.getString("app_name") + " just click no download and no waiting time");

                        moreSuitListArray.add(map);

                    }

                }

                moreSuitAdapter = new MoreSuitAdapter(this, moreSuitListArray);
                recyclerMoreSuit.setAdapter(moreSuitAdapter);
            }

        } catch (JSONException e) {
            // Only JSON errors are caught; a missing key stops the loop before the adapter is set,
            // so the list stays empty.
            e.printStackTrace();
        }
    }

    public void getMoreSuitData(String app_id) {
        HashMap<String, String> hashMap = new HashMap<>();

        // The progress dialog is hidden in both callbacks before the activity finishes.
        appUtility.showProgressDialog();
        aPiActivity.dogetResult(MoreSuitActivity.this, Constant.STICKER_URL + app_id, hashMap, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject data) throws JSONException {
                appUtility.hideProgressDialog();
                String data_response = data.toString();
                // The data is handed over through SharedPrefs, not the result intent; RESULT_OK
                // only signals that it was written.
                SharedPrefs.save(MoreSuitActivity.this, "suit_temp_json", data_response);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailureResult(String failReason, JSONObject customMessage) throws JSONException {
                appUtility.hideProgressDialog();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}
