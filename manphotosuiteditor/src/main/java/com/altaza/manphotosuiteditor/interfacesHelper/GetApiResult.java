package com.altaza.manphotosuiteditor.interfacesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of a web service call, delivered on the main thread.
 */
public interface GetApiResult {
    void onSuccesResult(JSONObject jObject) throws JSONException;

    void onFailureResult(String failureMessage, JSONObject jObject) throws JSONException;
}
