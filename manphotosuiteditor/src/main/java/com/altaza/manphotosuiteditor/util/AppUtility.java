package com.altaza.manphotosuiteditor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.altaza.manphotosuiteditor.ApplicationManager;

import java.util.Random;

/**
 * Network check, the promoted apps' random figures and the dialogs of one screen.
 */
public class AppUtility {

    private final Activity activity;
    private final Random random = new Random();
    private ProgressDialog progressDialog;

    public AppUtility(Activity activity) {
        this.activity = activity;
    }

    /**
     * The application's own check: a WIFI or MOBILE network is connected.
     */
    public boolean isNetworkAvailable() {
        return ((ApplicationManager) activity.getApplication()).isConnectingToInternet();
    }

    /**
     * Size in MB, from 2.0 to 19.9.
     */
    public float getAppRandomSize() {
        return (20 + random.nextInt(180)) / 10f;
    }

    /**
     * Downloads in thousands, from 10 to 999.
     */
    public int getAppRandomDownload() {
        return 10 + random.nextInt(990);
    }

    /**
     * Rating from 3.5 to 5.0.
     */
    public float getAppRandomRating() {
        return (35 + random.nextInt(16)) / 10f;
    }

    public void createAlertDialog(String title, String message, String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(activity, null, "Loading...", true);
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
