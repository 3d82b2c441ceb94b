/*
 * Wraps each backend endpoint in a static method that builds a string parameter map and passes it,
 * with the caller's callback, to HttpClient, or, for multipart diary and avatar uploads, straight
 * to OkHttpUtils. Calls tied to a signed-in user attach getHeaders(), which reads the token and
 * mobile from UserManager at the moment of the call. The verification-code, login, logout,
 * language, about, agreement and server-date calls send no such headers. Results reach the app
 * only through the passed callback, and nothing here keeps state between calls.
 */
package app.net.api;

import android.text.TextUtils;

import app.net.HttpCallbacks.HttpCallback;
import app.net.HttpClient;
import app.util.UserManager;

import com.bw.diary.app.App;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

public class DiaryApi
{
    /**
     * The mobile number goes out as a plain form field with no auth headers attached.
     */
    public static void getVerifyCode(String mobile,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        HttpClient.postForm("http://203.0.113.10/api/v1/getVerfiyCode/",params,callback);
    }

    public static void oneKeyLogin(String token,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        HttpClient.postForm("http://203.0.113.10/api/v1/oneKeyLogin/",params,callback);
    }

    /**
     * Sends the mobile number and the code the user typed as the form fields mobile and code,
     * again without headers.
     */
    public static void login(String mobile,String verifyCode,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",verifyCode);
        HttpClient.postForm("http://203.0.113.10/api/v1/login/",params,callback);
    }

    /**
     * The caller's type string is forwarded as the form field type; no auth headers are sent.
     */
    public static void logout(String type,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("type",type);
        HttpClient.postForm("http://203.0.113.10/api/v1/logout/",params,callback);
    }

    /**
     * The parameter map is empty, so the server can tell the user only from the Authorization and
     * mobile headers.
     */
    public static void getUserInfo(HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getUserInfo/",params, getHeaders(),callback);
    }

    /**
     * data is posted unchanged as the JSON body, so the caller must already have serialised it.
     */
    public static void setUserInfo(String data,HttpCallback callback)
    {
        HttpClient.postJsonBody("http://203.0.113.10/api/v1/setUserInfo/", data, getHeaders(),callback);
    }

    /**
     * The image is sent as the multipart part avatar with content type image/jpg.
     */
    public static void setUserAvatar(File img,HttpCallback callback)
    {
        HttpClient.upload("http://203.0.113.10/api/v1/setUserAvatar/",img,"avatar","image/jpg",null,getHeaders(),callback);
    }

    public static void getDiaryList(String date,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("date",date);
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getDiaryList/",params, getHeaders(),callback);
    }

    /**
     * page is turned into a decimal string by concatenation, e.g. 3 becomes "3". It hits the same
     * endpoint as getDiaryList with one extra field.
     */
    public static void getDiaryListByPage(String date,int page,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("date",date);
        params.put("page",page+"");
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getDiaryList/",params, getHeaders(),callback);
    }

    public static void getRecentDiaryList(String date,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("date",date);
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getRecentDiaryList/",params, getHeaders(),callback);
    }

    public static void getIncompleteDiaryList(String date,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("date",date);
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getIncompleteDiaryList/",params, getHeaders(),callback);
    }

    /**
     * The language field is always "cn", whatever the device locale.
     */
    public static void getLanguageConfig(HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("language","cn");
        HttpClient.postForm("http://203.0.113.10/api/v1/getLanguageConfig/",params,callback);
    }

    public static void getDiaryDetail(String diaryId,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("diaryId",diaryId);
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getDiaryDetail/",params, getHeaders(),callback);
    }

    /**
     * @param content 内容
     * @param diaryId 日记 id，为空时不传
     * @param feeling 心情
     * @param incompele 不完整
     * @param coverImg 封面
     * @param feelingNumber 心情级别
     */
    public static void saveDiaryDetail(String content, String diaryId, String feeling,String incompele, File coverImg,String coverImgName,String feelingNumber, String eventTag, StringCallback httpCallback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("content",content);
        // A null or empty diaryId leaves the key out of the map entirely, so the server sees no
        // diaryId field rather than an empty one.
        if(!TextUtils.isEmpty(diaryId))
        {
            params.put("diaryId",diaryId);
        }
        // HashMap keeps only the last value put for a key, so the request carries incomplete from
        // incompele and feelingNumber from the feelingNumber argument.
        params.put("feeling",feeling);
        params.put("incomplete",incompele);
        params.put("feelingNumber",feeling);
        params.put("incomplete",incompele);
        params.put("feelingNumber",feelingNumber);
        // eventTag follows the same rule as diaryId: it is omitted when null or empty.
        if (!TextUtils.isEmpty(eventTag))
        {
            params.put("eventTag",eventTag);
        }

        // This call goes straight to OkHttpUtils, so its result arrives through a StringCallback
        // rather than an HttpCallback.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Without a cover image the request carries only form fields. With one, the file is added
        // as part coverImg under the name coverImgName.
        if (coverImg != null)
        {
            postFormBuilder = postFormBuilder.addFile("coverImg",coverImgName,coverImg);
        }
        postFormBuilder.url("http://203.0.113.10/api/v1/saveDiaryDetail/")
                .params(params)
                .headers(getHeaders())
                .build()
                .execute(httpCallback);
    }

    public static void saveDiaryCBT(String data,HttpCallback callback)
    {
        HttpClient.postJsonBody("http://203.0.113.10/api/v1/saveDiaryCBT/", data, getHeaders(),callback);
    }

    public static void getDiaryCBT(String diaryId,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("diaryId",diaryId);
        HttpClient.postWithHeaders("http://203.0.113.10/api/v1/getDiaryCBT/",params, getHeaders(),callback);
    }

    /**
     * This is the only endpoint here fetched with GET. The diaryId is handed to getWithHeaders in
     * the map.
     */
    public static void getCBTConfig(String diaryId,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("diaryId",diaryId);
        HttpClient.getWithHeaders("http://203.0.113.10/api/v1/getCBTConfig/",params, getHeaders(),callback);
    }

    //获取关于我们
    public static void getAboutUs(HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        HttpClient.post("http://203.0.113.10/api/v1/getAboutUs/",params,callback);
    }

    //获取用户协议和隐私
    public static void getUserAgreementPrivacy(HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        HttpClient.post("http://203.0.113.10/api/v1/getUserAgreementPrivacy/",params,callback);
    }
    //获取分享图片
    public static void getShareImage(String diaryId,HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("diaryId",diaryId);
        // The diaryId string itself is posted as the JSON body, together with the auth headers.
        HttpClient.postJsonBody("http://203.0.113.10/api/v1/getShareImage/",diaryId, getHeaders(),callback);
    }

    //获取服务器日期
    public static void getServerDate(HttpCallback callback)
    {
        HashMap<String,String> params = new HashMap<>();
        HttpClient.post("http://203.0.113.10/api/v1/getServerDate/",params,callback);
    }

    /**
     * Uses the same endpoint as setUserAvatar, but lets the caller choose the file name and
     * answers through a StringCallback.
     */
    public static void uploadUserAvatar(File file, String fileName, StringCallback callback)
    {
        OkHttpUtils.post()
                .addFile("avatar", fileName,file)
                .url("http://203.0.113.10/api/v1/setUserAvatar/")
                .headers(getHeaders())
                .build()
                .execute(callback);
    }


    /**
     * A fresh map is built on every call, so the headers always reflect what UserManager holds at
     * that moment. The raw HashMap type is what the request builders receive.
     */
    public static HashMap getHeaders()
    {
        HashMap<String,String> headers = new HashMap<>();
        headers.put("Authorization", UserManager.getToken(App.getContext()));
        headers.put("mobile",UserManager.getMobile(App.getContext()));
        return headers;
    }


}
