/*
 * Turns a text label into an Android drawable resource id in two steps. getEmjName parses the JSON
 * in emjString, maps each entry's desc to its image and returns that image with an "emj_" prefix.
 * getResource then looks that name up in a fixed table of drawables, which also holds weather and
 * like icons. Names missing from the table are looked up at runtime in the app package. Nothing is
 * cached: every call parses the string or rebuilds its map again, and the only shared state is the
 * static string.
 */
package com.bw.diary.utils;

import android.content.Context;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;

import java.util.HashMap;
import java.util.List;

public class ImageUtils {



    /**
     * Reads only the first two groups of the parsed list, so a third group would be ignored and
     * fewer than two would make list.get throw. The first group's descs go in first and the second
     * group's after, so the second group wins when a desc appears in both. When name matches no
     * desc, map.get gives null and the result is the string "emj_null".
     */
    public static String getEmjName(String name){
        HashMap<String,String> map = new HashMap<>();
        // Gives one DiaryWriteEmjBean per top-level object in emjString, in string order. The
        // string holds exactly two such objects.
        List<DiaryWriteEmjBean> list = GsonUtils.jsonToList(emjString, DiaryWriteEmjBean.class);
        DiaryWriteEmjBean bean = list.get(0);
        DiaryWriteEmjBean bean1 = list.get(1);
        // Loop bound comes from the first group's emoticons list, so the number of entries follows
        // the JSON with no fixed count.
        for (int i = 0; i < bean.emoticons.size(); i++) {
            map.put(bean.emoticons.get(i).desc, bean.emoticons.get(i).image);
        }
        for (int i = 0; i < bean1.emoticons.size(); i++) {
            map.put(bean1.emoticons.get(i).desc, bean1.emoticons.get(i).image);
        }
         // Example: the desc "喵" maps to the image "miao", so the result is "emj_miao", which
         // matches a key in getImageResId's table.
         return  "emj_"+map.get(name);


    }

    /**
     * Parses emjString again on every call, so each caller gets its own list. Its two groups each
     * carry a cover_pic and an emoticons list, in the order the string gives them.
     */
    public static List<DiaryWriteEmjBean> getEmjData(){
        return GsonUtils.jsonToList(emjString, DiaryWriteEmjBean.class);

    }

    /**
     * JSON array of two objects. Each has a cover_pic and an emoticons array of image/desc pairs.
     * Each image becomes a drawable name once getEmjName adds "emj_". The field is public and not
     * final, so a new value changes what both getEmjName and getEmjData see.
     */
    public  static String emjString="[{\n" +
            "\t\"cover_pic\": \"doge\",\n" +
            "\t\"emoticons\": [{\n" +
            "\t\t\"image\": \"baibai\",\n" +
            "\t\t\"desc\": \"拜拜\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"beishang\",\n" +
            "\t\t\"desc\": \"悲伤\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"bingbujiandan\",\n" +
            "\t\t\"desc\": \"并不简单\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"bishi\",\n" +
            "\t\t\"desc\": \"鄙视\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"bizui\",\n" +
            "\t\t\"desc\": \"闭嘴\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"chanzui\",\n" +
            "\t\t\"desc\": \"馋嘴\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"miao\",\n" +
            "\t\t\"desc\": \"喵\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"chigua\",\n" +
            "\t\t\"desc\": \"吃瓜\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"chijing\",\n" +
            "\t\t\"desc\": \"吃惊\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"dahaqi\",\n" +
            "\t\t\"desc\": \"打哈气\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"dalian\",\n" +
            "\t\t\"desc\": \"打脸\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"ding\",\n" +
            "\t\t\"desc\": \"叮\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"doge\",\n" +
            "\t\t\"desc\": \"doge\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"erha\",\n" +
            "\t\t\"desc\": \"二哈\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"feijie\",\n" +
            "\t\t\"desc\": \"费解\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"guile\",\n" +
            "\t\t\"desc\": \"跪了\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"guzhang\",\n" +
            "\t\t\"desc\": \"鼓掌\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"haha\",\n" +
            "\t\t\"desc\": \"哈哈\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"haixiu\",\n" +
            "\t\t\"desc\": \"害羞\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"ku\",\n" +
            "\t\t\"desc\": \"酷\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"kelian\",\n" +
            "\t\t\"desc\": \"可怜\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"han\",\n" +
            "\t\t\"desc\": \"汗\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"heiheihei\",\n" +
            "\t\t\"desc\": \"嘿嘿嘿\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"heixian\",\n" +
            "\t\t\"desc\": \"黑线\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"heng\",\n" +
            "\t\t\"desc\": \"哼\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"huaixiao\",\n" +
            "\t\t\"desc\": \"坏笑\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"huaxin\",\n" +
            "\t\t\"desc\": \"花心\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"jiyan\",\n" +
            "\t\t\"desc\": \"挤眼\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"keai\",\n" +
            "\t\t\"desc\": \"可爱\"\n" +
            "\t}]\n" +
            "}, {\n" +
            "\t\"cover_pic\": \"xiaohaha\",\n" +
            "\t\"emoticons\": [{\n" +
            "\t\t\"image\": \"haoaio\",\n" +
            "\t\t\"desc\": \"好爱哦\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"haoxihuan\",\n" +
            "\t\t\"desc\": \"好喜欢\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"toule\",\n" +
            "\t\t\"desc\": \"偷乐\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"xiaohaha\",\n" +
            "\t\t\"desc\": \"笑哈哈\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"qiuguanzhu\",\n" +
            "\t\t\"desc\": \"求关注\"\n" +
            "\t}, {\n" +
            "\t\t\"image\": \"xiudada\",\n" +
            "\t\t\"desc\": \"羞答答\"\n" +
            "\t}]\n" +
            "}]";


    /**
     * Returns the id of the drawable named empName, using the table first and then the runtime
     * lookup. If neither finds it, getIdentifier's 0 comes back, which callers must treat as "no
     * image".
     */
    public static int getResource(Context mContext, String empName) {
        int resId = getImageResId(mContext,empName);
        return resId;
    }


    /**
     * Rebuilds the whole table on every call. There are 35 emj_ keys, one for each image name in
     * emjString, plus diary_weather_light_0 through diary_weather_light_38 and two like keys. A
     * new entry in emjString needs a matching put here, or it falls through to getIdentifier.
     */
    private static int getImageResId(Context context, String imageName) {
        // Boxed Integer so that a failed map lookup can be told apart as null, not as a valid id.
        Integer resId = null;
        HashMap<String,Integer> map=new HashMap<>();
        map.put("emj_baibai", R.drawable.emj_baibai);
        map.put("emj_beishang", R.drawable.emj_beishang);
        map.put("emj_bingbujiandan", R.drawable.emj_bingbujiandan);
        map.put("emj_bishi", R.drawable.emj_bishi);
        map.put("emj_bizui", R.drawable.emj_bizui);
        map.put("emj_chanzui", R.drawable.emj_chanzui);
        map.put("emj_chigua", R.drawable.emj_chigua);
        map.put("emj_chijing", R.drawable.emj_chijing);
        map.put("emj_dahaqi", R.drawable.emj_dahaqi);
        map.put("emj_dalian", R.drawable.emj_dalian);
        map.put("emj_ding", R.drawable.emj_ding);
        map.put("emj_doge", R.drawable.emj_doge);
        map.put("emj_erha", R.drawable.emj_erha);
        map.put("emj_feijie", R.drawable.emj_feijie);
        map.put("emj_guile", R.drawable.emj_guile);
        map.put("emj_guzhang", R.drawable.emj_guzhang);
        map.put("emj_haha", R.drawable.emj_haha);
        map.put("emj_haixiu", R.drawable.emj_haixiu);
        map.put("emj_han", R.drawable.emj_han);
        map.put("emj_haoaio", R.drawable.emj_haoaio);
        map.put("emj_haoxihuan", R.drawable.emj_haoxihuan);
        map.put("emj_heiheihei", R.drawable.emj_heiheihei);
        map.put("emj_heixian", R.drawable.emj_heixian);
        map.put("emj_heng", R.drawable.emj_heng);
        map.put("emj_huaixiao", R.drawable.emj_huaixiao);
        map.put("emj_huaxin", R.drawable.emj_huaxin);
        map.put("emj_jiyan", R.drawable.emj_jiyan);
        map.put("emj_keai", R.drawable.emj_keai);
        map.put("emj_kelian", R.drawable.emj_kelian);
        map.put("emj_ku", R.drawable.emj_ku);
        map.put("emj_miao", R.drawable.emj_miao);
        map.put("emj_qiuguanzhu", R.drawable.emj_qiuguanzhu);
        map.put("emj_toule", R.drawable.emj_toule);
        map.put("emj_xiaohaha", R.drawable.emj_xiaohaha);
        map.put("emj_xiudada", R.drawable.emj_xiudada);
        // Each weather key is the drawable's own name, so the table and the getIdentifier fallback
        // point to the same resource. The table just avoids the runtime lookup.
        map.put("diary_weather_light_0",R.drawable.diary_weather_light_0);
        map.put("diary_weather_light_1",R.drawable.diary_weather_light_1);
        map.put("diary_weather_light_2",R.drawable.diary_weather_light_2);
        map.put("diary_weather_light_3",R.drawable.diary_weather_light_3);
        map.put("diary_weather_light_4",R.drawable.diary_weather_light_4);
        map.put("diary_weather_light_5",R.drawable.diary_weather_light_5);
        map.put("diary_weather_light_6",R.drawable.diary_weather_light_6);
        map.put("diary_weather_light_7",R.drawable.diary_weather_light_7);
        map.put("diary_weather_light_8",R.drawable.diary_weather_light_8);
        map.put("diary_weather_light_9",R.drawable.diary_weather_light_9);
        map.put("diary_weather_light_10",R.drawable.diary_weather_light_10);
        map.put("diary_weather_light_11",R.drawable.diary_weather_light_11);
        map.put("diary_weather_light_12",R.drawable.diary_weather_light_12);
        map.put("diary_weather_light_13",R.drawable.diary_weather_light_13);
        map.put("diary_weather_light_14",R.drawable.diary_weather_light_14);
        map.put("diary_weather_light_15",R.drawable.diary_weather_light_15);
        map.put("diary_weather_light_16",R.drawable.diary_weather_light_16);
        map.put("diary_weather_light_17",R.drawable.diary_weather_light_17);
        map.put("diary_weather_light_18",R.drawable.diary_weather_light_18);
        map.put("diary_weather_light_19",R.drawable.diary_weather_light_19);
        map.put("diary_weather_light_20",R.drawable.diary_weather_light_20);
        map.put("diary_weather_light_21",R.drawable.diary_weather_light_21);
        map.put("diary_weather_light_22",R.drawable.diary_weather_light_22);
        map.put("diary_weather_light_23",R.drawable.diary_weather_light_23);
        map.put("diary_weather_light_24",R.drawable.diary_weather_light_24);
        map.put("diary_weather_light_25",R.drawable.diary_weather_light_25);
        map.put("diary_weather_light_26",R.drawable.diary_weather_light_26);
        map.put("diary_weather_light_27",R.drawable.diary_weather_light_27);
        map.put("diary_weather_light_28",R.drawable.diary_weather_light_28);
        map.put("diary_weather_light_29",R.drawable.diary_weather_light_29);
        map.put("diary_weather_light_30",R.drawable.diary_weather_light_30);
        map.put("diary_weather_light_31",R.drawable.diary_weather_light_31);
        map.put("diary_weather_light_32",R.drawable.diary_weather_light_32);
        map.put("diary_weather_light_33",R.drawable.diary_weather_light_33);
        map.put("diary_weather_light_34",R.drawable.diary_weather_light_34);
        map.put("diary_weather_light_35",R.drawable.diary_weather_light_35);
        map.put("diary_weather_light_36",R.drawable.diary_weather_light_36);
        map.put("diary_weather_light_37",R.drawable.diary_weather_light_37);
        map.put("diary_weather_light_38",R.drawable.diary_weather_light_38);
        // These two keys differ from the drawable names they map to (icon_shouye_bb and
        // icon_shouye_bb_default). The name-based fallback searches by the key itself, so "like1"
        // and "like01" resolve to these drawables only through these entries.
        map.put("like1",R.drawable.icon_shouye_bb);
        map.put("like01",R.drawable.icon_shouye_bb_default);

        // Exact, case-sensitive match. "emj_null" from getEmjName has no entry and goes on to the
        // fallback.
        resId=map.get(imageName);
        if(resId==null){

            // Looks up a drawable with this exact name in the app's own package at runtime. It
            // returns 0 when nothing matches, and it throws no error on a miss.
            resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        }

        // Unboxing is safe here: a null from the map has already been replaced by getIdentifier's
        // int result.
        return resId;
    }

}
