/*
 * Small replacement for the DialogSheet library: a dialog that shows the layout given to setView
 * and hands back the inflated layout from getInflatedView.
 */
package com.marcoscg.dialogsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class DialogSheet {
    private final Dialog dialog;
    private View inflatedView;

    public DialogSheet(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DialogSheet setView(int layoutRes) {
        inflatedView = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
        dialog.setContentView(inflatedView);
        return this;
    }

    public View getInflatedView() {
        return inflatedView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
