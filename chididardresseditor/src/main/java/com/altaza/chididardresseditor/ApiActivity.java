/*
 * Runs an HTTP GET for a caller and hands back the parsed JSON object. dogetResult appends each
 * parameter to the URL, runs the request on a new thread, reads the whole body into memory and
 * parses it. It posts the outcome through a Handler on the context's looper, so GetApiResult
 * callbacks can touch views, as AdsActivity's bindAdsData does.
 */
package com.altaza.chididardresseditor;

import android.content.Context;
import android.os.Handler;

import com.altaza.chididardresseditor.interfacesHelper.GetApiResult;
import com.altaza.chididardresseditor.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the web service: an HTTP GET off the main thread, whose JSON answer comes back on the
 * main thread; any error goes to onFailureResult.
 */
public class ApiActivity {

    public void dogetResult(Context context, final String url, final HashMap<String, String> params,
                            final GetApiResult result) {
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String failure = null;
                try {
                    StringBuilder query = new StringBuilder(url);
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // The first parameter is joined with '?' unless the URL already has one,
                        // and later ones with '&'; for example, k = "a b" turns url into url +
                        // "?k=a+b". An empty map, as AdsActivity passes, leaves the URL unchanged.
                        query.append(query.indexOf("?") < 0 ? '?' : '&')
                                .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Only status 200 counts as success; any other status, such as 404, ends as
                    // the failure text "HTTP 404".
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        FileUtils.copy(in, out);
                        in.close();
                        // A body that is not a JSON object throws here and is caught below, so it
                        // reaches onFailureResult with the exception text.
                        json = new JSONObject(out.toString("UTF-8"));
                    } else {
                        failure = "HTTP " + connection.getResponseCode();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    failure = e.toString();
                }
                final JSONObject body = json;
                final String reason = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (body != null) {
                                result.onSuccesResult(body);
                            } else {
                                result.onFailureResult(reason, null);
                            }
                        } catch (JSONException e) {
                            // A JSONException thrown by the callback itself is only printed and is
                            // never passed to onFailureResult.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}
