/*
 * Adapts RecyclerItemClickListener to a one-method listener. Single taps are forwarded with their
 * position and long presses are dropped. It is attached with addOnItemTouchListener, not as a data
 * adapter.
 */
package com.altaza.manphotosuiteditor.adapter;

import android.content.Context;
import android.view.View;

import com.altaza.manphotosuiteditor.interfacesHelper.RecyclerItemClickListener;

/**
 * Reports taps on the rows of the RecyclerView it is added to, with their adapter position.
 */
public class AdsListAdapter extends RecyclerItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AdsListAdapter(Context context, final OnItemClickListener listener) {
        super(context, null, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(view, position);
            }

            // Long presses are ignored.
            @Override
            public void onLongItemClick(View view, int position) {
            }
        });
    }
}
