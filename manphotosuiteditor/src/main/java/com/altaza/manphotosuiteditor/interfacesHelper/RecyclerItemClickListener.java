/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Each intercepted event is
 * fed to a GestureDetector: a tap is reported straight from onInterceptTouchEvent, and a long
 * press is reported from the detector's callback. The recyclerView field is shared by both paths
 * and is replaced by every intercepted event, so the long press always looks up the list that was
 * touched last.
 */
package com.altaza.manphotosuiteditor.interfacesHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on the items of a RecyclerView with their adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    /**
     * Receives both kinds of report, each with the child view and its adapter position.
     */
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes the detector's onTouchEvent return true in
                // onInterceptTouchEvent, so a completed tap is reported as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The list is read from the field at press time, not from the constructor
                // argument.
                View child = RecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A long press on empty space between rows reports nothing.
                if (child != null) {
                    RecyclerItemClickListener.this.listener.onLongItemClick(child,
                            RecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**
     * The touched RecyclerView is kept, so a long press is looked up in the list that has it.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        recyclerView = view;
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a child, because of the short-circuit; a
        // recognised tap is consumed by returning true, so the list does not handle it as well.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    /**
     * Empty, because taps are fully handled while intercepting.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
