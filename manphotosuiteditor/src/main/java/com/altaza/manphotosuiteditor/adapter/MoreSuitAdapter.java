/*
 * Binds each map in the list to an item_more_suit row, showing the name, the description and a
 * logo that Picasso loads from a URL. The list is kept by reference and never copied.
 * SuitTemplateActivity builds a new adapter for each new list instead of notifying this one. A
 * missing key simply yields null from the map.
 */
package com.altaza.manphotosuiteditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaza.manphotosuiteditor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of "app_logo", "app_name" and "description": the apps with more suits, or the suits.
 */
public class MoreSuitAdapter extends RecyclerView.Adapter<MoreSuitAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<HashMap<String, String>> list;

    public MoreSuitAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the row's layout params;
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_suit, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        holder.txtName.setText(item.get("app_name"));
        holder.txtDescription.setText(item.get("description"));
        // The placeholder shows until the logo arrives. When a row is recycled, Picasso drops the
        // earlier request for the same ImageView, so an old logo cannot land on a reused row.
        Picasso.with(context).load(item.get("app_logo")).placeholder(R.drawable.ic_app_placeholder).into(holder.imgLogo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the three views once per row so each bind skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgLogo;
        final TextView txtName;
        final TextView txtDescription;

        ViewHolder(View itemView) {
            super(itemView);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
        }
    }
}
