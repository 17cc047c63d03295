/*
 * Shows the user's saved pictures as a two-column grid. The album folder under the external
 * storage root is rescanned on every resume and after any launched activity returns. Each scan
 * lists the absolute path of every file in it into a new adapter. `goToShareActivity` opens
 * `SavedPhotoActivity` for a single picture, passing its uri as a string.
 */
package com.altaza.chididardresseditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.altaza.chididardresseditor.adapter.MyPhotoAdapter;
import com.altaza.chididardresseditor.util.Constant;
import com.altaza.chididardresseditor.util.StorageHelper;

import java.io.File;
import java.util.ArrayList;

public class MyAlbemActivity extends ParentActivity {
    ImageView ic_img_back, img_more_app;
    private File[] listFile;
    File file;
    public GridLayoutManager gridLayoutManager;
    StorageHelper storageHelper;
    ArrayList<String> mPathList;
    MyPhotoAdapter myPhotoAdapter;
    RecyclerView recyclerMyPhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_albem_activity);

        initUI();
        initClickEvents();
        displayAdmobBanner(this);
        session.displayFinalAds();
    }

    @Override
    public void initUI() {
        ic_img_back = (ImageView) findViewById(R.id.ic_img_back);
        img_more_app = (ImageView) findViewById(R.id.img_more_app);
        recyclerMyPhoto = (RecyclerView) findViewById(R.id.recyclerMyPhoto);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerMyPhoto.setLayoutManager(gridLayoutManager);
    }

    /**
     * The helper and path list are rebuilt on every resume, so pictures added or deleted while
     * away are picked up.
     */
    protected void onResume() {
        super.onResume();
        storageHelper = new StorageHelper();
        mPathList = new ArrayList<>();
        doGetMyPhoto();
    }

    private void doGetMyPhoto() {
        // Also runs from `onActivityResult`, so clearing keeps repeated scans from duplicating
        // paths.
        mPathList.clear();
        // When storage is unavailable or not writable, no adapter is set and the grid keeps
        // whatever it showed before.
        if (storageHelper.isExternalStorageAvailable() &&
                storageHelper.isExternalStorageAvailableAndWriteable()) {
            //Create app directory if not exist.
            String path_file = Environment.getExternalStorageDirectory().toString() + "/" + Constant.APP_PHOTO_ALBUM + "/";
            file = new File(path_file);
            // `mkdir` creates only the last folder, which works here because the parent is the
            // storage root.
            if (!file.exists()) {
                file.mkdir();
            }

            // `listFiles` returns null if the path is not a readable directory, which leaves the
            // list empty. Every entry is added, with no filter by file type, in the order
            // `listFiles` gives, which is not guaranteed.
            listFile = file.listFiles();
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    mPathList.add(listFile[i].getAbsolutePath());
                }
            }

            // A new adapter is attached on each scan rather than updating the existing one.
            myPhotoAdapter = new MyPhotoAdapter(this, mPathList);
            recyclerMyPhoto.setAdapter(myPhotoAdapter);

        }
    }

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

    public void goToShareActivity(Uri imgUri) {
        Intent intent = new Intent(MyAlbemActivity.this, SavedPhotoActivity.class);
        // Only the uri string is passed, under `KEY_IMAGE_PATH`. The receiving screen must parse
        // it back.
        intent.putExtra(Constant.KEY_IMAGE_PATH, imgUri.toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans whatever the request code or result, so changes made in the opened screen show
        // up right away.
        doGetMyPhoto();
    }
}
