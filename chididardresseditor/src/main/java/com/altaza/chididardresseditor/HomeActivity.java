/*
 * Home screen that starts the photo editing flow and shows a grid of other apps. The user picks a
 * picture from the camera or the gallery, and the decoded bitmap is stored in `session`.
 * `onActivityResult` then chains crop, erase, suit template and editor screens, each launched when
 * the step before it returns `RESULT_OK`. `selectedCameraImageUri` links the camera launch to its
 * result and is kept in the saved instance state. On start, the ads list is bound from the cached
 * JSON or fetched, and sticker JSON is prefetched into `SharedPrefs`. Pressing back shows an ad
 * screen whose result finishes this activity.
 */
package com.altaza.chididardresseditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.altaza.chididardresseditor.adapter.NewAppsAdapter;
import com.altaza.chididardresseditor.interfacesHelper.GetApiResult;
import com.altaza.chididardresseditor.interfacesHelper.RecyclerItemClickListener;
import com.altaza.chididardresseditor.model.AdsModel;
import com.altaza.chididardresseditor.util.BitmapManager;
import com.altaza.chididardresseditor.util.Constant;
import com.altaza.chididardresseditor.util.FileUtils;
import com.altaza.chididardresseditor.util.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends ParentActivity {

    private LinearLayout lnvStart, lnvMyCreativity, lnvShareApp, lnvRateUs, lnvPolicy;
    RecyclerView recyclerAds;
    /**
     * Filled only by `bindNewApp`. The grid click handler indexes this list by adapter position,
     * so it must stay the same list the current adapter was built from.
     */
    ArrayList<AdsModel> newAppList;
    NewAppsAdapter newAppsAdapter;

    /**
     * Set just before the camera is launched and read back for `CAMERA_REQUEST`. The camera hands
     * back no image itself, so this uri is the only way to find the captured file.
     */
    Uri selectedCameraImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this screen; the uri it writes to is kept across recreation.
        if (savedInstanceState != null) {
            selectedCameraImageUri = savedInstanceState.getParcelable("selectedCameraImageUri");
        }
        setContentView(R.layout.home_activity);

        displayAdmobBanner(this);
        session.displayFinalAds();

        // The token is only logged. Any exception is printed and swallowed so that `onCreate`
        // still reaches the UI setup below.
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.e("Firbase id login", "Refreshed token: " + token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: `initUI` must bind the view fields first. `initAdsData` can call
        // `bindNewApp`, which uses `recyclerAds`, and `initClickEvents` dereferences every field
        // it binds.
        initUI();
        initAdsData();
        initClickEvents();
        getStickers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selectedCameraImageUri", selectedCameraImageUri);
    }

    @Override
    public void initUI() {
        lnvStart = (LinearLayout) findViewById(R.id.lnvStart);
        lnvMyCreativity = (LinearLayout) findViewById(R.id.lnvMyCreativity);
        lnvShareApp = (LinearLayout) findViewById(R.id.lnvShareApp);
        lnvRateUs = (LinearLayout) findViewById(R.id.lnvRateUs);
        lnvPolicy = (LinearLayout) findViewById(R.id.lnvPolicy);
        recyclerAds = (RecyclerView) findViewById(R.id.recyclerAds);
    }

    @Override
    public void initClickEvents() {
        lnvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicDialog();
            }
        });

        lnvMyCreativity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, MyAlbemActivity.class);
                startActivity(intent);
            }
        });

        lnvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The shared text is the string resource with the package name appended
                    // directly after it.
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text)
                            + appPackageName);
                    intent.setType("text/plain");
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {

                }

            }
        });

        lnvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // package name of the app
                // If no app handles the `market:` scheme, `ActivityNotFoundException` is thrown
                // and the web store URL for the same package is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        lnvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Constant.SERVER_NAME + "privacypolicy.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        recyclerAds.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerAds, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // `position` indexes `newAppList`. The entry's `android_link` value is used as the
                // package id in the store URI.
                String appId = newAppList.get(position).getAndroid_link();
                goToAppMarket(appId);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    /**
     * Opens the store page with `NO_HISTORY`, `NEW_DOCUMENT` and `MULTIPLE_TASK`, so it runs as
     * its own task and leaves nothing on this back stack. Like Rate Us, it falls back to the web
     * URL when nothing handles `market:`.
     */
    public void goToAppMarket(String appPackageName) {
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sends a request to `STICKER_URL` plus `APPID` with no parameters. On success the whole
     * response is saved as a string under `"template_json"`. On failure nothing is written, so any
     * earlier cached value stays.
     */
    public void getStickers() {
        HashMap<String, String> map = new HashMap<String, String>();
        aPiActivity.dogetResult(this, Constant.STICKER_URL + Constant.APPID, map, new GetApiResult() {

            @Override
            public void onSuccesResult(JSONObject jObject) throws JSONException {
                String data = jObject.toString();
                SharedPrefs.save(HomeActivity.this, "template_json", data);
            }

            @Override
            public void onFailureResult(String failureMessage, JSONObject jObject) throws JSONException {
            }
        });
    }

    /*Open Camera & Galllery*/
    public void showImagePicDialog() {
        // A title-less, cancelable dialog with close, camera and gallery buttons. Each button
        // dismisses the dialog before acting.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.capture_photo_dialog);
        ImageView imageClose = (ImageView) dialog.findViewById(R.id.imbClose);
        ImageView imageCamera = (ImageView) dialog.findViewById(R.id.imgCamera);
        ImageView imageGallery = (ImageView) dialog.findViewById(R.id.imgGallary);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imageCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The file from `createImageForCamera` is turned into a content uri through the
                // FileProvider authority and passed as `EXTRA_OUTPUT`, so the camera writes the
                // full image there. The same uri is kept for `onActivityResult`.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = createImageForCamera();
                if (file != null) {
                    Uri cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.altaza.chididardresseditor.provider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                    selectedCameraImageUri = FileProvider.getUriForFile(HomeActivity.this,
                            "com.altaza.chididardresseditor.provider", file);
                    startActivityForResult(intent, Constant.CAMERA_REQUEST);
                }
            }
        });

        imageGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), Constant.PICK_IMAGE_REQUEST);
            }
        });
        dialog.show();
    }

    /**
     * Returns a `temp.png` path in the external storage root when storage is mounted, otherwise in
     * the app cache dir. The file is not created here. Because the name is fixed, each capture
     * overwrites the previous one.
     */
    public File createImageForCamera() {
        String state = Environment.getExternalStorageState();

        File folder;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), "temp.png");
        } else {
            folder = new File(getCacheDir(), "temp.png");
        }
        return folder;
    }

    private void initAdsData() {
        // Once a non-empty ads JSON is cached, this screen binds from the cache and never calls
        // `getAdsJSON` again.
        if (!SharedPrefs.getString(this, "ads_jason").equals("")) {
            bindNewApp(SharedPrefs.getString(this, "ads_jason"));
        } else {
            getAdsJSON();
        }
    }

    /*Call web service*/
    public void getAdsJSON() {
        HashMap<String, String> map = new HashMap<String, String>();

        // The ads URL is `ADS_URL` with this app's package name appended. Failures are ignored, so
        // the grid stays unset until a later launch succeeds.
        aPiActivity.dogetResult(this, Constant.ADS_URL + getPackageName(), map, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject jObject) throws JSONException {
                String data = jObject.toString();
                SharedPrefs.save(HomeActivity.this, "ads_jason", data);
                bindNewApp(SharedPrefs.getString(HomeActivity.this, "ads_jason"));
            }

            @Override
            public void onFailureResult(String failureMessage, JSONObject jObject) throws JSONException {
            }
        });
    }

    /**
     * Rebuilds `newAppList` from the JSON and attaches a fresh 3-column grid adapter, but only
     * when `"status"` is the string `"true"`. Each `"new_apps"` entry becomes an `AdsModel`, and
     * its logo is made absolute with `ADS_IMAGE_URL`. Any parse error is printed and stops the
     * work before the adapter is set. For example, if the third entry lacks `"app_name"`, two
     * models are added but the grid is not updated.
     */
    public void bindNewApp(String data) {
        newAppList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                if (jsonObject.getString("status").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("new_apps");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        AdsModel admodel = new AdsModel();
                        admodel.setApp_id(jsonObject1.getString("app_id"));
                        admodel.setApp_name(jsonObject1.getString("app_name"));
                        admodel.setAndroid_link(jsonObject1.getString("android_link"));
                        admodel.setApp_logo(Constant.ADS_IMAGE_URL + jsonObject1.getString("app_logo"));
                        // Size, downloads and rating do not come from the JSON. They come from
                        // `appUtility`'s random generators on every bind.
                        admodel.setApp_size("" + appUtility.getAppRandomSize());
                        admodel.setDownload("" + appUtility.getAppRandomDownload());
                        admodel.setRating("" + appUtility.getAppRandomRating());
                        newAppList.add(admodel);

                    }

                    Log.e("Size", newAppList.size() + "---");
                    GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                    mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerAds.setLayoutManager(mGridLayoutManager);
                    newAppsAdapter = new NewAppsAdapter(this, newAppList);
                    recyclerAds.setAdapter(newAppsAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {

            // Built up front but only launched by the gallery and camera branches. It carries the
            // source uri string as `"selectedImage"`.
            Intent intentCropImage = new Intent(HomeActivity.this, CropActivity.class);
            Log.e("result", "1");
            if (resultCode == Activity.RESULT_OK) {
                Bitmap bm;
                if (requestCode == Constant.PICK_IMAGE_REQUEST) {
                    Uri uri = intent.getData();
                    // For uris from this photos content provider, the image is read as a stream
                    // through the content resolver rather than a file path. This happens only
                    // while online; otherwise nothing is launched.
                    if (intent.getData().toString().startsWith("content://com.google.android.apps.photos.content")) {
                        if (session.isConnectingToInternet()) {
                            try (InputStream is = getContentResolver().openInputStream(uri)) {
                                if (is != null) {
                                    bm = BitmapFactory.decodeStream(is);
                                    intentCropImage.putExtra("selectedImage", uri.toString());
                                    // The bitmap is resized before being stored in `session`,
                                    // which is where the following steps read the main image from.
                                    Bitmap resizedBitmap = BitmapManager.resizeBitmap(bm);
                                    session.setBitmapMainImage(resizedBitmap);
                                    startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        // Other gallery uris are resolved to a local `File` by `FileUtils` and
                        // decoded from its absolute path.
                        File myFile = FileUtils.getFile(this, uri);
                        bm = BitmapFactory.decodeFile(myFile.getAbsolutePath());
                        intentCropImage.putExtra("selectedImage", uri.toString());
                        Bitmap resizedBitmap = BitmapManager.resizeBitmap(bm);
                        session.setBitmapMainImage(resizedBitmap);
                        startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                    }

                } else if (requestCode == Constant.CAMERA_REQUEST) {
                    // Reads the captured image through the uri given to the camera, not from the
                    // result intent.
                    Uri selectedImgUri = selectedCameraImageUri;
                    ContentResolver cr = getContentResolver();
                    Bitmap mBitmap;
                    try {
                        mBitmap = MediaStore.Images.Media.getBitmap(cr, selectedImgUri);
                        session.setBitmapMainImage(mBitmap);
                        intentCropImage.putExtra("selectedImage", selectedImgUri.toString());
                        startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == Constant.PICK_IMAGE_CROP) {
                    Intent intentErase = new Intent(HomeActivity.this, EraseActivity.class);
                    startActivityForResult(intentErase, Constant.PICK_IMAGE_ERASE);
                } else if (requestCode == Constant.PICK_IMAGE_ERASE) {
                    Intent intentFrame = new Intent(HomeActivity.this, SuitTemplateActivity.class);
                    startActivityForResult(intentFrame, Constant.PICK_IMAGE_FRAME);
                } else if (requestCode == Constant.PICK_IMAGE_FRAME) {
                    Intent intentEditor = new Intent(HomeActivity.this, EditorActivity.class);
                    startActivity(intentEditor);
                }

                // `10001` is the request code used by `onBackPressed` for `AdsActivity`. It is
                // checked apart from the chain, and only after `RESULT_OK` does it tear down ads
                // and close this screen.
                if (requestCode == 10001) {
                    session.destroyAds();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With network available, closing waits on the ad screen's result. Without network, the
        // activity finishes directly.
        if (appUtility.isNetworkAvailable()) {
            Intent intentAD = new Intent(HomeActivity.this, AdsActivity.class);
            startActivityForResult(intentAD, 10001);
        } else {
            finish();
        }
    }
}
