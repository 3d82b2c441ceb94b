/*
 * Sends analytics custom events through the Umeng MobclickAgent SDK, using the application-wide
 * App.context. Each named event method builds a parameter map from getCommons and adds its own
 * keys. Most often the key is the event ID itself, mapped to "click" or "open". The method then
 * passes the map to one of the upPoint overloads, which choose the MobclickAgent call by their
 * argument types. Static event methods are called directly; instance methods are called on the
 * object from newInstance, the only state the class keeps.
 */
package com.bw.diary.utils;

import android.content.Context;

import com.bw.diary.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 友盟自定义事件埋点
 */
public class PointEvent {


    /**
     * The shared object created by newInstance. The instance-method events (home_sh, the Vip_,
     * mail_, college_ and ck_ groups, and setClick) are called on it.
     */
    private static PointEvent instance;

    // 获取单例
    public static PointEvent newInstance() {
        // Double-checked creation: the outer null test skips locking once the object exists. The
        // inner test, run under the class lock, stops two threads that both saw null from each
        // creating an object.
        if (instance == null) {
            synchronized (PointEvent.class) {
                if (instance == null) {
                    instance = new PointEvent();
                }
            }
        }
        return instance;
    }

    //返回公共属性的map集合，用于添加事件参数
    public static Map<String, Object> getCommons(final Context context) {
        // The context argument is not read. Each call returns a new empty HashMap, so events never
        // share parameters and callers may add keys freely.
        Map<String, Object> commons = new HashMap<String, Object>();
        return commons;
    }

    //单个事件的埋点ID
    private static void upPoint(String mPointName) {
        // Sends only the event ID, with no attributes; the page_ methods use this overload.
        MobclickAgent.onEvent(App.context, mPointName);
    }

    //单个事件的埋点ID
    public static void upPoint(String mPointName, String mLable) {
        // Sends the event ID with a single label string instead of a parameter map.
        MobclickAgent.onEvent(App.context, mPointName, mLable);
    }


    //自定义埋点
    public static void upPoint(String mPointName, Map<String, Object> map) {
        // Main path for most events: the Object-valued map is sent as the event's attributes.
        MobclickAgent.onEventObject(App.context, mPointName, map);
        // Logs the ID and the map after sending. This is the only overload that logs, so page_
        // events and labelled events leave no Timber line.
        Timber.i("upPoint k v 事件 mPointName " + mPointName + " Map " + map);
    }

    //自定义埋点
    public static void upPoint(String mPointName, Map<String, String> map, int du) {
        // Takes String-only values plus an int, which onEventValue receives as the event's numeric
        // value.
        MobclickAgent.onEventValue(App.context, mPointName, map, du);
    }

    /*
     * ************************* 第一步：设计自己要保存的数据 *************************
     */

    //进入首页
    public void home_sh() {
        // Sends two fixed keys under event home_sh: type1 with the Integer 123 and type2 with
        // "text". Unlike the other diary methods, this one is an instance method.
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("type1", 123);
        mMap.put("type2", "text");
        upPoint("home_sh", mMap);
    }

     //进入首页
    public static void diary_enter() {
        Map<String, Object> mMap = getCommons(App.context);
        // Pattern shared by most diary_ methods: a single attribute whose key equals the event ID
        // and whose value is "open" or "click", e.g. {diary_enter=open} here.
        mMap.put("diary_enter", "open");
        upPoint("diary_enter", mMap);
    }

    //点击写日记
    public static void diary_write() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_write", "click");
        upPoint("diary_write", mMap);
    }
    //点击历史写日记
    public static void diary_historywrite() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_historywrite", "click");
        upPoint("diary_historywrite", mMap);
    }


     //选择心情
    public static void diary_mood(String k) {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_mood", "click");
        // The caller's key is added as a second attribute. For example, diary_mood("calm") sends
        // {diary_mood=click, calm=click}. Passing "diary_mood" itself leaves a single entry.
        mMap.put(k, "click");
        upPoint("diary_mood", mMap);
    }

    //调整心情的数值
    public static void diary_level(String k) {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_level", "click");
        // The level arrives as a string and is sent unchanged, so a call with "7" yields
        // {diary_level=click, diary_level_value=7}.
        mMap.put("diary_level_value", k);
        upPoint("diary_level", mMap);
    }

//记录事件
    public static void diary_shijian(Map<String, Object> map) {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_shijian", "click");
        // putAll runs after the fixed put, so a caller entry keyed "diary_shijian" replaces
        // "click". A null map throws NullPointerException here.
        mMap.putAll(map);
        upPoint("diary_shijian",mMap );
    }

    /**
     * String variant of the event above: it adds the single key k with value "click", the same way
     * diary_mood does.
     */
    public static void diary_shijian(String k) {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_shijian", "click");
        mMap.put(k, "click");
        upPoint("diary_shijian", mMap);
    }

    //添加图片
    public static void diary_addpicture() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_addpicture", "click");
        upPoint("diary_addpicture", mMap);
    }

    //开通录音的vip
    public static void diary_soundrecordingvip() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_soundrecordingvip", "click");
        upPoint("diary_soundrecordingvip", mMap);
    }

    //开始使用录音
    public static void diary_soundrecordinguse() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_soundrecordinguse", "click");
        upPoint("diary_soundrecordinguse", mMap);
    }

    //继续写日记
    public static void diary_goon() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_goon", "click");
        upPoint("diary_goon", mMap);
    }

    //晒一晒的界面
    public static void diary_thankful() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_thankful", "open");
        upPoint("diary_thankful", mMap);
    }

    //点击生成
    public static void diary_generate() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_generate", "click");
        upPoint("diary_generate", mMap);
    }

    //点击微信
    public static void diary_weixin() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_weixin", "click");
        upPoint("diary_weixin", mMap);
    }

    //点击朋友圈
    public static void diary_pengyouquan() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_pengyouquan", "click");
        upPoint("diary_pengyouquan", mMap);
    }

    //保存图片
    public static void diary_savepicture() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_savepicture", "click");
        upPoint("diary_savepicture", mMap);
    }

    //进入Cbt练习01
    public static void diary_Cbt01show() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt01show", "open");
        upPoint("diary_Cbt01show", mMap);
    }
    //cbt继续
    public static void diary_Cbtcontinue(String pintName) {
        Map<String, Object> mMap = getCommons(App.context);
        // Both the attribute key and the event ID come from the caller, so the caller picks the
        // event. For example, "x" sends event x with {x=click}.
        mMap.put(pintName, "click");
        upPoint(pintName, mMap);
    }

    //点击写出自动想法里的继续
    public static void diary_Cbt01continue() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt01continue", "click");
        upPoint("diary_Cbt01continue", mMap);
    }

    //cbt02继续
    public static void diary_Cbt02continue() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt02continue", "click");
        upPoint("diary_Cbt02continue", mMap);
    }
    //cbt03没有想法
    public static void diary_Cbt03noidea() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt03noidea", "click");
        upPoint("diary_Cbt03noidea", mMap);
    }
    //cbt03继续
    public static void diary_Cbt03continue() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt03continue", "click");
        upPoint("diary_Cbt03continue", mMap);
    }
    //cbt04继续
    public static void diary_Cbt04continue() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbt04continue", "click");
        upPoint("diary_Cbt04continue", mMap);
    }

    //cbt记账
    public static void diary_Cbtaccount() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbtaccount", "click");
        upPoint("diary_Cbtaccount", mMap);
    }

    //进入Cbt0出现
    public static void diary_Cbtguidepageout() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbtguidepageout", "click");
        upPoint("diary_Cbtguidepageout", mMap);
    }

    //进入Cbt训练页面
    public static void diary_Cbtguidepagetrain() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbtguidepagetrain", "click");
        upPoint("diary_Cbtguidepagetrain", mMap);
    }

    //进入Cbt简短训练
    public static void diary_Cbtguidepageshort() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("diary_Cbtguidepageshort", "click");
        upPoint("diary_Cbtguidepageshort", mMap);
    }
    ///-------------------------------------------------------------------------------------------

    /*
      隐私协议授权
     */
    public static void user_privacy_authorization(String val) {
        Map<String, Object> mMap = getCommons(App.context);
        // The caller's value is sent as given under user_privacy_authorization, with no check for
        // null or for allowed values.
        mMap.put("user_privacy_authorization", val);
        upPoint("user_privacy_authorization", mMap);
    }

    /**
     * sdk_login 打开，品牌和机型取自 DevicesUtils
     */
    public static void sdk_login_open(String type, String deviceBrand, String deviceModel) {
        Map<String, Object> mMap = getCommons(App.context);
        // sdk_login_open and sdk_login_click share event ID sdk_login and are told apart by this
        // attribute's value, open or click.
        mMap.put("sdk_login", "open");
        mMap.put("type", type);
        mMap.put("omgsdk_device_brand", DevicesUtils.getBrand());
        mMap.put("omgsdk_device_sales_name", DevicesUtils.getModel());
        upPoint("sdk_login", mMap);
    }


    /**
     * Reports a login result alongside the caller's type: status true becomes "success" and false
     * becomes "failure".
     */
    public static void sdk_login_click(String type, boolean status) {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("sdk_login", "click");
        mMap.put("type", type);
        mMap.put("status", status ? "success" : "failure");
        upPoint("sdk_login", mMap);
    }


    /*
     * *******************************VIP中心埋点*******************************
     */

    //VIP界面开通
    public void Vip_yearopen() {
        // The VIP, mail and college methods send their event ID with an empty map from getCommons.
        // The event carries no attributes but still goes through onEventObject and the Timber log.
        upPoint("Vip_yearopen",getCommons(App.context));
    }


    //会员中心月付
    public void Vip_month() {
        upPoint("Vip_month",getCommons(App.context));
    }

    //会员中心年付
    public void Vip_yearclick() {
        upPoint("Vip_yearclick",getCommons(App.context));
    }

    //会员中心爱心值
    public void Vip_hearts(String pintName) {
        // The event ID is chosen by the caller. Vip_hearts, college_Myself, college_happytraining,
        // college_Introduction and setClick all work this way.
        upPoint(pintName,getCommons(App.context));
    }

 /*
        * *******************************邮箱埋点*******************************
        */

//邮箱主页打开
    public void mail_open() {
        upPoint("mail_open",getCommons(App.context));
    }

    // 点击签到
    public void mail_signin() {
        upPoint("mail_signin",getCommons(App.context));
    }

    // 点击信箱
    public void mail_Letterbox() {
        upPoint("mail_Letterbox",getCommons(App.context));
    }


    // 点击写信
    public void mail_write() {
        upPoint("mail_write",getCommons(App.context));
    }

    // 点击娃娃机
    public void mail_wawaji() {
        upPoint("mail_wawaji",getCommons(App.context));
    }

    // 点击娃娃机收取
    public void mail_wawajirecive() {
        upPoint("mail_wawajirecive",getCommons(App.context));
    }

    // 点击娃娃机取消
    public void mail_wawajicancel() {
        upPoint("mail_wawajicancel",getCommons(App.context));
    }

    // 点击娃娃机购买
    public void mail_wawajibuy() {
        upPoint("mail_wawajibuy",getCommons(App.context));
    }

    // 点击历史信
    public void mail_HistoryLetter() {
        upPoint("mail_HistoryLetter",getCommons(App.context));
    }


    // 展开历史信
    public void mail_zhankaiLetter() {
        upPoint("mail_zhankaiLetter",getCommons(App.context));
    }


    // 点击历史信中的写信
    public void mail_historywrite() {
        upPoint("mail_historywrite",getCommons(App.context));
    }

    // 展开历史信中的下的写信
    public void mail_writeLetter() {
        upPoint("mail_writeLetter",getCommons(App.context));
    }

    // 点击写信界面的同意按钮
    public void mail_agree() {
        upPoint("mail_agree",getCommons(App.context));
    }

    // 点击写信界面的编辑按钮
    public void mail_write_edit() {
        upPoint("mail_write_edit",getCommons(App.context));
    }

    // 点击写信界面的OK按钮
    public void mail_write_OK() {
        upPoint("mail_write_OK",getCommons(App.context));
    }

    // 点击购买
    public void mail_buy() {
        upPoint("mail_buy",getCommons(App.context));
    }


    /*
     * ****************************** 快乐学园*******************************
     */

    //进入快乐学园
    public void college_open() {
        upPoint("college_open",getCommons(App.context));
    }

    //点击我的学习
    public void college_Myself(String p) {
        upPoint(p,getCommons(App.context));
    }

    //点击开心训练
    public void college_happytraining(String p) {
        upPoint(p,getCommons(App.context));
    }


    // 点击返回
    public void college_left() {
        upPoint("college_left",getCommons(App.context));
    }

    // 展开下一课
    public void college_right() {
        upPoint("college_right",getCommons(App.context));
    }

    //点击作者介绍或者课程简介
    public void college_Introduction(String pintName) {
        upPoint(pintName,getCommons(App.context));
    }
    //点击去写课程评论
    public void college_writeReviews() {
        upPoint("college_writeReviews",getCommons(App.context));
    }
    //购买课程
    public void college_trainingBuy() {
        upPoint("college_trainingBuy",getCommons(App.context));
    }

//点击开心训练中的继续训练
    public void college_continuetraining() {
        upPoint("college_continuetraining",getCommons(App.context));
    }

    // 开心训练结束点击完成
    public void college_trainingending() {
        upPoint("college_trainingending",getCommons(App.context));
    }

    //进入VIP会员中心
    public void Vip_source() {
        upPoint("Vip_source",getCommons(App.context));
    }


    //按传入的事件ID上报点击
    public void setClick(String value) {
        // Generic entry point: any event ID string is reported with no attributes.
        upPoint(value,getCommons(App.context));

    }


    /* *******************************留言页埋点*******************************/

//点击公告tab
    public void ck_tab_gw() {
        Map<String, Object> mMap = getCommons(App.context);
        // The message-page events follow the diary pattern: one attribute keyed by the event ID
        // with value "click".
        mMap.put("ck_tab_gw","click");
        upPoint("ck_tab_gw", mMap);
    }

    //点击消息tab
    public void ck_tab_msg_list() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("ck_tab_msg_list","click");
        upPoint("ck_tab_msg_list", mMap);
    }

    //点击系统消息tab
    public void ck_tab_xx() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("ck_tab_xx","click");
        upPoint("ck_tab_xx", mMap);
    }

    //点击户用广场卡片进eep
    public void ck_hygkk_details() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("ck_hygkk_details","click");
        upPoint("ck_hygkk_details", mMap);
    }

    //点击今日一评卡片进eep
    public void ck_jpypk_details() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("ck_jpypk_details","click");
        upPoint("ck_jpypk_details", mMap);
    }


    //点击跳转课程eep
    public void ck_kc_details() {
        Map<String, Object> mMap = getCommons(App.context);
        mMap.put("ck_kc_details","click");
        upPoint("ck_kc_details", mMap);
    }



    /* *******************************小组及学习页埋点*******************************/

//点击互动广场
    public static void  page_互动广场() {
        getCommons(App.context);
        // The page_ events use the parameterless overload. Only the numeric-string event ID is
        // sent, with no attributes and no Timber line.
        upPoint("110000");
    }

//点击心理小组
    public static void  page_心理小组() {
        getCommons(App.context);
        upPoint("110001");
    }

//点击小组报名页（直播课开始前待上课）
    public static void  page_小组报名页() {
        getCommons(App.context);
        upPoint("110002");
    }

//点击心理小组加入
    public static void  page_小组加入() {
        getCommons(App.context);
        upPoint("110003");
    }

//点击心理小组回放
    public static void  page_小组回放() {
        getCommons(App.context);
        upPoint("110004");
    }

//点击学习页
    public static void  page_学习页() {
        getCommons(App.context);
        upPoint("110005");
    }

//点击视频课
    public static void  page_视频课() {
        getCommons(App.context);
        upPoint("110006");
    }

//点击音频课
    public static void  page_音频课() {
        getCommons(App.context);
        upPoint("110007");
    }

//点击讲书
    public static void  page_讲书() {
        getCommons(App.context);
        upPoint("110008");
    }

//点击直播课
    public static void  page_直播课() {
        getCommons(App.context);
        upPoint("110009");
    }

//点击练习页
    public static void  page_练习页() {
        getCommons(App.context);
        upPoint("110010");
    }

//点击练习-日记-写日记
    public static void  page_练习页写日记() {
        getCommons(App.context);
        upPoint("110011");
    }

//点击日记列表
    public static void  page_练习页日记列表() {
        getCommons(App.context);
        // Same form as the other page_ methods: the ID string alone, sent via onEvent.
        upPoint("110012");
    }





}
