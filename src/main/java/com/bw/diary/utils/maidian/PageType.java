/*
 * Holds 34 public string constants, named in Chinese, whose values are identifier strings in the
 * same common-prefix format as EventType. Unlike EventType, suffixes vary: many end in _display,
 * some in _page, several in _payment_results, and a few in none of these. Like EventType, the
 * fields are compile-time constants, so callers embed the values and see a change only after they
 * are recompiled.
 */
package com.bw.diary.utils.maidian;

public class PageType {
    public static final String 一键登录展示 = "bettercare_login_display";
    public static final String 书籍展示 = "bettercare_book_display";
    public static final String 成长训练营列表展示 = "bettercare_growth_list_display";
    public static final String 成长训练营展示 = "bettercare_training_camp_display";
    public static final String 启动页 = "bettercare_start_page";
    public static final String 广场下滑页面 = "bettercare_square_sliding";
    public static final String 广场展示 = "bettercare_square_display";
    public static final String 心理小组展示 = "bettercare_psychological_group_display";
    public static final String vip展示 = "bettercare_vip_display";
    /**
     * Four keys mark payment results: this one, the book and admission-ticket variants, and a
     * plain payment_results key; each is a distinct string, so they are never interchangeable.
     */
    public static final String vip支付结果 = "bettercare_vip_payment_results";
    public static final String 冥想弹窗展示 = "bettercare_meditation_pop_display";
    public static final String 练习页面展示 = "bettercare_practice_page";
    public static final String 消息页展示 = "bettercare_message_page";
    public static final String 疗愈展示 = "bettercare_healing_display";
    public static final String 购物车展示 = "bettercare_shopping_cart_display";
    public static final String 小组报名展示 = "bettercare_group_registration_display";
    public static final String 小组报名弹窗 = "bettercare_group_registration_pop_up";
    public static final String 小组进入 = "bettercare_group_entry";
    public static final String 方案展示 = "bettercare_scheme_display";
    public static final String 学习页展示 = "bettercare_learning_page_display";
    public static final String 书籍支付结果 = "bettercare_book_payment_results";
    public static final String 我的订单展示 = "bettercare_my_order_display";
    public static final String 我的页面展示 = "bettercare_my_page";
    public static final String 提交订单展示 = "bettercare_place_order";
    public static final String 支付结果 = "bettercare_payment_results";
    public static final String 日记发布展示 = "bettercare_diary_release_display";
    public static final String 成长小组入场券 = "bettercare_admission_ticket_for_growth_group";
    public static final String 成长小组入场券支付结果 = "bettercare_admission_ticket_for_growth_group_payment_results";
    public static final String 答题页 = "bettercare_answe_page";
    public static final String 隐私协议展示 = "bettercare_privacy_agreement_display";
    public static final String 注销展示 = "bettercare_cancel_display";
    public static final String 注册展示页 = "bettercare_registration_display_page";
    public static final String 注册完成 = "bettercare_registration_completed";
    public static final String 验证码获取 = "bettercare_ver_code_acquisition";
}
