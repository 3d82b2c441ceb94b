/*
 * Translates the diary's ten-digit mood code strings into what the screens show for them: icon
 * drawables, a numeric index, a Chinese name, background shapes or colours, and a happy-or-not
 * answer. Each method is a static switch that calls no other method and shares no state, so call
 * order never matters. Codes come in runs of four that differ only in the last digit, 0 to 3. The
 * icon methods give each member of a run its own image, the name and index methods treat the whole
 * run as one mood, and the background and happy methods match only base codes ending in 0.
 * getMoodResIdByLocFlag instead takes a small int flag with its own numbering.
 */
package com.bw.diary.utils;

import com.bw.diary.R;

/**
 * 心情数据匹配工具类
 */

public class MoodUtils {

    //获取心情对应的图标, 未匹配时为轻松
    public static int getResId(String selMoods) {

        // Starting value that every code without a case keeps. "1000020670" has no case below, so
        // it returns this mood_qingsong_ic2 image, which is the _ic2 image the other runs give
        // their base code; an empty or unknown string gets it too.
        int resId = R.drawable.mood_qingsong_ic2;

        // A switch on a String calls hashCode and equals on the argument, so a null selMoods
        // throws NullPointerException rather than reaching the starting value; matching is exact,
        // so a code with spaces or an extra digit keeps the starting value.
        switch (selMoods){

            // All four codes of this run fall through to one image, mood_wuqingxu_ic1, so its
            // variants look the same here; getAdapterResId likewise gives this run a single
            // icon_wuqingxu.
            case "2000020230":
            case "2000020231":
            case "2000020232":
            case "2000020233":
                resId = R.drawable.mood_wuqingxu_ic1;
                break;

            // From here on each run maps its last digit to an image suffix: 0 to _ic2, 1 to
            // _ic201, 2 to _ic202, 3 to _ic203. For example "2000020242" ends in 2 and returns
            // mood_bailan_ic202. A new variant needs a case here and matching entries in
            // getAdapterResId, getIntId and getStringId to be handled everywhere.
            case "2000020240":
                resId = R.drawable.mood_bailan_ic2;
                break;
            case "2000020241":
                resId = R.drawable.mood_bailan_ic201;
                break;
            case "2000020242":
                resId = R.drawable.mood_bailan_ic202;
                break;
            case "2000020243":
                resId = R.drawable.mood_bailan_ic203;
                break;

            case "2000020250":
                resId = R.drawable.mood_guanxin_ic2;
                break;
            case "2000020251":
                resId = R.drawable.mood_guanxin_ic201;
                break;
            case "2000020252":
                resId = R.drawable.mood_guanxin_ic202;
                break;
            case "2000020253":
                resId = R.drawable.mood_guanxin_ic203;
                break;

            case "2000020260":
                resId = R.drawable.mood_jidu_ic2;
                break;
            case "2000020261":
                resId = R.drawable.mood_jidu_ic201;
                break;
            case "2000020262":
                resId = R.drawable.mood_jidu_ic202;
                break;
            case "2000020263":
                resId = R.drawable.mood_jidu_ic203;
                break;

            case "2000020270":
                resId = R.drawable.mood_moyu_ic2;
                break;
            case "2000020271":
                resId = R.drawable.mood_moyu_ic201;
                break;
            case "2000020272":
                resId = R.drawable.mood_moyu_ic202;
                break;
            case "2000020273":
                resId = R.drawable.mood_moyu_ic203;
                break;

            case "2000020280":
                resId = R.drawable.mood_weiqu_ic2;
                break;
            case "2000020281":
                resId = R.drawable.mood_weiqu_ic201;
                break;
            case "2000020282":
                resId = R.drawable.mood_weiqu_ic202;
                break;
            case "2000020283":
                resId = R.drawable.mood_weiqu_ic203;
                break;

            case "2000020290":
                resId = R.drawable.mood_xianmu_ic2;
                break;
            case "2000020291":
                resId = R.drawable.mood_xianmu_ic201;
                break;
            case "2000020292":
                resId = R.drawable.mood_xianmu_ic202;
                break;
            case "2000020293":
                resId = R.drawable.mood_xianmu_ic203;
                break;

            case "2000020300":
                resId = R.drawable.mood_xingfu_ic2;
                break;
            case "2000020301":
                resId = R.drawable.mood_xingfu_ic201;
                break;
            case "2000020302":
                resId = R.drawable.mood_xingfu_ic202;
                break;
            case "2000020303":
                resId = R.drawable.mood_xingfu_ic203;
                break;

            case "2000020310":
                resId = R.drawable.mood_xingyun_ic2;
                break;
            case "2000020311":
                resId = R.drawable.mood_xingyun_ic201;
                break;
            case "2000020312":
                resId = R.drawable.mood_xingyun_ic202;
                break;
            case "2000020313":
                resId = R.drawable.mood_xingyun_ic203;
                break;

            case "2000020320":
                resId = R.drawable.mood_zixin_ic2;
                break;
            case "2000020321":
                resId = R.drawable.mood_zixin_ic201;
                break;
            case "2000020322":
                resId = R.drawable.mood_zixin_ic202;
                break;
            case "2000020323":
                resId = R.drawable.mood_zixin_ic203;
                break;

            // Codes starting with 1 form the second set; they follow the same last-digit rule,
            // while getIntId numbers their runs 0 to 15 and the runs starting with 2 as 16 to 25.
            case "1000020620":
                resId = R.drawable.mood_xingfen_ic2;
                break;
            case "1000020621":
                resId = R.drawable.mood_xingfen_ic201;
                break;
            case "1000020622":
                resId = R.drawable.mood_xingfen_ic202;
                break;
            case "1000020623":
                resId = R.drawable.mood_xingfen_ic203;
                break;

            case "1000020630":
                resId = R.drawable.mood_jingxi_ic2;
                break;
            case "1000020631":
                resId = R.drawable.mood_jingxi_ic201;
                break;
            case "1000020632":
                resId = R.drawable.mood_jingxi_ic202;
                break;
            case "1000020633":
                resId = R.drawable.mood_jingxi_ic203;
                break;

            case "1000020640":
                resId = R.drawable.mood_xiyue_ic2;
                break;
            case "1000020641":
                resId = R.drawable.mood_xiyue_ic201;
                break;
            case "1000020642":
                resId = R.drawable.mood_xiyue_ic202;
                break;
            case "1000020643":
                resId = R.drawable.mood_xiyue_ic203;
                break;

            case "1000020650":
                resId = R.drawable.mood_manyi_ic2;
                break;
            case "1000020651":
                resId = R.drawable.mood_manyi_ic201;
                break;
            case "1000020652":
                resId = R.drawable.mood_manyi_ic202;
                break;
            case "1000020653":
                resId = R.drawable.mood_manyi_ic203;
                break;

            case "1000020660":
                resId = R.drawable.mood_anxin_ic2;
                break;
            case "1000020661":
                resId = R.drawable.mood_anxin_ic201;
                break;
            case "1000020662":
                resId = R.drawable.mood_anxin_ic202;
                break;
            case "1000020663":
                resId = R.drawable.mood_anxin_ic203;
                break;

            // Only variants 1 to 3 of this run are listed; the base code "1000020670" relies on
            // the starting value above, so changing that default would also change the image shown
            // for this code.
            case "1000020671":
                resId = R.drawable.mood_qingsong_ic201;
                break;
            case "1000020672":
                resId = R.drawable.mood_qingsong_ic202;
                break;
            case "1000020673":
                resId = R.drawable.mood_qingsong_ic203;
                break;

            // Codes "1000020680", "1000020690" and "1000020700", which getMoodBoolean counts as
            // happy, have no case in this switch and return the starting mood_qingsong_ic2.
            case "1000020720":
                resId = R.drawable.mood_wuli_ic2;
                break;
            case "1000020721":
                resId = R.drawable.mood_wuli_ic201;
                break;
            case "1000020722":
                resId = R.drawable.mood_wuli_ic202;
                break;
            case "1000020723":
                resId = R.drawable.mood_wuli_ic203;
                break;

            case "1000020730":
                resId = R.drawable.mood_jusang_ic2;
                break;
            case "1000020731":
                resId = R.drawable.mood_jusang_ic201;
                break;
            case "1000020732":
                resId = R.drawable.mood_jusang_ic202;
                break;
            case "1000020733":
                resId = R.drawable.mood_jusang_ic203;
                break;

            case "1000020740":
                resId = R.drawable.mood_ganga_ic2;
                break;
            case "1000020741":
                resId = R.drawable.mood_ganga_ic201;
                break;
            case "1000020742":
                resId = R.drawable.mood_ganga_ic202;
                break;
            case "1000020743":
                resId = R.drawable.mood_ganga_ic203;
                break;

            case "1000020750":
                resId = R.drawable.mood_kunhuo_ic2;
                break;
            case "1000020751":
                resId = R.drawable.mood_kunhuo_ic201;
                break;
            case "1000020752":
                resId = R.drawable.mood_kunhuo_ic202;
                break;
            case "1000020753":
                resId = R.drawable.mood_kunhuo_ic203;
                break;

            case "1000020760":
                resId = R.drawable.mood_beishang_ic2;
                break;
            case "1000020761":
                resId = R.drawable.mood_beishang_ic201;
                break;
            case "1000020762":
                resId = R.drawable.mood_beishang_ic202;
                break;
            case "1000020763":
                resId = R.drawable.mood_beishang_ic203;
                break;

            case "1000020770":
                resId = R.drawable.mood_neijiu_ic2;
                break;
            case "1000020771":
                resId = R.drawable.mood_neijiu_ic201;
                break;
            case "1000020772":
                resId = R.drawable.mood_neijiu_ic202;
                break;
            case "1000020773":
                resId = R.drawable.mood_neijiu_ic203;
                break;

            case "1000020780":
                resId = R.drawable.mood_jiaolv_ic2;
                break;
            case "1000020781":
                resId = R.drawable.mood_jiaolv_ic201;
                break;
            case "1000020782":
                resId = R.drawable.mood_jiaolv_ic202;
                break;
            case "1000020783":
                resId = R.drawable.mood_jiaolv_ic203;
                break;

            case "1000020790":
                resId = R.drawable.mood_yanwu_ic2;
                break;
            case "1000020791":
                resId = R.drawable.mood_yanwu_ic201;
                break;
            case "1000020792":
                resId = R.drawable.mood_yanwu_ic202;
                break;
            case "1000020793":
                resId = R.drawable.mood_yanwu_ic203;
                break;

            case "1000020800":
                resId = R.drawable.mood_fennu_ic2;
                break;
            case "1000020801":
                resId = R.drawable.mood_fennu_ic201;
                break;
            case "1000020802":
                resId = R.drawable.mood_fennu_ic202;
                break;
            case "1000020803":
                resId = R.drawable.mood_fennu_ic203;
                break;

            case "1000020810":
                resId = R.drawable.mood_kongju_ic2;
                break;
            case "1000020811":
                resId = R.drawable.mood_kongju_ic201;
                break;
            case "1000020812":
                resId = R.drawable.mood_kongju_ic202;
                break;
            case "1000020813":
                resId = R.drawable.mood_kongju_ic203;
                break;
        }

        // Always a drawable ID and never 0, because every path either keeps the starting value or
        // assigns one of the listed drawables.
        return resId;
    }

    /**
     * Returns an index for the run a code belongs to, ignoring the last digit: runs starting with
     * 1 use 0 to 15 and runs starting with 2 use 16 to 25, one value per run. An unknown code also
     * returns 0, the same as the run of "1000020730", so a 0 result alone does not tell those two
     * cases apart. A null argument throws NullPointerException.
     */
    public static int getIntId(String selMoods) {
        //"2000020230", "2000020231", "2000020232", "2000020233", "无情绪"

        //"2000020240", "2000020241", "2000020242", "2000020243", "摆烂"

        //"2000020250", "2000020251", "2000020252", "2000020253", "关心"

        //"2000020260", "2000020261", "2000020262", "2000020263", "嫉妒"

        //"2000020270", "2000020271", "2000020272", "2000020273", "摸鱼"

        //"2000020280", "2000020281", "2000020282", "2000020283", "委屈"

        //"2000020290", "2000020291", "2000020292", "2000020293", "羡慕"

        //"2000020300", "2000020301", "2000020302", "2000020303", "幸福"

        //"2000020310", "2000020311", "2000020312", "2000020313", "幸运"

        //"2000020320", "2000020321", "2000020322", "2000020323", "自信"

        switch (selMoods){
            // Each run is written as four stacked labels that fall through to one return, so all
            // variants share the index; for example "2000020232" returns 25, the same as
            // "2000020230".
            case "2000020230":
            case "2000020231":
            case "2000020232":
            case "2000020233":
                return 25;//无情绪

            case "2000020240":
            case "2000020241":
            case "2000020242":
            case "2000020243":
                return 16;//摆烂

            case "2000020250":
            case "2000020251":
            case "2000020252":
            case "2000020253":
                return 17;//关心

            case "2000020260":
            case "2000020261":
            case "2000020262":
            case "2000020263":
                return 18;//嫉妒

            case "2000020270":
            case "2000020271":
            case "2000020272":
            case "2000020273":
                return 19;//摸鱼

            case "2000020280":
            case "2000020281":
            case "2000020282":
            case "2000020283":
                return 20;//委屈

            case "2000020290":
            case "2000020291":
            case "2000020292":
            case "2000020293":
                return 21;//羡慕

            case "2000020300":
            case "2000020301":
            case "2000020302":
            case "2000020303":
                return 22;//幸福

            case "2000020310":
            case "2000020311":
            case "2000020312":
            case "2000020313":
                return 23;//幸运

            case "2000020320":
            case "2000020321":
            case "2000020322":
            case "2000020323":
                return 24;//自信

            // The returned numbers do not follow code order: "1000020620" gets 13, "1000020650"
            // gets 12 and "1000020740" gets 1, so the index cannot be computed from the digits and
            // each run's value has to be chosen by hand.
            case "1000020620":
            case "1000020621":
            case "1000020622":
            case "1000020623":
                return 13;//兴奋

            case "1000020630":
            case "1000020631":
            case "1000020632":
            case "1000020633":
                return 14;//惊喜

            case "1000020640":
            case "1000020641":
            case "1000020642":
            case "1000020643":
                return 15;//喜悦

            case "1000020650":
            case "1000020651":
            case "1000020652":
            case "1000020653":
                return 12;//满意

            case "1000020660":
            case "1000020661":
            case "1000020662":
            case "1000020663":
                return  11;//安心

            // Unlike getResId, this switch lists the base code "1000020670" itself, so the whole
            // run including its base returns 10.
            case "1000020670":
            case "1000020671":
            case "1000020672":
            case "1000020673":
                return 10;//轻松

            case "1000020720":
            case "1000020721":
            case "1000020722":
            case "1000020723":
                return 9;//无力

            case "1000020740":
            case "1000020741":
            case "1000020742":
            case "1000020743":
                return 1;//尴尬

            case "1000020750":
            case "1000020751":
            case "1000020752":
            case "1000020753":
                return 8;//困惑

            case "1000020760":
            case "1000020761":
            case "1000020762":
            case "1000020763":
                return 4;//悲伤

            case "1000020770":
            case "1000020771":
            case "1000020772":
            case "1000020773":
                return 5;//内疚

            case "1000020780":
            case "1000020781":
            case "1000020782":
            case "1000020783":
                return 2;//焦虑

            case "1000020790":
            case "1000020791":
            case "1000020792":
            case "1000020793":
                return 3;//厌恶

            case "1000020800":
            case "1000020801":
            case "1000020802":
            case "1000020803":
                return 6;//愤怒

            case "1000020810":
            case "1000020811":
            case "1000020812":
            case "1000020813":
                return 7;//恐惧

            // This run returns 0, the same value as the default branch below; it sits last among
            // the runs, but the position of a case label has no effect on which one matches.
            case "1000020730":
            case "1000020731":
            case "1000020732":
            case "1000020733":
                return 0;//沮丧

            // Any code not listed lands here, including "1000020680", "1000020690" and
            // "1000020700", which getMoodBoolean accepts as happy.
            default:
                return 0;
        }
    }

    /**
     * Returns the Chinese name of the run a code belongs to, with the same four-codes-per-run
     * grouping as getIntId; each name matches the one written beside its run in getIntId, so the
     * two switches have to be edited together when a run is added or renamed.
     */
    public static String getStringId(String selMoods) {
        /**
         *       1000020620:*兴奋*， "1000020621", "1000020622", "1000020623"
         *       1000020630:*惊喜*， "1000020631", "1000020632", "1000020633"
         *       1000020640:*喜悦*， "1000020641", "1000020642", "1000020643"
         *       1000020650:*满意*， "1000020651", "1000020652", "1000020653"
         *       1000020660:*安心*， "1000020661", "1000020662", "1000020663"
         *       1000020670:*轻松*， "1000020671", "1000020672", "1000020673"
         *
         *       1000020720:*无力*， "1000020721", "1000020722", "1000020723"
         *       1000020730:*沮丧*， "1000020731", "1000020732", "1000020733"
         *       1000020740:*尴尬*， "1000020741", "1000020742", "1000020743"
         *       1000020750:*困惑*， "1000020751", "1000020752", "1000020753"
         *       1000020760:*悲伤*， "1000020761", "1000020762", "1000020763"
         *       1000020770:*内疚*， "1000020771", "1000020772", "1000020773"
         *       1000020780:*焦虑*， "1000020781", "1000020782", "1000020783"
         *       1000020790:*厌恶*， "1000020791", "1000020792", "1000020793"
         *       1000020800:*愤怒*， "1000020801", "1000020802", "1000020803"
         *       1000020810:*恐惧*， "1000020811", "1000020812", "1000020813"
         *
         *       * 2000020230:*无情绪*， "2000020231", "2000020232", "2000020233"
         *       * 2000020240:*摆烂*， "2000020241", "2000020242", "2000020243"
         *       * 2000020250:*关心*， "2000020251", "2000020252", "2000020253"
         *       * 2000020260:*嫉妒*， "2000020261", "2000020262", "2000020263"
         *       * 2000020270:*摸鱼*， "2000020271", "2000020272", "2000020273"
         *       * 2000020280:*委屈*， "2000020281", "2000020282", "2000020283"
         *       * 2000020290:*羡慕*， "2000020291", "2000020292", "2000020293"
         *       * 2000020300:*幸福*， "2000020301", "2000020302", "2000020303"
         *       * 2000020310:*幸运*， "2000020311", "2000020312", "2000020313"
         *       * 2000020320:*自信*， "2000020321", "2000020322", "2000020323"
         *
         */

        String str = "";
        // str starts as the empty string and changes only in a matching case, so an unknown code
        // returns "" rather than null; a null argument still throws NullPointerException at the
        // switch.
        switch (selMoods){
            // Each group of four labels shares one assignment and one break; without the break,
            // control would run into the next group's assignment, so "2000020231" would end up as
            // 摆烂 instead of 无情绪.
            case "2000020230":
            case "2000020231":
            case "2000020232":
            case "2000020233":
                str = "无情绪";
                break;
            case "2000020240":
            case "2000020241":
            case "2000020242":
            case "2000020243":
                str = "摆烂";
                break;
            case "2000020250":
            case "2000020251":
            case "2000020252":
            case "2000020253":
                str = "关心";
                break;
            case "2000020260":
            case "2000020261":
            case "2000020262":
            case "2000020263":
                str = "嫉妒";
                break;
            case "2000020270":
            case "2000020271":
            case "2000020272":
            case "2000020273":
                str = "摸鱼";
                break;
            case "2000020280":
            case "2000020281":
            case "2000020282":
            case "2000020283":
                str = "委屈";
                break;
            case "2000020290":
            case "2000020291":
            case "2000020292":
            case "2000020293":
                str = "羡慕";
                break;
            case "2000020300":
            case "2000020301":
            case "2000020302":
            case "2000020303":
                str = "幸福";
                break;
            case "2000020310":
            case "2000020311":
            case "2000020312":
            case "2000020313":
                str = "幸运";
                break;
            case "2000020320":
            case "2000020321":
            case "2000020322":
            case "2000020323":
                str = "自信";
                break;
            // The runs starting with 1 begin here, and the run containing "1000020670" is listed
            // in full, so its base code gets 轻松 here even though getResId has no case for it.
            case "1000020620":
            case "1000020621":
            case "1000020622":
            case "1000020623":
                str = "兴奋";
                break;
            case "1000020630":
            case "1000020631":
            case "1000020632":
            case "1000020633":
                str = "惊喜";
                break;
            case "1000020640":
            case "1000020641":
            case "1000020642":
            case "1000020643":
                str = "喜悦";
                break;
            case "1000020650":
            case "1000020651":
            case "1000020652":
            case "1000020653":
                str = "满意";
                break;
            case "1000020660":
            case "1000020661":
            case "1000020662":
            case "1000020663":
                str = "安心";
                break;
            case "1000020670":
            case "1000020671":
            case "1000020672":
            case "1000020673":
                str = "轻松";
                break;
            case "1000020720":
            case "1000020721":
            case "1000020722":
            case "1000020723":
                str = "无力";
                break;
            case "1000020730":
            case "1000020731":
            case "1000020732":
            case "1000020733":
                str = "沮丧";
                break;
            case "1000020740":
            case "1000020741":
            case "1000020742":
            case "1000020743":
                str = "尴尬";
                break;
            case "1000020750":
            case "1000020751":
            case "1000020752":
            case "1000020753":
                str = "困惑";
                break;
            case "1000020760":
            case "1000020761":
            case "1000020762":
            case "1000020763":
                str = "悲伤";
                break;
            case "1000020770":
            case "1000020771":
            case "1000020772":
            case "1000020773":
                str = "内疚";
                break;
            case "1000020780":
            case "1000020781":
            case "1000020782":
            case "1000020783":
                str = "焦虑";
                break;
            case "1000020790":
            case "1000020791":
            case "1000020792":
            case "1000020793":
                str = "厌恶";
                break;
            case "1000020800":
            case "1000020801":
            case "1000020802":
            case "1000020803":
                str = "愤怒";
                break;
            case "1000020810":
            case "1000020811":
            case "1000020812":
            case "1000020813":
                str = "恐惧";
                break;
        }
        return str;
    }

    /**
     * Returns the list icon for a code. The mapping follows getResId run for run but uses the
     * icon_ drawables, numbering variants 1 to 4 where getResId uses _ic2 to _ic203; for example
     * "1000020782" gives icon_jiaolv3.
     */
    public static int getAdapterResId(String selMoods) {

        // Unknown codes return this mood_ drawable taken from getResId's images, not one of the
        // icon_ drawables that every case below assigns.
        int resId = R.drawable.mood_qingsong_ic2;  // 默认轻松

        switch (selMoods){

            // As in getResId, the four codes of this run share a single image, icon_wuqingxu, with
            // no per-variant number.
            case "2000020230":
            case "2000020231":
            case "2000020232":
            case "2000020233":
                resId = R.drawable.icon_wuqingxu;
                break;

            // Last digit 0 to 3 maps to icon suffix 1 to 4: "2000020240" gives icon_bailan1 and
            // "2000020243" gives icon_bailan4.
            case "2000020240":
                resId = R.drawable.icon_bailan1;
                break;
            case "2000020241":
                resId = R.drawable.icon_bailan2;
                break;
            case "2000020242":
                resId = R.drawable.icon_bailan3;
                break;
            case "2000020243":
                resId = R.drawable.icon_bailan4;
                break;

            case "2000020250":
                resId = R.drawable.icon_guanxin1;
                break;
            case "2000020251":
                resId = R.drawable.icon_guanxin2;
                break;
            case "2000020252":
                resId = R.drawable.icon_guanxin3;
                break;
            case "2000020253":
                resId = R.drawable.icon_guanxin4;
                break;

            case "2000020260":
                resId = R.drawable.icon_jidu1;
                break;
            case "2000020261":
                resId = R.drawable.icon_jidu2;
                break;
            case "2000020262":
                resId = R.drawable.icon_jidu3;
                break;
            case "2000020263":
                resId = R.drawable.icon_jidu4;
                break;

            case "2000020270":
                resId = R.drawable.icon_moyu1;
                break;
            case "2000020271":
                resId = R.drawable.icon_moyu2;
                break;
            case "2000020272":
                resId = R.drawable.icon_moyu3;
                break;
            case "2000020273":
                resId = R.drawable.icon_moyu4;
                break;

            case "2000020280":
                resId = R.drawable.icon_weiqu1;
                break;
            case "2000020281":
                resId = R.drawable.icon_weiqu2;
                break;
            case "2000020282":
                resId = R.drawable.icon_weiqu3;
                break;
            case "2000020283":
                resId = R.drawable.icon_weiqu4;
                break;

            case "2000020290":
                resId = R.drawable.icon_xianmu1;
                break;
            case "2000020291":
                resId = R.drawable.icon_xianmu2;
                break;
            case "2000020292":
                resId = R.drawable.icon_xianmu3;
                break;
            case "2000020293":
                resId = R.drawable.icon_xianmu4;
                break;

            case "2000020300":
                resId = R.drawable.icon_xingfu1;
                break;
            case "2000020301":
                resId = R.drawable.icon_xingfu2;
                break;
            case "2000020302":
                resId = R.drawable.icon_xingfu3;
                break;
            case "2000020303":
                resId = R.drawable.icon_xingfu4;
                break;

            case "2000020310":
                resId = R.drawable.icon_xingyun1;
                break;
            case "2000020311":
                resId = R.drawable.icon_xingyun2;
                break;
            case "2000020312":
                resId = R.drawable.icon_xingyun3;
                break;
            case "2000020313":
                resId = R.drawable.icon_xingyun4;
                break;

            case "2000020320":
                resId = R.drawable.icon_zixin1;
                break;
            case "2000020321":
                resId = R.drawable.icon_zixin2;
                break;
            case "2000020322":
                resId = R.drawable.icon_zixin3;
                break;
            case "2000020323":
                resId = R.drawable.icon_zixin4;
                break;

            case "1000020620":
                resId = R.drawable.icon_xingfen1;
                break;
            case "1000020621":
                resId = R.drawable.icon_xingfen2;
                break;
            case "1000020622":
                resId = R.drawable.icon_xingfen3;
                break;
            case "1000020623":
                resId = R.drawable.icon_xingfen4;
                break;

            case "1000020630":
                resId = R.drawable.icon_jingxi1;
                break;
            case "1000020631":
                resId = R.drawable.icon_jingxi2;
                break;
            case "1000020632":
                resId = R.drawable.icon_jingxi3;
                break;
            case "1000020633":
                resId = R.drawable.icon_jingxi4;
                break;

            case "1000020640":
                resId = R.drawable.icon_xiyue1;
                break;
            case "1000020641":
                resId = R.drawable.icon_xiyue2;
                break;
            case "1000020642":
                resId = R.drawable.icon_xiyue3;
                break;
            case "1000020643":
                resId = R.drawable.icon_xiyue4;
                break;

            case "1000020650":
                resId = R.drawable.icon_manyi1;
                break;
            case "1000020651":
                resId = R.drawable.icon_manyi2;
                break;
            case "1000020652":
                resId = R.drawable.icon_manyi3;
                break;
            case "1000020653":
                resId = R.drawable.icon_manyi4;
                break;

            // The run that getResId draws with mood_anxin_ images, and getStringId names 安心, uses
            // the icon_pingjing images in this switch.
            case "1000020660":
                resId = R.drawable.icon_pingjing1;
                break;
            case "1000020661":
                resId = R.drawable.icon_pingjing2;
                break;
            case "1000020662":
                resId = R.drawable.icon_pingjing3;
                break;
            case "1000020663":
                resId = R.drawable.icon_pingjing4;
                break;

            // All four codes of this run, including the base "1000020670", have their own case, so
            // the base code gets icon_qingsong1 here rather than the starting value.
            case "1000020670":
                resId = R.drawable.icon_qingsong1;
                break;
            case "1000020671":
                resId = R.drawable.icon_qingsong2;
                break;
            case "1000020672":
                resId = R.drawable.icon_qingsong3;
                break;
            case "1000020673":
                resId = R.drawable.icon_qingsong4;
                break;

            case "1000020720":
                resId = R.drawable.icon_wuli1;
                break;
            case "1000020721":
                resId = R.drawable.icon_wuli2;
                break;
            case "1000020722":
                resId = R.drawable.icon_wuli3;
                break;
            case "1000020723":
                resId = R.drawable.icon_wuli4;
                break;

            case "1000020730":
                resId = R.drawable.icon_jusang1;
                break;
            case "1000020731":
                resId = R.drawable.icon_jusang2;
                break;
            case "1000020732":
                resId = R.drawable.icon_jusang3;
                break;
            case "1000020733":
                resId = R.drawable.icon_jusang4;
                break;

            case "1000020740":
                resId = R.drawable.icon_ganga1;
                break;
            case "1000020741":
                resId = R.drawable.icon_ganga2;
                break;
            case "1000020742":
                resId = R.drawable.icon_ganga3;
                break;
            case "1000020743":
                resId = R.drawable.icon_ganga4;
                break;

            case "1000020750":
                resId = R.drawable.icon_kunhuo1;
                break;
            case "1000020751":
                resId = R.drawable.icon_kunhuo2;
                break;
            case "1000020752":
                resId = R.drawable.icon_kunhuo3;
                break;
            case "1000020753":
                resId = R.drawable.icon_kunhuo4;
                break;

            case "1000020760":
                resId = R.drawable.icon_beishang1;
                break;
            case "1000020761":
                resId = R.drawable.icon_beishang2;
                break;
            case "1000020762":
                resId = R.drawable.icon_beishang3;
                break;
            case "1000020763":
                resId = R.drawable.icon_beishang4;
                break;

            case "1000020770":
                resId = R.drawable.icon_neijiu1;
                break;
            case "1000020771":
                resId = R.drawable.icon_neijiu2;
                break;
            case "1000020772":
                resId = R.drawable.icon_neijiu3;
                break;
            case "1000020773":
                resId = R.drawable.icon_neijiu4;
                break;

            case "1000020780":
                resId = R.drawable.icon_jiaolv1;
                break;
            case "1000020781":
                resId = R.drawable.icon_jiaolv2;
                break;
            case "1000020782":
                resId = R.drawable.icon_jiaolv3;
                break;
            case "1000020783":
                resId = R.drawable.icon_jiaolv4;
                break;

            case "1000020790":
                resId = R.drawable.icon_yanwu1;
                break;
            case "1000020791":
                resId = R.drawable.icon_yanwu2;
                break;
            case "1000020792":
                resId = R.drawable.icon_yanwu3;
                break;
            case "1000020793":
                resId = R.drawable.icon_yanwu4;
                break;

            case "1000020800":
                resId = R.drawable.icon_fennu1;
                break;
            case "1000020801":
                resId = R.drawable.icon_fennu2;
                break;
            case "1000020802":
                resId = R.drawable.icon_fennu3;
                break;
            case "1000020803":
                resId = R.drawable.icon_fennu4;
                break;

            case "1000020810":
                resId = R.drawable.icon_kongju1;
                break;
            case "1000020811":
                resId = R.drawable.icon_kongju2;
                break;
            case "1000020812":
                resId = R.drawable.icon_kongju3;
                break;
            case "1000020813":
                resId = R.drawable.icon_kongju4;
                break;
        }

        // Always a drawable ID and never 0, since the starting value is itself a drawable and
        // every case assigns one.
        return resId;

    }

    //按本地标记获取心情图标
    public static int getMoodResIdByLocFlag(int selMoods) {

        // Starts at 0 and keeps it for any flag without a case, so 0, 7, 8, 9, negative numbers
        // and anything above 19 all return 0, which Android never uses as a resource ID and so
        // names no image.
        int resId=0;
        // This flag numbering is separate from getIntId: 兴奋 is 1 here but 13 there, and 恐惧 is 10
        // here but 7 there, so an index from getIntId cannot be passed in directly.
        switch (selMoods){

            //兴奋
            case 1:
                // Flags 1 to 6 cover the six moods whose base codes end in 620 to 670, and return
                // the plain _ic images without the _ic2 or _ic20x suffixes that getResId uses.
                resId=R.drawable.mood_xingfen_ic;

                break;

            //惊喜
            case 2:
                resId =  R.drawable.mood_jingxi_ic;
                break;

            //喜悦
            case 3:
                resId =  R.drawable.mood_xiyue_ic;
                break;


            //满意
            case 4:
                resId =  R.drawable.mood_manyi_ic;
                break;

            //安心
            case 5:
                resId =  R.drawable.mood_anxin_ic;
                break;


            //轻松
            case 6:
                resId =  R.drawable.mood_qingsong_ic;
                break;

            //恐惧
            case 10:
                // Flags jump from 6 to 10, so 7, 8 and 9 return 0. Flags 10 to 19 cover the ten
                // moods whose base codes end in 720 to 810, though in reverse code order: 恐惧 (810)
                // is 10 and 无力 (720) is 19.
                resId =  R.drawable.mood_kongju_ic;
                break;


            //愤怒
            case 11:
                resId =  R.drawable.mood_fennu_ic;
                break;


            //厌恶
            case 12:
                resId =  R.drawable.mood_yanwu_ic;
                break;

            //焦虑
            case 13:
                resId =  R.drawable.mood_jiaolv_ic;
                break;

            //尴尬
            case 14:
                resId =  R.drawable.mood_ganga_ic;
                break;

            //内疚
            case 15:
                resId =  R.drawable.mood_neijiu_ic;
                break;

            //悲伤
            case 16:
                resId =  R.drawable.mood_beishang_ic;
                break;

            //困惑
            case 17:
                resId =  R.drawable.mood_kunhuo_ic;
                break;
            //沮丧
            case 18:
                resId =  R.drawable.mood_jusang_ic;
                break;

            //无力
            case 19:
                resId =  R.drawable.mood_wuli_ic;
                break;
        }

        return resId;
    }

    //获取心情按钮的颜色
    public static int getMoodCircleBgColorId(String msMoods) {

        // Chooses one of four background shapes by mood group. Only base codes of the runs
        // starting with 1 are listed, so a variant such as "1000020621" and every code starting
        // with 2 keep this bg1 shape.
        int resId=R.drawable.diary_wirte_list_head_bg1_shape;

        // A null msMoods throws NullPointerException at this String switch.
        switch (msMoods){

            // 兴奋, 惊喜, 喜悦 and 满意, the base codes ending 620 to 650, share the bg4 shape.
            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":

                resId=R.drawable.diary_wirte_list_head_bg4_shape;

                break;

            // 安心, 轻松, 无力 and 困惑 share bg3; the grouping does not follow code order, since 720 and
            // 750 sit here while 730 and 740 belong to the last group.
            case "1000020660":
            case "1000020670":
            case "1000020720":
            case "1000020750":
                resId=R.drawable.diary_wirte_list_head_bg3_shape;
                break;

            // 悲伤, 内疚, 愤怒 and 恐惧 share the bg2 shape.
            case "1000020760":
            case "1000020770":
            case "1000020800":
            case "1000020810":
                resId=R.drawable.diary_wirte_list_head_bg2_shape;
                break;
            // 沮丧, 尴尬, 焦虑 and 厌恶 are listed only to break out, so they return the starting bg1, the
            // same as variants and unknown codes.
            case "1000020730":
            case "1000020740":
            case "1000020780":
            case "1000020790":
                break;

        }

        // Always one of the four shape drawables and never 0.
        return resId;
    }

    //获取心情按钮的颜色
    public static int getMoodBgColorId(String msMoods) {

        // Uses the same codes per group as getMoodCircleBgColorId but returns R.color IDs:
        // mood_color_bg4, bg3 and bg2 for the first three groups, and mood_color_bg1 for the last
        // group, variants, codes starting with 2 and unknown codes. Keeping the two switches
        // matched keeps a code's bgN colour paired with its bgN shape.
        int resId=R.color.mood_color_bg1;

        switch (msMoods){

            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":

                resId=R.color.mood_color_bg4;

                break;

            case "1000020660":
            case "1000020670":
            case "1000020720":
            case "1000020750":
                resId=R.color.mood_color_bg3;
                break;

            case "1000020760":
            case "1000020770":
            case "1000020800":
            case "1000020810":
                resId=R.color.mood_color_bg2;
                break;
            // These four break without assigning and so return mood_color_bg1.
            case "1000020730":
            case "1000020740":
            case "1000020780":
            case "1000020790":
                break;

        }

        return resId;
    }

    //是否高兴的心情
    public static boolean getMoodBoolean(String msMoods) {

        // Returns true only for the nine base codes from "1000020620" to "1000020700" in steps of
        // 10; variants such as "1000020621", every code starting with 2, and unknown codes all
        // return false.
        boolean mood = false;

        switch (msMoods){

            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020660":
            case "1000020670":
            // These three codes have no case in getIntId, getStringId or the icon methods, so they
            // count as happy here while getStringId gives them an empty name and getIntId gives 0.
            case "1000020680":
            case "1000020690":
            case "1000020700":
                mood = true;
                break;


            // The listed unhappy group and the default both give false, so false cannot tell a
            // listed unhappy mood from an unknown code; getHappyBgResId gives a three-way answer
            // for the same codes.
            case "1000020720":
            case "1000020730":
            case "1000020740":
            case "1000020750":
            case "1000020760":
            case "1000020770":
            case "1000020780":
            case "1000020790":
            case "1000020800":
            case "1000020810":
                mood = false;
                break;
            default:
                mood = false;
                break;

        }

        return mood;
    }

    //获取 是否是高兴的心情对应的 弹出窗口的背景
    public static int getHappyDialogBgResId(String msMoods) {
        int resId = 0;

        switch (msMoods){

            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020660":
            case "1000020670":
            case "1000020680":
            case "1000020690":
            case "1000020700":

                break;

            case "1000020720":
            case "1000020730":
            case "1000020740":
            case "1000020750":
            case "1000020760":
            case "1000020770":
            case "1000020780":
            case "1000020790":
            case "1000020800":
            case "1000020810":

                break;
            default:
                resId = 0;
                break;

        }
        return resId;
    }
    //获取 是否是高兴的心情对应的 小头像的背景
    public static int getHappySmallHeadBgResId(String msMoods) {
        // Returns bg1 for the nine happy base codes, bg2 for the ten listed unhappy ones and 0 for
        // anything else; every path assigns resId, so an unmatched code gets 0 from the default
        // branch rather than the starting bg1.
        int resId = R.drawable.diary_wirte_list_head_bg1_shape;

        switch (msMoods){

            // Same happy list as getMoodBoolean, so any code for which getMoodBoolean returns true
            // gets bg1 here.
            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020660":
            case "1000020670":
            case "1000020680":
            case "1000020690":
            case "1000020700":
                resId=R.drawable.diary_wirte_list_head_bg1_shape;
                break;

            case "1000020720":
            case "1000020730":
            case "1000020740":
            case "1000020750":
            case "1000020760":
            case "1000020770":
            case "1000020780":
            case "1000020790":
            case "1000020800":
            case "1000020810":
                resId=R.drawable.diary_wirte_list_head_bg2_shape;
                break;
            // Variants such as "1000020621", codes starting with 2 and unknown strings land here
            // and get 0, which Android never uses as a resource ID.
            default:
                resId = 0;
                break;

        }
        return resId;
    }
    //获取 是否是高兴的心情对应的 心情文字的背景
    public static int getHappyBgResId(String msMoods) {
        // Returns the happy background for the nine happy base codes, the nohappy background for
        // the ten listed unhappy ones, and 0 for everything else, so unlike getMoodBoolean it
        // separates unknown codes from unhappy ones.
        int resId = 0;

        switch (msMoods){

            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020660":
            case "1000020670":
            case "1000020680":
            case "1000020690":
            case "1000020700":
                resId=R.drawable.diary_write_sel_mood_happy_bg;
                break;

            case "1000020720":
            case "1000020730":
            case "1000020740":
            case "1000020750":
            case "1000020760":
            case "1000020770":
            case "1000020780":
            case "1000020790":
            case "1000020800":
            case "1000020810":
                resId=R.drawable.diary_write_sel_mood_nohappy_bg;
                break;
            // 0 is returned for variants, codes starting with 2 and unknown strings, so a caller
            // can test for 0 to detect a code outside both lists.
            default:
                resId = 0;
                break;

        }
        return resId;
    }
    //获取 是否是高兴的心情
    public static int getHappyResId(String msMoods) {
        int resId = 0;

        switch (msMoods){

            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020660":
            case "1000020670":
            case "1000020680":
            case "1000020690":
            case "1000020700":
                break;

            case "1000020720":
            case "1000020730":
            case "1000020740":
            case "1000020750":
            case "1000020760":
            case "1000020770":
            case "1000020780":
            case "1000020790":
            case "1000020800":
            case "1000020810":
                break;
            default:
                resId = 0;
                break;

        }
        return resId;
    }

    /**
     * Chooses one of four point drawables with a grouping different from the background methods:
     * 轻松 (670) joins the four happy moods ending 620 to 650, and 安心, 无力 and 困惑 form a group of
     * three.
     */
    public static int getMoodId(String msMoods) {
        // Starting value; every branch of the switch assigns resId, so this only matters if the
        // switch is changed to leave some case unassigned.
        int resId = R.drawable.view_point_type;

        switch (msMoods){

            // 兴奋, 惊喜, 喜悦, 满意 and 轻松 map to view_point_type2.
            case "1000020620":
            case "1000020630":
            case "1000020640":
            case "1000020650":
            case "1000020670":
                resId = R.drawable.view_point_type2;
            break;
            // 安心, 无力 and 困惑 map to view_point_type1.
            case "1000020660":
            case "1000020720":
            case "1000020750":
                resId = R.drawable.view_point_type1;
                break;

            // The other eight runs starting with 1 share view_point_type3, including 沮丧, 尴尬, 焦虑
            // and 厌恶, which the two background methods leave at their default.
            case "1000020760":
            case "1000020770":
            case "1000020800":
            case "1000020810":
            case "1000020730":
            case "1000020740":
            case "1000020780":
            case "1000020790":

            resId = R.drawable.view_point_type3;
                break;
            // Variants, codes starting with 2, "1000020680" to "1000020700" and unknown codes get
            // view_point_type, the same drawable the method starts with, so the result is never 0.
            default:
                resId = R.drawable.view_point_type;
                break;

        }

        return resId;

    }

}
