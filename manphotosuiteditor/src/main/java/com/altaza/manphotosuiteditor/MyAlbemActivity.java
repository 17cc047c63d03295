/*
 * Shows every entry of the APP_PHOTO_ALBUM folder on external storage in a two-column grid. The
 * folder is rescanned on each onResume and after any activity result, so photos saved by other
 * screens appear when the user comes back. goToShareActivity opens SavedPhotoActivity for a chosen
 * image and passes its uri string under KEY_IMAGE_PATH.
 */
package com.altaza.manphotosuiteditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.adapter.MyPhotoAdapter;
import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.StorageHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Show Album of Saved Photos.
 */
public class MyAlbemActivity extends ParentActivity {

    RecyclerView recyclerMyPhoto;
    File file;
    ArrayList<String> mPathList;
    StorageHelper storageHelper;
    MyPhotoAdapter myPhotoAdapter;
    public GridLayoutManager gridLayoutManager;
    private File[] listFile;
    ImageView ic_img_back, img_more_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_albem_activity);

        initUI();
        initClickEvents();

        displayAdmobBanner(this);
        session.displayFinalAds();
    }

    // Intialization of UI
    @Override
    public void initUI() {
        ic_img_back = (ImageView) findViewById(R.id.ic_img_back);
        img_more_app = (ImageView) findViewById(R.id.img_more_app);
        recyclerMyPhoto = (RecyclerView) findViewById(R.id.recyclerMyPhoto);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerMyPhoto.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        storageHelper = new StorageHelper();
        // A fresh list on each resume means the previous adapter keeps its old list until
        // doGetMyPhoto replaces that adapter.
        mPathList = new ArrayList<String>();

        doGetMyPhoto();
    }

    private void doGetMyPhoto() {
        mPathList.clear();
        // If storage is unavailable or read-only, nothing below runs and the grid keeps whatever
        // adapter it already had.
        if (storageHelper.isExternalStorageAvailable()
                && storageHelper.isExternalStorageAvailableAndWriteable()) {

            String path = Environment.getExternalStorageDirectory().toString()
                    + "/" + Constant.APP_PHOTO_ALBUM + "/";
            file = new File(path);
            // mkdir creates only the last folder level; if that fails, listFiles returns null,
            // which is handled below.
            if (!file.exists())
                file.mkdir();
            listFile = file.listFiles();

            // listFiles() returns null when the folder can't be read
            if (listFile != null) {
                // Entries are not filtered by type, so subfolders and non-image files are listed
                // too, in whatever order listFiles returns them.
                for (int i = 0; i < listFile.length; i++) {
                    mPathList.add(listFile[i].getAbsolutePath());
                }
            }

            // A new adapter is created on every scan rather than updating the old one.
            myPhotoAdapter = new MyPhotoAdapter(this, mPathList);
            recyclerMyPhoto.setAdapter(myPhotoAdapter);
        }
    }


    // Click event
    @Override
    public void initClickEvents() {
        ic_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        img_more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreAPP();
            }
        });


    }

    public void goToShareActivity(Uri uri) {
        Intent mainIntent = new Intent(MyAlbemActivity.this, SavedPhotoActivity.class);
        // The uri is passed as a string extra rather than as intent data.
        mainIntent.putExtra(Constant.KEY_IMAGE_PATH, uri.toString());
        startActivity(mainIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans whatever the request or result code, so any screen that returns here refreshes
        // the grid.
        doGetMyPhoto();
    }

}
