package com.bw.diary.net.okhttputil.api;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil.CallBackString;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LogUtils;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless endpoint wrappers. Each method joins URLConfig.HOST with a fixed endpoint path and
 * attaches getHeaderMap(). The result reaches the caller only through callBackString, since every
 * method returns void. HOST is prepended with no separator, so it has to end with a slash itself;
 * each path carries its own trailing slash.
 */
public class AppNetApi {

    /**
     * 回忆列表
     * date 日期
     * page 页数
     */
    public static void getDiaryList(String date,int page,CallBackString callBackString) {
        String url = URLConfig.HOST + "getDiaryList/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("date", date);
        // page is turned into text, so page 2 sends "2". date is passed through in whatever format
        // the caller built.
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
        // cbt must already be JSON text. It is handed over as one string, and nothing here builds
        // or checks it.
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
        // Same as saveSimpleCBT: the caller supplies the finished JSON body.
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
        // This is a GET, while getDiaryCBT for the same diaryId is a POST; each endpoint keeps its
        // own method.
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
        OkhttpUtil.okHttpPostJson(url, jsonStr, getHeaderMap(), callBackString);
    }

    /**
     * 获取脚本分享图片
     * @param scriptId 分享脚本id
     * @param imgIndex 选择的图片索引
     * @param callBackString
     */
    public static void getScriptShareImage(String scriptId,String imgIndex, CallBackString callBackString) {
        // The endpoint is scriptShare/, not a path matching the method name. imgIndex is a String
        // and is sent exactly as the caller formats it.
        String url = URLConfig.HOST + "scriptShare/";
        HashMap paramsMap = new HashMap<>();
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
        paramsMap.put("letterId", letterId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取写信配置
     */
    public static void getLetterSendConfig(CallBackString callBackString) {
        String url = URLConfig.HOST + "getLetterSendConfig/";
        HashMap paramsMap = new HashMap<>();
        // No parameters. An empty map is passed rather than null so the call keeps the same shape
        // as the others.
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
        paramsMap.put("receiverId", receiverId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 保存信件
     * @param json 信件 json 参数
     */
    public static void saveLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "saveLetter/";
        // json must already be the full letter body; no fields are added here.
        OkhttpUtil.okHttpPostJson(url, json, getHeaderMap(), callBackString);
    }

    /**
     * 获取缓存的信件
     * @param json json 参数
     */
    public static void getCacheLetter(String json,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCacheLetter/";
        // Despite the get name, this sends a JSON body by POST, not a GET with parameters.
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

        // Also a GET with an empty map, like getLetterSendConfig and getServerTimestamp.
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
        // The group id goes under the plain key "id", as in deleteDoneGroup and deleteDiary.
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
        // The diary id is sent as "id", whereas getDiaryDetail and getDiaryCBT send it as
        // "diaryId".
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
        // The list goes out as one value built by List.toString. For the usual JDK lists, ids "3"
        // and "7" give "[3, 7]" and an empty list gives "[]". A null ids throws
        // NullPointerException here.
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
        paramsMap.put("friendId", friendId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    /**
     *信箱里面每一封信件的删除请求
     */
    public static void deleteOneLetter(String letterId,CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteOneLetter/";
        HashMap paramsMap = new HashMap<>();
        // Removes a single letter by letterId, whereas deleteUserLetters works by friendId.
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
        // signType is fixed at "1", so callers cannot ask for another type.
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
        paramsMap.put("goodsId", id);//#商品id
        // payway is sent under the key paymode.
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
        // orderForService/ is shared by both overloads, orderForServicePlan,
        // orderForServiceMingXiang and orderForGroupJiKa. They differ only in which keys they
        // fill, so renaming a key here has to be checked against all five.
        paramsMap.put("sid", service_id);
        // coupon_id and address_id go out under the shorter keys couponRecordId and aid.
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
        // planId goes under the generic name "key", not planId as in getPlanPrice. A null planId
        // is sent as the text "null".
        paramsMap.put("key", planId+"");
        paramsMap.put("price", price);

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void orderForServiceMingXiang(String mId, String serviceId, String price, String seriesId,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        // Argument names and keys cross over here: mId goes under sid, serviceId under key, and
        // seriesId under med_is_series.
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
            // mode is fixed at "1" for this overload. num is sent as text, so 3 gives ticketNum
            // "3".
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
        // Unlike the price/num overload, which sends mode "1" with ticketNum, this one sends mode
        // "0" with groupId.
        paramsMap.put("mode", "0");
        // Concatenating with "" turns a null price or sid into the literal text "null" instead of
        // failing. For example, a null sid sends groupId as "null".
        paramsMap.put("price", price + "");
        paramsMap.put("groupId", sid + "");
        // couponRecordId must not be null, because equals is called on it and null throws
        // NullPointerException before any request is made. An empty string leaves the key out
        // entirely rather than sending it blank.
        if (!couponRecordId.equals("")) {
            paramsMap.put("couponRecordId", couponRecordId + "");
        }

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForGroupJiKa(String mId, String price, String coupon,CallBackString callBackString) {
        // Despite the group name, this posts to orderForService/ with sid, the same endpoint the
        // orderForService overloads use.
        String url = URLConfig.HOST + "orderForService/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("sid", mId + "");
        paramsMap.put("price", price + "");
        // Same rule as orderForGroup: coupon must not be null, and an empty coupon omits
        // couponRecordId.
        if (!coupon.equals("")) {
            paramsMap.put("couponRecordId", coupon + "");
        }

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void getServiceWechatOrderJiKa(String wechatOrderId,String wechat_sediment_id,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceWechatOrder/";
        HashMap paramsMap = new HashMap<>();
        // wechat_sediment_id is sent under event_type, the same key wechatPayment uses for its
        // eventType.
        paramsMap.put("orderId", wechatOrderId+"");
        paramsMap.put("event_type", wechat_sediment_id+"");

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
    public static void getServiceAlipayOrderJiKa(String serviceAlipayOrder,String alipay_sediment_id,CallBackString callBackString) {
        String url = URLConfig.HOST + "getServiceAlipayOrder/";
        HashMap paramsMap = new HashMap<>();
        // alipay_sediment_id likewise travels as event_type.
        paramsMap.put("orderId", serviceAlipayOrder+"");
        paramsMap.put("event_type", alipay_sediment_id+"");

        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    public static void orderForQuestionnaire(String ids, String price,CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForQuestionnaire/";
        HashMap paramsMap = new HashMap<>();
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
        // orderId and eventType are stringified with "", so a null reaches the request as "null"
        // rather than being dropped.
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
        LogUtils.e("cid------" + cid);
        LogUtils.e("couponRecordId------" + couponRecordId);
        LogUtils.e("price------" + price);
        LogUtils.e("isBook------" + isBook);
        LogUtils.e("amount------" + amount);
        LogUtils.e("address_id------" + address_id);

        HashMap paramsMap = new HashMap<>();
        // Every value is put as given, with no empty check, so null arguments stay null in the
        // map. What then goes on the wire is up to OkhttpUtil.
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
        // Same keys as the seven-argument overload, plus group_id in snake case, unlike the
        // groupId used by the group endpoints.
        paramsMap.put("group_id", groupId);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }
    public static void orderForCourseCompanion(String cid, String qid, String price, String isBook,
                                               String amount, String address_id, CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourse/";
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        // qid travels in the couponRecordId slot, and cmodule is fixed at "1".
        paramsMap.put("couponRecordId", qid);
        paramsMap.put("price", price);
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
        // No "price" key is put here, so the price argument appears only as bookPrice.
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
        paramsMap.put("planId", planId);
        // couponRecordId is put as given, without the empty-string check that orderForGroup
        // applies.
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
        // The endpoint is getGroupPrice/, not one named after this method.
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
        // This endpoint takes service_id, while getServicePrice and getServiceCheapestCoupon take
        // sid for the same kind of id. Keys are set per endpoint, so they cannot be unified here.
        paramsMap.put("service_id", s);
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);

    }

    public static void getCourseCoupons(String s,CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseCoupons/";
        HashMap paramsMap = new HashMap<>();
        // Course endpoints key the course by cid, as in getCourseCheapestCoupon and
        // orderForCourse.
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
        paramsMap.put("page", page + "");
        // Page size is fixed at 10 per request. page is sent as text, so page 2 gives "2".
        paramsMap.put("page_size", 10 + "");
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }
}
