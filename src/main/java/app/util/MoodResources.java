/*
 * Maps mood ids, the ten-digit strings in the switches, to drawable resource ids and to a happy
 * flag. Five methods split the same nineteen ids into two groups, 1000020620 to 1000020700 and
 * 1000020720 to 1000020810, and return that group's drawable or flag. getMoodIconById and
 * getMoodIconByIndex instead give each mood its own icon. Every method starts from 0 or false, and
 * only a matching case overwrites it, so an unlisted id yields 0 or false. Because the switches
 * are on String, a null moodId throws NullPointerException.
 */
package app.util;

import com.bw.diary.R;

public class MoodResources {

    public static int getMoodBackground(String moodId) {
        // 0 is the result for any id that has no case; 1000020710, for instance, lies between the
        // two ranges but matches nothing and returns 0.
        int mood_bg = 0;

        // The first nine cases (1000020620 to 1000020700) fall through to the happy background,
        // and the next ten (1000020720 to 1000020810) fall through to the nohappy one. A String
        // switch compares with equals, so an id must match exactly, with no spaces and no dropped
        // digits.
        switch (moodId) {
            case "1000020620"://兴奋
            case "1000020630"://惊喜
            case "1000020640"://喜悦
            case "1000020650"://满意
            case "1000020660"://安心
            case "1000020670"://轻松
            case "1000020680"://平静
            case "1000020690"://冷静
            case "1000020700"://困倦
                mood_bg = R.drawable.diary_write_sel_mood_happy_bg;
                break;
            case "1000020720"://无力
            case "1000020730"://沮丧
            case "1000020740"://尴尬
            case "1000020750"://困惑
            case "1000020760"://悲伤
            case "1000020770"://内疚
            case "1000020780"://焦虑
            case "1000020790"://厌恶
            case "1000020800"://愤怒
            case "1000020810"://恐惧
                mood_bg = R.drawable.diary_write_sel_mood_nohappy_bg;
                break;
        }

        // The result is a drawable resource id, suitable for calls such as setBackgroundResource.
        return mood_bg;
    }

    /**
     * Uses the same grouping as getMoodBackground but returns the dialog background drawables, so
     * both case lists must be kept in step when a mood is added.
     */
    public static int getMoodDialogBackground(String moodId) {
        int mood_bg = 0;

        switch (moodId) {
            case "1000020620"://兴奋
            case "1000020630"://惊喜
            case "1000020640"://喜悦
            case "1000020650"://满意
            case "1000020660"://安心
            case "1000020670"://轻松
            case "1000020680"://平静
            case "1000020690"://冷静
            case "1000020700"://困倦
                mood_bg = R.drawable.diary_wirte_mood_dialog_bg_happy;
                break;
            case "1000020720"://无力
            case "1000020730"://沮丧
            case "1000020740"://尴尬
            case "1000020750"://困惑
            case "1000020760"://悲伤
            case "1000020770"://内疚
            case "1000020780"://焦虑
            case "1000020790"://厌恶
            case "1000020800"://愤怒
            case "1000020810"://恐惧
                mood_bg = R.drawable.diary_wirte_mood_dialog_bg_nohappy;
                break;
        }

        return mood_bg;
    }

    /**
     * Returns a group-level icon: every id in the first group shares diary_happy_ic and every id
     * in the second shares diary_nohappy_ic. getMoodIconById gives the per-mood icon.
     */
    public static int getMoodIcon(String moodId) {
        int mood_bg = 0;

        switch (moodId) {
            case "1000020620"://兴奋
            case "1000020630"://惊喜
            case "1000020640"://喜悦
            case "1000020650"://满意
            case "1000020660"://安心
            case "1000020670"://轻松
            case "1000020680"://平静
            case "1000020690"://冷静
            case "1000020700"://困倦
                mood_bg = R.drawable.diary_happy_ic;
                break;
            case "1000020720"://无力
            case "1000020730"://沮丧
            case "1000020740"://尴尬
            case "1000020750"://困惑
            case "1000020760"://悲伤
            case "1000020770"://内疚
            case "1000020780"://焦虑
            case "1000020790"://厌恶
            case "1000020800"://愤怒
            case "1000020810"://恐惧
                mood_bg = R.drawable.diary_nohappy_ic;
                break;
        }

        return mood_bg;
    }

    /**
     * Returns the list-header shape drawable for the id's group, with the same cases and the same
     * 0 default as the other group lookups.
     */
    public static int getMoodHeadShape(String moodId) {
        int mood_bg = 0;

        switch (moodId) {
            case "1000020620"://兴奋
            case "1000020630"://惊喜
            case "1000020640"://喜悦
            case "1000020650"://满意
            case "1000020660"://安心
            case "1000020670"://轻松
            case "1000020680"://平静
            case "1000020690"://冷静
            case "1000020700"://困倦
                mood_bg = R.drawable.diary_wirte_list_head_happy_shape;
                break;
            case "1000020720"://无力
            case "1000020730"://沮丧
            case "1000020740"://尴尬
            case "1000020750"://困惑
            case "1000020760"://悲伤
            case "1000020770"://内疚
            case "1000020780"://焦虑
            case "1000020790"://厌恶
            case "1000020800"://愤怒
            case "1000020810"://恐惧
                mood_bg = R.drawable.diary_wirte_list_head_nohappy_shape;
                break;
        }

        return mood_bg;
    }

    /**
     * True only for the nine ids in the first group. Ids in the second group and ids with no case
     * both return false, so false does not prove the id is known.
     */
    public static boolean isHappyMood(String moodId) {
        boolean isHappyMood = false;
        switch (moodId) {
            case "1000020620"://兴奋
            case "1000020630"://惊喜
            case "1000020640"://喜悦
            case "1000020650"://满意
            case "1000020660"://安心
            case "1000020670"://轻松
            case "1000020680"://平静
            case "1000020690"://冷静
            case "1000020700"://困倦
                isHappyMood = true;
                break;
            case "1000020720"://无力
            case "1000020730"://沮丧
            case "1000020740"://尴尬
            case "1000020750"://困惑
            case "1000020760"://悲伤
            case "1000020770"://内疚
            case "1000020780"://焦虑
            case "1000020790"://厌恶
            case "1000020800"://愤怒
            case "1000020810"://恐惧
                isHappyMood = false;
                break;
        }

        return isHappyMood;
    }

    /**
     * Maps a 1-based position to a per-mood icon. Positions 1 to 9 follow the first group in id
     * order, but positions 10 to 19 run through the second group in reverse. Index 10 gives
     * mood_kongju_ic, the icon of id 1000020810, and index 19 gives mood_wuli_ic, the icon of id
     * 1000020720. Index 0, negatives and anything above 19 return 0.
     */
    public static int getMoodIconByIndex(int index) {
        int mood_bg = 0;
        switch (index) {
            case 1:
                mood_bg = R.drawable.mood_xingfen_ic;
                break;
            case 2:
                mood_bg = R.drawable.mood_jingxi_ic;
                break;
            case 3:
                mood_bg = R.drawable.mood_xiyue_ic;
                break;
            case 4:
                mood_bg = R.drawable.mood_manyi_ic;
                break;
            case 5:
                mood_bg = R.drawable.mood_anxin_ic;
                break;
            case 6:
                mood_bg = R.drawable.mood_qingsong_ic;
                break;
            case 7:
                mood_bg = R.drawable.mood_pingjing_ic;
                break;
            case 8:
                mood_bg = R.drawable.mood_lengjing_ic;
                break;
            case 9:
                mood_bg = R.drawable.mood_kunjuan_ic;
                break;
            case 10:
                mood_bg = R.drawable.mood_kongju_ic;
                break;
            case 11:
                mood_bg = R.drawable.mood_fennu_ic;
                break;
            case 12:
                mood_bg = R.drawable.mood_yanwu_ic;
                break;
            case 13:
                mood_bg = R.drawable.mood_jiaolv_ic;
                break;
            case 14:
                mood_bg = R.drawable.mood_ganga_ic;
                break;
            case 15:
                mood_bg = R.drawable.mood_neijiu_ic;
                break;
            case 16:
                mood_bg = R.drawable.mood_beishang_ic;
                break;
            case 17:
                mood_bg = R.drawable.mood_kunhuo_ic;
                break;
            case 18:
                mood_bg = R.drawable.mood_jusang_ic;
                break;
            case 19:
                mood_bg = R.drawable.mood_wuli_ic;
                break;
        }
        return mood_bg;
    }

    /**
     * Gives one icon per id, and each icon is shared with getMoodIconByIndex: 1000020620 and index
     * 1 both give mood_xingfen_ic, while 1000020720 matches index 19, not index 10.
     */
    public static int getMoodIconById(String moodId) {
        int icon = 0;

        switch (moodId) {
            case "1000020620":
                icon = R.drawable.mood_xingfen_ic;
                break;
            case "1000020630":
                icon = R.drawable.mood_jingxi_ic;
                break;
            case "1000020640":
                icon = R.drawable.mood_xiyue_ic;
                break;
            case "1000020650":
                icon = R.drawable.mood_manyi_ic;
                break;
            case "1000020660":
                icon = R.drawable.mood_anxin_ic;
                break;
            case "1000020670":
                icon = R.drawable.mood_qingsong_ic;
                break;
            case "1000020680":
                icon = R.drawable.mood_pingjing_ic;
                break;
            case "1000020690":
                icon = R.drawable.mood_lengjing_ic;
                break;
            case "1000020700":
                icon = R.drawable.mood_kunjuan_ic;
                break;
            // The second group starts here in ascending id order, which is the reverse of the
            // index order used by getMoodIconByIndex.
            case "1000020720":
                icon = R.drawable.mood_wuli_ic;
                break;
            case "1000020730":
                icon = R.drawable.mood_jusang_ic;
                break;
            case "1000020740":
                icon = R.drawable.mood_ganga_ic;
                break;
            case "1000020750":
                icon = R.drawable.mood_kunhuo_ic;
                break;
            case "1000020760":
                icon = R.drawable.mood_beishang_ic;
                break;
            case "1000020770":
                icon = R.drawable.mood_neijiu_ic;
                break;
            case "1000020780":
                icon = R.drawable.mood_jiaolv_ic;
                break;
            case "1000020790":
                icon = R.drawable.mood_yanwu_ic;
                break;
            case "1000020800":
                icon = R.drawable.mood_fennu_ic;
                break;
            case "1000020810":
                icon = R.drawable.mood_kongju_ic;
                break;
        }

        // 0 is not a valid Android resource id, so it marks an unknown mood.
        return icon;
    }
}
