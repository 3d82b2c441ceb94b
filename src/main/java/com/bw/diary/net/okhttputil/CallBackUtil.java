package com.bw.diary.net.okhttputil;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import timber.log.Timber;

/**
 * Callback of an OkhttpUtil request, called on the main thread: onFailure when no reply came
 * (network error or an HTTP status other than 2xx), else with the reply text.
 */
public abstract class CallBackUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    /**
     * Hands the failure to onFailure on the main thread; callable from any thread.
     */
    public void onError(Call call, Exception e) {
        sMainHandler.post(() -> onFailure(call, e));
    }

    void deliver(String body) {
        sMainHandler.post(() -> onReply(body));
    }

    abstract void onReply(String body);

    /**
     * Reply as text. A JSON reply goes first to dealExceptionData with its code and errormsg (or
     * msg), and to onResponse unless that returns true; any other text goes to onResponseDataError.
     */
    public abstract static class CallBackString extends CallBackUtil {

        public abstract void onResponse(String response);

        /**
         * Returns true when the code was handled here, so onResponse is skipped.
         */
        public boolean dealExceptionData(int code, String msg, String json) {
            return false;
        }

        public void onResponseDataError(String response) {
            Timber.w("reply is no JSON object: %s", response);
        }

        @Override
        final void onReply(String body) {
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                onResponseDataError(body);
                return;
            }
            String msg = json.optString("errormsg", json.optString("msg"));
            if (!dealExceptionData(json.optInt("code"), msg, body)) {
                onResponse(body);
            }
        }
    }
}
