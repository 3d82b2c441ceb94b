/*
 * Sends blocking OkHttp requests for one-key login and returns the response body as a string, or
 * null when a call fails. The constructor reads an app code from manifest meta-data, and
 * requestOneKeyLogin later sends it in the Authorization header. postGateway is static and posts
 * JSON to a fixed gateway. Both methods use execute(), which blocks the calling thread, and
 * Android rejects network calls on the main thread.
 */
package app.net.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valmeza.mno.bean.MNOBizContent;

import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class OneKeyLoginClient {
    private String appCode;

    public OneKeyLoginClient(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled in. If NameNotFoundException is
            // thrown it is only logged, and the rest of the constructor is skipped.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            this.appCode = info.metaData.getString("APPCODE");
            appCode = "YOUR_APP_CODE";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the body only for a successful (2xx) response. A non-success response is closed and
     * gives null, and any exception is logged and also gives null, because the finally block
     * returns result.
     */
    public static String postGateway(String subStr) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        RequestBody body = RequestBody.create(mediaType, subStr);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://edis.esandcloud.com/gateways")
                .post(body)
                .build();
        String result = null;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so no separate close is needed on
                // this path.
                result = response.body().string();
            } else {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    /**
     * 一键登录
     */
    public String requestOneKeyLogin(String mobApi, String postBody) {
        Timber.i("onekeylogin data >>>>>>>>>>>>>>>:");
        // Parses postBody into MNOBizContent and copies nine of its fields into form parameters. A
        // null or empty field is sent as "", so every key is always present in the form.
        MNOBizContent mnoBizContent = MNOBizContent.fromJson(postBody);
        FormBody.Builder builder = new FormBody.Builder()
                .add("deviceModel", TextUtils.isEmpty(mnoBizContent.getDeviceModel()) ? "" : mnoBizContent.getDeviceModel())
                .add("packageId", TextUtils.isEmpty(mnoBizContent.getPackageId()) ? "" : mnoBizContent.getPackageId())
                .add("platform", TextUtils.isEmpty(mnoBizContent.getPlatform()) ? "" : mnoBizContent.getPlatform())
                .add("token", TextUtils.isEmpty(mnoBizContent.getToken()) ? "" : mnoBizContent.getToken())
                .add("transId", TextUtils.isEmpty(mnoBizContent.getTransId()) ? "" : mnoBizContent.getTransId())
                .add("appName", TextUtils.isEmpty(mnoBizContent.getAppName()) ? "" : mnoBizContent.getAppName())
                .add("phoneNum", TextUtils.isEmpty(mnoBizContent.getPhoneNum()) ? "" : mnoBizContent.getPhoneNum())
                .add("appSignId", TextUtils.isEmpty(mnoBizContent.getAppSignId()) ? "" : mnoBizContent.getAppSignId())
                .add("deviceInfo", TextUtils.isEmpty(mnoBizContent.getDeviceInfo()) ? "" : mnoBizContent.getDeviceInfo());

        RequestBody requestBody = builder.build();
        // A new client is built on each call, and it retries on connection failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true).build();
        Request.Builder builder1 = new Request.Builder()
                .url(mobApi);

        builder1.addHeader("Authorization", "APPCODE " + appCode);
        // A fresh random UUID is sent as the nonce on every request.
        builder1.addHeader("X-Ca-Nonce", UUID.randomUUID().toString());
        builder1.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

        builder1.post(requestBody);
        Request request = builder1.build();
        String rspStr = null;
        try {
            // Unlike postGateway, this reads the body whatever the status code, so an error
            // response's body is returned to the caller as well.
            Response response = client.newCall(request).execute();
            Timber.i("headers" + response.headers().toString());
            rspStr = response.body().string();
            Timber.i("rspStr:" + rspStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return rspStr;
        }
    }
}
