package com.bw.diary.net.okhttputil.api;
import android.text.TextUtils;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LocationUtils;
import com.bw.diary.utils.LogUtils;
import java.util.HashMap;

/**
 * Static helpers, one per server endpoint. Most build a String-to-String form map and post it to
 * URLConfig.HOST plus the endpoint name, with a trailing slash, together with getHeaderMap() and
 * the caller's CallBackString. The map holds only strings, so numbers are passed as text.
 */
public class AppNetApi {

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
        // Fixed at page 1 with a page size of 500, so one call returns at most the first 500
        // entries and later pages are never requested.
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
        // Same endpoint as getServiceAlipayOrder. The only difference is the extra event_type
        // field, which lets the server tell order kinds apart on one path.
        String urlPath = URLConfig.HOST + "getServiceAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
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
        // Same endpoint as getCourseAlipayOrder. Only the cmodule flag set to "1" marks the order
        // as a companion order, so removing it turns this into a plain course request.
        String urlPath = URLConfig.HOST + "getCourseAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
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
        // The order id is logged before the request is built.
        LogUtils.e("orderId----------------" + orderId);
        String urlPath = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // type must not be null, because equals is called on it. When type is exactly "1", no
        // event_type is sent. Any other value sends the fixed value "consult", never the caller's
        // type.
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
        // Unlike getServiceWechatOrder, this passes the caller's event_type through as given
        // instead of choosing between omitting it and sending "consult".
        String urlPath = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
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
        // Same endpoint as getCourseWechatOrder. Setting cmodule to "1" is the only thing that
        // distinguishes a companion order.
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
        // Overload of the two-argument version, adding event_type.
        String urlPath = URLConfig.HOST + "getGroupWechatOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // String concatenation turns a null openPayGroup into the text "null" rather than leaving
        // the value null, so the key is always present.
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
        // Overload of the two-argument version, adding event_type.
        String urlPath = URLConfig.HOST + "getGroupAlipayOrder/";
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // As in the WeChat overload, concatenation sends a null event_type as the text "null".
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
        // The URL comes from LocationUtils, not URLConfig.HOST. okHttpGet2 is given only the URL
        // and callback, so no form map and no getHeaderMap() headers go with this request.
        String url = LocationUtils.getQQLocationUrl();
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet2(url, callBackString);
    }
    /**
     * 获取天气信息
     *
     */
    public static void getWeatherData(String lat , String lng, final CallBackUtil.CallBackString callBackString) {
        // Latitude and longitude are placed into the URL by LocationUtils.getWeatherUrl. Nothing
        // is sent as a form field, and no header map is passed.
        String url = LocationUtils.getWeatherUrl(lat,lng);
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet2(url, callBackString);
    }
    /**
     * 获取微信用户信息
     *
     */
    public static void getWxInfo(String url, final CallBackUtil.CallBackString callBackString) {
        // The caller supplies the full URL. Only the URL and callback reach okHttpGet2, with no
        // getHeaderMap() headers.
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpGet2(url, callBackString);
    }

    /*获取头像列表*/
    public static void getAvatarList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAvatarList/";
        HashMap<String, String> params = new HashMap<>();
        // The only call to URLConfig.HOST here that uses GET instead of POST. It still passes an
        // empty params map and the header map.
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
        // The caller's JSON string is posted as the body exactly as given. There is no form map,
        // so the caller must build the whole payload.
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
        // Same pattern as setAnswerAndGetNext: the JSON text goes out unchanged as the request
        // body.
        OkhttpUtil.okHttpPostJson(urlPath, json, getHeaderMap(), callBackString);
    }

    /*会话列表*/
    public static void getAllLetterList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> params = new HashMap<>();
        // Page is always "1" and letterFrom is always "consultant", so this returns only the first
        // page of consultant conversations.
        params.put("page","1");
        params.put("letterFrom","consultant");
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

    /*聊天好友列表*/
    public static void getAllFriendList(int page, final CallBackUtil.CallBackString callBackString) {
        // Same endpoint as getAllLetterList, but with letterFrom "friends" and excludeStranger
        // "1". This lets one endpoint serve both lists.
        String urlPath = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> params = new HashMap<>();
        // page is converted to text by concatenation. For example, 2 becomes "2". The value is not
        // range-checked, so 0 or a negative page is sent as it is.
        params.put("page",page+"");
        params.put("letterFrom","friends");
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
        // The method is named getConsultant, but the path is getOppositeInfo. Keep the path as
        // written when renaming either one.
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
        // A null or empty num is sent as "1", so the server always receives a count. Any other
        // text, such as "3", is passed through unchanged.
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
        // Unlike startPlan, num is not defaulted here, and neither are done or source. A null is
        // stored in the map as is.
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
        params.put("age", age);//年龄
        params.put("gender", gender);//性别
        params.put("maritalStatus", maritalStatus);//婚姻状态
        // A null or empty isBirth is sent as "0". The other fields are passed through unchanged,
        // even when null or empty.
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
        // Posts to the same updateUserGuide endpoint as updateUserGuide, but the map holds only
        // gender. Any other guide fields are simply absent from this request.
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", gender);//性别
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户婚育信息
     *
     * @param callBackString
     */
    public static void updateUserGuideHy(String maritalStatus, String isBirth, final CallBackUtil.CallBackString callBackString) {
        // Same endpoint, with only maritalStatus and isBirth. Unlike updateUserGuide, an empty
        // isBirth is not replaced with "0" here.
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        params.put("maritalStatus", maritalStatus);//婚姻状态
        params.put("isBirth", isBirth);//是否生育
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /**
     * 更改用户静心信息
     *
     * @param callBackString
     */
    public static void updateUserGuideMx(String getMeditation, final CallBackUtil.CallBackString callBackString) {
        // Same endpoint, with only getMeditation in the map.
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
        // Same endpoint, with only tagIds. The value is sent as one string, so the caller decides
        // how several ids are joined.
        String urlPath = URLConfig.HOST + "updateUserGuide/";
        HashMap<String, String> params = new HashMap<>();
        params.put("tagIds", tagIds);//标签id
        OkhttpUtil.okHttpPost(urlPath, params, getHeaderMap(), callBackString);
    }

    /*获取标记列表*/
    public static void getGuideTagList(final CallBackUtil.CallBackString callBackString) {
        String urlPath = URLConfig.HOST + "getGuideTagList/";
        HashMap<String, String> params = new HashMap<>();
        OkhttpUtil.okHttpPost(urlPath, params,getHeaderMap(), callBackString);
    }

}
