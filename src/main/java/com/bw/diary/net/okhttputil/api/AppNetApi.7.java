package com.bw.diary.net.okhttputil.api;

import android.text.TextUtils;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LogUtils;
import java.util.HashMap;

/**
 * Static methods that send network requests to the app's server endpoints.
 */
public class AppNetApi {

    /**
     * Endpoints without inputs still pass an empty map. The route in the URL and the headers from
     * getHeaderMap() are all that vary between such calls.
     */
    public static void getMoodList(CallBackUtil.CallBackString callBackString) {
        // Every URL is URLConfig.HOST followed by the route name and a trailing "/", e.g. HOST +
        // "getMoodList/". New methods here keep that form.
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
        // rid is the only parameter. This map is typed String to String, unlike the raw maps used
        // by most methods here.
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
        // cid is the only key. A null cid is stored as a null value in the map rather than being
        // omitted.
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
        // scope_of_use is always "0" and page_size is always "10"; only is_usable and page come
        // from the caller. page arrives here as a String, unlike getInblogList, which takes an
        // int.
        paramsMap.put("scope_of_use", "0");
        paramsMap.put("is_usable", is_usable);
        paramsMap.put("page", page);
        paramsMap.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getConsultPlanPrice(String pid, String couponRecordId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultPlanPrice/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("pid", pid);
        // couponRecordId is put as given, so an empty or null value is still stored under its key.
        // removeSeat drops an empty isClose instead. HashMap accepts null values, and how a null
        // is encoded is left to okHttpPost.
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
        paramsMap.put("id",id);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getConsultantDetail(String cid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantDetail/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("cid",cid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * times, price and nopay are sent exactly as the caller formatted them. No numeric conversion
     * or range check on price happens here.
     */
    public static void orderForConsultant(String consultant_id,String times,String price,String nopay,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForConsultant/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("consultant_id",consultant_id);
        paramsMap.put("times",times);
        paramsMap.put("price",price);
        paramsMap.put("nopay",nopay);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void consultStart(String order_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultStart/";
        HashMap paramsMap = new HashMap();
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
        // The isClose key is added only when the value is non-empty. A null or "" leaves the key
        // out of the request entirely. gid and user_id are always put, even when null or empty.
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



    /**
     * xz_ymd is forwarded unchanged; this method does no date formatting or validation.
     */
    public static void getAstroFortune(String xz_ymd,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAstroFortune/";
        HashMap paramsMap = new HashMap();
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
        // The Java argument commentId is sent under the snake_case key comment_id, the same key
        // commentSetLike uses.
        paramsMap.put("comment_id",commentId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 查询新的信
     * */
    public static void getNewAllLetterList(CallBackUtil.CallBackString callBackString) {
        // The request goes to getAllLetterList/, not to a path matching this method's name. The
        // page is always "1", so this method can only fetch the first page of friend letters.
        String url = URLConfig.HOST + "getAllLetterList/";
        HashMap<String, String> map = new HashMap<>();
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
        // The path is filterConsultants/, without the "get" prefix that the method name carries.
        String url = URLConfig.HOST + "filterConsultants/";
        HashMap paramsMap = new HashMap();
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
        // The request goes to checkAssistantDialogNew/, so the route name and the method name
        // differ.
        String url = URLConfig.HOST + "checkAssistantDialogNew/";
        HashMap paramsMap = new HashMap();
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
        // In this variant id is sent under its own key. The payment variants below put the same
        // argument under user_from instead.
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
        // This shares the sendCustomMessage/ path with sendCustomMessage(). Here the id argument
        // is sent under user_from rather than under id, so callers must pass the value meant for
        // user_from.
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
        // This uses the same sendCustomMessage/ path as the two methods above. The id argument is
        // sent as user_from, as in sendCustomMessagePay().
        String url = URLConfig.HOST + "sendCustomMessage/";
        HashMap paramsMap = new HashMap();
        paramsMap.put("eventType","assistanOrderCompletion");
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
        paramsMap.put("to",to);
        // to and cid are both always sent; there is no optional key here.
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
        // All three of aid, to and qid are always put, even when empty.
        paramsMap.put("qid",qid);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    /**
     * 推荐咨询师
     * */
    public static void reommendConsultant(String assistantId,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "reommendConsultant/";
        HashMap paramsMap = new HashMap();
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
        // This posts to the same getStrangerLetters/ path that getStrangerLetters() uses. It adds
        // letterFrom "consultant" and a fixed page "1", while getStrangerLetters() sends no
        // parameters. Only these body values tell the two requests apart, so editing the path here
        // changes both.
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
        // This uses the same comment_id key as getSubComments, so both calls expect the same kind
        // of identifier.
        paramsMap.put("comment_id",commentId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }


    public static void consultingSetLike(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "consultingSetLike/";
        HashMap paramsMap = new HashMap();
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
        // type is forwarded unchanged; this method neither checks it nor maps it to other values.
        map.put("type", type);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void evaluateReview(String evaluateId,String user_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "evaluateReview/";
        HashMap<String, String> map = new HashMap<>();
        map.put("evaluateId", evaluateId);
        // evaluateId and user_id are both always sent; nothing here checks that either is
        // non-empty.
        map.put("user_id", user_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师笔记
     * */
    public static void getConsultantNote(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getConsultantNote/";
        HashMap<String, String> map = new HashMap<>();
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
        // content is sent as one form value; this method imposes no length limit.
        map.put("content", content);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void addConsultationComment(String content, String belong_to, String comment_id, String article_id,
                                              CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addConsultationComment/";
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("belong_to", belong_to);
        // All four keys are always present. Empty values for comment_id or belong_to are sent
        // rather than dropped.
        map.put("comment_id", comment_id);
        map.put("article_id", article_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void getOneLetterList(String friendId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getOneLetterList/";
        HashMap<String, String> map = new HashMap<>();
        // The key sent is friend, not friendId.
        map.put("friend", friendId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void buyEvaluate(String evaluateId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "buyEvaluate/";
        HashMap<String, String> map = new HashMap<>();
        map.put("evaluateId", evaluateId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 添加我得日记
     * */
    public static void addInblog(HashMap<String, String> paramsMap, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addInblog/";
        // The caller's map is passed straight through, and no keys are added or checked here. Its
        // contents form the entire parameter set for addInblog/.
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加我得日记
     * */
    public static void addInblog(String json, CallBackUtil.CallBackString callBackString) {
        // The JSON overload passes the caller's string to okHttpPostJson instead of the form-map
        // okHttpPost. It still targets the same addInblog/ path as the map overload, and the
        // caller builds the whole body.
        String url = URLConfig.HOST + "addInblog/";
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * 获取日记详情
     * */
    public static void getInblogById(String blog_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getInblogById/";
        HashMap<String, String> map = new HashMap<>();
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
        // The int page becomes its decimal string, e.g. 3 becomes "3". page_size is fixed at "10",
        // so page n covers items 10*(n-1)+1 to 10*n if the server pages by page_size.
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
        map.put("id",id);
        // id and type are both required keys; neither is dropped when empty.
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
        // blog_id and type are both always put, so an empty type is still sent under its key.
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
        map.put("page","1");
        // This asks for page "1" with page_size "100" on every call. There is no argument to
        // request later pages.
        map.put("page_size","100");
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }

    /**
     *  获取评论
     * */
    public static void getCommentsById(String blog_id,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCommentsById/";
        HashMap map = new HashMap();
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
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }


    /**
     *  心情记录点赞
     * */
    public static void setMoodRecordLike(String rid,CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setMoodRecordLike/";
        HashMap map = new HashMap();
        map.put("rid",rid);
        OkhttpUtil.okHttpPost(url,map,getHeaderMap(),callBackString);
    }


}
