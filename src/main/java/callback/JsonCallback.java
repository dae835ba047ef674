/*
 * onResponse is declared to throw JSONException, so a subclass can read fields from the reply
 * without catching parse errors itself.
 */
package callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a request's JSON reply on the main thread, between onRequestStart and onRequestFinish.
 */
public abstract class JsonCallback {

    public abstract void onRequestStart();

    public abstract void onResponse(JSONObject response) throws JSONException;

    public abstract void onRequestFinish();
}
