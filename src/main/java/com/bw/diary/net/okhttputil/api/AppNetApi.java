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

/**
 * Static wrappers for the app's HTTP endpoints. Each builds URLConfig.HOST plus a route name with
 * a trailing slash, and the route text must match the server exactly, spelling included. Every
 * POST sends getHeaderMap(); the two GET calls send no header map.
 */
public class AppNetApi {

    /**
     * 公共请求头
     *
     * @return
     */
    public static HashMap getHeaderMap() {
        // A new map is built on every call, so the token, login flag and notification flag reflect
        // the state at the moment the request is made. Holding on to a returned map would keep
        // stale values.
        HashMap map = new HashMap<>();
        // The token goes into Authorization exactly as UserHelper returns it; no scheme prefix is
        // added here.
        map.put("Authorization", UserHelper.getUserToken(App.getContext()));
        // "mobile" and "phone_number" always carry the same value, both read from UserHelper.
        map.put("mobile", UserHelper.getUserMobile(App.getContext()));
        map.put("model", Build.MODEL);
        map.put("phone_number", UserHelper.getUserMobile(App.getContext()));
        map.put("platform", "android");
        map.put("version", AppUtils.getAppVersionName(App.getContext()));
        map.put("screen", DeviceUtil.getScreen(App.getContext()));
        map.put("sysVersion", Build.VERSION.RELEASE);
        // The login state is sent as the text "1" or "0", not as a boolean.
        map.put("login", PreferenceManager.getInstance().getLoginState() ? "1" : "0");
        // The double negative gives "1" when isNotificationEnabled returns true and "0" otherwise.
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
        // These are the common fields for a tracking event, with pointname naming the event. Every
        // value is turned into a String; with the + "" concatenations, a null from any helper is
        // sent as the text "null".
        HashMap map = new HashMap();
        // The stored Android ID is used first. Only when it is null or empty is it read from
        // DeviceUtil, and a null from there becomes "null".
        String xaid = TextUtils.isEmpty(PreferenceManager.getInstance().getAndroid_ID()) ?
                DeviceUtil.getAndroidId(App.getContext()) + "" : PreferenceManager.getInstance().getAndroid_ID();
        map.put("xaid", xaid);
        map.put("install_len", AppUtils.getInstalledTime(App.getContext()) + "");
        map.put("uptime", TimeUtils.getLongTime() + "");
        // user_id in tracking events holds the user's mobile from UserHelper, not a separate user
        // id.
        map.put("user_id", UserHelper.getUserMobile(App.getContext()) + "");
        map.put("ver", AppUtils.getAppVersionName(App.getContext()) + "");
        map.put("operating_system", "android");
        // app_id is a fixed literal, so every event sends the same value.
        map.put("app_id", "100000");
        map.put("cl", AppUtils.getLanguage(App.getContext()) + "");
        map.put("pointname", pointname);
        // Build.BRAND is the consumer-facing brand, which can differ from Build.MANUFACTURER even
        // though the key says manufacturer.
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
        // The route is spelled getVerfiyCode even though the method is getVerifCode; it must stay
        // as the server route is named.
        String url = URLConfig.HOST + "getVerfiyCode/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取协议
     */
    public static void getUserAgreementPrivacy(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserAgreementPrivacy/";
        HashMap<String, String> params = new HashMap<>();
        // This GET sends none of the common headers, so no token or device fields go with it.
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
        String url = URLConfig.HOST + "login/";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // referral_code is put into the map as given; a null value is not replaced here, unlike
        // userPlanId in endMeditation.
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
        String url = URLConfig.HOST + "oneKeyLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("referral_code", referral_code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * This takes the same parameters as oneKeyLogin and only posts to a different route.
     */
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
        String url = URLConfig.HOST + "wechatLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     *  设置微信号的openid
     * @param openid
     * @param access_token
     */
    public static void wechatSetOpenid(String openid,String access_token,String mobile,CallBackUtil.CallBackString callBackString){
        String url = URLConfig.HOST + "wechatSetOpenid/";
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("access_token", access_token);
        params.put("mobile", mobile);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 微信绑定
     *
     * @param code
     */
    public static void wechatBind(String code, CallBackUtil.CallBackString callBackString) {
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
        String url = URLConfig.HOST + "getInSpaceData/";
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map, so the server sees only the common headers.
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 退出登录
     *
     * @param type
     * @param callBackString
     */
    public static void logOut(String type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "logout/";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 查询用户信息
     */
    public static void getUserInfo(CallBackUtil.CallBackString callBackString) {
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
        // This shares the getUserInfo/ route with getUserInfo; the extra user_id parameter is the
        // only difference in the request.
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
        String url = URLConfig.HOST + "getUserMedalList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page", page + "");
        // page_size is fixed at 10 here. For a String page, + "" changes nothing except turning
        // null into "null".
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
        String url = URLConfig.HOST + "getUserCourseList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Unlike getUserCourseList, the caller chooses page_size and no type is sent, while the
        // route stays the same.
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
        // The meditation id is sent under the key "mid" here, while startMeditation and
        // endMeditation send it as "id".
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
        // A null or empty userPlanId is always sent as "", so the key is present with a non-null
        // value.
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
        // The route is spelled getMeditaionText and must stay as the server route is named.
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
        String url = URLConfig.HOST + "getUserInblogs/";
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // page is an int here, so + "" gives its decimal text; for example 3 is sent as "3".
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
        // Evaluations use pages of 6, not the 10 used by the other paged lists.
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
        params.put("query_str", query_str);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 用户注销接口
     *
     * @param callBackString
     */
    public static void flushUserAnoymous(String forceFlush, CallBackUtil.CallBackString callBackString) {
        // The route is spelled flushUserAnoymous and must stay as named. forceFlush is passed
        // through unchanged.
        String url = URLConfig.HOST + "flushUserAnoymous/";
        HashMap<String, String> params = new HashMap<>();
        params.put("forceFlush", forceFlush);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBackString);
    }

    /**
     * 获取圈子列表
     *
     * @param callBackString
     */
    public static void getMyCircles(String query_str, String mobile, CallBackUtil.CallBackString callBackString) {
        // This overload of getMyCircles posts to the same route and adds the mobile parameter.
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
        // page and page_size are put in as given, without + "", so a null stays null in the map.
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
        // This overload adds returnNum to the same route; the one-argument version sends only
        // date.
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
        // "0" means no type filter and is sent as an empty string. Any other value, null included,
        // is passed through.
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
        // This overload leaves the type key out entirely. Calling the other overload with "0"
        // still sends type as "".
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
        // As in getQuestionnaireList, "0" is sent as an empty type meaning all template types. The
        // route spelling getDiaryTempalteList must stay as named.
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
}
