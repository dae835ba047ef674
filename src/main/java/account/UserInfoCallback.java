/*
 * Writes whatever JSON reply it gets to the debug log; the start and finish hooks are empty, so
 * the reply changes no screen and no stored state.
 */
package account;

import android.util.Log;

import org.json.JSONObject;

import callback.JsonCallback;

/**
 * The reply to the sign-in's device rebinding, which is only logged.
 */
public final class UserInfoCallback extends JsonCallback {

    public final int mode;
    public final Object target;

    public UserInfoCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onRequestStart() {
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Every mode takes the default branch, so the mode given at construction never changes
        // what happens.
        switch (mode) {
            default:
                Log.d("UserInfoCallback", "DEVICE INFO: " + response);
                break;
        }
    }

    @Override
    public final void onRequestFinish() {
    }
}
