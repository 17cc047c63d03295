/*
 * Lists the suit templates from a JSON feed cached in SharedPrefs, and hands the chosen suit's
 * bitmap back to the caller through the shared session. onCreate binds "template_json" after
 * initUI, because bindSuits needs recyclerSuit. bindSuits turns each template into a map with the
 * same keys as the more-apps rows, so MoreSuitAdapter can show both. A tap passes that row's image
 * URL to getSuit, which downloads it with Picasso, stores the bitmap in the session and finishes
 * with RESULT_OK. A successful return from MoreSuitActivity rebinds the grid from "suit_temp_json"
 * instead.
 */
package com.altaza.manphotosuiteditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.altaza.manphotosuiteditor.adapter.AdsListAdapter;
import com.altaza.manphotosuiteditor.adapter.MoreSuitAdapter;
import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of the suits in the cached templates feed; a tap downloads that suit into the session and
 * returns RESULT_OK. More suits come from MoreSuitActivity.
 */
public class SuitTemplateActivity extends ParentActivity {

    private ImageView icImgBack, imgMoreSuit;
    private RecyclerView recyclerSuit;
    /**
     * bindSuits replaces this list, and the tap handler reads the field when it runs, so positions
     * always index the list most recently given to the adapter.
     */
    ArrayList<HashMap<String, String>> suitList = new ArrayList<>();
    // Picasso holds its targets weakly, so the pending one is kept here.
    private Target suitTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suit_template_activity);
        initUI();
        initClickEvents();
        bindSuits(SharedPrefs.getString(this, "template_json"));
    }

    @Override
    public void initUI() {
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgMoreSuit = (ImageView) findViewById(R.id.img_more_suit);
        recyclerSuit = (RecyclerView) findViewById(R.id.recyclerSuit);
        // Three suits per row.
        recyclerSuit.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initClickEvents() {
        icImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so the caller's session bitmap stays untouched.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        imgMoreSuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SuitTemplateActivity.this, MoreSuitActivity.class),
                        Constant.MORE_SUIT_REQUEST);
            }
        });
        recyclerSuit.addOnItemTouchListener(new AdsListAdapter(this, new AdsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // "app_logo" holds the full image URL that bindSuits built.
                getSuit(suitList.get(position).get("app_logo"));
            }
        }));
    }

    /**
     * Shows the "templates" of a feed whose status is "true"; anything else shows no suits.
     */
    public void bindSuits(String data) {
        // A fresh list means a feed that fails or has a status other than "true" gives an empty
        // grid, not stale rows.
        suitList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing "status" or "templates" key throws JSONException, which the catch below
            // absorbs.
            if (jsonObject.getString("status").equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("templates");
                // The catch sits outside the loop, so parsing stops at the first bad entry and
                // keeps the rows before it. If the third template lacks "template_image", only the
                // first two show.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject suit = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("app_name", suit.getString("template_name"));
                    // The feed gives only the file name; the prefix turns it into a loadable URL.
                    map.put("app_logo", Constant.SUIT_IMAGE_URL + suit.getString("template_image"));
                    // The row layout has a description line, and suits have none.
                    map.put("description", "");
                    suitList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is built even after a parse error, so the grid always reflects this call's
        // list.
        recyclerSuit.setAdapter(new MoreSuitAdapter(this, suitList));
    }

    public void getSuit(String url) {
        // The dialog is hidden in both the success and the failure callback.
        appUtility.showProgressDialog();
        // Tapping again while a load is pending replaces this field, so the earlier target loses
        // its only strong reference.
        suitTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                appUtility.hideProgressDialog();
                // The bitmap goes into the application object, where the caller reads it after
                // RESULT_OK.
                session.setTemplateBitmap(bitmap);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                appUtility.hideProgressDialog();
                // The screen stays open so another suit can be tried.
                Toast.makeText(SuitTemplateActivity.this, "Could not load this suit", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.with(this).load(url).into(suitTarget);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the current grid as it is.
        if (requestCode == Constant.MORE_SUIT_REQUEST && resultCode == RESULT_OK) {
            bindSuits(SharedPrefs.getString(this, "suit_temp_json"));
        }
    }
}
