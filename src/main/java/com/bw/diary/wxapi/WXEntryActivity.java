/*
 * Static helpers send WeChat OpenSDK requests, and this activity is what WeChat opens with its
 * answer. initWeiXin builds and registers the API object; the other helpers and the activity read
 * it from App.iwxapi. The activity passes its intent to handleIntent, which calls back onReq or
 * onResp. Both callbacks close the screen, and only a successful login response posts
 * WxLoginSendCodeEvent with the auth code.
 */
package com.bw.diary.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.event.WxLoginSendCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录、分享：the WeChat OpenSDK sends the requests; WeChat answers through this screen. A
 * granted login posts WxLoginSendCodeEvent with its code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;

    public static IWXAPI initWeiXin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registering with the app id lets WeChat accept requests from this app.
        api.registerApp(APP_ID);
        return api;
    }

    public static boolean isWXAppInstalled() {
        // False when the API object has not been set up.
        return App.iwxapi != null && App.iwxapi.isWXAppInstalled();
    }

    /**
     * Asks WeChat for a login code; without WeChat the attempt fails with a toast.
     */
    public static void loginWeixin(Context context, IWXAPI api) {
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.login_wechat_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state back in its response.
        req.state = "diary_wx_login";
        api.sendReq(req);
    }

    /**
     * scene 0 shares to a chat, 1 to the moments.
     */
    public static void wxShare(Bitmap bitmap, int scene) {
        if (App.iwxapi == null || bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150×150 px, stretched if the source isn't square.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamped transaction tells one share's response from another's.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        App.iwxapi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no API object, or an intent WeChat didn't send, there is nothing to handle, so the
        // screen closes at once.
        if (App.iwxapi == null || !App.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied or cancelled logins and share results post nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxLoginSendCodeEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
