package com.bw.diary.net.okhttputil.api;
import android.text.TextUtils;

import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

/**
 * Every call here follows one pattern: URLConfig.HOST plus the endpoint name plus a trailing "/",
 * a new parameter map per call, and the shared header map. The result goes only to the callback
 * passed in; nothing is returned.
 */
public class AppNetApi {

    /**
     * 创建小组订单
     * groupId	int	小组ID
     * signUpPhaseNum	int	期数ID
     * couponRecordId	int	用户优惠券ID
     * price	float	价格(元)
     * joinType	string	加入类型1为正式成员  2为体验成员
     */
    public static void orderForGroup(String groupId, String usid, String signUpPhaseNum, String couponRecordId, String price, String joinType, CallBackUtil.CallBackString callBack) {
        // The trailing slash is part of every endpoint path in this class. Keep it when adding or
        // renaming endpoints.
        String url = URLConfig.HOST + "orderForGroup/";
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("usid",usid);
        params.put("signUpPhaseNum", signUpPhaseNum);
        params.put("couponRecordId", couponRecordId);
        // price is passed on as text in yuan, as the doc above says. No rounding or format check
        // happens here.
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
        params.put("planId", planId);
        params.put("couponRecordId", couponRecordId);
        params.put("price", price);
        // groupId is sent along with the plan order even though the doc above does not list it.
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
        params.put("pid", pid);
        params.put("couponRecordId", couponRecordId);
        params.put("price", price);
        // cid is sent with the course order in addition to the fields the doc lists.
        params.put("cid", cid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 获取首页卡片列表
     */
    public static void getIndexCardList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getIndexCardList/";
        HashMap<String, String> params = new HashMap<>();
        // A call with no parameters still posts an empty map, so the request carries only the
        // headers.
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
        // Only whether day is empty matters here: a non-empty value adds mode=day, and the day
        // text itself is never put into the request.
        if(!TextUtils.isEmpty(day)){
            // The key is "mode" with the fixed value "day".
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
        // page_size is always sent as "10", whatever the page_size argument holds, so callers
        // change nothing by passing another size.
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
        params.put("page", page);
        // Unlike getUserChatRoom, the caller's page_size is passed through here unchanged.
        params.put("page_size", page_size);
        params.put("keyword", keyword);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取共事列表*/
    public static void getGroupList(String containDone, String page, CallBackUtil.CallBackString callBack) {
        // Posts to the same getGroupListNew endpoint as getGroupListNew, but never sends isDone,
        // and always uses a page size of 10.
        String url = URLConfig.HOST + "getGroupListNew/";
        HashMap<String, String> params = new HashMap<>();
        params.put("containDone", containDone);
        params.put("page", page);
        // Fixed page size. Callers control only which page comes back, not how many rows.
        params.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取共事列表*/
    public static void getGroupListNew(String containDone, String page, String isDone, CallBackUtil.CallBackString callBack) {
        // Logs the stored environment before the request so the log shows which backend the shared
        // HOST prefix is expected to point at.
        LogUtils.e("URLConfig.HOST--------" + PreferenceManager.getInstance().getEnvironment());
        String url = URLConfig.HOST + "getGroupListNew/";
        HashMap<String, String> params = new HashMap<>();
        params.put("containDone", containDone);
        params.put("page", page);
        params.put("isDone", isDone);
        // isDone must not be null, or this throws before any request is made. "1" asks for pages
        // of 10; any other value asks for 100 rows at once.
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
        // The argument is named sid here, but the server key is gid, so callers pass the group id.
        params.put("gid", sid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*获取积分商品列表*/
    public static void getPointsGoodsList(String page, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getPointsGoodsList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // Fixed page size of 50 goods per page.
        params.put("page_size", "50");
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
    /*获取问题列表*/
    public static void getQuestionList(CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "getQuestionList/";
        HashMap<String, String> params = new HashMap<>();
        // No page is sent, so only the server's default page is asked for, with up to 50
        // questions.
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
        // ubtid names the user's own task record, while getBonusTaskDetail below takes bid for the
        // task itself.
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
        // Joining sends the same bid key as getBonusTaskDetail.
        params.put("bid", bid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }
/*添加问题*/
    public static void addQuestion(String title, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addQuestion/";
        HashMap<String, String> params = new HashMap<>();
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
        // ids is sent as one string, so the caller must already have joined several ids into the
        // form the server expects.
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
        // type picks which balance the server refreshes. It is passed through unchanged.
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
        // Fixed page size of 100 records per page.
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
        // Fixed page size of 10 records per page.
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
        // A raw map is used, so any value type compiles here. The "" + prefix below still turns
        // orderStatus into a String before sending.
        HashMap params = new HashMap();
        // The moblie argument goes out under the key user_id, not as a phone field.
        params.put("user_id", moblie);
        params.put("page", page);
        // Fixed page size of 20 orders per page.
        params.put("page_size", "20");
        // orderStatus is left out of the request when it is null or empty, so the server gets no
        // status filter in that case.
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
        // Concatenating with "" turns a null orderId into the text "null" instead of leaving the
        // value null.
        params.put("orderId", "" + orderId);
        // The consume_type field is sent with a fixed value on every call.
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
        // type chooses which first-time check the server runs. The value is sent unchanged.
        params.put("type", type);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * Removes the plan from the user's tasks by planId. addUserPlanTask below sends the same key
     * to add it.
     */
    public static void deleteUserPlanTask(String planId, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "deleteUserPlanTask/";
        HashMap<String, String> params = new HashMap<>();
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
        // mid identifies the meditation. getMedCommentList and addMedComment use the same key.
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
        // aid here is the answer id, the same key that addAnswerComment and setAnswerLike use.
        String url = URLConfig.HOST + "getAnswerCommentList/";
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /*添加评论*/
    public static void addMedComment(String mid, String content, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "addMedComment/";
        HashMap<String, String> params = new HashMap<>();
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
        // The key is plain "id", the same one quitCircle, topCircle and untopCircle use.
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
        // user_id here names the user being followed, not the current user.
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
        // setTopInblog and cancleTopInblog both send only blog_id. Keep the same key on both.
        params.put("blog_id", blog_id);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }


    /**
     * 用户参加和创立的历史圈子列表
     */
    public static void getHistoryCircles(CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getHistoryCircles/";
        // Sent with an empty parameter map, like the other calls that take no arguments.
        HashMap<String, String> paramsMap = new HashMap<>();
        OkhttpUtil.okHttpPost(url, paramsMap, getHeaderMap(), callBackString);
    }

    /**
     * 用户发文首次提醒.
     */
    public static void firstInblog(CallBackUtil.CallBackString callBackString) {
        // Sent with no parameters; the server decides from the headers alone whether this is the
        // first time.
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
        // The method name says person, but the endpoint is deleteInblog. Only blog_id is sent.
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
        params.put("rid", rid);
        OkhttpUtil.okHttpPost(url, params, getHeaderMap(), callBack);
    }

    /**
     * 设置用户资料信息
     */
    public static void setUserInfo(String userJosn, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserInfo/";
        // The caller's JSON string is sent as the request body as-is, with no form fields, so it
        // must already be valid JSON the endpoint accepts.
        OkhttpUtil.okHttpPostJson(url, userJosn, getHeaderMap(), callBack);
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(File file, CallBackUtil.CallBackString callBack) {
        String url = URLConfig.HOST + "setUserAvatar/";
        // Uploads the file under the form field "avatar" with type image/jpg, whatever the file's
        // real format.
        OkhttpUtil.okHttpUploadFile(url, file, "avatar", "image/jpg", null, getHeaderMap(), callBack);
    }

    /**
     * Same endpoint and field name as setUserAvatar, but sent through OkHttpUtils directly. Here
     * the upload file name comes from fileName and the result goes to a StringCallback.
     */
    public static void setUserAvatarGood(File file, String fileName, StringCallback callBack) {
        String url = URLConfig.HOST + "setUserAvatar/";
        // The builder order does not change the request. addFile, url and headers are all set
        // before build(), and execute sends it to callBack.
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
        // This is the only call that uses the overload without getHeaderMap(), so the request goes
        // out without those headers. language is always "cn".
        OkhttpUtil.okHttpPost(url, paramsMap, callBack);
    }

}
