/*
 * Shows promoted apps from a list of AdsModel, each as a tile with its name and a logo that
 * Picasso loads. The public constructor uses item_app. The protected one lets a subclass pick
 * another row layout, and the protected fields give it the context and list. Any such layout must
 * contain the imgLogo and txtName ids, since the holder looks both up.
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
import com.altaza.manphotosuiteditor.model.AdsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Promoted apps as tiles: logo and name.
 */
public class NewAppsAdapter extends RecyclerView.Adapter<NewAppsAdapter.ViewHolder> {

    protected final Context context;
    protected final ArrayList<AdsModel> appList;
    /**
     * The layout resource inflated for every row. It is fixed at construction, so all rows of one
     * adapter share it.
     */
    private final int itemLayout;

    public NewAppsAdapter(Context context, ArrayList<AdsModel> appList) {
        this(context, appList, R.layout.item_app);
    }

    protected NewAppsAdapter(Context context, ArrayList<AdsModel> appList, int itemLayout) {
        this.context = context;
        this.appList = appList;
        this.itemLayout = itemLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsModel app = appList.get(position);
        holder.txtName.setText(app.getApp_name());
        // The placeholder shows until the logo loads. Rebinding a recycled row starts a new
        // request for the same ImageView.
        Picasso.with(context).load(app.getApp_logo()).placeholder(R.drawable.ic_app_placeholder).into(holder.imgLogo);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * The holder keeps the two views found once per row. If either id is missing from the layout,
     * the lookup gives null and binding fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgLogo;
        final TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
