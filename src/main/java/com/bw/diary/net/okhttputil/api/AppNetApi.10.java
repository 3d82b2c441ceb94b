package com.bw.diary.net.okhttputil.api;
import android.os.Build;
import android.text.TextUtils;

import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.app.App;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.okhttp.OkHttpCallBack;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DeviceUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static wrappers for the app's server endpoints. Most methods post a form to URLConfig.HOST plus
 * the endpoint name and a trailing slash, with the shared headers from getHeaderMap(). Values are
 * wrapped as "" + value, so a null argument goes out as the four-letter text "null" rather than
 * being left out. A key is dropped only where the method checks TextUtils.isEmpty.
 */
public class AppNetApi {
    public static void getChatgroupStatus(String roomId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getChatgroupStatus/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", "" + roomId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想模块列表
     */
    public static void getMeditationModuleList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationModuleList/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取冥想详情
     */
    public static void getMeditationDetail(String type_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMeditationDetail/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type_id", "" + type_id);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    //埋点上报
    public static void getMaiDian(HashMap<String, String> paramMap, CallBackUtil.CallBackString callBackString) {
        // Sent as a GET to URLConfig.BI rather than HOST, and no header map is passed. The
        // caller's paramMap is the only data this method supplies.
        OkhttpUtil.okHttpGet(URLConfig.BI, paramMap, callBackString);
    }

    /**
     * 获取营销图
     */
    public static void getMarketingChart(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMarketingChart/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 上传埋点信息
     */
    public static void reportedData(HashMap<String, String> paramMap, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "reportedData/";
        // Uses the HOST base like the POST calls, but goes out as a GET and passes no header map.
        OkhttpUtil.okHttpGet(url, paramMap, callBackString);
    }

    /**
     * 获取首页头部信息
     */
    public static void getHomeHeader(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getHomeHeader/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取弹出窗口的任务列表
     */
    public static void getPopupTaskList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPopupTaskList/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取抚慰站弹幕
     */
    public static void getPlaybackBarrage(String groupId, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlaybackBarrage/";
        HashMap<String, String> paramMap = new HashMap<>();
        // groupId is put without the "" + wrapping used elsewhere, so a null value stays null in
        // the map instead of becoming "null".
        paramMap.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }


    /**
     * 获取抚慰站列表
     */
    public static void getPlaybackStation(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPlaybackStation/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 发送抚慰站弹幕
     */
    public static void savePlaybackBarrage(String groupId, String content, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "savePlaybackBarrage/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", "" + groupId);
        // content is sent as plain form text. A null argument becomes the literal "null" rather
        // than an empty message.
        paramMap.put("content", "" + content);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取倾诉咨询师列表
     */
    public static void getPouroutConsultantList(String page, String page_size, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutConsultantList/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        paramMap.put("consultant", "" + consultant);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取咨询师未完成订单信息
     */
    public static void getPouroutOrderInfo(String consultant, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutOrderInfo/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("consultant", "" + consultant);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取用户订单详情
     */
    public static void getPouroutOrder(String consultant, String user, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getPouroutOrder/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        // The count argument is sent under the key num.
        paramMap.put("num", "" + count);
        // TextUtils.isEmpty is true for both null and "". An order without a coupon therefore has
        // no couponRecordId key at all, rather than an empty or "null" value.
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
        // event_type is always pourout for this call. alipayPayment, applyRefund and
        // addManualConsultation_time send the same fixed value.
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
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 额外增加时间
     */
    public static void addManualConsultation_time(String orderId, CallBackUtil.CallBackString callBackString) {
        // Posts to the same addManualConsultation endpoint as addManualConsultation below. This
        // variant sends orderId and event_type pourout. The other sends user_to and an event_type
        // chosen by the caller.
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        paramMap.put("event_type", "pourout");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加倾诉记录
     */
    public static void recordPouroutChat(String consultant, String user, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "recordPouroutChat/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("consultant", "" + consultant);
        paramMap.put("user", "" + user);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 保存训练营，以给定的请求体提交到指定地址
     */
    public static void saveTrainingCamp(String url, RequestBody body, final OkHttpCallBack<String> callback) {
        // This overload builds its headers inline instead of calling getHeaderMap(). It posts the
        // caller's body to the caller's url exactly as given, with no HOST prefix. OkHttp rejects
        // null header values, so if any of these getters returns null the builder throws before
        // anything is sent. The user's mobile goes out twice, under mobile and under phone_number.
        // login is "1" only when the stored login state is true. notificationEnable is "0" only
        // when notifications are off.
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
        // The request is enqueued, so onResponse runs on an OkHttp worker thread, not the main
        // thread. Anything the callback does with views has to be moved back to the main thread by
        // the caller.
        OkhttpInstance.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An OkHttp response body can be read only once. res is the single copy used
                    // for both logging and parsing, so later code must use this variable rather
                    // than read the response again.
                    String res = response.body().string();
                    LogUtils.e("res---" + res);
                    // Parsing sits inside the try. A body that is not valid JSON, or an exception
                    // thrown from onSuccess or onError themselves, lands in the catch below, and
                    // the caller gets no further call for this request.
                    SuccessBean successBean = GsonUtils.jsonToBean(res, SuccessBean.class);
                    // Only a code of exactly 200 counts as success. onSuccess then receives the
                    // code as text, for example "200", and the server's errormsg as the second
                    // argument.
                    if (successBean.getCode() == 200) {
                        callback.onSuccess(successBean.getCode() + "", successBean.getErrormsg());
                    } else {
                        // Every code other than 200 is reported as the fixed error code 1. The
                        // caller sees the server's errormsg but not the server's own code.
                        callback.onError(1, successBean.getErrormsg());
                    }
                } catch (Exception e) {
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
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 搜索页面热搜
     */
    public static void getCourseSearchList(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCourseSearchList/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取 新增或查看搜索记录
     */
    public static void userSearchHistory(String mode, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "userSearchHistory/";
        HashMap<String, String> paramMap = new HashMap<>();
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

        // mode must be non-null, because equals is called on it. When mode is "verify" the first
        // argument goes out as new_mobile. For any other mode the same argument is sent as code.
        // mode itself is always sent.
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
        paramMap.put("beuser_id", "" + beuser_id);
        paramMap.put("orderId", "" + orderId);
        paramMap.put("type", "" + type);
        paramMap.put("content", "" + content);
        paramMap.put("message", "" + message);
        paramMap.put("cacsi", "" + cacsi);
        paramMap.put("is_anonymous", "" + is_anonymous);
        // All eight evaluation fields are always sent. Any null argument arrives as "null", so
        // optional fields like message or tags should be passed as "" when absent.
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
        paramMap.put("orderId", "" + orderId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取小部件请求
     */
    public static void getWidget(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getWidget/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 设置小部件请求
     */
    public static void setUserWidget(String id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserWidget/";
        HashMap<String, String> paramMap = new HashMap<>();
        // A null or empty id still sends the request, just with no widget_id key.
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
        // stopPourout and stopPouroutOver post to the same endpoint. The only difference is this
        // mode=abort key; stopPouroutOver sends orderId alone.
        paramMap.put("mode", "abort");
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 结束倾诉
     */
    public static void stopPouroutOver(String orderId, CallBackUtil.CallBackString callBackString) {
        // Reuses the stopPourout endpoint without a mode key. The abort variant is stopPourout
        // above.
        String url = URLConfig.HOST + "stopPourout/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", "" + orderId);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取小组用户
     */
    public static void getGroupUsers(String gid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupUsers/";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("gid", "" + gid);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 判断用户是否完成问卷
     */
    public static void checkUserQuestionnaireGot(String gid, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "checkUserQuestionnaireGot/";
        HashMap<String, String> paramMap = new HashMap<>();
        // The argument is named gid but is sent under the key qid.
        paramMap.put("qid", "" + gid);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 给用户添加备注标记
     */
    public static void addMemberRemark(String member, String remark, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addMemberRemark/";
        HashMap<String, String> paramMap = new HashMap<>();
        // mode is always "user" for this call. Only member and remark come from the caller.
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
        // operation must be non-null, because equals is called on it. add sends operation and
        // content. alter sends operation, content and id. del sends operation and id. Any other
        // value still posts, but with an empty form and no operation key.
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
        // type is always sent, as "null" if the argument is null. key and num are added only when
        // non-empty, so one call can leave out either or both.
        paramMap.put("type", "" + type);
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
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取客户管理中的用户
     */
    public static void selectGroupUsers(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "selectGroupUsers/";
        HashMap<String, String> paramMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 发送分组信息
     */
    public static void sendGroupMessage(String content, String users, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "sendGroupMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        // This endpoint takes its page length under size, not page_size as the other paged calls
        // here do.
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
        paramMap.put("id", "" + id);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 设置个推
     */
    public static void setUserPushMessage(String pushTag, String deviceTag, String typeTag, String manufacturer, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setUserPushMessage/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        paramMap.put("deviceTag", "" + deviceTag);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 添加人工咨询
     */
    public static void addManualConsultation(String user_to, String event_type, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addManualConsultation/";
        HashMap<String, String> paramMap = new HashMap<>();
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
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }

    /**
     * 获取声网token
     */
    public static void getAgoraToken(String channel_name, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAgoraToken/";
        HashMap<String, String> paramMap = new HashMap<>();
        // channel_name is put as is, without the "" + wrapping, so a null stays null in the map.
        paramMap.put("channel_name", channel_name);
        OkhttpUtil.okHttpPost(url, paramMap, getHeaderMap(), callBackString);
    }
}
