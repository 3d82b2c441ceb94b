/*
 * Shared constants for the diary screens: string keys, web page addresses, mood icon tables and
 * home guide card settings. The tables eventResId and eventResId1 and the list from getEmotion
 * each hold 26 entries, so one index in the range 0 to 25 is valid for all three. itemPos and
 * several arrays are public and not final, so any caller can change them for the whole process.
 * DEFAULT_COLOR writes its two values as long literals above Integer.MAX_VALUE and casts them,
 * which keeps the low 32 bits and yields negative ints.
 */
package com.bw.diary.utils;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * bean对象
     */
    public static final String USERBEAN = "USERBEAN";
    /**
     * 生日
     */
    public static final String BIRTHDAT = "birthday";
    /**
     * 隐私协议
     */
    public static final String USER_PRIVACY = "USER_PRIVACY";
    /**
     * 线上的知情同意书
     */
    public static final String InformedConsent_new = "https://www.moodjournal.example/api/v1/counselorInformedConsent.html";
    /**
     * 本地的知情同意书
     */
    public static final String InformedConsent = "https://www.moodjournal.example/#/pages/home/InformedConsent";
    /**
     * 用户协议（新）
     */
    public static final String renewalLink1 = "https://www.moodjournal.example/api/v1/ServiceAgreement.html";

    /**
     * 用户协议-旧
     */
    public static final String renewalLink = "http://moodjournal.example/api/v1/renewalAgreement.html";
    /**
     * 用户隐私协议
     */
    public static final String privacyLink = "http://www.moodjournal.example/api/v1/privacy.html";
    /**
     * 用户协议
     */
    public static final String userAgreementLink = "http://www.moodjournal.example/api/v1/agreement.html";
    /**
     * 首页写心情日记
     */
    public static final String DIARY_WIRTE_GUIDE = "DIARY_WIRTE_GUIDE";
    /**
     * 情绪类型
     */
    public static Integer itemPos;

    /**
     * 情绪图片
     */
    public static Integer[] eventResId = {R.drawable.mood_jusang_ic, R.drawable.mood_ganga_ic, R.drawable.mood_jiaolv_ic,
            R.drawable.mood_yanwu_ic, R.drawable.mood_beishang_ic, R.drawable.mood_neijiu_ic, R.drawable.mood_fennu_ic,
            R.drawable.mood_kongju_ic, R.drawable.mood_kunhuo_ic, R.drawable.mood_wuli_ic, R.drawable.mood_qingsong_ic,R.drawable.mood_anxin_ic,
            R.drawable.mood_manyi_ic, R.drawable.mood_xingfen_ic, R.drawable.mood_jingxi_ic, R.drawable.mood_xiyue_ic,
            R.drawable.mood_bailan_ic, R.drawable.mood_guanxin_ic, R.drawable.mood_jidu_ic, R.drawable.mood_moyu_ic,
            R.drawable.mood_weiqu_ic, R.drawable.mood_xianmu_ic, R.drawable.mood_xingfu_ic, R.drawable.mood_xingyun_ic,
            R.drawable.mood_zixin_ic, R.drawable.mood_wuqingxu_ic};

    /**
     * 情绪图片
     */
    public static Integer[] eventResId1 = {R.drawable.icon_jusang1, R.drawable.icon_ganga1, R.drawable.icon_jiaolv1,
            R.drawable.icon_yanwu1, R.drawable.icon_beishang1, R.drawable.icon_neijiu1, R.drawable.icon_fennu1,
            R.drawable.icon_kongju1, R.drawable.icon_kunhuo1, R.drawable.icon_wuli1, R.drawable.icon_qingsong1,R.drawable.icon_pingjing1,
            R.drawable.icon_manyi1, R.drawable.icon_xingfen1, R.drawable.icon_jingxi1, R.drawable.icon_xiyue1,
            R.drawable.icon_bailan1, R.drawable.icon_guanxin1, R.drawable.icon_jidu1, R.drawable.icon_moyu1,
            R.drawable.icon_weiqu1, R.drawable.icon_xianmu1, R.drawable.icon_xingfu1, R.drawable.icon_xingyun1,
            R.drawable.icon_zixin1, R.drawable.mood_wuqingxu_ic1};

    /**
     * A key whose value equals its own name, in the same style as USERBEAN and USER_PRIVACY.
     */
    public static final String USER_TAROT = "USER_TAROT";
    /**
     * 默认颜色
     */
    public static final int[] DEFAULT_COLOR = {(int) 4281451978L, (int) 4293848814L};

    /**
     * 情绪类型
     */
    public static List<String> getEmotion(){
        // Builds a new list on every call, so a caller may add or remove items without changing
        // what later calls return; the 26 IDs keep a fixed order, the same count as each icon
        // table.
        List<String> list=new ArrayList<>();
        list.add("1000020731");
        list.add("1000020741");
        list.add("1000020781");
        list.add("1000020791");
        list.add("1000020761");
        list.add("1000020771");
        list.add("1000020801");
        list.add("1000020811");
        list.add("1000020751");
        list.add("1000020721");
        list.add("1000020671");
        list.add("1000020661");
        list.add("1000020651");
        list.add("1000020621");
        list.add("1000020631");
        list.add("1000020641");
        list.add("2000020241");
        list.add("2000020251");
        list.add("2000020261");
        list.add("2000020271");
        list.add("2000020281");
        list.add("2000020291");
        list.add("2000020301");
        list.add("2000020311");
        list.add("2000020321");
        // Index 25, the last position, which is also the last valid index of eventResId and
        // eventResId1.
        list.add("2000020230");
        return list;
    }


    // 写心情日记，心理测评，冥想
    public static String[] msg = {"心情日记", "心理测评", "冥想"};
    /**
     * msg, msg_two, imgs, background, color_tv and color_tv_two each hold 3 entries; adding a
     * guide card means adding an entry to all six at the same index so one position addresses
     * every array.
     */
    public static String[] msg_two = {"30天提升自我认知", "快速了解心理状态", "减轻压力与焦虑"};
    //引导页图片
    public static int[] imgs = {R.drawable.icon_main_write, R.drawable.icon_main_ceping, R.drawable.icon_main_ceping};
    // 引导页图片背景
    public static int[] background = {R.drawable.icon_main_xqrj, R.drawable.icon_main_xlcp, R.drawable.icon_main_xlcp};

    //名字字体颜色
    public static String[] color_tv = {"#4551BF", "#DC6E22", "#4FB9A1"};
    //内容字体
    public static String[] color_tv_two = {"#616BD1", "#EE9151", "#5CCFB5"};
    /**
     * These pages and MOOD_FREE share one host and port and differ only in the route after '#', so
     * a host or port change must be made in each; MOOD_REPORT is the bare root route.
     */
    public static final String MOOD_RECORD = "http://moodjournal.example:8080/#/pages/record/record";    //情绪记录页面
    public static final String MOOD_OFFLINE = "http://moodjournal.example:8080/#/pages/offline/offline";    //情绪类型数值
    public static final String MOOD_HEALTH = "http://moodjournal.example:8080/#/pages/health/health";    //心理数据
    public static final String MOOD_REPORT = "http://moodjournal.example:8080/#/";    //四大主义周报
    /**
     * 陪伴魔法屋
     */
    public static final String MOOD_FREE = "http://moodjournal.example:8080/#/pages/free/free";

    /**
     * Sixteen fixed display names; the array is not final, so both its contents and its reference
     * can be replaced at run time.
     */
    public static String[] names = {
            "詹姆斯", "韦德", "科比", "邓肯", "加内特", "罗斯",
            "欧文", "浓眉", "卡特", "艾佛森", "字母哥", "东契奇",
            "诺维茨基", "麦迪", "库里", "杜兰特"
    };
}
