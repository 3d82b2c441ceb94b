package com.bw.diary.im.chat.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bw.diary.im.chat.interfaceOrImplement.OnResourceParseCallback;
import com.bw.diary.im.chat.interfaceOrImplement.Resource;
import com.bw.diary.im.chat.utils.ToastUtils;

/**
 * Base of the chat screens: mContext is the screen itself, and parseResource hands a view model's
 * Resource to a callback.
 */
public class BaseActivity extends AppCompatActivity {
    public BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Success hands the data over; an error is toasted unless the callback hides it, then passed
     * on; loading is passed on. A null response is ignored.
     */
    @SuppressWarnings("unchecked")
    public <T> void parseResource(Resource<?> response, OnResourceParseCallback<T> callback) {
        if (response == null || callback == null) {
            return;
        }
        switch (response.status) {
            case SUCCESS:
                callback.hideLoading();
                callback.onSuccess((T) response.data);
                break;
            case ERROR:
                callback.hideLoading();
                if (!callback.hideErrorMsg) {
                    showToast(response.message);
                }
                callback.onError(response.errorCode, response.message);
                break;
            default:
                callback.onLoading((T) response.data);
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(message);
    }
}
