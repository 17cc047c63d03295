/*
 * Shows each saved image path as a thumbnail, and opens the picture when its thumbnail is tapped.
 * It takes MyAlbemActivity itself, not a plain Context, because a tap calls its goToShareActivity.
 * The file Uri passed there is the kind SavedPhotoActivity turns back into a path.
 */
package com.altaza.manphotosuiteditor.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.MyAlbemActivity;
import com.altaza.manphotosuiteditor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved pictures; a tap opens the picture through MyAlbemActivity.goToShareActivity.
 */
public class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.ViewHolder> {

    private final MyAlbemActivity activity;
    private final ArrayList<String> pathList;

    public MyPhotoAdapter(MyAlbemActivity activity, ArrayList<String> pathList) {
        this.activity = activity;
        this.pathList = pathList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture it. Each bind sets a new listener, so a recycled
        // row opens its current file.
        final File file = new File(pathList.get(position));
        // fit waits until the view is measured and decodes to its size; centerCrop fills the tile
        // and trims the overflow.
        Picasso.with(activity).load(file).fit().centerCrop().into(holder.imgPhoto);
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goToShareActivity(Uri.fromFile(file));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        }
    }
}
