/*
 * Shows one saved picture from the string Uri in the launching intent, with a back button and a
 * share button. onCreate sets the layout before initUI, because initUI looks up the views and
 * loads the picture into imgSaved. initClickEvents then wires the buttons to those views.
 */
package com.altaza.manphotosuiteditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.util.Constant;

import java.io.File;

/**
 * Shows the saved picture whose Uri is in KEY_IMAGE_PATH; Share sends it as an image through the
 * FileProvider.
 */
public class SavedPhotoActivity extends ParentActivity {

    private ImageView icImgBack, imgSaved, imgShare;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_photo_activity);
        initUI();
        initClickEvents();
    }

    @Override
    public void initUI() {
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgSaved = (ImageView) findViewById(R.id.imgSaved);
        imgShare = (ImageView) findViewById(R.id.img_share);
        // The launching intent must carry KEY_IMAGE_PATH as a Uri string; imageUri is kept so the
        // share handler can reuse it.
        imageUri = Uri.parse(getIntent().getStringExtra(Constant.KEY_IMAGE_PATH));
        imgSaved.setImageURI(imageUri);
    }

    @Override
    public void initClickEvents() {
        icImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri shareUri = FileProvider.getUriForFile(SavedPhotoActivity.this,
                        getPackageName() + ".provider", new File(imageUri.getPath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // Lets the receiving app read the content Uri without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share photo"));
            }
        });
    }
}
