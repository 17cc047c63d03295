package com.altaza.manphotosuiteditor.adapter;

import android.content.Context;

import com.altaza.manphotosuiteditor.model.AdsModel;

import java.util.ArrayList;

/**
 * The top promoted apps, as tiles like the new apps.
 */
public class TopAppsAdapter extends NewAppsAdapter {

    public TopAppsAdapter(Context context, ArrayList<AdsModel> appList) {
        super(context, appList);
    }
}
