package com.bw.diary.net.okhttputil.api;
import android.text.TextUtils;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 访问App数据的网络请求类
 */
public class AppNetApi{

    /**
     * 设置订单状态,订单类型为 consult
     */
    public static void setOrderStatus(String orderId, String status, final CallBackUtil.CallBackString callBackString) {
        // All five setOrderStatus variants post to the same endpoint with the same three fields
        // and differ only in the event_type value. Keep them in step when the field set changes.
        String url = URLConfig.HOST + "setOrderStatus/";
        // Each call builds a fresh map, so no fields carry over between requests.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);//订单ID
        map.put("event_type", "consult");//订单类型
        // Concatenating with "" turns a null status into the text "null" rather than a null map
        // value. The same holds wherever this class writes "" + a value.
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
        map.put("user_from", user_from);
        map.put("user_to", user_to);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 检查订单是否可以使用
     */
    public static void getInquiryStatus(String orderId, final CallBackUtil.CallBackString callBackString) {

        // This uses the same endpoint as the two-user overload, but the server sees only orderId
        // here and neither user field.
        String url = URLConfig.HOST + "getInquiryStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 设置小点状态
     */
    public static void setModifyMessageStatus(String mid, int type, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "modifyMessageStatus/";
        HashMap<String, String> map = new HashMap<>();
        // Only one field is ever sent. With type 2 the mid value travels under the key type. For
        // every other type it travels under the key mid.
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
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //问卷详情
    public static void getQuestionnaireQuestions(String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireQuestions/";
        HashMap<String, String> map = new HashMap<>();
        map.put("qid", "" + id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //保存记录
    public static void saveQuestionnaireRecord(String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveQuestionnaireRecord/";
        HashMap<String, String> map = new HashMap<>();
        map.put("qid", id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 请求固定地址的消息中心测试接口
     */
    public static void iii(String id, final CallBackUtil.CallBackString callBackString) {
        // This address is fixed and does not go through URLConfig.HOST, so changing the host
        // leaves this call pointing at the same server.
        String url = "http://203.0.113.10:89/api/v1/message_center_test/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //获取心理结果计算
    public static void getUserQuestionnaireResult(String id, String result,
                                                  String userPlanId, String scheduelPlanId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getQuestionnaireResult/";
        HashMap<String, String> map = new HashMap<>();
        map.put("qid", id);
        map.put("score", result);
        // TextUtils.isEmpty is true for both null and "", so either leaves userPlanId out of the
        // form instead of sending an empty field.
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

        map.put("name", name);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }



    //获取课程列表
    public static void getAllCourseList(String serie_id, String keyword, String is_search, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        // A null serie_id, keyword or is_search is sent as the text "null", not omitted.
        map.put("serie_id", "" + serie_id);
        map.put("keyword", "" + keyword);
        map.put("is_search", "" + is_search);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 根据陪伴课类型 cmodule 获取该类型课程列表
     */
    public static void getCompanion(String cmodule, final CallBackUtil.CallBackString callBackString) {
        // This shares the getAllCourseList endpoint but sends only cmodule, without serie_id,
        // keyword or is_search.
        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        map.put("cmodule", cmodule);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 手动创建一条咨询会话记录
     */
    public static void addManualConsultation(String user_to, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_to", user_to);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 根据服务类型 获取 服务项目
     */
    public static void getCourseServiceByType(String type, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseServiceByType/";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取课程服务订单
     */
    public static void orderForCourseService(String cid, String price, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "orderForCourseService/";
        HashMap<String, String> map = new HashMap<>();
        // The cid argument is submitted under the form key type, not cid.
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
        // event_type is fixed to courseService. The WeChat and Alipay order requests differ only
        // in their path.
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
        // This uses the same fixed event_type as the WeChat order request.
        map.put("event_type", "courseService");//订单类型

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /** 通过分类标签获取课程列表 */
    public static void getCourseByLables(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getCourseByLables/";
        HashMap<String, String> map = new HashMap<>();

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 标记群解散
     */
    public static void getCancelChatGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "cancelChatGroup/";
        HashMap<String, String> map = new HashMap<>();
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


        // Every field here is concatenated with "", so null arguments reach the server as the text
        // "null" rather than being left out.
        map.put("key_type", "" + key_type);
        map.put("key", "" + key);
        map.put("report_type", "" + report_type);
        map.put("content", "" + content);
        // A null data list throws here before any request is sent. An empty list leaves the images
        // field out. Otherwise the whole list goes in as one value in its toString form: two
        // entries a.jpg and b.jpg become "[a.jpg, b.jpg]".
        if (data.size() != 0)
            map.put("images", "" + data);

        LogUtils.e("key_type--------" + key_type);
        LogUtils.e("key--------" + key);
        LogUtils.e("report_type--------" + report_type);
        LogUtils.e("content--------" + content);
        LogUtils.e("data--------" + data);


        // This goes through okHttpPostPay rather than okHttpPost, which the other reportUser call
        // uses.
        OkhttpUtil.okHttpPostPay(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 屏蔽用户
     */

    public static void shieldUserNew(String user_id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "shieldUser/";
        HashMap<String, String> map = new HashMap<>();

        map.put("user_id", user_id);


        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取屏蔽列表
     */

    public static void getUserShieldList(String page, String page_size, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserShieldList/";
        HashMap<String, String> map = new HashMap<>();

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

        map.put("shield_id", shield_id);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 查询用户咨询师聊天限制
     */
    public static void getUserChat(final CallBackUtil.CallBackString callBackString) {


        String url = URLConfig.HOST + "getUserChat/";
        // The form is empty. Only the headers from getHeaderMap() accompany the request.
        HashMap<String, String> map = new HashMap<>();

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 设置用户咨询师聊天限制
     */
    public static void setUserChat(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserChat/";
        // As with getUserChat, no form fields are sent.
        HashMap<String, String> map = new HashMap<>();

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取聊天限制  type 为 2 时群聊,否则单聊
     */

    public static void getUserChatStatus(String user_id, int type, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserChatStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // Any type other than 2, including 0 or negative values, falls to the single-chat value
        // user.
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
        // An empty or null scheduelPlanId is left out. duration is always put, so a null duration
        // goes in as a null map value.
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
        // Same rule as coursePlay: the plan id is dropped when empty, while duration and isDone
        // are always put.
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
        // The sid argument is submitted under the key mid. scheduelPlanId is put here without an
        // emptiness check, unlike coursePlay, so an empty or null value still goes into the form.
        map.put("mid", sid);
        map.put("scheduelPlanId", scheduelPlanId);
        map.put("duration", duration);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);


    }


    /**
     * 记录分组播放时长
     */


    public static void groupPlayback(String group_id, String duration, final CallBackUtil.CallBackString callBackString) {

        // The path begins with a capital G, unlike every other path in this class, and is sent
        // exactly as written.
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
        map.put("groupid", groupid);
        map.put("user_id", user_id);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 上传群头像
     */
    public static void changeChatgroupAvatar(String groupid, File file, String fileName, StringCallback callBackString) {

        final String url = URLConfig.HOST + "changeChatgroupAvatar/";
        // This goes through OkHttpUtils directly instead of OkhttpUtil, as a multipart form. The
        // file is sent under the field avatar with fileName as its file name, and groupid is sent
        // as a plain parameter.
        PostFormBuilder builder = OkHttpUtils.post()
                // 添加图片数据
                .addFile("avatar", fileName, file)
                .addParams("groupid", groupid)
                .url(url);
        // Headers are attached to the builder before build(). The result reaches a library
        // StringCallback rather than a CallBackUtil callback.
        builder.headers(getHeaderMap()).build().execute(callBackString);
    }


    /**
     * 获取分组购物车列表
     */
    public static void getGroupShoppingCartList(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getGroupShoppingCartList/";
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取书籍课程列表
     */
    public static void getAllCourseList(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getAllCourseList/";
        HashMap<String, String> map = new HashMap<>();
        // The isbook flag of "1" is what separates this request from the other getAllCourseList
        // overload on the same endpoint.
        map.put("isbook", "1");

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取分组商品
     */
    public static void getGroupGoods(String goodId, String mode, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupGoods/";
        HashMap<String, String> map = new HashMap<>();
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
        // The same isbook flag as the book course list is sent alongside the course id.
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
        map.put("isGiveCoupon", isGiveCoupon);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户在分组内的时长
     */
    public static void getUserGroupDuration(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getUserGroupDuration/";
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", "" + groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 根据groupId 获取是否填写问卷的状态
     */
    public static void getGroupSurveyTemplate(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupSurveyTemplate/";
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", "" + groupId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 消息中心测试接口
     */
    public static void message_center_test(final CallBackUtil.CallBackString callBackString) {

        // Unlike iii, this test endpoint follows URLConfig.HOST.
        String url = URLConfig.HOST + "message_center_test/";
        HashMap<String, String> map = new HashMap<>();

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
        map.put("duration", "" + time);


        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 注册环信用户
     */
    public static void registeredHxUser(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "registeredHxUser/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 按 user_id 注册环信用户
     */
    public static void registeredHxUserNew(String mobile, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "registeredHxUser/";
        HashMap<String, String> map = new HashMap<>();
        // The mobile argument is sent under the key user_id. A null argument becomes the text
        // "null" through the concatenation.
        map.put("user_id", "" + mobile);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户所有分组信息
     */
    public static void getPrivateGroupList(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getPrivateGroupList/";
        HashMap<String, String> map = new HashMap<>();

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取用户购买服务信息
     */
    public static void getBuyServiceInfo(final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "getBuyServiceInfo/";
        HashMap<String, String> map = new HashMap<>();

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

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 获取当前所在阶段的计划内的内容
     */
    public static void getUserStageScheduel(String stageId, String planId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserStageScheduel/";
        HashMap<String, String> map = new HashMap<>();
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
        map.put("date", "" + date);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户目标字段获取接口
     */
    public static void getUserTarget(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserTarget/";
        HashMap<String, String> map = new HashMap<>();
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取当前计划中的所有阶段内容
     */
    public static void getUserAllStageScheduel(String stageId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserAllStageScheduel/";
        HashMap<String, String> map = new HashMap<>();
        map.put("stageId", "" + stageId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    /**
     * 用户日历获取接口
     */
    public static void getUserStudyCalendar(String cycle, String day, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserStudyCalendar/";
        HashMap<String, String> map = new HashMap<>();
        map.put("cycle", "" + cycle);
        map.put("day", "" + day);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


}
