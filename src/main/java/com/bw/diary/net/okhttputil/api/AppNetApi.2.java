package com.bw.diary.net.okhttputil.api;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Static wrappers for the app's server calls. Each one posts a form map to URLConfig.HOST plus the
 * endpoint name and a trailing slash, adds the headers from getHeaderMap(), and hands the response
 * to the given callback instead of returning it. Nothing is checked here, so null arguments go
 * into the map as null values.
 */
public class AppNetApi {

    /**
     * 检测是否开启了通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Both names are resolved at run time through reflection. If the running platform does not
        // expose either one, the lookup lands in the catch below and the method returns false.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OPSTR_POST_NOTIFICATION = "opPostNotification";

        AppOpsManager mAppOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        // The uid and the package name both come from this app's own context, so the check always
        // applies to the calling app and never to another package.
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // checkOpNoThrow and the notification op code are looked up by reflection
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OPSTR_POST_NOTIFICATION);

            // For a static field, Field.get ignores its argument, so Integer.class here only fills
            // the parameter. The cast then unboxes the op code as an int.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled. Any other mode the call returns gives false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
            // Every listed reflection failure comes back as false, the same answer as a denied
            // permission, so a caller cannot tell the two cases apart.
            return false;
        }
    }

    public static void findFriends(CallBackUtil.CallBackString callBackString) {
        // Even with no parameters, the request still sends an empty map and the usual headers.
        OkhttpUtil.okHttpPost(URLConfig.HOST + "findFriends/", new HashMap(), getHeaderMap(), callBackString);
    }

    public static void getCircles(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getCircles/", new HashMap(), getHeaderMap(), callBackString);
    }

    public static void getOthersCircles(String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getOthersCircles/";
        HashMap map = new HashMap();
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
        map.put("id", id);
        // The page goes out exactly as given, and string concatenation turns a null page into the
        // text "null". The page size is fixed at 10 here and in the other paged calls that send
        // page_size "10".
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getMyFollow(String query, String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyFollow/";
        HashMap map = new HashMap();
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
        // TextUtils.isEmpty treats null the same as an empty string, so both ask for page 1. This
        // call sends no page_size.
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
        // This overload sends no filters to the same endpoint that getGrowthPlanListNew calls with
        // isFav, day and themes.
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getGrowthPlanListNew/", new HashMap(), getHeaderMap(), callBackString);
    }

    /**
     * 成长计划 - 课程列表
     */
    public static void getGrowthPlanListNew(String isFav, String day, String themes, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGrowthPlanListNew/";
        HashMap params = new HashMap();
        // All three filters are always put into the map, even when they are null.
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
        // Only the first page of 100 is requested. Results past 100 for a type are never fetched
        // through this call.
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
        // The server receives both date and roomType, and the order they go into the map does not
        // matter.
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
        // This uses the same endpoint as getCourseDetail. The only difference is the extra cmodule
        // "1" field, which is what sets a companion course request apart.
        String url = URLConfig.HOST + "getCourseDetail/";
        HashMap map = new HashMap();
        map.put("cid", cid);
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
        // This uses the same endpoint as coursePlay. The extra cmodule "1" field is the only
        // difference, just as in getCompanionCourseDetail.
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
        // The same endpoint serves both save and edit. All eight fields are always sent, so a
        // caller that wants to keep a field unchanged has to pass its current value.
        String url = URLConfig.HOST + "saveUserAddress/";
        HashMap map = new HashMap();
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
        // The paging here works as in the other paged calls: the page comes from the caller, and
        // page_size is fixed at 10.
        map.put("page", page + "");
        map.put("page_size", "10");
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 积分 - 积分兑换
     */
    public static void exchangePoints(String gid, String aid, CallBackUtil.CallBackString callBackString) {
        // Both the gid and the aid go into one request, so the exchange and the chosen address are
        // sent together.
        String url = URLConfig.HOST + "exchangePoints/";
        HashMap map = new HashMap();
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
        // The scope_of_use is sent before the user_id, but the server reads them by key, so their
        // order is not significant.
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
        // Unlike getUserCouponList, this call also sends a source field along with scope_of_use
        // and user_id.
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
        // Both mid and level are sent. unuseMedal sends the same two fields to a different
        // endpoint.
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
        map.put("cid", cid);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取关注我的列表
     */
    public static void getFollowMe(String query, String user_id, CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getFollowMe/";
        HashMap map = new HashMap();
        // The query and user_id fields match the ones sent by getMyFollow, so both lists are
        // filtered the same way.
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
        // Only the query is sent. No user_id goes with it, unlike getFollowMe and getMyFollow.
        map.put("query", query);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 获取群组答疑
     */
    public static void getGroupQuestions(CallBackUtil.CallBackString callBackString) {
        OkhttpUtil.okHttpPost(URLConfig.HOST + "getGroupQuestions/", new HashMap(), getHeaderMap(), callBackString);
    }
}
