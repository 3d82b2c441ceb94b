/*
 * Holds 30 public string constants, named in Chinese, whose values are event identifier strings
 * sharing one common prefix. Most values end in _cl; only one ends in _display instead. The class
 * has no methods of its own, and callers read the fields statically. As compile-time constants,
 * the values are copied into every class that reads them, so changing a value takes effect there
 * only after those classes are recompiled.
 */
package com.bw.diary.utils.maidian;

public class EventType {
    public static final String 隐私协议点击 = "bettercare_privacy_agreement_cl";
    public static final String 注销点击 = "bettercare_cancel_cl";
    public static final String 一键登录点击 = "bettercare_login_cl";
    public static final String vip点击 = "bettercare_vip_cl";
    public static final String 广场点击 = "bettercare_square_cl";
    public static final String 心理小组点击 = "bettercare_psychological_group_cl";
    public static final String 成长训练营点击 = "bettercare_training_camp_cl";
    public static final String 成长训练营列表点击 = "bettercare_growth_list_cl";
    public static final String banner点击 = "bettercare_banner_cl";
    public static final String 通知栏点击 = "bettercare_notifications_cl";
    public static final String 消息页点击 = "bettercare_message_cl";
    public static final String 我的页面点击 = "bettercare_my_page_cl";
    public static final String 冥想弹窗点击 = "bettercare_meditation_pop_cl";
    public static final String 疗愈点击 = "bettercare_healing_cl";
    public static final String 练习页点击 = "bettercare_practice_cl";
    public static final String 小组报名点击 = "bettercare_group_registration_cl";
    public static final String 小组报名弹窗点击 = "bettercare_group_registration_pop-up_cl";
    public static final String 小组进入点击 = "bettercare_group_entry_cl";
    public static final String 成长小组入场券点击 = "bettercare_admission_ticket_for_growth_group_cl";
    public static final String 获取方案点击 = "bettercare_get_the_plan_cl";
    public static final String 学习页点击 = "bettercare_learning_page_cl";
    public static final String 书籍点击 = "bettercare_book_cl";
    public static final String 我的订单点击 = "bettercare_my_order_cl";
    public static final String 提交订单点击 = "bettercare_place_order_cl";
    public static final String 提交订单弹窗点击 = "bettercare_order_pop_up_cl";
    public static final String 日记发布点击 = "bettercare_diary_release_cl";
    public static final String 购物车点击 = "bettercare_shopping_cart_cl";
    public static final String 注册页点击 = "bettercare_registration_cl";
    /**
     * This pair differs only in suffix: the display value ends in _pop_display while the click
     * value ends in _pop_cl.
     */
    public static final String 未登录弹窗展示 = "bettercare_unregistered_pop_display";
    public static final String 未登录弹窗点击 = "bettercare_unregistered_pop_cl";
}
