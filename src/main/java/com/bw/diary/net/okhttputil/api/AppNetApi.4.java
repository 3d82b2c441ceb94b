package com.bw.diary.net.okhttputil.api;
import android.os.Build;
import android.text.TextUtils;

import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.net.okhttputil.bean.SaveDiaryDetailBean;
import com.bw.diary.okhttp.OkHttpCallBack;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DeviceUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static helpers for the diary endpoints. Every path is appended to URLConfig.HOST, and every call
 * is asynchronous, so results arrive only through the supplied callback.
 */
public class AppNetApi {



    /**
     * Posts formBody with the user and device headers below, then reads the reply as a
     * SaveDiaryDetailBean. Success passes the bean's code as a string plus errormsg; a false
     * result always reports error code 1.
     */
    public static void okUpload(String url, RequestBody formBody, final OkHttpCallBack<String> callBack) {

        // The mobile and phone_number headers both carry the same UserHelper value. login is "1"
        // or "0" from the stored login state, and notificationEnable is "0" only when
        // notifications are disabled.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", UserHelper.getUserToken(App.getContext()))
                .addHeader("mobile", UserHelper.getUserMobile(App.getContext()))
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("phone_number", UserHelper.getUserMobile(App.getContext()))
                .addHeader("platform", "android")
                .addHeader("version", AppUtils.getAppVersionName(App.getContext()))
                .addHeader("screen", DeviceUtil.getScreen(App.getContext()))
                .addHeader("sysVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("login", PreferenceManager.getInstance().getLoginState() ? "1":"0")
                .addHeader("notificationEnable",!isNotificationEnabled(App.getContext()) ? "0" : "1")
                .post(formBody)
                .build();
        Call call = OkhttpInstance.getInstance().newCall(request);
        // OkHttp runs these callbacks on its own worker thread, not the Android main thread, so
        // callers that update views must switch threads themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // body().string() reads the whole body and closes it, so it can be called only
                    // once per response.
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    // If the reply is not valid JSON, or parses to null, the exception is caught
                    // below and neither callBack method runs.
                    SaveDiaryDetailBean info = GsonUtils.jsonToBean(res, SaveDiaryDetailBean.class);
                    // The result flag alone decides the outcome; code and errormsg are only passed
                    // along.
                    if (info.result) {
                        callBack.onSuccess(info.code + "", info.errormsg);
                    } else {
                        callBack.onError(1, info.errormsg);
                    }

                } catch (Exception e) {
                    // Any exception here, including one thrown inside callBack, is only printed,
                    // so the caller gets no further notice.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same headers and enqueue flow as okUpload, but success hands back the raw response text
     * rather than fields of the bean.
     */
    public static void okUploadJuBao(String url, RequestBody requestBody, final CallBackUtil.CallBackString calllBack) {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", UserHelper.getUserToken(App.getContext()))
                .addHeader("mobile", UserHelper.getUserMobile(App.getContext()))
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("phone_number", UserHelper.getUserMobile(App.getContext()))
                .addHeader("platform", "android")
                .addHeader("version", AppUtils.getAppVersionName(App.getContext()))
                .addHeader("screen", DeviceUtil.getScreen(App.getContext()))
                .addHeader("sysVersion", android.os.Build.VERSION.RELEASE)
                .addHeader("login", PreferenceManager.getInstance().getLoginState() ? "1":"0")
                .addHeader("notificationEnable",!isNotificationEnabled(App.getContext()) ? "0" : "1")
                .post(requestBody)
                .build();
        Call call = OkhttpInstance.getInstance().newCall(request);
        // Callbacks arrive on an OkHttp worker thread, as in okUpload.
        call.enqueue(new Callback() {
             @Override
            public void onFailure(final Call call, final IOException e) {

            }

             @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    // The body can be read only once, so the same res string is both parsed and
                    // passed to calllBack.
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    SaveDiaryDetailBean info = GsonUtils.jsonToBean(res, SaveDiaryDetailBean.class);
                    if (info.result) {
                        // The full JSON string is passed on, so the caller parses it again if it
                        // needs fields.
                        calllBack.onResponse(res);
                    } else {
                        // A false result reaches the caller as onError with a null exception, so
                        // handlers must not assume a non-null cause.
                        calllBack.onError(call,null);
                    }

                } catch (Exception e) {
                    // Parse failures and exceptions from calllBack end here, and no callback is
                    // invoked.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  保存日记详情
     *
     * @param content
     * @param diaryId
     * @param feeling  感受
     * @param weather  天气
     * @param font  字体名字
     * @param fontColor   字体颜色
     * @param fontSize    字体大小
     * @param backgroundIdx    背景颜色
     * @param incomplete  不完整性数
     * @param userSelImage    用户缩略照片
     * @param coverImgFile    用户选取的图片
     * @param coverImgFileName    图片名称
     * @param feelingNumber    当前感受程度值
     * @param eventTag    事件标签
     * @param soundRecordingFile    录音文件
     * @param soundRecordingFileName    录音文件名称
     * @param mSoundPath    录音地址路径
     */
    public static void saveDiaryDetail(String title, String isUpload,String content, String diaryId, String feeling, String weather, String font,
                                       String fontColor, String fontSize, String backgroundIdx, String incomplete, String userSelImage,
                                       File coverImgFile, String coverImgFileName,
                                       File coverImgFile2, String coverImgFileName2,
                                       File coverImgFile3, String coverImgFileName3,
                                       File coverImgFile4, String coverImgFileName4,
                                       File coverImgFile5, String coverImgFileName5,
                                       File coverImgFile6, String coverImgFileName6,
                                       File coverImgFile7, String coverImgFileName7,
                                       File coverImgFile8, String coverImgFileName8,
                                       File coverImgFile9, String coverImgFileName9,
                                       String feelingNumber, String eventTag, File soundRecordingFile,
                                       String soundRecordingFileName, String mSoundPath, StringCallback callback) {

        // The path keeps its trailing slash; the same pattern holds for every endpoint in this
        // class.
        String url = URLConfig.HOST + "saveDiaryDetail/";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // diaryId is left out of the form entirely when it is null or empty, rather than sent
        // blank.
        if (!TextUtils.isEmpty(diaryId)) {
            map.put("diaryId", diaryId);
        }
        map.put("feeling", feeling);
        map.put("weather", weather);
        map.put("incomplete", incomplete);
        // HashMap.put replaces any earlier value for a key, so the feelingNumber put below is the
        // one sent. The repeated incomplete put writes the same value again.
        map.put("feelingNumber", feeling);
        map.put("incomplete",incomplete);

        map.put("feelingNumber",feelingNumber);
        map.put("font", font);
        map.put("fontColor", fontColor);
        // Concatenating with "" turns a null argument into the literal text "null". For example, a
        // null fontSize is sent as "null", not as an empty field. The same applies to title and
        // isUpload.
        map.put("fontSize", fontSize+"");
        map.put("title", title+"");
        map.put("backgroundIdx", backgroundIdx);
        map.put("isUpload", isUpload+"");

        // eventTag is sent only when non-empty; otherwise the key is absent.
        if(!TextUtils.isEmpty(eventTag)){
            map.put("eventTag", eventTag);
        }

        ///没有图片，也没有录音
        if (coverImgFile == null && soundRecordingFile == null) {
            if(TextUtils.isEmpty(userSelImage)){
                map.put("coverImg", "");
            }
            if(TextUtils.isEmpty(mSoundPath)){
                map.put("soundRecording", "");
            }
            // Every branch attaches the same map and getHeaderMap() headers, so fields added to
            // map above reach the server whichever branch runs.
            PostFormBuilder add = OkHttpUtils.post().url(url);
            add.params(map).headers(getHeaderMap()).build().execute(callback);
        } else {
            // The image slots are read as a contiguous prefix. Slot k is sent only if coverImgFile
            // through slot k are all non-null. For example, files 1, 2 and 4 present upload
            // coverImg and image_2 only, and file 4 is dropped.
            PostFormBuilder post = OkHttpUtils.post();
            LogUtils.e("coverImgFile-------------"+coverImgFile);
            LogUtils.e("coverImgFile2-------------"+coverImgFile2);
            LogUtils.e("coverImgFile3-------------"+coverImgFile3);
            LogUtils.e("coverImgFile4-------------"+coverImgFile4);
            LogUtils.e("coverImgFile5-------------"+coverImgFile5);
            LogUtils.e("coverImgFile6-------------"+coverImgFile6);
            LogUtils.e("coverImgFile7-------------"+coverImgFile7);
            LogUtils.e("coverImgFile8-------------"+coverImgFile8);
            LogUtils.e("coverImgFile9-------------"+coverImgFile9);
            ///有图片，也有录音
            if (coverImgFile != null && soundRecordingFile != null) {
                // The branches run from nine images down to one, so the longest matching prefix
                // wins. Reordering them would upload fewer images than were given.
                if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null && coverImgFile6 != null
                        && coverImgFile7 != null && coverImgFile8 != null && coverImgFile9 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .addFile("image_8", coverImgFileName8, coverImgFile8)
                            .addFile("image_9", coverImgFileName9, coverImgFile9)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null && coverImgFile6 != null
                        && coverImgFile7 != null && coverImgFile8 != null ){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .addFile("image_8", coverImgFileName8, coverImgFile8)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null && coverImgFile6 != null
                        && coverImgFile7 != null ){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null && coverImgFile6 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);

                }else if(coverImgFile != null && coverImgFile2 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);

                }else if(coverImgFile != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }


            }else if(coverImgFile != null && soundRecordingFile == null){ //有图片，没有录音

                // All nine slots are filled, so no empty placeholders are needed.
                if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null && coverImgFile6 != null
                        && coverImgFile7 != null && coverImgFile8 != null && coverImgFile9 != null){
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .addFile("image_8", coverImgFileName8, coverImgFile8)
                            .addFile("image_9", coverImgFileName9, coverImgFile9)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null
                        && coverImgFile6 != null && coverImgFile7 != null && coverImgFile8 != null ){
                    // Eight images: only image_9 is blank.
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .addFile("image_8", coverImgFileName8, coverImgFile8)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null
                        && coverImgFile6 != null && coverImgFile7 != null ){
                    // Seven images: image_8 and image_9 are sent blank.
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .addFile("image_7", coverImgFileName7, coverImgFile7)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null
                        && coverImgFile6 != null ){
                    // Six images: image_7 through image_9 are sent blank.
                    map.put("image_7","");
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .addFile("image_6", coverImgFileName6, coverImgFile6)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null && coverImgFile5 != null  ){
                    // Five images: image_6 through image_9 are sent blank.
                    map.put("image_6","");
                    map.put("image_7","");
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .addFile("image_5", coverImgFileName5, coverImgFile5)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null
                        && coverImgFile4 != null  ){
                    // Four images: image_5 through image_9 are sent blank.
                    map.put("image_5","");
                    map.put("image_6","");
                    map.put("image_7","");
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .addFile("image_4", coverImgFileName4, coverImgFile4)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null && coverImgFile3 != null ){
                    // Three images: image_4 through image_9 are sent blank, which is six empty
                    // parameters.
                    map.put("image_4","");
                    map.put("image_5","");
                    map.put("image_6","");
                    map.put("image_7","");
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .addFile("image_3", coverImgFileName3, coverImgFile3)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null && coverImgFile2 != null ){
                    // Two images: image_3 through image_9 are sent blank, which is seven empty
                    // parameters.
                    map.put("image_3","");
                    map.put("image_4","");
                    map.put("image_5","");
                    map.put("image_6","");
                    map.put("image_7","");
                    map.put("image_8","");
                    map.put("image_9","");
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("image_2", coverImgFileName2, coverImgFile2)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }else if(coverImgFile != null ){
                    // One image: image_2 through image_9 are sent blank, which is eight empty
                    // parameters.
                    map.put("image_2", "");
                    map.put("image_3", "");
                    map.put("image_4", "");
                    map.put("image_5", "");
                    map.put("image_6", "");
                    map.put("image_7", "");
                    map.put("image_8", "");
                    map.put("image_9", "");
                    PostFormBuilder builder;
                    // This branch builds a new request with its own builder; the post builder
                    // created above is not used here.
                    builder=OkHttpUtils.post().url(url);
                    HashMap<String, File> files = new HashMap<String, File>();
                    files.put("coverImg",new File(coverImgFileName));
                    builder.params(map)
                            .files("files",files)
                            .headers(getHeaderMap()).build().execute(callback);
                }

            }else if(coverImgFile == null && soundRecordingFile != null){

                // Recording without an image sends only soundRecording. No coverImg or image_N
                // keys appear in this request.
                post.addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                        .url(url).params(map).headers(getHeaderMap()).build().execute(callback);

            }

        }

    }

    /**
     * 获取服务器当前的时间
     * @param callBack
     */
    public static void getServerDate( CallBackUtil.CallBackString callBack) {
        // Sent as a GET with no parameters, and unlike the other endpoints here it does not pass
        // getHeaderMap() headers.
        String url = URLConfig.HOST + "getServerDate/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpGet(url, map, callBack);
    }

    /**
     * 获取周文模板
     * @param callback
     */
    public static void getMuBanModule(CallBackUtil.CallBackString callback) {
        // The empty map still goes out as a POST form with the shared headers.
        String url = URLConfig.HOST + "getDiaryWriteTemplateList/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callback);
    }

    /**
     * 获取某个周文模板最新发布的数据
     * @param id
     * @param callback
     */
    public static void getShowData(String id,  CallBackUtil.CallBackString callback){

        String url = URLConfig.HOST + "getDiaryWriteTemplate/";
        HashMap<String, String> map = new HashMap<>();
        // The template id is passed through unchecked; a null id goes straight into the form map.
        map.put("id", id);
        OkhttpUtil.okHttpPost(url, map, AppNetApi.getHeaderMap(), callback);
    }

    /**
     * 获取日记列表
     * @param startDate
     * @param callback
     */
    public static void getDiaryList(String startDate, CallBackUtil.CallBackString callback){
        String url = URLConfig.HOST + "getDiaryList/";
        HashMap<String, String> map = new HashMap<>();
        // The parameter is named startDate, but the server key is "date".
        map.put("date", startDate);
        OkhttpUtil.okHttpPost(url, map, AppNetApi.getHeaderMap(), callback);
    }

    /**
     *  提交邮箱
     * @param email
     * @param callback
     */
    public static void submitUserEmail(String email,  CallBackUtil.CallBackString callback){

        String url = URLConfig.HOST + "submitUserEmail/";
        HashMap<String, String> map = new HashMap<>();
        // The email is sent as given, with no format check on this side.
        map.put("email", email);

        OkhttpUtil.okHttpPost(url, map, AppNetApi.getHeaderMap(), callback);

    }
}
