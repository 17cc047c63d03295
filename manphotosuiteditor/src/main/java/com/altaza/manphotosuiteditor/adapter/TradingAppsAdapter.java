/*
 * List rows for trading apps: the parent adapter binds each row first, then this subclass writes
 * size, downloads and rating onto the same row view as text with a suffix.
 */
package com.altaza.manphotosuiteditor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altaza.manphotosuiteditor.R;
import com.altaza.manphotosuiteditor.model.AdsModel;

import java.util.ArrayList;

/**
 * Trading apps as list rows: logo and name, with size, downloads and rating.
 */
public class TradingAppsAdapter extends NewAppsAdapter {

    public TradingAppsAdapter(Context context, ArrayList<AdsModel> appList) {
        // The third argument picks the row layout, which must contain txtSize, txtDownload and
        // txtRating, because the bind below looks each one up by id and casts it to TextView.
        super(context, appList, R.layout.item_trading_app);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The values are shown as the stored strings, so a download value of "250" appears as
        // "250K+".
        AdsModel app = appList.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txtSize)).setText(app.getApp_size() + " MB");
        ((TextView) row.findViewById(R.id.txtDownload)).setText(app.getDownload() + "K+");
        ((TextView) row.findViewById(R.id.txtRating)).setText(app.getRating() + " \u2605");
    }
}
