/*
 * Builds three fixed emoji groups for the chat panel from parallel arrays of drawable resource ids
 * and display names, and maps an identity code back to an animated drawable. Static emojis get
 * identity codes em1001 upward and animated ones em2001 upward, while drawable_id decodes only the
 * em2xxx range. Each group is built once during class initialization, and the getters return that
 * same instance on every call. Static fields initialize in textual order, so each build method may
 * read only arrays declared above the field that calls it.
 */
package com.bw.diary.im.chat.model;

import com.bw.base.bean.EaseEmojicon;
import com.bw.diary.R;
import com.bw.diary.utils.LogUtils;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.Arrays;

public class EmojiconExampleGroupData {

    /**
     * Small preview drawables for the static set; index i here lines up with bigIcons[i] and
     * iconName[i], so the three arrays must stay in the same order and hold at least as many
     * entries as this one.
     */
    private static int[] icons = new int[]{
           R.drawable.icon_emo_small_001,
            R.drawable.icon_emo_small_002,
            R.drawable.icon_emo_small_003,
            R.drawable.icon_emo_small_004,
            R.drawable.icon_emo_small_005,
            R.drawable.icon_emo_small_006,
            R.drawable.icon_emo_small_007,
            R.drawable.icon_emo_small_008,
            R.drawable.icon_emo_small_009,
            R.drawable.icon_emo_small_010,
            R.drawable.icon_emo_small_011,
            R.drawable.icon_emo_small_012,
            R.drawable.icon_emo_small_013,
            R.drawable.icon_emo_small_014,
            R.drawable.icon_emo_small_015,
            R.drawable.icon_emo_small_016

    };

    /**
     * Full-size drawables for the static set, read at the same index as icons; a shorter array
     * would throw ArrayIndexOutOfBoundsException during class initialization.
     */
    private static int[] bigIcons = new int[]{
         R.drawable.icon_emo_001,
            R.drawable.icon_emo_002,
            R.drawable.icon_emo_003,
            R.drawable.icon_emo_004,
            R.drawable.icon_emo_005,
            R.drawable.icon_emo_006,
            R.drawable.icon_emo_007,
            R.drawable.icon_emo_008,
            R.drawable.icon_emo_009,
            R.drawable.icon_emo_010,
            R.drawable.icon_emo_011,
            R.drawable.icon_emo_012,
            R.drawable.icon_emo_013,
            R.drawable.icon_emo_014,
            R.drawable.icon_emo_015,
            R.drawable.icon_emo_016,
    };

    /**
     * Display names for the static set, one per icon index.
     */
    private static String[] iconName = new String[]{
       "害羞",
            "期待",
            "像画吗",
            "冲呀",
            "打卡",
            "爱你",
            "加油",
            "失落",
            "在做了",
            "收到",
            "晚安",
            "讲两句",
            "焦虑",
            "抱抱",
            "马上",
            "早鸭"
    };

    /**
     * Built here, before the animated arrays below exist, which works because createData reads
     * only icons, bigIcons and iconName; moving this line above those arrays would make the build
     * method see null arrays.
     */
    private static final EaseEmojiconGroupEntity DATA = createData();

    /**
     * Maps an animated identity code to its full-size drawable through a fixed switch: "em2007"
     * returns icon_emo_gif_007. A null argument throws NullPointerException, since a String switch
     * calls hashCode on its selector.
     */
    public static int drawable_id(String emoj_id) {
        switch (emoj_id) {
            case "em2001":
                return R.drawable.icon_emo_gif_001;
            case "em2002":
                return R.drawable.icon_emo_gif_002;
            case "em2003":
                return R.drawable.icon_emo_gif_003;
            case "em2004":
                return R.drawable.icon_emo_gif_004;
            case "em2005":
                return R.drawable.icon_emo_gif_005;
            case "em2006":
                return R.drawable.icon_emo_gif_006;
            case "em2007":
                return R.drawable.icon_emo_gif_007;
            case "em2008":
                return R.drawable.icon_emo_gif_008;
            case "em2009":
                return R.drawable.icon_emo_gif_009;
            case "em2010":
                return R.drawable.icon_emo_gif_010;
            case "em2011":
                return R.drawable.icon_emo_gif_011;
            case "em2012":
                return R.drawable.icon_emo_gif_012;
            case "em2013":
                return R.drawable.icon_emo_gif_013;
            case "em2014":
                return R.drawable.icon_emo_gif_014;
            case "em2015":
                return R.drawable.icon_emo_gif_015;
            case "em2016":
                return R.drawable.icon_emo_gif_016;
            case "em2017":
                return R.drawable.icon_emo_gif_017;
            case "em2018":
                return R.drawable.icon_emo_gif_018;
            case "em2019":
                return R.drawable.icon_emo_gif_019;
            case "em2020":
                return R.drawable.icon_emo_gif_020;
            case "em2021":
                return R.drawable.icon_emo_gif_021;
            case "em2022":
                return R.drawable.icon_emo_gif_022;
            case "em2023":
                return R.drawable.icon_emo_gif_023;
            case "em2024":
                return R.drawable.icon_emo_gif_024;
            case "em2025":
                return R.drawable.icon_emo_gif_025;
            case "em2026":
                return R.drawable.icon_emo_gif_026;
            case "em2027":
                return R.drawable.icon_emo_gif_027;
            case "em2028":
                return R.drawable.icon_emo_gif_028;
            case "em2029":
                return R.drawable.icon_emo_gif_029;
            case "em2030":
                return R.drawable.icon_emo_gif_030;
            case "em2031":
                return R.drawable.icon_emo_gif_031;
            case "em2032":
                return R.drawable.icon_emo_gif_032;

            // Every unmatched code falls back to the first animated drawable, including static
            // codes such as "em1003" and codes beyond em2032.
            default:
                return R.drawable.icon_emo_gif_001;
        }
    }


    /**
     * Small preview drawables for the animated set; its 32 entries give codes em2001 to em2032,
     * which is exactly the range that drawable_id recognises.
     */
    private static int[] iconsGif = new int[]{
            R.drawable.icon_emo_g_001,
            R.drawable.icon_emo_g_002,
            R.drawable.icon_emo_g_003,
            R.drawable.icon_emo_g_004,
            R.drawable.icon_emo_g_005,
            R.drawable.icon_emo_g_006,
            R.drawable.icon_emo_g_007,
            R.drawable.icon_emo_g_008,
            R.drawable.icon_emo_g_009,
            R.drawable.icon_emo_g_010,
            R.drawable.icon_emo_g_011,
            R.drawable.icon_emo_g_012,
            R.drawable.icon_emo_g_013,
            R.drawable.icon_emo_g_014,
            R.drawable.icon_emo_g_015,
            R.drawable.icon_emo_g_016,
            R.drawable.icon_emo_g_017,
            R.drawable.icon_emo_g_018,
            R.drawable.icon_emo_g_019,
            R.drawable.icon_emo_g_020,
            R.drawable.icon_emo_g_021,
            R.drawable.icon_emo_g_022,
            R.drawable.icon_emo_g_023,
            R.drawable.icon_emo_g_024,
            R.drawable.icon_emo_g_025,
            R.drawable.icon_emo_g_026,
            R.drawable.icon_emo_g_027,
            R.drawable.icon_emo_g_028,
            R.drawable.icon_emo_g_029,
            R.drawable.icon_emo_g_030,
            R.drawable.icon_emo_g_031,
            R.drawable.icon_emo_g_032

    };

    /**
     * Full-size animated drawables in the same order as iconsGif; these are the ids drawable_id
     * returns, so adding an entry here also needs a new case there.
     */
    private static int[] bigIconsGif = new int[]{
            R.drawable.icon_emo_gif_001,
            R.drawable.icon_emo_gif_002,
            R.drawable.icon_emo_gif_003,
            R.drawable.icon_emo_gif_004,
            R.drawable.icon_emo_gif_005,
            R.drawable.icon_emo_gif_006,
            R.drawable.icon_emo_gif_007,
            R.drawable.icon_emo_gif_008,
            R.drawable.icon_emo_gif_009,
            R.drawable.icon_emo_gif_010,
            R.drawable.icon_emo_gif_011,
            R.drawable.icon_emo_gif_012,
            R.drawable.icon_emo_gif_013,
            R.drawable.icon_emo_gif_014,
            R.drawable.icon_emo_gif_015,
            R.drawable.icon_emo_gif_016,
            R.drawable.icon_emo_gif_017,
            R.drawable.icon_emo_gif_018,
            R.drawable.icon_emo_gif_019,
            R.drawable.icon_emo_gif_020,
            R.drawable.icon_emo_gif_021,
            R.drawable.icon_emo_gif_022,
            R.drawable.icon_emo_gif_023,
            R.drawable.icon_emo_gif_024,
            R.drawable.icon_emo_gif_025,
            R.drawable.icon_emo_gif_026,
            R.drawable.icon_emo_gif_027,
            R.drawable.icon_emo_gif_028,
            R.drawable.icon_emo_gif_029,
            R.drawable.icon_emo_gif_030,
            R.drawable.icon_emo_gif_031,
            R.drawable.icon_emo_gif_032,
    };

    /**
     * Display names for the animated set, read at the same index as iconsGif.
     */
    private static String[] iconNameGif = new String[]{
            "谢谢",
            "爱你",
            "哈哈哈",
            "在干嘛",
            "嗨",
            "来了",
            "OK",
            "嗯嗯",
            "开会",
            "什么事",
            "晚安",
            "抱抱",
            "累",
            "稍等",
            "辛苦了",
            "生气",
            "达成共识",
            "盯",
            "多喝烫水",
            "疯狂点赞",
            "干饭",
            "功德+1",
            "加油",
            "假期愉快",
            "冥想",
            "你好呀",
            "请过目",
            "哇哦",
            "歪，在吗",
            "早上好",
            "注意保暖",
            "注意防暑",
    };
    /**
     * Both fields come after all six arrays, so their build methods see every array already
     * filled.
     */
    private static final EaseEmojiconGroupEntity JIF_DATA = createJifData();
    private static final EaseEmojiconGroupEntity ALL_DATA = createAllData();

    /**
     * Makes the static-only group, with each entry carrying its small icon, big icon, name and
     * identity code.
     */
    private static EaseEmojiconGroupEntity createData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[icons.length];
        for(int i = 0; i < icons.length; i++){
            datas[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIcons[i]);
            datas[i].setIcon(icons[i]);
            datas[i].setName(iconName[i]);
            // The offset starts codes at 1001 rather than 1000: i = 0 gives "em1001" and i = 15
            // gives "em1016".
            datas[i].setIdentityCode("em" + (1000 + i + 1));
        }
        // Arrays.asList gives a fixed-size list backed by datas, so callers cannot add or remove
        // entries, though they can replace them.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // The tab icon for this group is the last full-size static drawable.
        emojiconGroupEntity.setIcon(R.drawable.icon_emo_016);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);

        return emojiconGroupEntity;
    }

    /**
     * Makes the animated-only group in the same way as createData, but from the gif arrays and the
     * 2000 code range.
     */
    private static EaseEmojiconGroupEntity createJifData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[iconsGif.length];
        for(int i = 0; i < iconsGif.length; i++){
            datas[i] = new EaseEmojicon(iconsGif[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setBigIcon(bigIconsGif[i]);
            datas[i].setIcon(iconsGif[i]);
            datas[i].setName(iconNameGif[i]);
            // i = 0 gives "em2001" and i = 31 gives "em2032", matching the first and last cases of
            // drawable_id.
            datas[i].setIdentityCode("em" + (2000 + i + 1));

        }
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        // The tab icon for this group is the fifth full-size animated drawable.
        emojiconGroupEntity.setIcon(R.drawable.icon_emo_gif_005);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);

        return emojiconGroupEntity;
    }

    /**
     * Makes one combined group holding all static entries followed by all animated ones, building
     * its own new entry objects rather than reusing those from DATA or JIF_DATA.
     */
    private static EaseEmojiconGroupEntity createAllData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        /**
         * 初始化静态表情
         */
        EaseEmojicon[] emojicons = new EaseEmojicon[icons.length];
        // Unlike createData, this loop does not call setIcon; the small drawable reaches each
        // entry only through the constructor argument.
        for(int i = 0; i < icons.length; i++){
            emojicons[i] = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            emojicons[i].setBigIcon(bigIcons[i]);
            emojicons[i].setName(iconName[i]);
            emojicons[i].setIdentityCode("em" + (1000 + i + 1));
        }
        /**
         * 初始化动态表情
         */
        EaseEmojicon[] emojiconsGif = new EaseEmojicon[iconsGif.length];
        // Codes repeat those from createJifData, so an entry from either group carries the same
        // identity code for the same emoji.
        for(int i = 0; i < iconsGif.length; i++){
            emojiconsGif[i] = new EaseEmojicon(iconsGif[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
            emojiconsGif[i].setBigIcon(bigIconsGif[i]);
            emojiconsGif[i].setName(iconNameGif[i]);
            emojiconsGif[i].setIdentityCode("em" + (2000 + i + 1));

        }

        /**
         * 合并为最终列表
         */
        EaseEmojicon[] result = new EaseEmojicon[icons.length + iconsGif.length];
        // Static entries take positions 0 to 15 of result.
        System.arraycopy(emojicons, 0, result, 0, emojicons.length);
        // Animated entries start right after the static ones at offset emojicons.length, so with
        // the current arrays they fill positions 16 to 47.
        System.arraycopy(emojiconsGif, 0, result, emojicons.length, emojiconsGif.length);
        // Logs the combined count, 16 + 32 = 48 with the current arrays.
        LogUtils.e("表情数量------------------"+result.length);
        // The order of the list is static first, then animated, as copied above.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(result));
        emojiconGroupEntity.setIcon(R.drawable.icon_emo_016);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);

        return emojiconGroupEntity;
    }

    /**
     * Returns the shared static group, so any change a caller makes to it is seen by every later
     * caller.
     */
    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }

    /**
     * Returns the shared animated group built during class initialization.
     */
    public static EaseEmojiconGroupEntity getJifData() {
        return JIF_DATA;
    }

    /**
     * Returns the shared combined group of 48 entries.
     */
    public static EaseEmojiconGroupEntity getAllData() {
        return ALL_DATA;
    }
}
