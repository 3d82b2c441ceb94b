/*
 * Builds and sends the app's HTTP requests. Most methods append an endpoint path to
 * URLConfig.HOST, fill a HashMap of form fields and pass the URL, the fields and getHeaderMap to
 * an OkhttpUtil helper (form POST, GET or JSON POST), so results reach callers only through the
 * supplied callback. Headers are rebuilt on every call from UserHelper, PreferenceManager, device
 * data and the reflective check in isNotificationEnabled, so the class keeps no state between
 * calls. Uploads use the OkHttpUtils multipart builder. okUpload, okUploadJuBao and
 * saveTrainingCamp build OkHttp Requests themselves, enqueue them on OkhttpInstance and parse the
 * JSON reply before calling back.
 */
package com.bw.diary.net.okhttputil.api;
import android.os.Build;
import android.text.TextUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DeviceUtil;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.UserHelper;
import java.util.HashMap;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.bw.diary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import com.bw.diary.net.okhttputil.bean.SaveDiaryDetailBean;
import com.bw.diary.okhttp.OkHttpCallBack;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.utils.GsonUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.bw.diary.net.okhttputil.CallBackUtil.CallBackString;
import java.util.List;
import java.util.Map;
import com.bw.diary.utils.LocationUtils;
import com.bw.diary.im.chat.entity.SuccessBean;


/**
 * Declares no fields and only static methods, so each helper is called as AppNetApi.name(...)
 * without an instance. Nothing here remembers earlier calls: two requests issued back to back are
 * independent and finish in whatever order their callbacks fire.
 */
public class AppNetApi {

    /**
     * 公共请求头
     *
     * @return
     */
    public static HashMap getHeaderMap() {
        // A new map is built on each call, so a token, mobile number or login flag that changed
        // since the last request is picked up by the next one with no refresh step. The raw
        // HashMap type lets the same value be handed to OkhttpUtil and to PostFormBuilder.headers.
        // The three request builders further down copy these ten headers by hand, so a header
        // added here does not reach okUpload, okUploadJuBao or saveTrainingCamp.
        HashMap map = new HashMap<>();
        // Authorization carries the stored user token exactly as UserHelper returns it; no scheme
        // prefix is added here, and when nobody is signed in the request still carries whatever
        // value the helper gives back.
        map.put("Authorization", UserHelper.getUserToken(App.getContext()));
        // mobile and phone_number below are both filled from UserHelper.getUserMobile, so the two
        // headers carry the same stored number; a server-side check that reads either one sees the
        // same identity.
        map.put("mobile", UserHelper.getUserMobile(App.getContext()));
        map.put("model", Build.MODEL);
        map.put("phone_number", UserHelper.getUserMobile(App.getContext()));
        map.put("platform", "android");
        map.put("version", AppUtils.getAppVersionName(App.getContext()));
        // screen comes from DeviceUtil.getScreen, sysVersion from Build.VERSION.RELEASE (a release
        // string such as 13) and model above from Build.MODEL, so the server gets a device
        // description with every request, not just at login.
        map.put("screen", DeviceUtil.getScreen(App.getContext()));
        map.put("sysVersion", Build.VERSION.RELEASE);
        // The stored login state is flattened to "1" or "0", the same encoding used for
        // notificationEnable below and for the login header in the hand-built requests.
        map.put("login", PreferenceManager.getInstance().getLoginState() ? "1" : "0");
        // notificationEnable is "1" only when isNotificationEnabled returns true. That method
        // answers false whenever its reflective lookup throws one of the caught exceptions, so a
        // device where the lookup fails reports "0" whatever the real setting. The check runs on
        // every header build, so each request pays for the reflection.
        map.put("notificationEnable", !isNotificationEnabled(App.getContext()) ? "0" : "1");
        return map;
    }

    /**
     * 打点基本参数
     *
     * @param pointname
     * @return
     */
    public static HashMap getMaiDianDefault(String pointname) {
        // Returns the base field set for an analytics point named pointname. The map is mutable
        // and untyped, so callers can add event-specific keys before sending it. Most values pass
        // through + "", which means a null from any helper is sent as the four-letter text null
        // rather than being left out.
        HashMap map = new HashMap();
        // xaid prefers the Android ID stored in PreferenceManager; only when that is null or empty
        // (TextUtils.isEmpty treats both alike) is DeviceUtil.getAndroidId read. The fallback is
        // not written back to preferences, so it is read again on each call until something else
        // stores an ID.
        String xaid = TextUtils.isEmpty(PreferenceManager.getInstance().getAndroid_ID()) ?
                DeviceUtil.getAndroidId(App.getContext()) + "" : PreferenceManager.getInstance().getAndroid_ID();
        map.put("xaid", xaid);
        map.put("install_len", AppUtils.getInstalledTime(App.getContext()) + "");
        // uptime is TimeUtils.getLongTime taken when this map is built, so building the map early
        // and sending it later reports the build time, not the send time.
        map.put("uptime", TimeUtils.getLongTime() + "");
        map.put("user_id", UserHelper.getUserMobile(App.getContext()) + "");
        map.put("ver", AppUtils.getAppVersionName(App.getContext()) + "");
        map.put("operating_system", "android");
        // app_id and operating_system are fixed strings, while user_id above is the stored mobile
        // number, the same value getHeaderMap sends in its mobile header.
        map.put("app_id", "100000");
        map.put("cl", AppUtils.getLanguage(App.getContext()) + "");
        // pointname is put without + "", so a null point name stays a real null in the map instead
        // of turning into the text null like the other fields.
        map.put("pointname", pointname);
        map.put("manufacturer", Build.BRAND);
        map.put("model", Build.MODEL);
        return map;
    }

    /**
     * 获取验证码
     * getVerfiyCode
     *
     * @param mobile
     * @param callBackString
     */
    public static void getVerifCode(String mobile, CallBackUtil.CallBackString callBackString) {
        // Form POST of the mobile number with the standard headers. The path string is the literal
        // server route and must stay spelled exactly as it is, because URLConfig.HOST plus this
        // string is the whole URL.
        String url = URLConfig.HOST + "getVerfiyCode/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取协议
     */
    public static void getUserAgreementPrivacy(CallBackUtil.CallBackString callBackString) {
        // Uses the three-argument okHttpGet, which takes no header map, so this request goes out
        // without the Authorization and device headers most other calls carry; the empty map adds
        // no query fields.
        String url = URLConfig.HOST + "getUserAgreementPrivacy/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet(url, params, callBackString);
    }

    /**
     * 手机号登录接口
     *
     * @param mobile        必填
     * @param code
     * @param referral_code 邀请码
     */
    public static void login(String mobile, String code, String referral_code, CallBackUtil.CallBackString callBackString) {
        // All three fields are put into the map even when code or referral_code is empty or null;
        // how a null value is encoded is left to OkhttpUtil. Nothing here stores the returned
        // token, so the caller must save it from the callback.
        String url = URLConfig.HOST + "login/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("referral_code", referral_code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 一键登录
     *
     * @param token
     * @param referral_code
     * @param callBackString
     */
    public static void oneKeyLogin(String token, String referral_code, CallBackUtil.CallBackString callBackString) {
        // oneKeyLogin and oneKeyLoginNew send the same two fields, token and referral_code, and
        // differ only in the endpoint path, so the choice between them selects the server route
        // rather than the payload.
        String url = URLConfig.HOST + "oneKeyLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("referral_code", referral_code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    public static void oneKeyLoginNew(String token, String referral_code, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "oneKeyLoginNew/";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("referral_code", referral_code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 微信登录
     *
     * @param callBackString
     */
    public static void wxlogin(String code, CallBackUtil.CallBackString callBackString) {
        // The code string is the single form field; the server reply reaches the caller unparsed
        // through callBackString, and no login state is written here.
        String url = URLConfig.HOST + "wechatLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     *  设置微信号的openid
     * @param openid
     * @param access_token
     * @param code 发送至 mobile 的验证码，由服务端校验
     */
    public static void wechatSetOpenid(String openid,String access_token,String mobile,String code,CallBackUtil.CallBackString callBackString){
        // openid, access_token, mobile and code travel together in one POST, so the whole binding
        // succeeds or fails in a single server call whose reply the caller reads from the
        // callback.
        String url = URLConfig.HOST + "wechatSetOpenid/";
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("mobile", mobile);
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 微信绑定
     *
     * @param code
     */
    public static void wechatBind(String code, CallBackUtil.CallBackString callBackString) {
        // wechatBind and wechatUnbound below share the same single code field and differ only in
        // path, so a caller switching between binding and unbinding changes only which method it
        // calls.
        String url = URLConfig.HOST + "wechatBind/";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 微信解绑
     *
     * @param callBackString
     */
    public static void wechatUnbound(String code, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "wechatUnbound/";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取关于我们
     *
     * @param callBackString
     */
    public static void getAboutUs(CallBackUtil.CallBackString callBackString) {
        // Like getUserAgreementPrivacy, a header-less GET with no query fields; the server cannot
        // tell from this request which user is asking.
        String url = URLConfig.HOST + "getAboutUs/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet(url, params, callBackString);
    }

    /**
     * 获取太空数据
     *
     * @param callBackString
     */
    public static void getInSpaceData(CallBackUtil.CallBackString callBackString) {
        // Posts an empty form; the headers from getHeaderMap, above all Authorization, are the
        // only thing that identifies the user to this endpoint. The same holds for every other
        // method here that builds an empty params map.
        String url = URLConfig.HOST + "getInSpaceData/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 退出登录
     *
     * @param type
     * @param callBackString
     */
    public static void logOut(String type, CallBackUtil.CallBackString callBackString) {
        // type is sent as given. Nothing in this method clears the stored token or login flag, so
        // getHeaderMap keeps sending the old Authorization until the caller resets that state.
        String url = URLConfig.HOST + "logout/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户信息
     */
    public static void getUserInfo(CallBackUtil.CallBackString callBackString) {
        // getUserInfo and getUserIdInfo below post to the same getUserInfo/ path; this one sends
        // no fields and relies on the Authorization header, while the overload names a user
        // through user_id.
        String url = URLConfig.HOST + "getUserInfo/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 通过id查询用户信息
     *
     * @param user_id
     */
    public static void getUserIdInfo(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserInfo/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询是否首次申请方案
     *
     * @param planId
     */
    public static void checkPlanFirst(String planId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkPlanFirst/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户未完成的课程
     *
     * @param callBackString
     */
    public static void getUndoneGroups(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUndoneGroups/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 用户的勋章列表
     *
     * @param page
     * @param callBackString
     */
    public static void getUserMedalList(String user_id, String page, CallBackUtil.CallBackString callBackString) {
        // page is already a String, so page + "" leaves it unchanged unless it is null, in which
        // case the text null is sent. page_size is fixed at 10 here and in most other paged calls
        // that take only a page argument.
        String url = URLConfig.HOST + "getUserMedalList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户的技能
     *
     * @param user_id
     * @param page
     */
    public static void getUserSoulSkillList(String user_id, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSoulSkillList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户课程列表
     *
     * @param type
     * @param page
     * @param callBackString
     */
    public static void getUserCourseList(String type, String page, CallBackUtil.CallBackString callBackString) {
        // Sends type, page and a fixed page_size of 10. getUserCourseListNew below hits the same
        // path without type and with a page size the caller chooses.
        String url = URLConfig.HOST + "getUserCourseList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户课程列表
     *
     * @param callBackString
     */
    public static void getUserCourseListNew(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        // Same path as getUserCourseList but without a type field; page_size is taken from the
        // caller, so a caller wanting the old behaviour passes "10".
        String url = URLConfig.HOST + "getUserCourseList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", page_size);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询课程列表
     *
     * @param type
     * @param page
     * @param callBackString
     */
    public static void getCourseList(String type, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询冥想列表
     *
     * @param id
     */
    public static void getMeditationList(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationList/";
        HashMap<String, String> params = new HashMap<>();
        // The single id field is sent under the key id; the meditation status, text and guide
        // calls further down send their meditation id under mid instead.
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 按类型获取服务
     *
     * @param type
     */
    public static void getServiceByType(String type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceByType/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户服务
     *
     * @param user_id
     * @param sid
     */
    public static void checkUserService(String user_id, String sid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkUserService/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // user_id and sid are both required by the form; neither is checked for emptiness here, so
        // an empty string reaches the server as an empty field.
        params.put("sid", sid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 根据id获取冥想
     *
     * @param id
     * @param callBackString
     */
    public static void getMeditationById(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationById/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 开始冥想
     *
     * @param id
     */
    public static void startMeditation(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "startMeditation/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 冥想状态
     *
     * @param id
     * @param callBackString
     */
    public static void getMeditationStatus(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationStatus/";
        HashMap<String, String> params = new HashMap<>();
        // The argument is named id but goes out under the key mid, matching getMeditaionText and
        // getMeditationGuide rather than getMeditationById, which sends id.
        params.put("mid", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取报名类型
     *
     * @param roomType
     */
    public static void getSignUpType(String roomType, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSignUpType/";
        HashMap<String, String> params = new HashMap<>();
        params.put("roomType", roomType);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 结束冥想
     *
     * @param id
     * @param callBackString
     */
    public static void endMeditation(String id, String userPlanId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "endMeditation/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // An empty or null userPlanId is normalised to the empty string, so the userPlanId key is
        // always present in the form; a value such as 42 passes through unchanged.
        params.put("userPlanId", TextUtils.isEmpty(userPlanId) ? "" : userPlanId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想图文
     *
     * @param mid
     * @param callBackString
     */
    public static void getMeditaionText(String mid, CallBackUtil.CallBackString callBackString) {
        // The path keeps its own spelling and must not be altered, since it is the server route;
        // mid is the only field.
        String url = URLConfig.HOST + "getMeditaionText/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mid", mid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想图片列表
     *
     * @param callBackString
     */
    public static void getMeditationPicList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationPicList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户已完成的课程
     *
     * @param callBackString
     */
    public static void getDoneGroups(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getDoneGroups/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取我的组列表
     *
     * @param callBackString
     */
    public static void getMyGroups(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyGroups/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户日记列表
     *
     * @param user_id
     * @param page
     * @param callBackString
     */
    public static void getUserInblogs(String user_id, int page, CallBackUtil.CallBackString callBackString) {
        // page is an int here and becomes text through + "", so 2 becomes "2"; unlike the
        // String-page methods this one cannot send the text null.
        String url = URLConfig.HOST + "getUserInblogs/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取分页评价
     *
     * @param groupId
     * @param page
     * @param callBackString
     */
    public static void getEvaluates(String groupId, int page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getEvaluates/";
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("page", page + "");
        // Evaluations are requested six per page, the only page_size of 6 in this class; the page
        // int is turned into text the same way as in getUserInblogs.
        params.put("page_size", "6");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师详情
     *
     * @param consultant_id
     */
    public static void getConsultantById(String consultant_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantById/";
        HashMap<String, String> params = new HashMap<>();
        params.put("consultant_id", consultant_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取圈子列表
     *
     * @param query_str
     * @param callBackString
     */
    public static void getMyCircles(String query_str, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyCircles/";
        HashMap<String, String> params = new HashMap<>();
        // Two getMyCircles overloads share this path; this one sends query_str alone and the one
        // below adds mobile, so the form differs only by that key.
        params.put("query_str", query_str);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 用户注销接口
     *
     * @param callBackString
     */
    public static void flushUserAnoymous(String forceFlush, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "flushUserAnoymous/";
        HashMap<String, String> params = new HashMap<>();
        // forceFlush is passed through as given. The reply comes back through the callback, and
        // this method leaves local user data and stored login state untouched.
        params.put("forceFlush", forceFlush);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取圈子列表
     *
     * @param callBackString
     */
    public static void getMyCircles(String query_str, String mobile, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyCircles/";
        HashMap<String, String> params = new HashMap<>();
        params.put("query_str", query_str);
        params.put("mobile", mobile);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取未置顶圈子列表
     *
     * @param query_str
     * @param page
     * @param callBackString
     */
    public static void getUntopCircles(String query_str, int page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUntopCircles/";
        HashMap<String, String> params = new HashMap<>();
        // query_str filters the list, page comes from the int argument and page_size is fixed at
        // 10, matching getInblogsOfCircle and other paged calls.
        params.put("query_str", query_str);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取推荐列表
     *
     * @param callBackString
     */
    public static void getRecommendedAttitudes(String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getRecommendedAttitudes/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户地址列表
     *
     * @param callBackString
     */
    public static void getUserAddressList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserAddressList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取所有咨询师信息
     *
     * @param page
     * @param page_size
     * @param callBackString
     */
    public static void getConsultantList(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantList/";
        HashMap<String, String> params = new HashMap<>();
        // Unlike most paged calls, page and page_size are put without + "", so a null argument
        // stays null in the map and is encoded however OkhttpUtil handles nulls.
        params.put("page", page);
        params.put("page_size", page_size);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取常用语接口
     *
     * @param callBackString
     */
    public static void getQuickTextList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuickTextList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 添加常用语接口
     *
     * @param callBackString
     */
    public static void addQuickText(String text, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addQuickText/";
        HashMap<String, String> params = new HashMap<>();
        // The text of the new phrase is the only field; deleteQuickText below removes one again by
        // its qid.
        params.put("text", text);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 删除常用语
     *
     * @param qid
     * @param callBackString
     */
    public static void deleteQuickText(String qid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteQuickText/";
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", qid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 根据id查询地址
     *
     * @param aid
     * @param callBackString
     */
    public static void getAddressById(String aid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAddressById/";
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 按日期查询计划任务
     *
     * @param date
     * @param callBackString
     */
    public static void getPlanTaskByDate(String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanTaskByDate/";
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 按日期查询计划任务
     *
     * @param date
     * @param returnNum
     * @param callBackString
     */
    public static void getPlanTaskByDate(String date, String returnNum, CallBackUtil.CallBackString callBackString) {
        // Overload of getPlanTaskByDate that adds returnNum; the two-argument version leaves that
        // key out entirely rather than sending it empty.
        String url = URLConfig.HOST + "getPlanTaskByDate/";
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("returnNum", returnNum);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 根据日期查询日记
     *
     * @param date
     * @param callBackString
     */
    public static void getDiaryListByDate(String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryListByDate/";
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取系统消息
     *
     * @param type
     * @param page
     * @param callBackString
     */
    public static void getUserSystemMessageList(String type, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSystemMessageList/";
        HashMap<String, String> params = new HashMap<>();
        // type selects the message kind, page comes from the caller and page_size is fixed at 10;
        // getUserSystemMessageNum and getUserSystemMessageLatest below use the same message data
        // without paging.
        params.put("type", type);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取系统消息数量
     *
     * @param callBackString
     */
    public static void getUserSystemMessageNum(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSystemMessageNum/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 用户计划历史
     *
     * @param callBackString
     */
    public static void getUserPlanHistory(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserPlanHistory/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 我的历程数据
     *
     * @param callBackString
     */
    public static void getMyJourneyData(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyJourneyData/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取直播课列表接口
     *
     * @param type
     * @param page
     * @param callBackString
     */
    public static void getLiveBroadcastList(String type, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getLiveBroadcastList/";
        HashMap<String, String> params = new HashMap<>();
        // type, page and a fixed page_size of 10, the same three-field shape as getCourseList and
        // getUserCourseList.
        params.put("type", type);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取消息的最新的一条
     *
     * @param type
     * @param callBackString
     */
    public static void getUserSystemMessageLatest(String type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSystemMessageLatest/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取问卷日记分类
     *
     * @param callBackString
     */
    public static void getQuestionnaireType(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireType/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取 日记分类接口
     *
     * @param callBackString
     */
    public static void getTemplateTypeList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getTemplateTypeList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取问卷日记列表
     *
     * @param type           问卷类型，"0" 时不限类型
     * @param callBackString
     */
    public static void getQuestionnaireList(String type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireList/";
        HashMap<String, String> params = new HashMap<>();
        // A type of "0" becomes the empty string, so the server receives type with no value; any
        // other type, including null, is passed as is. The one-argument overload below leaves the
        // type key out altogether.
        params.put("type", "0".equals(type) ? "" : type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取问卷日记列表
     *
     * @param callBackString
     */
    public static void getQuestionnaireList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户问卷日记列表
     *
     * @param isDone         是否填好状态
     * @param callBackString
     */
    public static void getUserQuesRecordList(String isDone, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserQuesRecordList/";
        HashMap<String, String> params = new HashMap<>();
        // isDone is sent as given beside a page and a fixed page_size of 10.
        params.put("isDone", isDone);
        params.put("page", page + "");
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取模板日记列表接口
     *
     * @param type           日记模板类型分类，"0" 时不限类型
     * @param callBackString
     */
    public static void getDiaryTempalteList(String type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryTempalteList/";
        HashMap<String, String> params = new HashMap<>();
        // The same "0" to empty-string rule as getQuestionnaireList applies to the template type,
        // so "0" and "" produce identical requests.
        params.put("type", "0".equals(type) ? "" : type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取问卷日记记录
     *
     * @param status
     * @param callBackString
     */
    public static void getQuestionnaireRecord(String status, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireRecord/";
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户咨询方案列表
     *
     * @param status
     * @param callBackString
     */
    public static void getUserConsultPlanList(String status, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserConsultPlanList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("status", status);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }


    /**
     * 检测是否开启了通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // The op check is done by reflection on the names held in these two strings, so a platform
        // whose AppOpsManager lacks either member falls into the catch below and the method
        // answers false.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OPSTR_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        // The uid from the application info and the package name from the application context
        // together identify this app to checkOpNoThrow.
        AppOpsManager mAppOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // checkOpNoThrow and the notification op code are looked up by reflection
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // The looked-up signature is (int, int, String), which is why the invoke call below
            // passes op code, uid and package in that order.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OPSTR_POST_NOTIFICATION);

            // The field is static, so the Integer.class argument to get is ignored and any object
            // would do; the int cast unboxes the returned Integer.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode the call returns yields false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
            // Any of the five caught reflective failures is reported as false, which getHeaderMap
            // turns into notificationEnable "0".
            return false;
        }
    }

    public static void findFriends(CallBackUtil.CallBackString callBackString) {
        // Passes an inline empty raw HashMap; the request carries only the standard headers, the
        // same shape as getCircles and getEventList.
        OkhttpUtil.okHttpPost(URLConfig.HOST + "findFriends/", new HashMap(), getHeaderMap(), callBackString);
    }

    public static void getCircles(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getCircles/", new HashMap(), getHeaderMap(), callBackString);
    }

    public static void getOthersCircles(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getOthersCircles/";
        HashMap map = new HashMap();
        // getOthersCircles and getCommonCircles below send the same single user_id field and
        // differ only in path.
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getCommonCircles(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCommonCircles/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getTopCircles(String query_str, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getTopCircles/";
        HashMap map = new HashMap();
        map.put("query_str", query_str);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getCircleById(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCircleById/";
        HashMap map = new HashMap();
        map.put("id", id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getInblogsOfCircle(String id, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInblogsOfCircle/";
        HashMap map = new HashMap();
        // The circle id goes out under id with page and a fixed page_size of 10; page + "" turns a
        // null page into the text null.
        map.put("id", id);
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getMyFollow(String query, String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyFollow/";
        HashMap map = new HashMap();
        // query and user_id are both sent even when empty; getFollowMe further down uses the same
        // two-field shape on its own path.
        map.put("query", query);
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 活动列表
     */
    public static void getEventList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getEventList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 灵魂技能详情
     */
    public static void getUserSoulSkillDetail(String user_id, String sid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSoulSkillDetail/";
        HashMap map = new HashMap();
        // user_id and sid together pick one skill record; neither is validated here.
        map.put("user_id", user_id);
        map.put("sid", sid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 计划课程详情
     */
    public static void getGrowthPlanDetail(String planId, CallBackUtil.CallBackString callBackString){
        String url = URLConfig.HOST + "getGrowthPlanDetail/";
        HashMap params = new HashMap();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 根据ID查询计划评价列表
     */
    public static void getPlanReview(String planId, String num, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanReview/";
        HashMap params = new HashMap();
        params.put("planId", planId);
        //页数，为空时取第1页
        params.put("num", TextUtils.isEmpty(num) ? "1" : num);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取计划任务列表
     */
    public static void getPlanTasklist(String planId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanTasklist/";
        HashMap params = new HashMap();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 成长计划 - 课程列表
     */
    public static void getGrowthPlanList(CallBackUtil.CallBackString callBackString) {
        // This no-argument form posts to getGrowthPlanListNew/ with no filter fields, whereas
        // getGrowthPlanListNew below sends isFav, day and themes to the same path; the
        // one-argument getGrowthPlanList further down uses the getGrowthPlanList/ path.
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getGrowthPlanListNew/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 成长计划 - 课程列表
     */
    public static void getGrowthPlanListNew(String isFav, String day, String themes, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGrowthPlanListNew/";
        HashMap params = new HashMap();
        // isFav, day and themes are put as given, so null filters stay null in the map and are
        // encoded by OkhttpUtil.
        params.put("isFav", isFav);
        params.put("day", day);
        params.put("themes", themes);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取计划列表
     */
    public static void getPlanList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getPlanList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 获取热门推荐计划数据
     */
    public static void getRecommendPlanCardList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getRecommendPlanCardList/", new HashMap(), getHeaderMap(), callBackString);
    }


    /**
     * 成长计划根据类型查询计划列表
     */
    public static void getPlanListByType(String tid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanListByType/";
        HashMap map = new HashMap();
        map.put("tid", tid);
        // Page 1 with page_size 100 is hard-wired, so the method asks for one page of up to 100
        // plans of type tid and never requests a later page.
        map.put("page", "1");
        map.put("page_size", "100");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 成长计划 - 课程列表
     */
    public static void getGrowthPlanList(String type, CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getGrowthPlanList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 成长计划 - 添加计划
     */
    public static void addGrowthPlan(String planId, String groupId, CallBackUtil.CallBackString callBackString){
        String url = URLConfig.HOST + "addGrowthPlan/";
        HashMap params = new HashMap();
        // planId and groupId are both sent; neither is checked for emptiness before the request.
        params.put("planId", planId);
        params.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 成长计划，获取计划数据
     */
    public static void getUserGrowthPlanData(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserGrowthPlanData/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 我 - 我的计划列表
     */
    public static void getUserPlanData(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getUserPlanData/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 我 - 我的计划日历日期返回
     */
    public static void getPlanTaskDateList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getPlanTaskDateList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 我 - 能量空间日历日期返回
     */
    public static void getDiaryDateList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getDiaryDateList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 我的 - 我的服务
     */
    public static void getUserServiceList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getUserServiceList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 小院子 - 已报名活动日期返回
     */
    public static void getSignUpDateList(String roomType, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSignUpDateList/";
        HashMap map = new HashMap();
        // roomType is the only field; getGroupListByDate below sends the same roomType together
        // with a date.
        map.put("roomType", roomType);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 我 - 我的计划 - 点击日期获取详情
     */
    public static void getUserPlanItemsByDate(String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserPlanItemsByDate/";
        HashMap map = new HashMap();
        map.put("date", date);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 我 - 计划历史 - 查看详情
     */
    public static void getUserPlanTaskHistory(String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserPlanTaskHistory/";
        HashMap map = new HashMap();
        map.put("date", date);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 小院子 - 点击获取群组列表
     */
    public static void getGroupListByDate(String roomType, String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupListByDate/";
        HashMap map = new HashMap();
        // Key order in the map does not matter; date and roomType are both sent as given.
        map.put("date", date);
        map.put("roomType", roomType);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 我 - 小院子 - 已报名日期返回
     */
    public static void getPlanGroupDateList(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getPlanGroupDateList/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 我 - 小院子 - 点击日期获取已报名列表
     */
    public static void getPlanGroupByDate(String date, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanGroupByDate/";
        HashMap map = new HashMap();
        map.put("date", date);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 我 - 我的服务 - 获取已经提交的态度列表
     */
    public static void getUserAttitudes(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserAttitudes/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 我 - 我的服务 - 获取微冥想列表
     */
    public static void getUserMeditation(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserMeditation/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 日记本
     */
    public static void getUserDiaryData(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserDiaryData/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 分页获取态度列表
     */
    public static void getAttitudes(String user_id, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAttitudes/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 新课程首页
     */
    public static void getCourseIndex(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getCourseIndex/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 新课程详情
     */
    public static void getCourseDetail(String cid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseDetail/";
        HashMap map = new HashMap();
        map.put("cid", cid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 新课程详情
     */
    public static void getCompanionCourseDetail(String cid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseDetail/";
        HashMap map = new HashMap();
        map.put("cid", cid);
        // Same path and cid as getCourseDetail plus cmodule "1". That one extra field is all that
        // separates the companion variant, the same pattern used by companionCoursePlay,
        // orderForCourseCompanion and the Companion payment lookups.
        map.put("cmodule", "1");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 课程播放
     */
    public static void coursePlay(String sid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "coursePlay/";
        HashMap map = new HashMap();
        map.put("sid", sid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 课程播放
     */
    public static void companionCoursePlay(String sid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "coursePlay/";
        HashMap map = new HashMap();
        map.put("sid", sid);
        map.put("cmodule", "1");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 保存/编辑用户地址
     */
    public static void saveUserAddress(String aid, String name, String telephone, String province, String city, String region, String detail, String isDefault, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveUserAddress/";
        HashMap map = new HashMap();
        // All eight fields are put unconditionally, even empty ones, and isDefault is sent in
        // whatever form the caller chose; nothing is checked or trimmed here.
        map.put("aid", aid);
        map.put("name", name);
        map.put("telephone", telephone);
        map.put("province", province);
        map.put("city", city);
        map.put("region", region);
        map.put("detail", detail);
        map.put("isDefault", isDefault);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 积分 - 删除收货地址
     */
    public static void deleteAddress(String aid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteAddress/";
        HashMap map = new HashMap();
        map.put("aid", aid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 积分 - 获取积分详情
     */
    public static void getDailyPlanTaskRewardList(String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getDailyPlanTaskRewardList/";
        HashMap map = new HashMap();
        // page and a fixed page_size of 10, with page + "" turning a null page into the text null.
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 积分 - 积分兑换
     */
    public static void exchangePoints(String gid, String aid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "exchangePoints/";
        HashMap map = new HashMap();
        // gid and aid are sent together, so the exchange request names both the item and the
        // delivery address in one call.
        map.put("gid", gid);
        map.put("aid", aid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 每日寄语 - 当日任务完成状态
     */
    public static void getDailyPlanTaskStatus(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getDailyPlanTaskStatus/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 获取用户当前积分
     */
    public static void getUserPoints(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserPoints/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户日记本记录列表
     */
    public static void getUserDiaryList(String user_id, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserDiaryList/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户兑换积分记录表
     */
    public static void getUserExcodeRecordList(String user_id, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserExcodeRecordList/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 积分 - 获取用户优惠券列表
     */
    public static void getUserCouponList(String scope_of_use, String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserCouponList/";
        HashMap map = new HashMap();
        map.put("scope_of_use", scope_of_use);
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 积分 - 获取未激活的优惠券列表
     */
    public static void getInactiveCouponList(String scope_of_use, String user_id, String source, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInactiveCouponList/";
        HashMap map = new HashMap();
        map.put("scope_of_use", scope_of_use);
        map.put("user_id", user_id);
        map.put("source", source);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户日记本数据游客
     */
    public static void getOtherDiaryData(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getOtherDiaryData/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 更新用户的态度数据
     */
    public static void submitUserAttitude(String aid, String choice, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "submitUserAttitude/";
        HashMap map = new HashMap();
        // aid and choice together record one answer; getAttitudeResult below fetches the outcome
        // for the same aid.
        map.put("aid", aid);
        map.put("choice", choice);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 根据ID获取勋章
     */
    public static void getMedalById(String mid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMedalById/";
        HashMap map = new HashMap();
        map.put("mid", mid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 点亮勋章
     */
    public static void useMedal(String mid, String level, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "useMedal/";
        HashMap map = new HashMap();
        // useMedal and unuseMedal send the same mid and level fields and differ only in path.
        map.put("mid", mid);
        map.put("level", level);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 取消勋章
     */
    public static void unuseMedal(String mid, String level, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "unuseMedal/";
        HashMap map = new HashMap();
        map.put("mid", mid);
        map.put("level", level);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 根据ID获取态度详情
     */
    public static void getAttitudeById(String aid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAttitudeById/";
        HashMap map = new HashMap();
        map.put("aid", aid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户勋章列表
     */
    public static void getUserMedals(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserMedals/";
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户勋章和等级
     */
    public static void getUserMedalAndLevel(CallBackUtil.CallBackString callBackString){
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getUserMedalAndLevel/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 获取测试态度结果
     */
    public static void getAttitudeResult(String aid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAttitudeResult/";
        HashMap map = new HashMap();
        map.put("aid", aid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取故事数据
     */
    public static void getStories(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getStories/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 获取故事的所有章节
     */
    public static void getChapters(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getChapters/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 根据章节获取故事数据
     */
    public static void getStoriesByChapter(String cid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getStoriesByChapter/";
        HashMap map = new HashMap();
        // cid selects the chapter; getChapters above fetches the list this id comes from.
        map.put("cid", cid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取关注我的列表
     */
    public static void getFollowMe(String query, String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getFollowMe/";
        HashMap map = new HashMap();
        map.put("query", query);
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取查看我的列表
     */
    public static void getViewMe(String query, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getViewMe/";
        HashMap map = new HashMap();
        map.put("query", query);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取群组答疑
     */
    public static void getGroupQuestions(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getGroupQuestions/", new HashMap(), getHeaderMap(), callBackString);
    }


    /**
     * 创建小组订单
     * groupId	int	小组ID
     * signUpPhaseNum	int	期数ID
     * couponRecordId	int	用户优惠券ID
     * price	float	价格(元)
     * joinType	string	加入类型1为正式成员  2为体验成员
     */
    public static void orderForGroup(String groupId, String usid, String signUpPhaseNum, String couponRecordId, String price, String joinType, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "orderForGroup/";
        HashMap<String, String> params = new HashMap<>();
        // First of three orderForGroup overloads sharing the orderForGroup/ path. This one sends
        // all six order fields as given, with no empty check on couponRecordId, unlike the
        // five-argument overload further down, which leaves an empty coupon out.
        params.put("groupId", groupId);
        params.put("usid",usid);
        params.put("signUpPhaseNum", signUpPhaseNum);
        params.put("couponRecordId", couponRecordId);
        params.put("price", price);
        params.put("joinType", joinType);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /**
     * 创建计划订单
     * planId	int	计划ID
     * couponRecordId	int	用户优惠券ID
     * price	float	价格(元)
     */
    public static void orderForPlan(String planId, String couponRecordId, String price, String groupId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "orderForPlan/";
        HashMap<String, String> params = new HashMap<>();
        // planId, couponRecordId, price and groupId are all sent as given; price travels as text,
        // not as a number.
        params.put("planId", planId);
        params.put("couponRecordId", couponRecordId);
        params.put("price", price);
        params.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
/**
 * 创建课程订单
 * pid	int	 课程ID
 * couponRecordId	int	用户优惠券ID
 * price	float	价格(元)
 * */
    public static void orderForConsultPlan(String pid, String couponRecordId, String price, String cid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "orderForConsultPlan/";
        HashMap<String, String> params = new HashMap<>();
        // pid, couponRecordId, price and cid are sent as given, all as text.
        params.put("pid", pid);
        params.put("couponRecordId", couponRecordId);
        params.put("price", price);
        params.put("cid", cid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取首页卡片列表
     */
    public static void getIndexCardList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getIndexCardList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /**
     * 获取互助小组列表
     */
    public static void getHelpGroups(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getHelpGroups/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /**
     * 获取小组列表
     */
    public static void getGroupList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getGroupList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /**
     * 获取最新小组
     * @param day
     * @param callBack
     */
    public static void getLatestGroup(String day, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getLatestGroup/";
        HashMap<String, String> params = new HashMap<>();
        // The form carries mode=day when day is non-empty; for an empty or null day an empty form
        // is posted.
        if(!TextUtils.isEmpty(day)){
            params.put("mode","day");
        }
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /**
     * 获取用户聊天历史
     *
     * @param page
     * @param page_size
     * @param callBack
     */
    public static void getUserChatRoom(String page, String page_size, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserChatRoom/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 搜索聊天
     *
     * @param page
     * @param page_size
     * @param callBack
     */
    public static void getAllUserChatRooms(String page, String page_size, String keyword, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getAllUserChatRooms/";
        HashMap<String, String> params = new HashMap<>();
        // page, page_size and keyword are put as given without + "", so null values stay null in
        // the map.
        params.put("page", page);
        params.put("page_size", page_size);
        params.put("keyword", keyword);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取共事列表*/
    public static void getGroupList(String containDone, String page, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getGroupListNew/";
        HashMap<String, String> params = new HashMap<>();
        // Posts to the getGroupListNew/ path with containDone, page and a fixed page_size of 10
        // but no isDone field, unlike getGroupListNew below.
        params.put("containDone", containDone);
        params.put("page", page);
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取共事列表*/
    public static void getGroupListNew(String containDone, String page, String isDone, CallBackUtil.CallBackString callBack) {
        // Writes the stored environment setting to the log before the URL is built; the URL itself
        // still comes from URLConfig.HOST.
        LogUtils.e("URLConfig.HOST--------" + PreferenceManager.getInstance().getEnvironment());
        String url = URLConfig.HOST + "getGroupListNew/";
        HashMap<String, String> params = new HashMap<>();
        params.put("containDone", containDone);
        params.put("page", page);
        params.put("isDone", isDone);
        // isDone must not be null, since equals is called on it. "1" asks for pages of 10; any
        // other value asks for 100 per page, so isDone "0" on page 1 requests up to 100 groups.
        if (isDone.equals("1")) {
            params.put("page_size", "10");
        } else {
            params.put("page_size", "100");
        }
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    public static void getGroupPlayback(String sid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getGroupPlayback/";
        HashMap<String, String> params = new HashMap<>();
        // The argument named sid goes out under the key gid.
        params.put("gid", sid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取积分商品列表*/
    public static void getPointsGoodsList(String page, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getPointsGoodsList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // Goods are paged 50 at a time; getQuestionList below also sends page_size 50 but no page.
        params.put("page_size", "50");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取问题列表*/
    public static void getQuestionList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getQuestionList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page_size", "50");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*回答点赞*/
    public static void setAnswerLike(String aid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setAnswerLike/";
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取任务列表*/
    public static void getBonusTaskList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getBonusTaskList/";
        HashMap<String, String> params = new HashMap<>();

        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取用户任务列表*/
    public static void getUserBonusTaskList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserBonusTaskList/";
        HashMap<String, String> params = new HashMap<>();

        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取任务详情*/
    public static void getUserBonusTaskDetail(String ubtid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserBonusTaskDetail/";
        HashMap<String, String> params = new HashMap<>();
        // getUserBonusTaskDetail sends ubtid, while getBonusTaskDetail below sends bid, so the two
        // ids are not interchangeable.
        params.put("ubtid", ubtid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取任务详情*/
    public static void getBonusTaskDetail(String bid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getBonusTaskDetail/";
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*加入任务*/
    public static void addUserBonusTask(String bid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addUserBonusTask/";
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
/*添加问题*/
    public static void addQuestion(String title, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addQuestion/";
        HashMap<String, String> params = new HashMap<>();
        // title and content are both sent as given; addAnswer below uses qid and content.
        params.put("title", title);
        params.put("content", content);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*添加解答*/
    public static void addAnswer(String qid, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addAnswer/";
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", qid);
        params.put("content", content);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    public static void addAnswerComment(String aid, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addAnswerComment/";
        HashMap<String, String> params = new HashMap<>();
        // aid and content attach a comment to one answer; getAnswerCommentList further down reads
        // comments by the same aid.
        params.put("aid", aid);
        params.put("content", content);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取指定问题的解答列表*/
    public static void getAnswerList(String qid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getAnswerList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", qid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取指定问题详情*/
    public static void getQuestionDetail(String qid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getQuestionDetail/";
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", qid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*用户完善资料添加完善项。*/
    public static void setUserDemand(String ids, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserDemand/";
        HashMap<String, String> params = new HashMap<>();
        // ids is a single string, so any joining of several ids must be done by the caller before
        // this call.
        params.put("ids", ids);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取用户完善资料信息*/
    public static void getDemandlist(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getDemandlist/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*首页推荐*/
    public static void getIndexRecommend(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getIndexRecommend/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*标记感兴趣的计划*/
    public static void interestPlan(String planId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "interestPlan/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取兑换码*/
    public static void getCodeImageList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getCodeImageList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*激活兑换码*/
    public static void activateEchangeCode(String code, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "activateEchangeCode/";
        HashMap<String, String> params = new HashMap<>();
        // The code string is sent as given; no trimming or case change happens here.
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * 获取用户行为记录
     *
     * @param callBack
     */
    public static void getUserActionRecordList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserActionRecordList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 刷新智积，积分
     *
     * @param callBack
     */
    public static void updateUserPoint(String type, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "updateUserPoint/";
        HashMap<String, String> params = new HashMap<>();
        // type is sent as given with no fields besides it.
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取用户智积明细
     *
     * @param type
     * @param page
     * @param callBack
     */
    public static void getUserPointRecord(String type, String page, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserPointRecord/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // type and page with a fixed page_size of 100, larger than most paged calls here.
        params.put("page_size", "100");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取按年分组的用户计划历史
     *
     * @param callBack
     */
    public static void getUserPlanTaskHistoryByYear(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserPlanTaskHistoryByYear/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取用户计划记录
     *
     * @param type
     * @param page
     * @param callBack
     */
    public static void getUserPlanRecordByDate(String type, String page, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getUserPlanRecordByDate/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取用户购买
     *
     * @param orderStatus 订单状态，为空时不传
     * @param moblie      用户标识
     * @param callBack
     */
    public static void getConsumeRecordList(String moblie, String page, String orderStatus, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getConsumeRecordList/";
        HashMap params = new HashMap();
        // The parameter spelled moblie is sent under the key user_id, page_size is fixed at 20.
        params.put("user_id", moblie);
        params.put("page", page);
        params.put("page_size", "20");
        // orderStatus is added only when non-empty, so an empty status asks for all orders rather
        // than sending a blank filter.
        if (!TextUtils.isEmpty(orderStatus)) {
            params.put("orderStatus", "" + orderStatus);
        }
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 设置消费记录的订单状态
     *
     * @param orderId  orderId
     * @param callBack
     */
    public static void setUserOrderStatus(String orderId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserOrderStatus/";
        HashMap params = new HashMap();
        params.put("orderId", "" + orderId);
        // consume_type is sent with the literal text consume_type as its value.
        params.put("consume_type", "consume_type");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 根据类型查询是否是首次
     *
     * @param type     类型
     * @param callBack
     */
    public static void checkFirst(String type, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "checkFirst/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // type is the only field; the reply tells the caller whether this is the first time, as
        // read from the callback.
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    public static void deleteUserPlanTask(String planId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "deleteUserPlanTask/";
        HashMap<String, String> params = new HashMap<>();
        // deleteUserPlanTask and addUserPlanTask below send the same single planId field to
        // different paths.
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    public static void addUserPlanTask(String planId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addUserPlanTask/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取计划文章列表
     *
     * @param callBack
     */
    public static void getPlanArticleList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getPlanArticleList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取成长计划卡片列表
     */
    public static void getGrowthPlanCardList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getGrowthPlanCardList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    public static void getWaterfallList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getWaterfallList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取冥想引导语*/
    public static void getMeditationGuide(String mid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getMeditationGuide/";
        HashMap<String, String> params = new HashMap<>();
        // mid is the only field; getMedCommentList below uses the same mid key.
        params.put("mid", mid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);

    }

    /*获取评论*/
    public static void getMedCommentList(String mid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getMedCommentList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mid", mid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    public static void getAnswerCommentList(String aid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getAnswerCommentList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*添加评论*/
    public static void addMedComment(String mid, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addMedComment/";
        HashMap<String, String> params = new HashMap<>();
        // mid and content attach a comment to one meditation.
        params.put("mid", mid);
        params.put("content", content);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 加入圈子
     *
     * @param id
     * @param callBack
     */
    public static void joinCircle(String id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "joinCircle/";
        HashMap<String, String> params = new HashMap<>();
        // joinCircle and quitCircle send the same id field and differ only in path; topCircle and
        // untopCircle follow the same pairing.
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 退出圈子
     *
     * @param id
     * @param callBack
     */
    public static void quitCircle(String id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "quitCircle/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * 关注指定用户
     *
     * @param user_id
     * @param callBack
     */
    public static void followUser(String user_id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "followUser/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 圈子置顶
     *
     * @param id
     * @param callBack
     */
    public static void topCircle(String id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "topCircle/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * 取消圈子置顶
     *
     * @param id
     * @param callBack
     */
    public static void untopCircle(String id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "untopCircle/";
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 文章置顶
     *
     * @param blog_id
     * @param callBack
     */
    public static void setTopInblog(String blog_id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setTopInblog/";
        HashMap<String, String> params = new HashMap<>();
        // setTopInblog and cancleTopInblog send the same blog_id field to different paths.
        params.put("blog_id", blog_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * 用户参加和创立的历史圈子列表
     */
    public static void getHistoryCircles(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getHistoryCircles/";
        HashMap<String, String> paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 用户发文首次提醒.
     */
    public static void firstInblog(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "firstInblog/";
        HashMap<String, String> paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 取消置顶文章
     *
     * @param blog_id
     */
    public static void cancleTopInblog(String blog_id, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "cancleTopInblog/";
        HashMap<String, String> params = new HashMap<>();
        params.put("blog_id", blog_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 个人删除我的发文
     */
    public static void personDeleteInblog(String blog_id, CallBackUtil.CallBackString callBack) {
        // Posts blog_id to the deleteInblog/ path; the deleteInblog method further down posts a
        // comment_id to the same path.
        String url = URLConfig.HOST + "deleteInblog/";
        HashMap<String, String> params = new HashMap<>();
        params.put("blog_id", blog_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 删除用户情绪记录
     */
    public static void deleteMoodRecord(String rid, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "deleteMoodRecord/";
        HashMap<String, String> params = new HashMap<>();
        // rid is the only field; getMoodRecordDetail further down reads a record by the same rid.
        params.put("rid", rid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 设置用户资料信息
     */
    public static void setUserInfo(String userJosn, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserInfo/";
        // userJosn must already be a serialised JSON string; okHttpPostJson sends it as the body
        // with the standard headers.
        OkhttpUtil.okHttpPostJson(url, userJosn, getHeaderMap(), callBack);
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(File file, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserAvatar/";
        // Uploads the file under the form field avatar with the type text image/jpg through
        // OkhttpUtil.okHttpUploadFile.
        OkhttpUtil.okHttpUploadFile(url, file, "avatar", "image/jpg", null, getHeaderMap(), callBack);
    }

    public static void setUserAvatarGood(File file, String fileName, StringCallback callBack) {
        String url = URLConfig.HOST + "setUserAvatar/";
        // Uses the OkHttpUtils multipart builder instead of OkhttpUtil, so the callback is that
        // library's StringCallback; the file goes under avatar with the caller's fileName and the
        // standard headers.
        OkHttpUtils.post()
                .addFile("avatar", fileName, file)
                .url(url)
                .headers(getHeaderMap())
                .build()
                .execute(callBack);
    }



    /**
     * 获取中英文本配置.
     */
    public static void getLanguageConfig(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getLanguageConfig/";
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("language", "cn");
        // Uses the three-argument okHttpPost without a header map and always asks for language
        // "cn".
        OkhttpUtil.okHttpPost(url, paramsMap, callBack);
    }





    public static void okUpload(String url, RequestBody formBody, final OkHttpCallBack<String> callBack) {

        // Sends a caller-built body with the same ten headers getHeaderMap produces, written out
        // one by one because Request.Builder takes headers singly; keep this list in step with
        // getHeaderMap.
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
        // Uses the shared client from OkhttpInstance; enqueue returns at once and the callback
        // methods run on an OkHttp background thread, so view work must be posted to the main
        // thread.
        Call call = OkhttpInstance.getInstance().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are reported with code 1 and the exception message, which may
                // be null.
                callBack.onError(1, e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    // The reply is parsed as SaveDiaryDetailBean only to read result, code and
                    // errormsg: a true result gives onSuccess with the code as text and the server
                    // message, a false one gives onError with code 1 and the message.
                    SaveDiaryDetailBean info = GsonUtils.jsonToBean(res, SaveDiaryDetailBean.class);
                    if (info.result) {
                        callBack.onSuccess(info.code + "", info.errormsg);
                    } else {
                        callBack.onError(1, info.errormsg);
                    }

                } catch (Exception e) {
                    // If reading or parsing throws, only a stack trace is printed and neither
                    // onSuccess nor onError runs, so the caller gets no answer for that request.
                    e.printStackTrace();
                }
            }
        });
    }

    public static void okUploadJuBao(String url, RequestBody requestBody, final CallBackUtil.CallBackString calllBack) {

        // Same headers and client as okUpload, but results go to a CallBackString: a true result
        // hands the raw reply text to onResponse, so the caller parses it again.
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
        call.enqueue(new Callback() {
             @Override
            public void onFailure(final Call call, final IOException e) {
                // Transport failures pass the Call and the IOException to onError.
                calllBack.onError(call, e);

            }

             @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                try {
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    SaveDiaryDetailBean info = GsonUtils.jsonToBean(res, SaveDiaryDetailBean.class);
                    if (info.result) {
                        calllBack.onResponse(res);
                    } else {
                        // A false result is reported as onError with a null exception, so handlers
                        // must not assume the second argument is non-null.
                        calllBack.onError(call,null);
                    }

                } catch (Exception e) {
                    // A parse failure only prints a stack trace; no callback method runs.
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

        // Posts a diary entry through OkHttpUtils. The nine image file and name pairs map to the
        // fields coverImg and image_2 to image_9, and the branches below choose how many to
        // attach. Results arrive through the library StringCallback, not CallBackString.
        String url = URLConfig.HOST + "saveDiaryDetail/";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // diaryId is put only when non-empty, so a missing id sends no diaryId key at all instead
        // of an empty one.
        if (!TextUtils.isEmpty(diaryId)) {
            map.put("diaryId", diaryId);
        }
        map.put("feeling", feeling);
        map.put("weather", weather);
        map.put("incomplete", incomplete);
        // feelingNumber is put twice in this block; HashMap keeps the last value, so the field
        // sent is the feelingNumber argument. incomplete is written twice with the same value.
        map.put("feelingNumber", feeling);
        map.put("incomplete",incomplete);

        map.put("feelingNumber",feelingNumber);
        map.put("font", font);
        map.put("fontColor", fontColor);
        // fontSize, title and isUpload are joined with the empty string, so a null argument goes
        // out as the text null; font, fontColor and backgroundIdx are put as given.
        map.put("fontSize", fontSize+"");
        map.put("title", title+"");
        map.put("backgroundIdx", backgroundIdx);
        map.put("isUpload", isUpload+"");

        // eventTag is added only when non-empty.
        if(!TextUtils.isEmpty(eventTag)){
            map.put("eventTag", eventTag);
        }

        ///没有图片，也没有录音
        if (coverImgFile == null && soundRecordingFile == null) {
            // With neither file, coverImg is sent blank only when userSelImage is empty, and
            // soundRecording blank only when mSoundPath is empty; when those strings are set the
            // keys are left out of the form.
            if(TextUtils.isEmpty(userSelImage)){
                map.put("coverImg", "");
            }
            if(TextUtils.isEmpty(mSoundPath)){
                map.put("soundRecording", "");
            }
            // Plain form fields with headers and no files.
            PostFormBuilder add = OkHttpUtils.post().url(url);
            add.params(map).headers(getHeaderMap()).build().execute(callback);
        } else {
            // Reaching here means at least one of coverImgFile and soundRecordingFile is set; the
            // log lines record which image slots the caller filled.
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
                // Tests the longest run of non-null files starting at coverImgFile, from nine down
                // to one, and attaches that run plus the recording. Slots are read as a prefix:
                // with files 1, 2 and 4 set but 3 null, the two-file test matches first, so
                // image_4 is not uploaded. This path adds no blank image_N fields.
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
                    // coverImgFile is non-null in this branch, so this last test always matches
                    // and at least the cover and the recording are sent.
                    post.addFile("coverImg", coverImgFileName, coverImgFile)
                            .addFile("soundRecording", soundRecordingFileName,soundRecordingFile)
                            .url(url).params(map).headers(getHeaderMap()).build().execute(callback);
                }


            }else if(coverImgFile != null && soundRecordingFile == null){ //有图片，没有录音

                // The same prefix cascade, but each shorter branch first writes empty strings for
                // every image_N slot it does not attach, so image_2 to image_9 are always present
                // as files or blanks. Three files, for example, give image_2 and image_3 as files
                // and image_4 to image_9 blank.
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
                    // With only a cover image the upload goes through a fresh builder, and
                    // files("coverImg", map) carries a one-entry map keyed by the file name
                    // instead of an addFile call.
                    map.put("image_2", "");
                    map.put("image_3", "");
                    map.put("image_4", "");
                    map.put("image_5", "");
                    map.put("image_6", "");
                    map.put("image_7", "");
                    map.put("image_8", "");
                    map.put("image_9", "");
                    PostFormBuilder builder;
                    builder=OkHttpUtils.post().url(url);
                    HashMap<String, File> files = new HashMap<String, File>();
                    files.put(coverImgFileName, coverImgFile);
                    builder.params(map)
                            .files("coverImg",files)
                            .headers(getHeaderMap()).build().execute(callback);
                }

            }else if(coverImgFile == null && soundRecordingFile != null){

                // Recording only: no coverImg key and no image fields are added, so the form
                // carries the text fields plus the soundRecording file.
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
        String url = URLConfig.HOST + "getServerDate/";
        HashMap<String, String> map = new HashMap<>();
        // A header-less GET with no query fields, like getAboutUs; getServerTimestamp further down
        // asks a different path and does send headers.
        OkhttpUtil.okHttpGet(url, map, callBack);
    }

    /**
     * 获取周文模板
     * @param callback
     */
    public static void getMuBanModule(CallBackUtil.CallBackString callback) {
        String url = URLConfig.HOST + "getDiaryWriteTemplateList/";
        HashMap<String, String> map = new HashMap<>();
        // The path getDiaryWriteTemplateList/ differs from the method name; the empty form relies
        // on the headers to identify the user.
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
        map.put("id", id);
        // AppNetApi.getHeaderMap() is the same method as the unqualified calls elsewhere.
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
        // startDate goes out under the key date; the overload further down adds a page field to
        // the same path.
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
        map.put("email", email);

        OkhttpUtil.okHttpPost(url, map, AppNetApi.getHeaderMap(), callback);

    }


    /**
     * 回忆列表
     * date 日期
     * page 页数
     */
    public static void getDiaryList(String date,int page,CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryList/";
        HashMap paramsMap = new HashMap<>();
        // date plus the int page turned into text; no page_size is sent, so the server chooses the
        // page length.
        paramsMap.put("date", date);
        paramsMap.put("page", page + "");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 最近的日记列表
     * @param date 日期
     */
    public static void getRecentDiaryList(String date,CallBackString callBackString) {
        String url = URLConfig.HOST + "getRecentDiaryList/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     *日记详情
     * @param diaryId diaryId #日记id
     */
    public static void getDiaryDetail(String diaryId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryDetail/";
        HashMap paramsMap = new HashMap<>();
        // diaryId is the only field; getDiaryCBT below reads the CBT data under the same key.
        paramsMap.put("diaryId", diaryId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     *获取未完成日记列表
     * @param date 日期
     */
    public static void getIncompleteDiaryList(String date,CallBackString callBackString) {
        String url = URLConfig.HOST + "getIncompleteDiaryList/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 保存简单CBT信息
     *
     * @param cbt json 参数
     * @param callBackString
     */
    public static void saveSimpleCBT(String cbt,CallBackString callBackString) {
        String url = URLConfig.HOST + "saveSimpleCBT/";
        // cbt must already be a JSON string; it is posted as the body, not as a form field.
        OkhttpUtil.okHttpPostJson(url, cbt, getHeaderMap(), callBackString);
    }

    /**
     * description 保存日记CBT数据
     *
     * @param cbt json 参数
     * @param callBackString
     */
    public static void saveDiaryCBT(String cbt,CallBackString callBackString) {
        String url = URLConfig.HOST + "saveDiaryCBT/";
        OkhttpUtil.okHttpPostJson(url, cbt, getHeaderMap(), callBackString);
    }

    /**
     * 获取日记CBT数据
     * @param diaryId  diaryId #日记id
     */
    public static void getDiaryCBT(String diaryId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryCBT/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("diaryId", diaryId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取CBT配置
     * @param diaryId 日记id
     */
    public static void getCBTConfig(String diaryId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCBTConfig/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("diaryId", diaryId);
        // Uses the four-argument okHttpGet, so unlike the header-less GETs this request carries
        // the standard headers alongside the diaryId query field.
        OkhttpUtil.okHttpGet(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 获取分享图片的接口
     *
     * @param jsonStr json 参数
     * @param callBackString
     */
    public static void getShareImage(String jsonStr,CallBackString callBackString) {
        String url = URLConfig.HOST + "getShareImage/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("diaryId", jsonStr);
        // jsonStr is posted as the JSON body through okHttpPostJson with the standard headers.
        OkhttpUtil.okHttpPostJson(url, jsonStr, getHeaderMap(), callBackString);
    }

    /**
     * 获取脚本分享图片
     * @param scriptId 分享脚本id
     * @param imgIndex 选择的图片索引
     * @param callBackString
     */
    public static void getScriptShareImage(String scriptId,String imgIndex, CallBackString callBackString) {
        String url = URLConfig.HOST + "scriptShare/";
        HashMap paramsMap = new HashMap<>();
        // scriptId and imgIndex are sent as given; imgIndex is a string, so "0" and "" are
        // distinct values.
        paramsMap.put("scriptId", scriptId);
        paramsMap.put("imgIndex", imgIndex);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 信件详情
     * @param letterId 信件id
     */
    public static void getLetterDetail(String letterId, CallBackString callBackString) {
        String url = URLConfig.HOST + "getLetterDetail/";
        HashMap paramsMap = new HashMap<>();
        // letterId is the only field; deleteOneLetter further down uses the same key.
        paramsMap.put("letterId", letterId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取写信配置
     */
    public static void getLetterSendConfig(CallBackString callBackString) {
        String url = URLConfig.HOST + "getLetterSendConfig/";
        HashMap paramsMap = new HashMap<>();
        // A GET that carries the standard headers and no query fields.
        OkhttpUtil.okHttpGet(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     *心灵邮箱内容
     */
    public static void getBoxContent(CallBackString callBackString) {
        String url = URLConfig.HOST + "getBoxContent/";
        HashMap paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户邮票状态
     * @param receiverId #收件人id
     */
    public static void getUserStampState(String receiverId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserStampState/";
        HashMap paramsMap = new HashMap<>();
        // receiverId is the only field; getInformedConsent further down sends the same key.
        paramsMap.put("receiverId", receiverId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 保存信件
     * @param json 信件 json 参数
     */
    public static void saveLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "saveLetter/";
        // saveLetter, getCacheLetter, checkLetter and submitLetter all post a caller-built JSON
        // string to their own paths with the standard headers.
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * 获取缓存的信件
     * @param json json 参数
     */
    public static void getCacheLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCacheLetter/";
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * description 校验信件
     *
     * @param json
     * @param callBackString
     */
    public static void checkLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "checkLetter/";
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * description 提交信件
     *
     * @param json
     * @param callBackString
     */
    public static void submitLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "submitLetter/";
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * description 发送信件
     *
     * @param callBackString
     */
    public static void sendLetter(CallBackString callBackString) {
        String url = URLConfig.HOST + "sendLetter/";
        HashMap paramsMap = new HashMap<>();

        // An empty form; sendLetter and refreshBox rely only on the headers to identify the user.
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 刷新信箱
     * @param callBackString
     */
    public static void refreshBox(CallBackString callBackString) {
        String url = URLConfig.HOST + "refreshBox/";
        HashMap paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 心灵邮局状态
     *
     * @param callBackString
     */
    public static void getPostofficeState(CallBackString callBackString) {
        String url = URLConfig.HOST + "getPostofficeState/";
        HashMap paramsMap = new HashMap<>();

        OkhttpUtil.okHttpGet(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 服务器时间戳
     *
     * @param callBackString
     */
    public static void getServerTimestamp(CallBackString callBackString) {
        String url = URLConfig.HOST + "getServerTimestamp/";
        HashMap paramsMap = new HashMap<>();

        // A GET with headers and no query fields, unlike the header-less getServerDate.
        OkhttpUtil.okHttpGet(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description
     * 删除我的小组
     *
     * @param groupId
     * @param callBackString
     */
    public static void deleteMyGroup(String groupId,CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteMyGroup/";
        HashMap paramsMap = new HashMap<>();
        // The groupId argument goes out under the key id; deleteDoneGroup below does the same on
        // its own path.
        paramsMap.put("id", groupId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description
     * 删除已完成小组
     *
     * @param groupId
     * @param callBackString
     */
    public static void deleteDoneGroup(String groupId,CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteDoneGroup/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("id", groupId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 删除日记
     *
     * @param diaryId
     * @param callBackString
     */
    public static void deleteDiary(String diaryId, CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteDiary/";
        HashMap paramsMap = new HashMap<>();
        // diaryId goes out under id here, whereas delDiary further down sends it as diaryId to
        // delDiary/.
        paramsMap.put("id", diaryId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description领取优惠券
     *
     * @param ids #要领取的优惠券id 集合
     * @param callBackString
     */
    public static void receiveCoupons(List<String> ids,CallBackString callBackString) {
        String url = URLConfig.HOST + "receiveCoupons/";
        HashMap paramsMap = new HashMap<>();
        // The list is sent as its toString text, so ids ["3", "7"] become "[3, 7]"; the server
        // must parse that bracketed form, and a null list throws before any request is made.
        paramsMap.put("couponIds", ids.toString());
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void checkGuide(CallBackString callBackString) {
        String url = URLConfig.HOST + "checkGuide/";
        HashMap paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 保存安装原因
     *
     * @param reason
     * @param page
     * @param callBackString
     */
    public static void saveInstallReason(String reason, String page, CallBackString callBackString) {
        String url = URLConfig.HOST + "saveInstallReason/";
        HashMap paramsMap = new HashMap<>();
        // reason and page are both sent as given.
        paramsMap.put("reason", reason);
        paramsMap.put("page", page);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * 删除与该用户的信件
     * @param friendId
     * @param callBackString
     */
    public static void deleteUserLetters(String friendId, CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteUserLetters/";
        HashMap paramsMap = new HashMap<>();
        // friendId is the only field; replyCheck below sends the same key.
        paramsMap.put("friendId", friendId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     *信箱里面每一封信件的删除请求
     */
    public static void deleteOneLetter(String letterId,CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteOneLetter/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("letterId", letterId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * description 知情同意书
     *
     * @param receiverId
     * @param callBackString
     */
    public static void getInformedConsent(String receiverId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getInformedConsent/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("receiverId", receiverId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * description获取签名
     *
     * @param callBackString
     */
    public static void getUserSign(CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserSign/";
        HashMap paramsMap = new HashMap<>();
        // signType is fixed at "1"; no other value can be sent through this method.
        paramsMap.put("signType", "1");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * description回信校验
     *
     * @param friendId
     * @param callBackString
     */
    public static void replyCheck(String friendId,CallBackString callBackString) {
        String url = URLConfig.HOST + "replyCheck/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("friendId", friendId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 商品列表
     *
     * @param callBackString
     */
    public static void getGoodsList(CallBackString callBackString) {
        String url = URLConfig.HOST + "getGoodsList/";
        HashMap paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * description 创建商品订单
     *
     * @param id
     * @param payway
     * @param callBackString
     */
    public static void orderForGoods(String id,String payway, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForGoods/";
        HashMap paramsMap = new HashMap<>();
        // id goes out as goodsId and payway as paymode.
        paramsMap.put("goodsId", id);//#商品id
        paramsMap.put("paymode", payway);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 创建服务订单
     *
     * @param service_id
     * @param coupon_id
     * @param price
     * @param address_id
     * @param callBackString
     */
    public static void orderForService(String service_id, String coupon_id,String price,String address_id, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        // service_id goes out as sid, coupon_id as couponRecordId and address_id as aid; the
        // two-argument overload below sends only sid and price.
        paramsMap.put("sid", service_id);
        paramsMap.put("couponRecordId", coupon_id);
        paramsMap.put("price", price);
        paramsMap.put("aid", address_id);

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForService(String service_id, String price,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("sid", service_id);
        paramsMap.put("price", price);

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void orderForServicePlan(String serviceId, String price, String planId,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("sid", serviceId);
        // planId goes out under key with + "", so a null plan id becomes the text null.
        paramsMap.put("key", planId+"");
        paramsMap.put("price", price);

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void orderForServiceMingXiang(String mId, String serviceId, String price, String seriesId,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        // mId goes out as sid, serviceId as key and seriesId as med_is_series, all to the shared
        // orderForService/ path.
        paramsMap.put("sid", mId);
        paramsMap.put("key", serviceId+"");
        paramsMap.put("price", price);
        paramsMap.put("med_is_series", seriesId);

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 创建付费小组
     *
     * @param price
     * @param num
     * @param callBackString
     */
    public static void orderForGroup(String price, int num,CallBackString callBackString) {
            String url = URLConfig.HOST + "orderForGroup/";
            HashMap paramsMap = new HashMap<>();
            // mode is fixed at "1" and the int num becomes ticketNum, so num 3 is sent as "3".
            paramsMap.put("mode", 1 + "");
            paramsMap.put("price", price);
            paramsMap.put("ticketNum", num + "");

            OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 创建订单接口，mode 固定传 "0"
     *
     * @param mode
     * @param price
     * @param sid
     * @param couponRecordId
     * @param callBackString
     */
    public static void orderForGroup(String mode, String price, String sid, String couponRecordId,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForGroup/";
        HashMap paramsMap = new HashMap<>();
        // mode is always sent as "0" regardless of the mode argument; sid goes out as groupId.
        paramsMap.put("mode", "0");
        paramsMap.put("price", price + "");
        paramsMap.put("groupId", sid + "");
        // couponRecordId must not be null, since equals is called on it; an empty string leaves
        // the coupon key out.
        if (!couponRecordId.equals("")) {
            paramsMap.put("couponRecordId", couponRecordId + "");
        }

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForGroupJiKa(String mId, String price, String coupon,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("sid", mId + "");
        paramsMap.put("price", price + "");
        // coupon must not be null; an empty coupon leaves couponRecordId out, and mId is sent as
        // sid.
        if (!coupon.equals("")) {
            paramsMap.put("couponRecordId", coupon + "");
        }

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getServiceWechatOrderJiKa(String wechatOrderId,String wechat_sediment_id,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap paramsMap = new HashMap<>();
        // The id named wechat_sediment_id goes out as event_type beside orderId; the Alipay
        // variant below follows the same mapping.
        paramsMap.put("orderId", wechatOrderId+"");
        paramsMap.put("event_type", wechat_sediment_id+"");

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void getServiceAlipayOrderJiKa(String serviceAlipayOrder,String alipay_sediment_id,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceAlipayOrder/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("orderId", serviceAlipayOrder+"");
        paramsMap.put("event_type", alipay_sediment_id+"");

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForQuestionnaire(String ids, String price,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForQuestionnaire/";
        HashMap paramsMap = new HashMap<>();
        // ids goes out as qid and price as text, both through + "".
        paramsMap.put("qid", ids+"");
        paramsMap.put("price", price+"");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    /**
     * description 微信支付
     *
     * @param orderId
     * @param eventType
     * @param callBackString
     */
    public static void wechatPayment(String orderId,String eventType,CallBackString callBackString) {
        String url = URLConfig.HOST + "wechatPayment/";
        HashMap paramsMap = new HashMap<>();
        // orderId and eventType become orderId and event_type; the one-argument wechatPayment
        // further down fixes event_type to pourout.
        paramsMap.put("orderId", orderId+"");
        paramsMap.put("event_type", eventType+"");

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description 支付宝支付
     *
     * @param orderId
     * @param eventType
     * @param callBackString
     */
    public static void alipayPayment(String orderId,String eventType,CallBackString callBackString) {
        String url = URLConfig.HOST + "alipayPayment/";
        HashMap paramsMap = new HashMap<>();
        // Same field mapping as wechatPayment on the alipayPayment/ path.
        paramsMap.put("orderId", orderId+"");
        paramsMap.put("event_type", eventType+"");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }


    /**
     * description 创建课程订单
     *
     * @param cid
     * @param couponRecordId
     * @param price
     * @param isBook
     * @param callBackString
     */
    public static void orderForCourse(String cid, String couponRecordId, String price, String isBook,
                                      String amount, String address_id, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourse/";
        // Logs each order field before sending, which writes the address id and price into the
        // log.
        LogUtils.e("cid------" + cid);
        LogUtils.e("couponRecordId------" + couponRecordId);
        LogUtils.e("price------" + price);
        LogUtils.e("isBook------" + isBook);
        LogUtils.e("amount------" + amount);
        LogUtils.e("address_id------" + address_id);

        HashMap paramsMap = new HashMap<>();
        // All six fields go out under their own names, including address_id.
        paramsMap.put("cid", cid);
        paramsMap.put("couponRecordId", couponRecordId);
        paramsMap.put("price", price);
        paramsMap.put("isBook", isBook);
        paramsMap.put("amount", amount);
        paramsMap.put("address_id", address_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    /**
     * description 创建课程订单
     *
     * @param cid
     * @param couponRecordId
     * @param price
     * @param isBook
     * @param groupId
     * @param callBackString
     */
    public static void orderForCourse(String cid, String couponRecordId, String price, String isBook,
                                      String amount, String address_id,String groupId, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourse/";
        LogUtils.e("cid------" + cid);
        LogUtils.e("couponRecordId------" + couponRecordId);
        LogUtils.e("price------" + price);
        LogUtils.e("isBook------" + isBook);
        LogUtils.e("amount------" + amount);
        LogUtils.e("address_id------" + address_id);

        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        paramsMap.put("couponRecordId", couponRecordId);
        paramsMap.put("price", price);
        paramsMap.put("isBook", isBook);
        paramsMap.put("amount", amount);
        paramsMap.put("address_id", address_id);
        // The same fields as the shorter overload plus groupId, sent under the key group_id.
        paramsMap.put("group_id", groupId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    public static void orderForCourseCompanion(String cid, String qid, String price, String isBook,
                                               String amount, String address_id, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourse/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        paramsMap.put("couponRecordId", qid);
        paramsMap.put("price", price);
        // cid, price and cmodule "1" are sent, with the qid argument going out as couponRecordId.
        paramsMap.put("cmodule", "1");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    /**
     * 创建课程书籍订单，price 作为 bookPrice 传递
     * @param cid
     * @param couponRecordId
     * @param price
     * @param isBook
     * @param callBackString
     */
    public static void orderBookForCourse(String cid, String couponRecordId, String price, String isBook,
                                      String amount, String address_id, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourse/";
        LogUtils.e("cid------" + cid);
        LogUtils.e("couponRecordId------" + couponRecordId);
        LogUtils.e("price------" + price);
        LogUtils.e("isBook------" + isBook);
        LogUtils.e("amount------" + amount);
        LogUtils.e("address_id------" + address_id);

        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        paramsMap.put("couponRecordId", couponRecordId);
        // The price argument goes out as bookPrice instead of price, which is what separates this
        // from orderForCourse.
        paramsMap.put("bookPrice", price);
        paramsMap.put("isBook", isBook);
        paramsMap.put("amount", amount);
        paramsMap.put("address_id", address_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    /**
     * description 获取服务最便宜的优惠券
     *
     * @param sid
     * @param callBackString
     */
    public static void getServiceCheapestCoupon(String sid,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceCheapestCoupon/";
        HashMap paramsMap = new HashMap<>();
        // sid is the only field; getCourseCheapestCoupon below sends cid to its own path.
        paramsMap.put("sid", sid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void getCourseCheapestCoupon(String cid,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseCheapestCoupon/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * description
     * 获取笔友数量
     * @param callBackString
     */
    public static void getPenpalNum(CallBackString callBackString) {
        String url = URLConfig.HOST + "getPenpalNum/";
        HashMap paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * description 获取计划价格
     *
     * @param planId
     * @param couponRecordId
     * @param callBackString
     */
    public static void getPlanPrice(String planId, String couponRecordId,
                                      CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanPrice/";
        HashMap paramsMap = new HashMap<>();
        // planId and couponRecordId are both sent; getServicePrice and getGroupNewPrice follow the
        // same pair shape.
        paramsMap.put("planId", planId);
        paramsMap.put("couponRecordId", couponRecordId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    public static void getServicePrice(String id, String couponRecordId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServicePrice/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("sid", id);
        paramsMap.put("couponRecordId", couponRecordId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    public static void getGroupNewPrice(String id, String couponRecordId,String usid, CallBackString callBackString) {
        // Posts to getGroupPrice/ although the method is named getGroupNewPrice, with groupId,
        // couponRecordId and usid.
        String url = URLConfig.HOST + "getGroupPrice/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("groupId", id);
        paramsMap.put("couponRecordId", couponRecordId);
        paramsMap.put("usid", usid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    public static void getCheapestCoupon(String mGroupId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCheapestCoupon/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("groupId", mGroupId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    public static void getPlanCheapestCoupon(String planId,CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanCheapestCoupon/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("planId", planId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    public static void getServiceCoupons(String s,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceCoupons/";
        HashMap paramsMap = new HashMap<>();
        // s goes out as service_id; getCourseCoupons below sends its argument as cid.
        paramsMap.put("service_id", s);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    public static void getCourseCoupons(String s,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseCoupons/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", s);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    /**
     * description 公开活动列表加载
     *
     * @param gid
     * @param page
     * @param callBackString
     */
    public static void getGroupOnlineList(String gid, int page,CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupOnlineList/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("gid", gid);
        // page comes from an int and page_size is written as 10 + "", which is "10".
        paramsMap.put("page", page + "");
        paramsMap.put("page_size", 10 + "");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 获取群在线名单
     *
     * @param gid
     * @param callBackString
     */
    public static void getGroupOnlineList(String gid, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGroupOnlineList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("page", "1");
        // One page of up to 500 names, so a caller gets the whole list in a single request rather
        // than paging.
        params.put("page_size", "500");
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取订单字符串信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getAlipayOrderno(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAlipayOrderno/";
        HashMap<String, String> params = new HashMap<>();
        // orderId is the only field for this and most payment lookups below; variants differ by
        // path, event_type or cmodule.
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询的支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getServiceAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getServiceAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取咨询的支付定价信息新版
     *
     * @param orderId
     * @param callBackString
     */
    public static void getServiceAlipayOrderNew(String orderId,String eventType, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getServiceAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The New variant adds an explicit event_type, while getServiceAlipayOrder above sends
        // orderId alone.
        params.put("event_type", eventType);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取课程的支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getCourseAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getCourseAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }


    /**
     * 获取共修的支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getCourseAlipayOrderCompanion(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getCourseAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // cmodule "1" is what separates the companion lookup from getCourseAlipayOrder on the same
        // path.
        params.put("cmodule", "1");
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取支付参数，返回wechat order字符串
     *
     * @param orderId
     * @param callBackString
     */
    public static void getWxPayOrderno(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getWxPayOrderno/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getServiceWechatOrder(String orderId, String type , final CallBackUtil.CallBackString callBackString) {
        LogUtils.e("orderId----------------" + orderId);
        String urlPath = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // type must not be null. Any value other than "1" adds event_type consult; "1" sends
        // orderId alone.
        if (!type.equals("1")){
            params.put("event_type", "consult");
        }
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取咨询的wechat信息新版
     *
     * @param orderId
     * @param callBackString
     */
    public static void getServiceWechatOrderNew(String orderId, String event_type , final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // event_type comes from the caller here instead of being fixed to consult.
        params.put("event_type", event_type);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }


    /**
     * 获取课程的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getCourseWechatOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getCourseWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取共修的微信支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getCourseWechatOrderCompanion(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getCourseWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("cmodule", "1");
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取群的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getGroupWechatOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGroupWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取群的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getGroupWechatOrder(String orderId, String  openPayGroup, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGroupWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // event_type is built with "" +, so a null openPayGroup is sent as the text null.
        params.put("event_type", ""+ openPayGroup);

        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }


    /**
     * 获取咨询计划的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getConsultPlanWechatOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getConsultPlanWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取计划的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getPlanWechatOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getPlanWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 群点赞接口
     *
     * @param groupId
     * @param callBackString
     */
    public static void groupLike(String groupId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "groupLike/";
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取群优惠劵信息
     *
     * @param groupId
     * @param signUpPhaseNum
     * @param callBackString
     */
    public static void getMyGroupCoupons(String groupId, String signUpPhaseNum, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getMyGroupCoupons/";
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("signUpPhaseNum", signUpPhaseNum);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取群服务信息
     *
     * @param groupId
     * @param callBackString
     */
    public static void getMyGroupServiceList(String groupId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getMyGroupServiceList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取群支付字符串信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getGroupAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGroupAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取群支付字符串信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getGroupAlipayOrder(String orderId , String event_type, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGroupAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Same "" + building as the WeChat overload, so a null event_type becomes the text null.
        params.put("event_type", "" +event_type);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取报名后支付的定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getQuestionnaireAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getQuestionnaireAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取计划的支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getPlanAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getPlanAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询的wechat信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getConsultWechatOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getConsultWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询的支付定价信息
     *
     * @param orderId
     * @param callBackString
     */
    public static void getConsultAlipayOrder(String orderId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getConsultAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取城市定位信息
     *
     */
    public static void getLocationData(final CallBackUtil.CallBackString callBackString) {
        // The URL comes from LocationUtils rather than URLConfig.HOST, and okHttpGet2 is given
        // only the URL, so no header map goes with this request.
        String url = LocationUtils.getQQLocationUrl();
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet2(url, callBackString);
    }
    /**
     * 获取天气信息
     *
     */
    public static void getWeatherData(String lat , String lng, final CallBackUtil.CallBackString callBackString) {
        // lat and lng are placed into the URL by LocationUtils.getWeatherUrl; the request carries
        // no header map.
        String url = LocationUtils.getWeatherUrl(lat,lng);
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet2(url, callBackString);
    }
    /**
     * 获取微信用户信息
     *
     */
    public static void getWxInfo(String url, final CallBackUtil.CallBackString callBackString) {
        HashMap<String, String> params = new HashMap<>();
        // The caller supplies the full URL, which okHttpGet2 fetches without headers.
        OkhttpUtil.okHttpGet2(url, callBackString);
    }

    /*获取头像列表*/
    public static void getAvatarList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAvatarList/";
        HashMap<String, String> params = new HashMap<>();
        // A GET with headers and no query fields.
        OkhttpUtil.okHttpGet(urlPath, params,getHeaderMap(), callBackString);
    }
    /*获取修行列表*/
    public static void getTrainCamps(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getTrainCamps/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }
    /*获取修行营详情*/
    public static void getTrainCamp(String trainCampId,final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getTrainCamp/";
        HashMap<String, String> params = new HashMap<>();
        // trainCampId is the only field for getTrainCamp, checkTrainCamp, buyTrainCamp and
        // redoTrainCamp, each on its own path.
        params.put("trainCampId",trainCampId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*检查修行*/
    public static void checkTrainCamp(final String trainCampId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "checkTrainCamp/";
        HashMap<String, String> params = new HashMap<>();
        params.put("trainCampId",trainCampId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*购买修行营*/
    public static void buyTrainCamp(final String trainCampId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "buyTrainCamp/";
        HashMap<String, String> params = new HashMap<>();
        params.put("trainCampId",trainCampId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*修行完成后，分享评论*/
    public static void setTrainExperience(final String trainCampId, final String experience, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "setTrainExperience/";
        HashMap<String, String> params = new HashMap<>();
        params.put("trainCampId",trainCampId);
        // trainCampId and experience are sent together.
        params.put("experience",experience);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*删除日记*/
    public static void delDiary(final String diaryId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "delDiary/";
        HashMap<String, String> params = new HashMap<>();
        params.put("diaryId",diaryId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*日记时间*/
    public static void getMonthDiaryRecord(String date, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getMonthDiaryRecord/";
        HashMap<String, String> params = new HashMap<>();
        // date is sent as given, so its format must match what the server parses.
        params.put("date",date);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }



    /*AI修行重新做*/
    public static void redoTrainProgram(String trainProgramId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "redoTrainProgram/";
        HashMap<String, String> params = new HashMap<>();
        params.put("trainProgramId",trainProgramId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*修行计划重新做*/
    public static void redoTrainCamp(final String trainCampId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "redoTrainCamp/";
        HashMap<String, String> params = new HashMap<>();
        params.put("trainCampId",trainCampId);
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*AI修行方案问题提交*/
    public static void setAnswerAndGetNext(final String json, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "setAnswerAndGetNext/";
        // json must already be a serialised string; setAnswerAndGetNext and
        // evaluateQuestionGetNext post the caller's JSON body unchanged.
        OkhttpUtil.okHttpPostJson(urlPath, json, getHeaderMap(), callBackString);
    }

    /**
     * 检查是否评测过
     *
     * @param evaluateId
     * @param callBackString
     */
    public static void checkEvaluate(String evaluateId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "checkEvaluate/";
        HashMap<String, String> params = new HashMap<>();
        // evaluateId is the only field; evaluateReview below sends the same key, and its overload
        // further down adds user_id.
        params.put("evaluateId", evaluateId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取评测报告
     * @param evaluateId
     * @param callBackString
     */
    public static void evaluateReview(String evaluateId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "evaluateReview/";
        HashMap<String, String> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 评测提交数据
     */
    public static void evaluateQuestionGetNext(final String json, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "evaluateQuestionGetNext/";
        OkhttpUtil.okHttpPostJson(urlPath, json, getHeaderMap(), callBackString);
    }

    /*会话列表*/
    public static void getAllLetterList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page","1");
        // Always asks for page 1 of letters with letterFrom consultant; getAllFriendList below
        // uses the same path with friends and excludeStranger.
        params.put("letterFrom","consultant");
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*聊天好友列表*/
    public static void getAllFriendList(int page, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("letterFrom","friends");
        // excludeStranger "1" and letterFrom friends, with the int page as text.
        params.put("excludeStranger","1");
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /**
     * 获取神秘卡片奖励
     *
     */
    public static void getMysteryData(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getMysteryData/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取印章分享
     */
    public static void getStamps(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getStamps/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取首页日记标签
     */
    public static void getAllTags(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAllTags/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 检查更新
     */
    public static void checkVersion(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "checkVersion/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取咨询用户心声列表
     */
    public static void getConsultingExampleData(String type, String article_id, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getConsultingExampleData/";
        HashMap<String, String> params = new HashMap<>();
        params.put("order_by", type);
        params.put("article_id", article_id);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 首页咨询
     */
    public static void getLightConsultantData(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getLightConsultantData/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

     /**
     * 获取咨询师信息
     */
    public static void getConsultant(String id, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getOppositeInfo/";

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 开始计划
     */
    public static void startPlan(String planId, String num,String source, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "startPlan/";

        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        // An empty or null num is replaced by "1"; source is sent as given.
        params.put("num", TextUtils.isEmpty(num)?"1":num);
        params.put("source", source);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 开启计划项
     *
     * @param itemId
     * @param callBackString
     */
    public static void startPlanItem(String itemId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "startPlanItem/";
        HashMap<String, String> params = new HashMap<>();
        // itemId is the only field.
        params.put("itemId", itemId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }


    /**
     * 获取工具计划下的所有task
     *
     * @param planId
     * @param callBackString
     */
    public static void getPlanCurrentPlan(String planId,String num,String done,String source, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getPlanCurrentPlan/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        // planId, num, done and source are all sent as given, without any default for num unlike
        // startPlan.
        params.put("num", num);
        params.put("done", done);
        params.put("source", source);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 设置用户收藏的计划
     *
     * @param planId
     * @param callBackString
     */
    public static void setUserFavPlan(String planId, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "setUserFavPlan/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 检查计划
     *
     * @param callBackString
     */
    public static void checkPlanFirstDay(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "checkPlanFirstDay/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取任务
     *
     * @param callBackString
     */
    public static void getPlanTaskDayList(String planId ,final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getPlanTaskDayList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", planId);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }
    /**
     * 获取用户状态
     *
     * @param callBackString
     */
    public static void getUserStatus(String user_id ,final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getUserStatus/";
        HashMap<String, String> params = new HashMap<>();
        // user_id is the only field.
        params.put("user_id", user_id);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取老师（1对1咨询的）
     *
     * @param callBackString
     */
    public static void getIndexCounsultant(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getIndexCounsultant/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取评测情况
     *
     * @param callBackString
     */
    public static void checkMonthlyEvaluation(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "checkMonthlyEvaluation/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }


    /**
     * 获取计划列表
     *
     * @param callBackString
     */
    public static void getIndexPlan(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getIndexPlan/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户信息
     *
     * @param callBackString
     */
    public static void updateUserGuide(String age, String gender, String maritalStatus, String isBirth, String getMeditation,
                                       final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        // age, gender, maritalStatus and getMeditation are sent as given; only isBirth gets a
        // default.
        params.put("age", age);//年龄
        params.put("gender", gender);//性别
        params.put("maritalStatus", maritalStatus);//婚姻状态
        // An empty or null isBirth is sent as "0".
        params.put("isBirth", TextUtils.isEmpty(isBirth) ? "0" : isBirth);//是否已经生子
        params.put("getMeditation", getMeditation);//可获得静心时间
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 记录情绪记录
     *
     * @param fid
     * @param moods
     * @param influencers
     * @param content
     * @param callBackString
     */
    public static void saveMoodRecord(String fid, String moods, String influencers, String content, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "saveMoodRecord/";
        HashMap<String, String> params = new HashMap<>();
        // fid, moods, influencers and content are all sent; moods and influencers are single
        // strings, so any list is joined by the caller.
        params.put("fid", fid);
        params.put("moods", moods);
        params.put("influencers", influencers);
        params.put("content", content);
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }




    /**
     * 更改用户性别信息
     *
     * @param callBackString
     */
    public static void updateUserGuideSex(String gender, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        // Sends gender alone to updateUserGuide/; the Hy, Mx and Tag variants below each send
        // their own subset to the same path, so one field group can change without the others.
        params.put("gender", gender);//性别
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户婚育信息
     *
     * @param callBackString
     */
    public static void updateUserGuideHy(String maritalStatus, String isBirth, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        params.put("maritalStatus", maritalStatus);//婚姻状态
        // Unlike updateUserGuide, isBirth is sent as given here with no "0" default.
        params.put("isBirth", isBirth);//是否生育
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户静心信息
     *
     * @param callBackString
     */
    public static void updateUserGuideMx(String getMeditation, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        params.put("getMeditation", getMeditation);//可获得静心时间
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户标签信息
     *
     * @param callBackString
     */
    public static void updateUserGuideTag(String tagIds, final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        // tagIds is a single string holding the chosen tag ids.
        params.put("tagIds", tagIds);//标签id
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /*获取标记列表*/
    public static void getGuideTagList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGuideTagList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }


    /**
     * Static methods that send network requests to the app's server endpoints.
     */

    public static void getMoodList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMoodList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getInfluencerList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInfluencerList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void publishToSquare(String rid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "publishToSquare/";
        HashMap<String, String> map = new HashMap<>();
        // rid is the only field.
        map.put("rid",rid);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    public static void haveEvaluationRecord(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "haveEvaluationRecord/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    public static void getSelectedTagList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSelectedTagList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getRecommendPlanList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getRecommendPlanList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void matchConsultant(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "matchConsultant/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void setPlanConsultant(String cid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setPlanConsultant/";
        HashMap paramsMap = new HashMap();
        // cid is the only field.
        paramsMap.put("cid",cid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    public static void getConsultPlaneCoupons(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultPlaneCoupons/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    //获取代金券
    public static void getUserCouponListNew(String is_usable, String page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserCouponListNew/";
        HashMap paramsMap = new HashMap();
        // scope_of_use is fixed at "0", and is_usable and page are sent with a page_size of 10;
        // the four-argument overload further down sends status instead.
        paramsMap.put("scope_of_use", "0");
        paramsMap.put("is_usable", is_usable);
        paramsMap.put("page", page);
        paramsMap.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getConsultPlanPrice(String pid, String couponRecordId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultPlanPrice/";
        HashMap paramsMap = new HashMap();
        // pid and couponRecordId are both sent as given.
        paramsMap.put("pid", pid);
        paramsMap.put("couponRecordId", couponRecordId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    public static void getConsultPlaneCouponHistory(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultPlaneCouponHistory/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getConsultPlanList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultPlanList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 咨询计划详情
     * */
    public static void getUserConsultPlanDetail(String id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserConsultPlanDetail/";
        HashMap paramsMap = new HashMap();
        // id is the only field.
        paramsMap.put("id",id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getConsultantDetail(String cid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantDetail/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("cid",cid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForConsultant(String consultant_id,String times,String price,String nopay,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForConsultant/";
        HashMap paramsMap = new HashMap();
        // consultant_id, times, price and nopay are all sent as given text.
        paramsMap.put("consultant_id",consultant_id);
        paramsMap.put("times",times);
        paramsMap.put("price",price);
        paramsMap.put("nopay",nopay);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void consultStart(String order_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultStart/";
        HashMap paramsMap = new HashMap();
        // consultStart, consultReject and consultEnd all send the single order_id field to their
        // own paths.
        paramsMap.put("order_id",order_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void collectConsultant(String consultant_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "collectConsultant/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("consultant_id",consultant_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void consultReject(String order_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultReject/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("order_id",order_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void removeSeat(String gid,String user_id,String isClose,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "removeSeat/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("gid",gid);
        paramsMap.put("user_id",user_id);
        // isClose is added only when non-empty; gid and user_id are always sent.
        if (!TextUtils.isEmpty(isClose)){
            paramsMap.put("isClose",isClose);
        }

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void consultEnd(String order_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultEnd/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("order_id",order_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }



    public static void getAstroFortune(String xz_ymd,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAstroFortune/";
        HashMap paramsMap = new HashMap();
        // xz_ymd is the only field.
        paramsMap.put("xz_ymd",xz_ymd);

        paramsMap.toString();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getFortune(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getFortune/";
        HashMap paramsMap = new HashMap();
        paramsMap.toString();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 找朋友
     * */
    public static void getMakeFriendsData(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMakeFriendsData/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getSubComments(String commentId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSubComments/";
        HashMap paramsMap = new HashMap();
        // commentId goes out under comment_id.
        paramsMap.put("comment_id",commentId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 查询新的信
     * */
    public static void getNewAllLetterList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> map = new HashMap<>();
        // Same path and fields as getAllFriendList with page fixed at 1.
        map.put("letterFrom", "friends");
        map.put("excludeStranger", "1");//不展示陌生人信件
        map.put("page", "1");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取陌生人信件
     * */
    public static void getStrangerLetters(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getStrangerLetters/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 筛选咨询师
     * */
    public static void getFilterConsultants(String fields,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "filterConsultants/";
        HashMap paramsMap = new HashMap();
        // fields is sent as a single string to the filterConsultants/ path, not filterConsultants
        // with a get prefix.
        paramsMap.put("fields",fields);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 联系真人咨询师
     * */
    public static void sendEvaluateResult(String consultant_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendEvaluateResult/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("consultant_id",consultant_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 找智能助手发送消息
     * */
    public static void checkAssistantDialog(String assistantId,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkAssistantDialogNew/";
        HashMap paramsMap = new HashMap();
        // assistantId goes to checkAssistantDialogNew/, the New path.
        paramsMap.put("assistantId",assistantId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     * 查看用户关注的和订阅的真人咨询师
     * */
    public static void getUserConsultantAndPlan(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserConsultantAndPlan/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 线上拟人方案发送自定义消息
     * */
    public static void sendCustomMessage(String eventType,String id,String user_to,
                                         CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendCustomMessage/";
        HashMap paramsMap = new HashMap();
        // eventType, id and user_to are sent; the Pay variants below send the id argument as
        // user_from instead of id.
        paramsMap.put("eventType",eventType);
        paramsMap.put("id",id);
        paramsMap.put("user_to",user_to);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 支付成功发送消息
     * */
    public static void sendCustomMessagePay(String eventType,String id,String user_to,
                                         CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendCustomMessage/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("eventType",eventType);
        paramsMap.put("user_from",id);
        paramsMap.put("user_to",user_to);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 支付成功发送消息
     * */
    public static void sendCustomMessagePaySuccess(String eventType,String id,String user_to,
                                            CallBackUtil.CallBackString callBackString) {
        LogUtils.e("id---------"+id);
        LogUtils.e("user_to---------"+user_to);
        String url = URLConfig.HOST + "sendCustomMessage/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("eventType","assistanOrderCompletion");
        // id goes out as user_from and user_to as given, with eventType assistanOrderCompletion.
        paramsMap.put("user_from",id);
        paramsMap.put("user_to",user_to);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 使用语音服务
     * */
    public static void useVoiceCall(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "useVoiceCall/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 验证语音
     * */
    public static void checkVoiceCall(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkVoiceCall/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 推荐智能助手
     * */
    public static void recommendAssistant(String to, String cid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "recommendAssistant/";
        HashMap paramsMap = new HashMap();
        // to and cid are both sent.
        paramsMap.put("to",to);
        paramsMap.put("cid",cid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 发送单个问题
     * */
    public static void sendAssistantQuestion(String aid, String to, String qid,
                                             CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendAssistantQuestion/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("aid",aid);
        paramsMap.put("to",to);
        // aid, to and qid identify the assistant, recipient and question.
        paramsMap.put("qid",qid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 推荐咨询师
     * */
    public static void reommendConsultant(String assistantId,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "reommendConsultant/";
        HashMap paramsMap = new HashMap();
        // assistantId is sent to the reommendConsultant/ path as spelled.
        paramsMap.put("assistantId",assistantId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 筛选咨询师，获取搜索的内容
     * */
    public static void getAllFields(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAllFields/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户给咨询师发得信
     * */
    public static void getHistoricalLetters(CallBackUtil.CallBackString callBackString) {
        // Posts letterFrom consultant and page 1 to getStrangerLetters/, while getStrangerLetters
        // above posts nothing to the same path.
        String url = URLConfig.HOST + "getStrangerLetters/";
        HashMap<String, String> map = new HashMap<>();
        map.put("letterFrom", "consultant");
        map.put("page", "1");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 评论点赞
     * */
    public static void commentSetLike(String commentId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "commentSetLike/";
        HashMap paramsMap = new HashMap();
        // commentId goes out as comment_id.
        paramsMap.put("comment_id",commentId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    public static void consultingSetLike(String article_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultingSetLike/";
        HashMap paramsMap = new HashMap();
        // article_id is the only field.
        paramsMap.put("article_id", article_id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 陌生人提示语
     * */
    public static void getStrangerTags(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getStrangerTags/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 获取咨询师的原因
     * */
    public static void getConusltReasonList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConusltReasonList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 获取计划主题
     * */
    public static void getPlanThemeList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlanThemeList/";
        HashMap paramsMap = new HashMap();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getLetterGuide(String type,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getLetterGuide/";
        HashMap<String, String> map = new HashMap<>();
        // type is the only field.
        map.put("type", type);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void evaluateReview(String evaluateId,String user_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "evaluateReview/";
        HashMap<String, String> map = new HashMap<>();
        // Overload of evaluateReview that adds user_id, so a report for a named user can be
        // requested.
        map.put("evaluateId", evaluateId);
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师笔记
     * */
    public static void getConsultantNote(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantNote/";
        HashMap<String, String> map = new HashMap<>();
        // user_id is the only field; saveConsultantNote below adds content.
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 保存咨询师笔记
     * */
    public static void saveConsultantNote(String user_id, String content, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveConsultantNote/";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("content", content);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void addConsultationComment(String content, String belong_to, String comment_id, String article_id,
                                              CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addConsultationComment/";
        HashMap<String, String> map = new HashMap<>();
        // All four fields are sent even if empty, including comment_id and belong_to.
        map.put("content", content);
        map.put("belong_to", belong_to);
        map.put("comment_id", comment_id);
        map.put("article_id", article_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void getOneLetterList(String friendId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getOneLetterList/";
        HashMap<String, String> map = new HashMap<>();
        // friendId goes out under the key friend.
        map.put("friend", friendId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void buyEvaluate(String evaluateId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "buyEvaluate/";
        HashMap<String, String> map = new HashMap<>();
        // evaluateId is the only field.
        map.put("evaluateId", evaluateId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 添加我得日记
     * */
    public static void addInblog(Map<String, String> paramsMap, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addInblog/";
        // The caller's map is posted as form fields; the overload below posts a JSON string to the
        // same path.
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加我得日记
     * */
    public static void addInblog(String json, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addInblog/";
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * 获取日记详情
     * */
    public static void getInblogById(String blog_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInblogById/";
        HashMap<String, String> map = new HashMap<>();
        // blog_id is the only field.
        map.put("blog_id", blog_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取心情记录详情
     * */
    public static void getMoodRecordDetail(String rid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMoodRecordDetail/";
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", rid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取我得日记列表
     * */
    public static void getInblogList(String type, int page, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInblogList/";
        HashMap map = new HashMap();
        map.put("type",type);
        // type, the int page as text and a fixed page_size of 10.
        map.put("page",""+page);
        map.put("page_size","10");
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     * 获取日记广场话题
     * */
    public static void getTopics(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getTopics/";
        HashMap map = new HashMap();
        // getTopics, getRecommendTopics, getSquareNews, getSquareInteraction, getSquareNotices and
        // getFollows all post an empty form with headers.
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *
     *  获取推荐话题
     * */
    public static void getRecommendTopics(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getRecommendTopics/";
        HashMap map = new HashMap();
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *
     *  消息列表
     * */
    public static void getSquareNews(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSquareNews/";
        HashMap map = new HashMap();
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *
     *  删除消息
     * */
    public static void deleteSquareNotice(String id,String type,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteSquareNotice/";
        HashMap map = new HashMap();
        // id and type together pick the notice to delete.
        map.put("id",id);
        map.put("type",type);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }
    /**
     *  消息互动
     * */
    public static void getSquareInteraction(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSquareInteraction/";
        HashMap map = new HashMap();
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }
    /**
     *  消息通知
     * */
    public static void getSquareNotices(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSquareNotices/";
        HashMap map = new HashMap();
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取关注
     * */
    public static void getFollows(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getFollows/";
        HashMap map = new HashMap();
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取一级评论
     * */
    public static void getInblogComments(String blog_id,String type,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInblogComments/";
        HashMap map = new HashMap();
        map.put("blog_id",blog_id);
        // blog_id and type are both sent.
        map.put("type",type);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取心情记录评论列表
     * */
    public static void getMoodRecordCommentList(String rid,String sort,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMoodRecordCommentList/";
        HashMap map = new HashMap();
        map.put("rid",rid);
        map.put("sort",sort);
        // Page 1 with page_size 100 is fixed, so up to 100 comments arrive in one request; sort is
        // sent as given.
        map.put("page","1");
        map.put("page_size","100");
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取评论
     * */
    public static void getCommentsById(String blog_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCommentsById/";
        HashMap map = new HashMap();
        // blog_id is the only field.
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取单个评论信息
     * */
    public static void getCommentDetail(String comment_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCommentDetail/";
        HashMap map = new HashMap();
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  我要抱一抱
     * */
    public static void InblogHug(String blog_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "InblogHug/";
        HashMap map = new HashMap();
        // blog_id is the only field.
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }


    /**
     *  心情记录点赞
     * */
    public static void setMoodRecordLike(String rid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setMoodRecordLike/";
        HashMap map = new HashMap();
        // rid is the only field.
        map.put("rid",rid);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }



    /*************************************************************************

     * 封装所有的网络请求方法

    *************************************************************************/

    //给动态-能量

    public static void giveEnergy(String blog_id, String user_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "giveEnergy/";
        HashMap<String, String> map=new HashMap<>();
        // user_id and blog_id are both sent.
        map.put("user_id",user_id);
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    /* 屏蔽用户
     @:id user_id
     */
    public static void shieldUser(String user_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "shieldUser/";
        HashMap<String, String> map=new HashMap<>();
        // user_id is the only field; shieldUserNew further down sends the same request.
        map.put("user_id",user_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    /* 不喜欢动态
     @:id blog_id
     */
    public static void dislikeInblog(String blog_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "dislikeInblog/";
        HashMap<String, String> map=new HashMap<>();
        // blog_id is the only field.
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /* 关注用户
     @:id user_id
     */
    public static void followUsers(String user_id, final CallBackUtil.CallBackString callBackString) {
        // followUsers posts to the same followUser/ path with the same user_id field as followUser
        // above.
        String url = URLConfig.HOST + "followUser/";
        HashMap<String, String> map=new HashMap<>();
        map.put("user_id",user_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /* 举报
     */
    public static void reportUser(String key, String key_type, String report_type, String content, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "reportUser/";
        HashMap<String, String> map=new HashMap<>();
        map.put("key",key);
        map.put("key_type",key_type);
        map.put("report_type",report_type);
        // content is added only when non-empty; key, key_type and report_type are always sent.
        if (!TextUtils.isEmpty(content)) { //可选
            map.put("content",content);
        }
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //评论动态 parent_id-可选
    public static void addInblogComment(String parent_id, String blog_id, String content, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addInblogComment/";
        HashMap<String, String> map=new HashMap<>();
        // parent_id is added only when non-empty, so leaving it blank posts a comment without a
        // parent.
        if (!TextUtils.isEmpty(parent_id)) {
            map.put("parent_id",parent_id);
        }
        map.put("blog_id",blog_id);
        map.put("content",content);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //评论情绪记录-级联评论
    public static void addMoodRecordComment(String rid, String content, final CallBackUtil.CallBackString callBackString) {
       String url = URLConfig.HOST + "addMoodRecordComment/";
        HashMap<String, String> map=new HashMap<>();
        // rid and content are both sent.
        map.put("rid",rid);
        map.put("content",content);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //删除评论动态 comment_id-评论id
    public static void deleteComment(String comment_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteComment/";
        HashMap<String, String> map=new HashMap<>();
        // comment_id is the only field.
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //删除情绪记录-级联评论
    public static void deleteMoodRecordComment(String cid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteMoodRecordComment/";
        HashMap<String, String> map=new HashMap<>();
        // cid is the only field.
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //删除动态 comment_id-评论id
    public static void deleteInblog(String comment_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "deleteInblog/";
        HashMap<String, String> map=new HashMap<>();
        // Sends comment_id to deleteInblog/, the same path personDeleteInblog reaches with
        // blog_id.
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //点赞评论 comment_id-评论id
    public static void commentHug(String comment_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "commentHug/";
        HashMap<String, String> map=new HashMap<>();
        // comment_id is the only field.
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //点赞评论-情绪记录   {"cid":"5c1ebe776a9dd50854818aa6"}
    public static void setMoodReordCommentLike(String cid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setMoodReordCommentLike/";
        HashMap<String, String> map=new HashMap<>();
        // cid is the only field.
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void activeGroupNotice(String groupId, String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "activeGroupNotice/";
        HashMap<String, String> map=new HashMap<>();
        // groupId and id are both sent.
        map.put("groupId",groupId);
        map.put("id",id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void getGroupNotices(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupNotices(String mode,String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        // The overload of getGroupNotices that adds mode.
        map.put("mode",mode);
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void saveGroupNotices(String data, String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        // data is a single string and groupId names the group.
        map.put("data",data);
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void deleteGroupNotice(String id , final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteGroupNotice/";
        HashMap<String, String> map=new HashMap<>();
        // id is the only field.
        map.put("id",id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void getMicApplications(String groupId , final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMicApplications/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void addMicApplication(String groupId, String userId, final CallBackUtil.CallBackString callBackString) {
      String url = URLConfig.HOST + "addMicApplication/";
        HashMap<String, String> map=new HashMap<>();
        // groupId and userId are both sent; clearMicApplication further down uses the same pair.
        map.put("groupId",groupId);
        map.put("userId",userId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

/*@:gid  */
    public static void askForSeat(String groupId, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "askForSeat/";
        HashMap<String, String> map=new HashMap<>();
        // groupId goes out under the key gid.
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getAskForSeat(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAskForSeat/";
        HashMap<String, String> map=new HashMap<>();
        // groupId goes out under gid.
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void clearMicApplication(String groupId,String userId, final CallBackUtil.CallBackString callBackString) {
       String url = URLConfig.HOST + "clearMicApplication/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("userId",userId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    // 处理申请连麦
    public static void handleAskForSeat(String  aid, boolean isAllowed,
                                        final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "handleAskForSeat/" ;

        HashMap<String, String> map=new HashMap<>();
        map.put("aid",aid);
        // The boolean isAllowed becomes "1" or "0".
        map.put("isAllowed",isAllowed?"1":"0");

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void handleAskForSeatNew(String userId,String groupId,
                                        final CallBackUtil.CallBackString callBackString) {
        // Same path as handleAskForSeat but sends userId and groupId instead of aid and isAllowed.
        String url = URLConfig.HOST + "handleAskForSeat/" ;

        HashMap<String, String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("groupId",groupId);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupGuides(String type, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupGuides/" ;
        HashMap<String, String> map=new HashMap<>();
        // type is the only field.
        map.put("type",type);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupRecords(String groupId,String member, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupRecords/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        // member is added only when non-empty; groupId is always sent.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void addGroupRecord(String groupId,String member,String title,String content, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addGroupRecord/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        // member is added only when non-empty; groupId, title and content are always sent.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);
        map.put("title",title);
        map.put("content",content);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //成员备注
    public static void addMemberRemark(String groupId,String member,String remark, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addMemberRemark/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId); //小组id
        // member is added only when non-empty; the three-argument overload further down instead
        // sends mode user.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);
        map.put("remark",remark);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void saveHelpGroup(String data, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveHelpGroup/" ;
        HashMap<String, String> map=new HashMap<>();
        // data is a single string.
        map.put("data",data);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void saveHelpGroupNew(String role, String name, String theme, String themes, String iceQuestion, String startDate, String startTime, String endTime,String createType,String parent_id,String cid,String singlePrice,String profile, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "saveHelpGroupNew/";
        // Logs the role argument.
        LogUtils.e("role------" + role);
        HashMap map = new HashMap();
        map.put("name", name);
        map.put("theme", theme);
        map.put("themes", themes);
        map.put("iceQuestion", iceQuestion);
        // profile, cid and singlePrice are joined with the empty string, so a null becomes the
        // text null.
        map.put("profile", ""+profile);

        // createType and parent_id are each added only when non-empty.
        if(!TextUtils.isEmpty(createType)){
            map.put("createType", createType);
        }
        if(!TextUtils.isEmpty(parent_id)){
            map.put("parent_id", parent_id);
        }

        // role must not be null. "1" or "2" sends startDate, startTime and endTime; any other
        // value sends createMode "1" and no schedule.
        if (role.equals("1") || role.equals("2")) {

            map.put("startDate", startDate);
            map.put("startTime", startTime);
            map.put("endTime", endTime);

        } else {
            map.put("createMode", "1");
        }

        map.put("cid", ""+cid);
        map.put("singlePrice", ""+singlePrice); // 单次价格
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //===================有培训版
    public static void saveHelpGroupNewTrain(String name,
                                        String createType,String training_id, String iceQuestion, String startDate, String startTime, String endTime, final CallBackUtil.CallBackString callBackString) {

        // The training variant uses the same endpoint as saveHelpGroupNew, but sends only name,
        // training_id, createType, the questions and the picked schedule. It sends no createMode.
        String url = URLConfig.HOST + "saveHelpGroupNew/";

        HashMap map = new HashMap();
        map.put("name", name);
        map.put("iceQuestion", iceQuestion);
        map.put("startDate", startDate);
        map.put("startTime", startTime);
        map.put("endTime", endTime);

        // training_id and createType are joined with the empty string, so nulls become the text
        // null.
        map.put("training_id", ""+training_id);
        map.put("createType", ""+createType);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void updateHelpGroupNew(String role, String gid, String name, String theme, String themes, String iceQuestion,
                                           String startDate, String startTime, String endTime, final CallBackUtil.CallBackString callBackString) {

        // Posts to saveHelpGroupNew/ like the create methods, with gid added.
        String url = URLConfig.HOST + "saveHelpGroupNew/";

        HashMap<String, String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("name",name);
        map.put("theme",theme);
        map.put("themes",themes);
        map.put("iceQuestion",iceQuestion);

        // role must not be null; same schedule or createMode rule as saveHelpGroupNew.
        if(role.equals("1")||role.equals("2")){

            map.put("startDate",startDate);
            map.put("startTime",startTime);
            map.put("endTime",endTime);

        } else {
            map.put("createMode","1");
        }

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void getHelpGroupById(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getHelpGroupById/" ;
        HashMap<String, String> map=new HashMap<>();
        // groupId is the only field.
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupDetail(String gid, final CallBackUtil.CallBackString callBackString) {
         String url =  URLConfig.HOST + "getGroupDetail/";
        HashMap<String, String> map=new HashMap<>();
        // gid is the only field.
        map.put("gid",gid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void updateGroupNetease(String groupId,String cid, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "updateGroupNetease/";
        HashMap<String, String> map=new HashMap<>();
        // groupId and cid are both sent.
        map.put("groupId",groupId);
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //首页-小组数据/gid 小组id
    public static void getGroupIndexData(String gid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupIndexData/";
        HashMap<String, String> map=new HashMap<>();
        // gid is the only field.
        map.put("gid",gid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //获取单个小组 /groupId id-->groupId
    public static void getSingleGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSingleGroup/";
        HashMap<String, String> map=new HashMap<>();
        // groupId is the only field.
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //申请加入小组 groupId id-->groupId
    public static void addApplicationReocrd(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "addApplicationReocrd/";
        HashMap<String, String> map=new HashMap<>();
        // groupId is the only field.
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //观众席
    public static void getAudienceList(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAudienceList/";
        HashMap<String, String> map=new HashMap<>();
        // groupId is the only field.
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getHelpGroupByChatRoom(String roomId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getHelpGroupByChatRoom/";
        HashMap<String, String> map=new HashMap<>();
        // roomId is the only field.
        map.put("roomId",roomId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /*进入房间判断
     */
    public static void checkEnterRoom(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "checkEnterRoom/";
        HashMap<String, String> map=new HashMap<>();
        // groupId is the only field; the overload further down adds phaseNum.
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    //退出小组
    public static void exitGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "exitGroup/";
        HashMap<String, String> map=new HashMap<>();
        // groupId goes out under gid.
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }




    /*进入房间判断-带期数
     */
    public static void checkEnterRoom(String groupId, String phaseNum, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "checkEnterRoom/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        // phaseNum is added to the same check.
        map.put("phaseNum",phaseNum);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void getChatRoomIdList( final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getChatRoomIdList/";
        HashMap<String, String> map = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void updateUserStatus(String data,String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "updateUserStatus/";
        HashMap<String, String> map = new HashMap<>();
        // data and groupId are both sent.
        map.put("data", data);
        map.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void updateUserMicAppStatus(String data,String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "updateUserMicAppStatus/";

        // data is posted as the JSON body.
        OkhttpUtil.okHttpPostJson(url, data, getHeaderMap(), callBackString);
    }


    public static void getGroupThemes(String query_str, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupThemes/";
        HashMap<String, String> map = new HashMap<>();
        // query_str is the only field.
        map.put("query_str", query_str);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }
    //解散小组
    public static void dissolveGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "dissolveGroup/";

        HashMap<String, String> map = new HashMap<>();

        // groupId is the only field.
        map.put("groupId", groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }
    //移除小组成员
    public static void removeMember(String groupId,String member, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "removeMember/";
        HashMap<String, String> map = new HashMap<>();
        // groupId and member are both sent.
        map.put("groupId", groupId);
        map.put("member", member);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void getGroupBgImages( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupBgImages/";
        HashMap<String, String> map = new HashMap<>();
        // getGroupBgImages, getCrowds and getMyVoices post an empty form with headers.
        OkhttpUtil.okHttpPost(url, map , getHeaderMap(), callBackString);
    }

    public static void getCrowds(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCrowds/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getMyVoices( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyVoices/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void addMyVoice(String voice, String voiceSize, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "addMyVoice/";
        HashMap<String, String> map = new HashMap<>();
        // voice and voiceSize are both sent as text.
        map.put("voice", voice);
        map.put("voiceSize", voiceSize);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void deleteMyVoice(String id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "deleteMyVoice/";
        HashMap<String, String> map = new HashMap<>();
        // id is the only field.
        map.put("id", id);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 单张图片
     *
     * @param file
     * @param callBackString
     */
    public static void updateFile(File file, StringCallback callBackString) {
        String url = URLConfig.HOST + "uploadFile/";

        // The file goes under the field files with its own name from file.getName().
        OkHttpUtils.post()
                .addFile("files", file.getName(), file)
                .url(url)
                .headers(getHeaderMap())
                .build()
                .execute(callBackString);
    }

    //文件传参 -----------------------------多张图片
    public static void updateFiles(Map<String, File> paramsMap, StringCallback callBackString) {

        String url = URLConfig.HOST + "uploadFile/";

        // The caller's map is passed to the multipart builder under the field files;
        // saveDiaryDetail's single-image branch keys such a map by file name.
        OkHttpUtils.post().files("files", paramsMap).url(url).headers(getHeaderMap()).build()
                .execute(callBackString);
    }

    //聊天中的查找群
    public static void getGroupInfo(String roomId, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "getChatgroupsInfo/";
        HashMap<String, String> map = new HashMap<>();
        // roomId is sent to getChatgroupsInfo/.
        map.put("roomId", roomId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getLatestMessage( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getLatestMessage/";
        HashMap<String, String> map=new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getUserMessage(String page,final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserMessage/";
        HashMap<String, String> map=new HashMap<>();
        // page and a fixed page_size of 10.
        map.put("page",page);
        map.put("page_size","10");
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //订单记录（可带优惠券）
    public static void getkeepOrderRecord(String user_from, String user_to, String price,String couponRecordId,final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "keepOrderRecord/";
        HashMap<String,String> map = new HashMap<>();

        // Posts to keepOrderRecord/; price is joined with the empty string and couponRecordId sent
        // as given.
        map.put("user_from", user_from);
        map.put("user_to", user_to);
        map.put("price", ""+price);
        map.put("couponRecordId", couponRecordId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 访问App数据的网络请求类
     */

    /**
     * 设置订单状态,订单类型为 consult
     */
    public static void setOrderStatus(String orderId, String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setOrderStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        // event_type is fixed to consult; setOrderStatusSimi below takes it from the caller.
        map.put("event_type", "consult");//订单类型
        map.put("status", "" + status);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 设置订单状态,订单类型由 event_type 指定
     */
    public static void setOrderStatusSimi(String orderId, String status, String event_type, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setOrderStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        // event_type comes from the caller.
        map.put("event_type", event_type);//订单类型
        map.put("status", "" + status);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 设置订单状态,订单类型为 course
     */
    public static void setOrderStatusKeCheng(String orderId, String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setOrderStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        // event_type is fixed to course.
        map.put("event_type", "course");//订单类型
        map.put("status", "" + status);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 设置订单状态,订单类型为 service
     */
    public static void setOrderStatusHuiYuan(String orderId, String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setOrderStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        // event_type is fixed to service.
        map.put("event_type", "service");//订单类型
        map.put("status", "" + status);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 设置订单状态,订单类型为 courseService
     */
    public static void setOrderStatusPeiBan(String orderId, String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setOrderStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        // event_type is fixed to courseService.
        map.put("event_type", "courseService");//订单类型
        map.put("status", "" + status);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 聊天时候检查是否需要咨询
     */
    public static void getInquiryStatus(String user_from, String user_to, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getInquiryStatus/";
        HashMap<String, String> map = new HashMap<>();
        // user_from and user_to are sent; the overload below sends orderId.
        map.put("user_from", user_from);
        map.put("user_to", user_to);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 检查订单是否可以使用
     */
    public static void getInquiryStatus(String orderId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getInquiryStatus/";
        HashMap<String, String> map = new HashMap<>();
        // orderId is the only field.
        map.put("orderId", orderId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 设置小点状态
     */
    public static void setModifyMessageStatus(String mid, int type, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "modifyMessageStatus/";
        HashMap<String, String> map = new HashMap<>();
        // When type is 2 the mid argument goes out under the key type; otherwise under mid.
        if (type == 2) {

            map.put("type", mid);
        } else {
            map.put("mid", mid);
        }

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 第三方离线推送设置接口。
     *
     * @param mid     作为 setId 提交
     * @param type    离线推送方式
     * @param setType 设置类型
     */

    public static void setOfflinePush(String mid, String type, String setType, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "setOfflinePush/";
        HashMap<String, String> map = new HashMap<>();
        // mid goes out as setId, with type and setType sent as given.
        map.put("setId", mid);
        map.put("type", type);
        map.put("setType", setType);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

//------------------------------------------------心理测试问卷------------------------------------------------

    //获取问卷列表   getQuestionnaireRecommend
    public static void getQuestionnaireRecommend(String mid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireRecommend/";
        HashMap<String, String> map = new HashMap<>();
        // Posts an empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //问卷详情
    public static void getQuestionnaireQuestions(String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireQuestions/";
        HashMap<String, String> map = new HashMap<>();
        // id becomes qid through "" +, so a null id is the text null.
        map.put("qid", "" + id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //保存记录
    public static void saveQuestionnaireRecord(String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveQuestionnaireRecord/";
        HashMap<String, String> map = new HashMap<>();
        // id goes out as qid.
        map.put("qid", id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 请求固定地址的消息中心测试接口
     */
    public static void iii(String id, final CallBackUtil.CallBackString callBackString) {
        // Posts to a fixed address written in the method instead of URLConfig.HOST, with an empty
        // form and the standard headers.
        String url = "http://203.0.113.10:89/api/v1/message_center_test/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //获取心理结果计算
    public static void getUserQuestionnaireResult(String id, String result,
                                                  String userPlanId, String scheduelPlanId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireResult/";
        HashMap<String, String> map = new HashMap<>();
        // id goes out as qid and result as score.
        map.put("qid", id);
        map.put("score", result);
        // userPlanId and scheduelPlanId are each added only when non-empty.
        if (!TextUtils.isEmpty(userPlanId))
            map.put("userPlanId", userPlanId);
        if (!TextUtils.isEmpty(scheduelPlanId))
            map.put("scheduelPlanId", "" + scheduelPlanId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

//------------------------------------------------心理测试问卷------------------------------------------------


    //按名称发送用户消息
    public static void perUserSendMessage(String name,final CallBackUtil.CallBackString callBackString) {


        String url = URLConfig.HOST + "perUserSendMessage/";
        HashMap<String, String> map = new HashMap<>();

        // name is the only field.
        map.put("name", name);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }



    //获取课程列表
    public static void getAllCourseList(String serie_id, String keyword, String is_search, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        // serie_id, keyword and is_search are joined with "" +, so nulls become the text null.
        map.put("serie_id", "" + serie_id);
        map.put("keyword", "" + keyword);
        map.put("is_search", "" + is_search);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 根据陪伴课类型 cmodule 获取该类型课程列表
     */
    public static void getCompanion(String cmodule, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        // cmodule is the only field on getAllCourseList/.
        map.put("cmodule", cmodule);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 手动创建一条咨询会话记录
     */
    public static void addManualConsultation(String user_to, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> map = new HashMap<>();
        // user_to is the only field; the two-argument overload further down adds event_type.
        map.put("user_to", user_to);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 根据服务类型 获取 服务项目
     */
    public static void getCourseServiceByType(String type, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseServiceByType/";
        HashMap<String, String> map = new HashMap<>();
        // type is the only field.
        map.put("type", type);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取课程服务订单
     */
    public static void orderForCourseService(String cid, String price, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourseService/";
        HashMap<String, String> map = new HashMap<>();
        // The cid argument goes out under type with price.
        map.put("type", cid);
        map.put("price", price);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取服务微信订单,订单类型为 courseService
     */
    public static void getCourseWechatOrderTaoKe(String orderId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getCourseWechatOrder/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // event_type is fixed to courseService.
        map.put("event_type", "courseService");//订单类型


        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取服务支付宝订单
     */
    public static void getCourseAlipayOrderTaoKe(String orderId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getCourseAlipayOrder/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // event_type is fixed to courseService.
        map.put("event_type", "courseService");//订单类型

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /** 通过分类标签获取课程列表 */
    public static void getCourseByLables(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getCourseByLables/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 标记群解散
     */
    public static void getCancelChatGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "cancelChatGroup/";
        HashMap<String, String> map = new HashMap<>();
        // groupId is sent to cancelChatGroup/.
        map.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 举报用户,不提交图片
     */
    public static void reportUserNew(String key_type,
                                     String key, String report_type, String content,
                                     List<String> data,
                                     final CallBackUtil.CallBackString callBackString


    ) {

        String url = URLConfig.HOST + "reportUser/";
        HashMap<String, String> map = new HashMap<>();
        // key_type, key, report_type and content are all sent as given.
        map.put("key_type", key_type);
        map.put("key", key);
        map.put("report_type", report_type);
        map.put("content", content);
        data.size();

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 举报用户
     */
    public static void reportUserList(String key_type,
                                      String key, String report_type, String content,
                                      List<String> data,
                                      final CallBackUtil.CallBackString callBackString


    ) {


        String url = URLConfig.HOST + "reportUser/";
        HashMap<String, String> map = new HashMap<>();


        map.put("key_type", "" + key_type);
        map.put("key", "" + key);
        map.put("report_type", "" + report_type);
        map.put("content", "" + content);
        // data must not be null, since size is called; a non-empty list goes out under images as
        // its toString text, such as "[a, b]".
        if (data.size() != 0)
            map.put("images", "" + data);

        LogUtils.e("key_type--------" + key_type);
        LogUtils.e("key--------" + key);
        LogUtils.e("report_type--------" + report_type);
        LogUtils.e("content--------" + content);
        LogUtils.e("data--------" + data);


        // Sent through okHttpPostPay rather than okHttpPost.
        OkhttpUtil.okHttpPostPay(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 屏蔽用户
     */

    public static void shieldUserNew(String user_id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "shieldUser/";
        HashMap<String, String> map = new HashMap<>();

        // user_id is the only field.
        map.put("user_id", user_id);


        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取屏蔽列表
     */

    public static void getUserShieldList(String page, String page_size, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserShieldList/";
        HashMap<String, String> map = new HashMap<>();

        // page and page_size are both sent.
        map.put("page", page);
        map.put("page_size", page_size);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 设置屏蔽用户
     */

    public static void setUserShield(String shield_id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "setUserShield/";
        HashMap<String, String> map = new HashMap<>();

        // shield_id is the only field.
        map.put("shield_id", shield_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 查询用户咨询师聊天限制
     */
    public static void getUserChat(final CallBackUtil.CallBackString callBackString) {


        String url = URLConfig.HOST + "getUserChat/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 设置用户咨询师聊天限制
     */
    public static void setUserChat(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserChat/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取聊天限制  type 为 2 时群聊,否则单聊
     */

    public static void getUserChatStatus(String user_id, int type, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserChatStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // type 2 sends groupchat; any other int sends user.
        if (type == 2)
            map.put("type", "groupchat");
        else
            map.put("type", "user");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取优惠券列表
     */
    public static void getUserCouponListNew(String status, String page, String page_size,

                                            final CallBackUtil.CallBackString callBackString) {


        String url = URLConfig.HOST + "getUserCouponListNew/";
        HashMap<String, String> map = new HashMap<>();
        // status, page and page_size are sent.
        map.put("status", status);
        map.put("page", page);
        map.put("page_size", page_size);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取已入群列表
     */
    public static void getUserGroupAdmissionList(String status, String page, String page_size,
                                                 String mode, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserGroupAdmissionList/";
        HashMap<String, String> map = new HashMap<>();
        // status, mode, page and page_size are sent.
        map.put("status", status);
        map.put("mode", mode);
        map.put("page", page);
        map.put("page_size", page_size);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户播放音频或者完成阅读给后端记录
     */
    public static void coursePlay(String sid, String cmodule, String duration, String scheduelPlanId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "coursePlay/";
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("cmodule", cmodule);
        // scheduelPlanId is added only when non-empty.
        if (!TextUtils.isEmpty(scheduelPlanId))
            map.put("scheduelPlanId", "" + scheduelPlanId);
        map.put("duration", duration);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户播放音频或者完成阅读给后端记录,带完成标记
     */
    public static void coursePlayKecheng(String sid, String cmodule, String duration, String scheduelPlanId, String isDone, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "coursePlay/";
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("cmodule", cmodule);
        // Same scheduelPlanId rule as coursePlay, with isDone added.
        if (!TextUtils.isEmpty(scheduelPlanId))
            map.put("scheduelPlanId", "" + scheduelPlanId);

        map.put("duration", duration);
        map.put("isDone", isDone);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }




//------------------------------------------------冥想课程------------------------------------------------

    /**
     * 记录冥想课播放
     *
     * @param sid            冥想课 id
     * @param scheduelPlanId 计划唯一id字段
     * @param duration       播放时长
     */
    public static void meditationPlay(String sid, String scheduelPlanId, String duration, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "meditationPlay/";
        HashMap<String, String> map = new HashMap<>();
        // sid goes out as mid; scheduelPlanId and duration are sent.
        map.put("mid", sid);
        map.put("scheduelPlanId", scheduelPlanId);
        map.put("duration", duration);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);


    }


    /**
     * 记录分组播放时长
     */


    public static void groupPlayback(String group_id, String duration, final CallBackUtil.CallBackString callBackString) {

        // The path starts with a capital G.
        String url = URLConfig.HOST + "GroupPlayback/";
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", group_id);//该分组的群Id
        map.put("duration", duration);//播放时长

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取退群状态
     */
    public static void getExitChatgroupStatus(String groupid, String user_id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getExitChatgroupStatus/";
        HashMap<String, String> map = new HashMap<>();
        // groupid and user_id are both sent.
        map.put("groupid", groupid);
        map.put("user_id", user_id);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 上传群头像
     */
    public static void changeChatgroupAvatar(String groupid, File file, String fileName, StringCallback callBackString) {

        final String url = URLConfig.HOST + "changeChatgroupAvatar/";
        // The avatar file and the groupid form field go in one multipart request with headers.
        PostFormBuilder builder = OkHttpUtils.post()
                // 添加图片数据
                .addFile("avatar", fileName, file)
                .addParams("groupid", groupid)
                .url(url);
        builder.headers(getHeaderMap()).build().execute(callBackString);
    }


    /**
     * 获取分组购物车列表
     */
    public static void getGroupShoppingCartList(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getGroupShoppingCartList/";
        HashMap<String, String> map = new HashMap<>();
        // groupId is the only field.
        map.put("groupId", groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取书籍课程列表
     */
    public static void getAllCourseList(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        // isbook "1" selects book courses on getAllCourseList/.
        map.put("isbook", "1");

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取分组商品
     */
    public static void getGroupGoods(String goodId, String mode, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupGoods/";
        HashMap<String, String> map = new HashMap<>();
        // goodId and mode are joined with "" +.
        map.put("goodId", "" + goodId);
        map.put("mode", "" + mode);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取详情
     */
    public static void getCourseDetailBook(String cid, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getCourseDetail/";

        HashMap<String, String> map = new HashMap<>();
        // isbook "1" and cid on getCourseDetail/.
        map.put("isbook", "1");
        map.put("cid", cid);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 生成用户卡片
     */
    public static void generateUserCard(String isGiveCoupon, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "generateUserCard/";

        HashMap<String, String> map = new HashMap<>();
        // isGiveCoupon is the only field.
        map.put("isGiveCoupon", isGiveCoupon);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户在分组内的时长
     */
    public static void getUserGroupDuration(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserGroupDuration/";
        HashMap<String, String> map = new HashMap<>();
        // groupId is joined with "" +.
        map.put("groupId", "" + groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 根据groupId 获取是否填写问卷的状态
     */
    public static void getGroupSurveyTemplate(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupSurveyTemplate/";
        HashMap<String, String> map = new HashMap<>();
        // groupId is joined with "" +.
        map.put("groupId", "" + groupId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 消息中心测试接口
     */
    public static void message_center_test(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "message_center_test/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form to URLConfig.HOST.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 记录用户语音播放时长
     */
    public static void userVoiceDurationRecord(String groupId,
                                               String phaseNum,
                                               String time,
                                               final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "userVoiceDurationRecord/";
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", "" + groupId);
        map.put("phaseNum", "" + phaseNum);
        // time goes out as duration, with groupId and phaseNum.
        map.put("duration", "" + time);


        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 注册环信用户
     */
    public static void registeredHxUser(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "registeredHxUser/";
        HashMap<String, String> map = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 按 user_id 注册环信用户
     */
    public static void registeredHxUserNew(String mobile, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "registeredHxUser/";
        HashMap<String, String> map = new HashMap<>();
        // The mobile argument goes out as user_id.
        map.put("user_id", "" + mobile);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户所有分组信息
     */
    public static void getPrivateGroupList(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getPrivateGroupList/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户购买服务信息
     */
    public static void getBuyServiceInfo(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getBuyServiceInfo/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 提交问卷调查
     */
    public static void questionnaireSurvey(String mode,
                                           String result,
                                           final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "questionnaireSurvey/";
        HashMap<String, String> map = new HashMap<>();
        // mode and result are joined with "" +.
        map.put("mode", "" + mode);
        map.put("result", "" + result);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }



    /**
     * 获取用户学习所处的学习阶段
     */
    public static void getUserStage(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserStage/";
        HashMap<String, String> map = new HashMap<>();

        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取当前所在阶段的计划内的内容
     */
    public static void getUserStageScheduel(String stageId, String planId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserStageScheduel/";
        HashMap<String, String> map = new HashMap<>();
        // stageId and planId are joined with "" +.
        map.put("stageId", "" + stageId);
        map.put("planId", "" + planId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 按日期获取用户学习进度
     */
    public static void getUserProgress(String date, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserProgress/";
        HashMap<String, String> map = new HashMap<>();
        // date is joined with "" +.
        map.put("date", "" + date);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户目标字段获取接口
     */
    public static void getUserTarget(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserTarget/";
        HashMap<String, String> map = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取当前计划中的所有阶段内容
     */
    public static void getUserAllStageScheduel(String stageId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserAllStageScheduel/";
        HashMap<String, String> map = new HashMap<>();
        // stageId is joined with "" +.
        map.put("stageId", "" + stageId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户日历获取接口
     */
    public static void getUserStudyCalendar(String cycle, String day, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserStudyCalendar/";
        HashMap<String, String> map = new HashMap<>();
        // cycle and day are joined with "" +.
        map.put("cycle", "" + cycle);
        map.put("day", "" + day);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }



    public static void getChatgroupStatus(String roomId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getChatgroupStatus/";
        HashMap<String, String> paramMap = new HashMap<>();
        // roomId is joined with "" +.
        paramMap.put("roomId", "" + roomId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想模块列表
     */
    public static void getMeditationModuleList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationModuleList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想详情
     */
    public static void getMeditationDetail(String type_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationDetail/";
        HashMap<String, String> paramMap = new HashMap<>();
        // type_id is joined with "" +.
        paramMap.put("type_id", "" + type_id);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    //埋点上报
    public static void getMaiDian(HashMap<String, String> paramMap, CallBackUtil.CallBackString callBackString) {
        // A GET to URLConfig.BI with the caller's map and no header map.
        OkhttpUtil.okHttpGet(URLConfig.BI, paramMap, callBackString);
    }

    /**
     * 获取营销图
     */
    public static void getMarketingChart(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMarketingChart/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 上传埋点信息
     */
    public static void reportedData(HashMap<String, String> paramMap, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "reportedData/";
        // A GET with the caller's map and no header map.
        OkhttpUtil.okHttpGet(url, paramMap, callBackString);
    }

    /**
     * 获取首页头部信息
     */
    public static void getHomeHeader(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getHomeHeader/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取弹出窗口的任务列表
     */
    public static void getPopupTaskList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPopupTaskList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取抚慰站弹幕
     */
    public static void getPlaybackBarrage(String groupId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlaybackBarrage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // groupId is the only field.
        paramMap.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }


    /**
     * 获取抚慰站列表
     */
    public static void getPlaybackStation(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlaybackStation/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 发送抚慰站弹幕
     */
    public static void savePlaybackBarrage(String groupId, String content, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "savePlaybackBarrage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // groupId and content are joined with "" +.
        paramMap.put("groupId", "" + groupId);
        paramMap.put("content", "" + content);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取倾诉咨询师列表
     */
    public static void getPouroutConsultantList(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutConsultantList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // page and page_size are joined with "" +.
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + page_size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 修改咨询师状态
     */
    public static void setPouroutConsultantStatus(String status, String consultant, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setPouroutConsultantStatus/";
        HashMap<String, String> paramMap = new HashMap<>();
        // status and consultant are joined with "" +.
        paramMap.put("status", "" + status);
        paramMap.put("consultant", "" + consultant);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师的状态
     */
    public static void getPouroutConsultantStatus(String consultant, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutConsultantStatus/";
        HashMap<String, String> paramMap = new HashMap<>();
        // consultant is joined with "" +.
        paramMap.put("consultant", "" + consultant);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师未完成订单信息
     */
    public static void getPouroutOrderInfo(String consultant, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutOrderInfo/";
        HashMap<String, String> paramMap = new HashMap<>();
        // consultant is joined with "" +.
        paramMap.put("consultant", "" + consultant);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户订单详情
     */
    public static void getPouroutOrder(String consultant, String user, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutOrder/";
        HashMap<String, String> paramMap = new HashMap<>();
        // consultant and user are joined with "" +.
        paramMap.put("consultant", "" + consultant);
        paramMap.put("user", "" + user);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 生成预约订单
     */
    public static void pouroutOrder(String consultant, String user, String service_id, String price, String couponRecordId, String count, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "pouroutOrder/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("consultant", "" + consultant);
        paramMap.put("user", "" + user);
        paramMap.put("service_id", "" + service_id);
        paramMap.put("price", "" + price);
        // count goes out as num.
        paramMap.put("num", "" + count);
        // couponRecordId is added only when non-empty.
        if (!TextUtils.isEmpty(couponRecordId)) {
            paramMap.put("couponRecordId", "" + couponRecordId);
        }
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 生成用户的微信支付订单信息
     */
    public static void wechatPayment(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "wechatPayment/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        // event_type is fixed to pourout.
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 生成用户的支付宝支付订单信息
     */
    public static void alipayPayment(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "alipayPayment/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        // event_type is fixed to pourout.
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 额外增加时间
     */
    public static void addManualConsultation_time(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> paramMap = new HashMap<>();
        // orderId and event_type pourout on the same path as addManualConsultation.
        paramMap.put("orderId", "" + orderId);
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 开始服务
     */
    public static void startPourout(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "startPourout/";
        HashMap<String, String> paramMap = new HashMap<>();
        // orderId is the only field.
        paramMap.put("orderId", "" + orderId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }


    /**
     * 申请退款
     */
    public static void applyRefund(String orderId, final String refund, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "applyRefund/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        paramMap.put("refund", "" + refund);
        // event_type is fixed to pourout.
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加倾诉记录
     */
    public static void recordPouroutChat(String consultant, String user, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "recordPouroutChat/";
        HashMap<String, String> paramMap = new HashMap<>();
        // consultant and user are both sent.
        paramMap.put("consultant", "" + consultant);
        paramMap.put("user", "" + user);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 保存训练营，以给定的请求体提交到指定地址
     */
    public static void saveTrainingCamp(String url, RequestBody body, final OkHttpCallBack<String> callback) {
        // The same ten headers as okUpload on the shared OkhttpInstance client.
        Request request = new Request.Builder().url(url)
                .addHeader("Authorization", UserHelper.getUserToken(App.getContext()))
                .addHeader("mobile", UserHelper.getUserMobile(App.getContext()))
                .addHeader("model", Build.MODEL)
                .addHeader("phone_number", UserHelper.getUserMobile(App.getContext()))
                .addHeader("platform", "android")
                .addHeader("version", AppUtils.getAppVersionName(App.getContext()))
                .addHeader("screen", DeviceUtil.getScreen(App.getContext()))
                .addHeader("sysVersion", Build.VERSION.RELEASE)
                .addHeader("login", PreferenceManager.getInstance().getLoginState() ? "1" : "0")
                .addHeader("notificationEnable", (!isNotificationEnabled(App.getContext())) ? "0" : "1")
                .post(body)
                .build();
        OkhttpInstance.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures give code 1 and the exception message.
                callback.onError(1, e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    SuccessBean successBean = GsonUtils.jsonToBean(res, SuccessBean.class);
                    // A server code of 200 counts as success, not a result flag.
                    if (successBean.getCode() == 200) {
                        callback.onSuccess(successBean.getCode() + "", successBean.getErrormsg());
                    } else {
                        callback.onError(1, successBean.getErrormsg());
                    }
                } catch (Exception e) {
                    // A parse failure only prints a stack trace.
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 获取体验课
     *
     * @param page      当前页
     * @param page_size 每页展示的数量
     */
    public static void getTrainingCampList(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getTrainingCampList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // page and page_size are joined with "" +.
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + page_size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 做体验课
     *
     * @param tid    体验课程的ID
     * @param isDone 是否完成
     */
    public static void saveTrainingCamp(String tid, String isDone, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveTrainingCamp/";
        HashMap<String, String> paramMap = new HashMap<>();
        // tid and isDone are joined with "" +.
        paramMap.put("tid", "" + tid);
        paramMap.put("isDone", "" + isDone);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取训练营的日记体验课
     *
     * @param page      当前页数
     * @param page_size 当前页展示的数量
     */
    public static void getTrainingGroupList(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getTrainingGroupList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // page and page_size are joined with "" +.
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + page_size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取训练营列表
     */
    public static void getSeriesList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSeriesList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 搜索页面热搜
     */
    public static void getCourseSearchList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseSearchList/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取 新增或查看搜索记录
     */
    public static void userSearchHistory(String mode, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "userSearchHistory/";
        HashMap<String, String> paramMap = new HashMap<>();
        // mode is joined with "" +.
        paramMap.put("mode", "" + mode);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 修改手机号：发送新手机号或验证输入的验证码
     *
     * @param new_mobile mode 为 verify 时是新手机号，否则是验证码
     */
    public static void modifyMobile(String new_mobile, String mode, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "modifyMobile/";
        HashMap<String, String> paramMap = new HashMap<>();

        // mode must not be null. verify sends new_mobile; any other mode sends the same argument
        // as code.
        if (mode.equals("verify")) {
            paramMap.put("new_mobile", "" + new_mobile);
        } else {
            paramMap.put("code", "" + new_mobile);
        }

        paramMap.put("mode", "" + mode);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 改变随笔的权限
     *
     * @param rights  权限：0.默认，1.私密，2.公开，3.加密
     * @param blog_id 随笔id
     */
    public static void setRightsInblog(String rights, String blog_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setRightsInblog/";
        HashMap<String, String> paramMap = new HashMap<>();
        // rights and blog_id are joined with "" +.
        paramMap.put("rights", "" + rights);
        paramMap.put("blog_id", "" + blog_id);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 用户获取评价信息
     *
     * @param page      当前页
     * @param page_size 展示的数量
     */
    public static void getUserEvaluate(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserEvaluate/";
        HashMap<String, String> paramMap = new HashMap<>();
        // page and page_size are joined with "" +.
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + page_size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 用户提交评价
     *
     * @param beuser_id    咨询师ID
     * @param orderId      订单ID
     * @param type         评论的类型：counselor：对咨询师进行评价，service：对该次服务的评
     * @param content      评论内容
     * @param message      评价说明
     * @param cacsi        打分  五星
     * @param is_anonymous 是否是匿名：1是，0否
     * @param tags         标签
     */
    public static void addEvaluate(String beuser_id, String orderId, String type, String content, String message, String cacsi, String is_anonymous, String tags, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addEvaluate/";
        HashMap<String, String> paramMap = new HashMap<>();
        // All eight fields are joined with "" +, so nulls become the text null.
        paramMap.put("beuser_id", "" + beuser_id);
        paramMap.put("orderId", "" + orderId);
        paramMap.put("type", "" + type);
        paramMap.put("content", "" + content);
        paramMap.put("message", "" + message);
        paramMap.put("cacsi", "" + cacsi);
        paramMap.put("is_anonymous", "" + is_anonymous);
        paramMap.put("tags", "" + tags);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师详情
     * 参数:
     * cid 咨询师ID
     */
    public static void getPouroutConsultantDetail(String cid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutConsultantDetail/";
        HashMap<String, String> paramMap = new HashMap<>();
        // cid is joined with "" +.
        paramMap.put("cid", "" + cid);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师评价信息
     * 参数:
     * cid 咨询师ID    page  当前页数    page_size 当前页展示的条数
     */
    public static void getPouroutConsultantEvaluate(String cid, String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutConsultantEvaluate/";
        HashMap<String, String> paramMap = new HashMap<>();
        // cid, page and page_size are joined with "" +.
        paramMap.put("cid", "" + cid);
        paramMap.put("page", "" + page);
        paramMap.put("page_size", "" + page_size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 查看订单是否已评论
     */
    public static void checkoutOrderEvaluate(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkoutOrderEvaluate/";
        HashMap<String, String> paramMap = new HashMap<>();
        // orderId is joined with "" +.
        paramMap.put("orderId", "" + orderId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取小部件请求
     */
    public static void getWidget(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getWidget/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 设置小部件请求
     */
    public static void setUserWidget(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserWidget/";
        HashMap<String, String> paramMap = new HashMap<>();
        // widget_id is added only when id is non-empty.
        if (!TextUtils.isEmpty(id)) {
            paramMap.put("widget_id", "" + id);
        }
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 停止倾诉
     */
    public static void stopPourout(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "stopPourout/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        // mode abort is sent; stopPouroutOver below sends no mode.
        paramMap.put("mode", "abort");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 结束倾诉
     */
    public static void stopPouroutOver(String orderId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "stopPourout/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        // orderId is the only field.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取小组用户
     */
    public static void getGroupUsers(String gid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupUsers/";
        HashMap<String, String> paramMap = new HashMap<>();
        // gid is joined with "" +.
        paramMap.put("gid", "" + gid);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 判断用户是否完成问卷
     */
    public static void checkUserQuestionnaireGot(String gid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkUserQuestionnaireGot/";
        HashMap<String, String> paramMap = new HashMap<>();
        // The gid argument goes out as qid.
        paramMap.put("qid", "" + gid);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 给用户添加备注标记
     */
    public static void addMemberRemark(String member, String remark, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addMemberRemark/";
        HashMap<String, String> paramMap = new HashMap<>();
        // mode is fixed to user.
        paramMap.put("mode", "user");
        paramMap.put("member", "" + member);
        paramMap.put("remark", "" + remark);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户常用语
     */
    public static void getUsefulExpressions(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUsefulExpressions/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 增加、修改或删除常用语
     * operation  add 增加   alter  修改   del 删除
     * id   当operation为alter或del时
     */
    public static void setUsefulExpressions(String operation, String id, String content, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUsefulExpressions/";
        HashMap<String, String> paramMap = new HashMap<>();
        // operation must not be null. add sends content, alter sends content and id, del sends id;
        // any other value sends an empty form.
        if (operation.equals("add")) {
            paramMap.put("operation", "" + operation);
            paramMap.put("content", "" + content);
        } else if (operation.equals("alter")) {
            paramMap.put("operation", "" + operation);
            paramMap.put("content", "" + content);
            paramMap.put("id", "" + id);
        } else if (operation.equals("del")) {
            paramMap.put("operation", "" + operation);
            paramMap.put("id", "" + id);
        }
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取兑换码的类型
     */
    public static void getEchangeCodeType(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getEchangeCodeType/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取或生成兑换码
     * <p>
     * type   场景
     * key    优惠券的ID
     * num    生成的数量
     */
    public static void generateEchangeCode(String type, String key, String num, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "generateEchangeCode/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "" + type);
        // key and num are each added only when non-empty.
        if (!TextUtils.isEmpty(key)) {
            paramMap.put("key", "" + key);
        }
        if (!TextUtils.isEmpty(num)) {
            paramMap.put("num", "" + num);
        }
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 记录用户行为
     */
    public static void userBehaviorRecord(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "userBehaviorRecord/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取客户管理中的用户
     */
    public static void selectGroupUsers(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "selectGroupUsers/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 发送分组信息
     */
    public static void sendGroupMessage(String content, String users, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendGroupMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // content and users are joined with "" +.
        paramMap.put("content", "" + content);
        paramMap.put("users", "" + users);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取分组信息
     */
    public static void getGroupMessage(String page, String size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // page and size are joined with "" +.
        paramMap.put("page", "" + page);
        paramMap.put("size", "" + size);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取分组信息用户
     */
    public static void getGroupMessageUsers(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupMessageUsers/";
        HashMap<String, String> paramMap = new HashMap<>();
        // id is joined with "" +.
        paramMap.put("id", "" + id);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 设置个推
     */
    public static void setUserPushMessage(String pushTag, String deviceTag, String typeTag, String manufacturer, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserPushMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // All four fields are joined with "" +.
        paramMap.put("pushTag", "" + pushTag);
        paramMap.put("deviceTag", "" + deviceTag);
        paramMap.put("typeTag", "" + typeTag);
        paramMap.put("manufacturer", "" + manufacturer);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户个推状态
     */
    public static void getUserPushMessage(String deviceTag, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserPushMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // deviceTag is joined with "" +.
        paramMap.put("deviceTag", "" + deviceTag);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加人工咨询
     */
    public static void addManualConsultation(String user_to, String event_type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> paramMap = new HashMap<>();
        // user_to and event_type are joined with "" +.
        paramMap.put("user_to", "" + user_to);
        paramMap.put("event_type", "" + event_type);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 推荐信息
     */
    public static void pushPouroutCounselor(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "pushPouroutCounselor/";
        HashMap<String, String> paramMap = new HashMap<>();
        // An empty form with headers.
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取声网token
     */
    public static void getAgoraToken(String channel_name, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAgoraToken/";
        HashMap<String, String> paramMap = new HashMap<>();
        // channel_name is the only field.
        paramMap.put("channel_name", channel_name);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }
}
