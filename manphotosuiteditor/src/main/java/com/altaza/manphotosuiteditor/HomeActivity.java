/*
 * Runs the start screen: it fills a three-column grid of promoted apps, prefetches sticker data
 * and drives the photo workflow. Tapping Start opens a camera-or-gallery dialog. The picked image
 * is stored through session.setBitmapMainImage, and onActivityResult then walks a fixed chain of
 * Crop, Erase, SuitTemplate and finally Editor, each step starting only when the previous one
 * returns RESULT_OK. The promoted-app JSON is cached in SharedPrefs under "ads_jason", which
 * MoreSuitActivity also reads, and sticker JSON is saved under "template_json". With a network, a
 * back press routes through AdsActivity before the screen closes.
 */
package com.altaza.manphotosuiteditor;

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
import com.altaza.manphotosuiteditor.adapter.NewAppsAdapter;
import com.altaza.manphotosuiteditor.interfacesHelper.GetApiResult;
import com.altaza.manphotosuiteditor.interfacesHelper.RecyclerItemClickListener;
import com.altaza.manphotosuiteditor.model.AdsModel;
import com.altaza.manphotosuiteditor.util.BitmapManager;
import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.FileUtils;
import com.altaza.manphotosuiteditor.util.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Activity for Showing Start,My Creativity,More Apps,Rate Us,Share
 * Privacy Policy
 */
public class HomeActivity extends ParentActivity {

    private LinearLayout lnvStart, lnvMyCreativity, lnvShareApp, lnvRateUs, lnvPolicy;
    /**
     * Rebuilt by bindNewApp; the grid click handler reads this field at click time, so a tapped
     * position refers to the most recently bound list.
     */
    ArrayList<AdsModel> newAppList;
    NewAppsAdapter newAppsAdapter;
    RecyclerView recyclerAds;
    /**
     * Content uri handed to the camera as its output target; onActivityResult reads the captured
     * photo back from it for CAMERA_REQUEST.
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

        // A failed token fetch is caught and only logged, so the rest of onCreate still runs.
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.e("Firbase id login", "Refreshed token: " + token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initUI must run before initAdsData and initClickEvents, since both use the views it
        // looks up; for example, bindNewApp sets its adapter on recyclerAds.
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

    // Initialization of UI
    @Override
    public void initUI() {
        lnvStart = (LinearLayout) findViewById(R.id.lnvStart);
        lnvMyCreativity = (LinearLayout) findViewById(R.id.lnvMyCreativity);
        lnvShareApp = (LinearLayout) findViewById(R.id.lnvShareApp);
        lnvRateUs = (LinearLayout) findViewById(R.id.lnvRateUs);
        lnvPolicy = (LinearLayout) findViewById(R.id.lnvPolicy);
        recyclerAds = (RecyclerView) findViewById(R.id.recyclerAds);
    }

    // Initialization of Click Event
    @Override
    public void initClickEvents() {
        lnvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicDialog();

            }
        });

        lnvMyCreativity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HomeActivity.this, MyAlbemActivity.class);
                startActivity(intent);
            }
        });

        lnvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appPackageName = getPackageName();
                // If no app can handle the share intent, the exception is swallowed and the tap
                // does nothing visible.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The package name is appended directly after the share_app_text string, with
                    // no separator added by this code.
                    String shareBody = getResources().getString(R.string.share_app_text) + appPackageName;
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.setType("text/plain");
                    startActivity(intent);

                } catch (ActivityNotFoundException anfe) {

                }

            }
        });

        lnvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appPackageName = getPackageName();
                // Tries the store app's market: uri first and falls back to the web page when no
                // app can handle it.
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        lnvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The page path is appended straight to Constant.SERVER_NAME, so that value has to
                // end with a slash for the address to join correctly.
                String privacy_policy = Constant.SERVER_NAME + "privacypolicy.html";

                Intent privacy_intent = new Intent(Intent.ACTION_VIEW);
                privacy_intent.setData(Uri.parse(privacy_policy));
                startActivity(privacy_intent);

            }
        });

        recyclerAds.addOnItemTouchListener(new RecyclerItemClickListener(HomeActivity.this, recyclerAds, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes newAppList, which matches the grid because bindNewApp
                // builds the adapter from that same list.
                String android_link = newAppList.get(position).getAndroid_link();

                goToAppMarket(android_link);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    // Method for Opening Play Store.
    public void goToAppMarket(String appId) {
        Uri marketUri = Uri.parse("market://details?id=" + appId);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // These flags open the store in its own task and document and keep it out of the history
        // once the user leaves; the web fallback below is started without them.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));

        }
    }

    /**
     * Fetches sticker data for this app's id and stores the raw JSON under "template_json"; on
     * failure nothing is written, so any earlier stored value remains.
     */
    public void getStickers() {
        HashMap<String, String> hashMap = new HashMap<>();

        aPiActivity.dogetResult(HomeActivity.this, Constant.STICKER_URL + Constant.APPID, hashMap, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject data) throws JSONException {
                String data_response = data.toString();
                SharedPrefs.save(HomeActivity.this, "template_json", data_response);
            }

            @Override
            public void onFailureResult(String failReason, JSONObject customMessage) throws JSONException {
            }
        });
    }

    // Select Camera or Gallery
    public void showImagePicDialog() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.capture_photo_dialog);


        ImageView imbClose = (ImageView) dialog.findViewById(R.id.imbClose);
        ImageView imgCamera = (ImageView) dialog.findViewById(R.id.imgCamera);
        ImageView imgGallary = (ImageView) dialog.findViewById(R.id.imgGallary);

        imbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = createImageForCamera();
                if (file != null) {
                    // FileProvider.getUriForFile throws if this authority does not match a
                    // provider configured for the file's location.
                    cameraIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(HomeActivity.this, "com.altaza.manphotosuiteditor.provider",
                                    file));

                    // The same uri is kept so that onActivityResult can read the captured photo
                    // from it.
                    selectedCameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.altaza.manphotosuiteditor.provider",
                            file);

                    startActivityForResult(cameraIntent, Constant.CAMERA_REQUEST);
                }
            }
        });

        imgGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");

                // The chooser result comes back under PICK_IMAGE_REQUEST and is handled in
                // onActivityResult.
                startActivityForResult(Intent.createChooser(intent, "Select File"), Constant.PICK_IMAGE_REQUEST);
            }
        });
        dialog.show();
    }

    // File the camera writes the captured photo to
    public File createImageForCamera() {
        // Uses external storage when it is mounted, otherwise the app cache dir; both branches use
        // the fixed name temp.png, so each capture overwrites the previous temporary photo.
        final String state = Environment.getExternalStorageState();
        File file;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "temp.png");
        } else {
            file = new File(getCacheDir(), "temp.png");
        }
        return file;
    }

    private void initAdsData() {

        // A non-empty cached JSON is bound directly with no network call; only an empty value
        // triggers getAdsJSON, so once stored the list is not refreshed from here.
        if (!SharedPrefs.getString(HomeActivity.this, "ads_jason").equals("")) {
            String ads_jason = SharedPrefs.getString(HomeActivity.this, "ads_jason");
            bindNewApp(ads_jason);
        } else {
            getAdsJSON();
        }

    }

    public void getAdsJSON() {
        HashMap<String, String> hashMap = new HashMap<>();

        aPiActivity.dogetResult(this, Constant.ADS_URL + getPackageName(), hashMap, new GetApiResult() {
            @Override
            public void onSuccesResult(JSONObject data) throws JSONException {
                String data_response = data.toString();
                // The response is saved first and then read back, so the grid is built from
                // exactly the string MoreSuitActivity later reads.
                SharedPrefs.save(HomeActivity.this, "ads_jason", data_response);
                String ads_jason = SharedPrefs.getString(HomeActivity.this, "ads_jason");
                bindNewApp(ads_jason);
            }

            // On failure nothing is cached and the grid stays empty, so the next initAdsData call
            // makes the request again.
            @Override
            public void onFailureResult(String failReason, JSONObject customMessage) throws JSONException {
            }
        });
    }

    public void bindNewApp(String getResponse) {
        newAppList = new ArrayList<AdsModel>();

        try {
            JSONObject data = new JSONObject(getResponse);


            if (data != null) {
                // status must be the string "true"; any other value leaves newAppList empty and no
                // adapter is set.
                String status = data.getString("status");

                if (status.equals("true")) {
                    // Each array element holds app_id, app_name, app_logo and android_link

                    JSONArray new_apps = data.getJSONArray("new_apps");

                    for (int i = 0; i < new_apps.length(); i++) {
                        JSONObject c = new_apps.getJSONObject(i);

                        AdsModel adsModel = new AdsModel();
                        adsModel.setApp_id(c.getString("app_id"));
                        adsModel.setApp_name(c.getString("app_name"));
                        adsModel.setAndroid_link(c.getString("android_link"));
                        adsModel.setApp_logo(Constant.ADS_IMAGE_URL + c.getString("app_logo"));
                        // Size, download count and rating are not taken from the JSON; appUtility
                        // generates them for each entry.
                        adsModel.setApp_size("" + appUtility.getAppRandomSize());
                        adsModel.setDownload("" + appUtility.getAppRandomDownload());
                        adsModel.setRating("" + appUtility.getAppRandomRating());
                        newAppList.add(adsModel);
                    }
                    Log.e("Size", newAppList.size() + "---");


                    // Three columns: for example, seven apps fill rows of 3, 3 and 1.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

                    recyclerAds.setLayoutManager(gridLayoutManager);

                    // Implement With Adapter
                    newAppsAdapter = new NewAppsAdapter(HomeActivity.this, newAppList);
                    recyclerAds.setAdapter(newAppsAdapter);

                }
            }
        } catch (Exception e) {
            // A missing key in any entry throws inside the loop; the apps parsed so far stay in
            // newAppList, but the adapter is never attached, so the grid shows nothing new.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Created up front and reused by both image-source branches; it carries only the image
            // uri string, while the bitmap itself travels through session.
            Intent intentCropImage = new Intent(HomeActivity.this, CropActivity.class);
            Log.e("result", "1");

            Bitmap bm = null;
            // Every branch below needs RESULT_OK, so a cancelled camera, picker or editing step
            // quietly ends the chain.
            if (resultCode == RESULT_OK) {

                if (requestCode == Constant.PICK_IMAGE_REQUEST) {
                    // for selecting image from gallery
                    Uri selectedImageUri = data.getData();

                    // Uris from this photos provider are read as a stream, and only when session
                    // reports a connection; when offline the pick is dropped with no message.
                    if (data.getData().toString().startsWith("content://com.google.android.apps.photos.content")) {
                        if (session.isConnectingToInternet()) {
                            try (InputStream is = getContentResolver().openInputStream(
                                    selectedImageUri)) {
                                if (is != null) {
                                    bm = BitmapFactory.decodeStream(is);
                                    intentCropImage.putExtra(
                                            "selectedImage", selectedImageUri.toString());
                                    session.setBitmapMainImage(BitmapManager.resizeBitmap(bm));
                                    startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(HomeActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // Other uris are resolved to a local file by FileUtils and decoded from
                        // its path.
                        File tempFile = FileUtils.getFile(this, selectedImageUri);

                        Bitmap mainBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                        intentCropImage.putExtra(
                                "selectedImage", selectedImageUri.toString());
                        session.setBitmapMainImage(BitmapManager.resizeBitmap(mainBitmap));
                        startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                    }
                } else if (requestCode == Constant.CAMERA_REQUEST) {

                    // Relies on selectedCameraImageUri as set when the camera was launched, or as
                    // restored from saved state if the activity was recreated in the meantime.
                    Uri selectedCameraImages = selectedCameraImageUri;
                    ContentResolver cr = getContentResolver();
                    Bitmap selectedCameraBitmap;
                    try {
                        selectedCameraBitmap = MediaStore.Images.Media.getBitmap(cr, selectedCameraImages);
                        // Unlike the gallery branches, this bitmap is stored without passing
                        // through BitmapManager.resizeBitmap.
                        session.setBitmapMainImage(selectedCameraBitmap);
                        intentCropImage.putExtra("selectedImage", selectedCameraImages.toString());
                        startActivityForResult(intentCropImage, Constant.PICK_IMAGE_CROP);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == Constant.PICK_IMAGE_CROP) {

                    // Each editing screen reports back here and this activity launches the next
                    // one, so the order Crop, Erase, SuitTemplate, Editor is kept only in this
                    // method.
                    Intent eraseIntent = new Intent(HomeActivity.this, EraseActivity.class);
                    startActivityForResult(eraseIntent, Constant.PICK_IMAGE_ERASE);

                } else if (requestCode == Constant.PICK_IMAGE_ERASE) {

                    Intent templateIntent = new Intent(HomeActivity.this, SuitTemplateActivity.class);
                    startActivityForResult(templateIntent, Constant.PICK_IMAGE_FRAME);

                } else if (requestCode == Constant.PICK_IMAGE_FRAME) {

                    // navigate to Editor Activty
                    Intent mainIntent = new Intent(HomeActivity.this, EditorActivity.class);
                    startActivity(mainIntent);

                }

                // 10001 is the request code onBackPressed uses for AdsActivity; this check is
                // separate from the chain above, and the screen closes only when the ads screen
                // returns RESULT_OK.
                if (requestCode == 10001) {
                    session.destroyAds();
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception in the chain, including a failed decode, is only logged, and the user
            // stays on this screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With a network the ads screen is shown first and closing is left to onActivityResult;
        // without one the activity finishes at once.
        if (appUtility.isNetworkAvailable()) {
            startActivityForResult(new Intent(HomeActivity.this, AdsActivity.class), 10001);
        } else {
            finish();
        }
    }
}
