/*
 * Holds the app's text strings for the current language as a lazily created singleton. newInstance
 * builds the instance and runs init once. init reads a cached text file stored per app version
 * code and language under the app's external Downloads directory, or the bundled asset
 * languageconfig.json when that file is empty or unreadable. The getters look keys up in the
 * parsed map and return "TEXT" when nothing is loaded or the key has no value.
 * handleLanguageConfig checks new JSON, writes it to a file and calls init again so the singleton
 * picks up the new strings.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.LanguageStringBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import timber.log.Timber;

public class LanguageUtils {
    /**
     * volatile is what lets the double-checked locking in newInstance publish a fully initialised
     * instance to other threads.
     */
    private static volatile LanguageUtils instance;

    /**
     * 当前语言的文案配置
     */
    private LanguageStringBean languageStringBean;


    public static final String def_my_language_string = "/MyLanguageString";

    /**
     * Creates the instance and runs init before assigning it to instance, so no thread can see an
     * object whose strings are not loaded yet.
     */
    public static LanguageUtils newInstance() {

        if (null == instance) {
            synchronized (LanguageUtils.class) {
                if (null == instance) {
                    LanguageUtils utils = new LanguageUtils();
                    utils.init();
                    instance = utils;
                }

            }
        }

        return instance;
    }


    public void init() {
        try {

            // The path nests a folder named after the version code. For example, version code 12
            // and language "en" give <languagePath>/12/12en.txt, which keeps files from different
            // app versions apart.
            String windownStringpath = getLanguageStringPath() + File.separator + AppUtils.getAppVersionCode(App.getContext()) + File.separator;
            File windowFile = new File(windownStringpath, AppUtils.getAppVersionCode(App.getContext()) + AppUtils.getLang() + ".txt");
            String info = FileUtils.getFileContent(windowFile);
            // An empty or unreadable cached file falls back to the bundled asset, so a first
            // launch without a downloaded file still gets strings.
            if (TextUtils.isEmpty(info)) {
                info = getLanguageConfigJson(App.getContext());
            }

            languageStringBean = GsonUtils.jsonToBean(info, LanguageStringBean.class);

        } catch (Exception e) {
            // On any failure the bundled asset is tried; if that fails too, languageStringBean
            // keeps its previous value, which is null on first load, so the getters return "TEXT".
            Timber.e("初始化语言异常：" + e.toString());
            try {
                languageStringBean = GsonUtils.jsonToBean(getLanguageConfigJson(App.getContext()), LanguageStringBean.class);
            } catch (Exception ignored) {
            }
        }
    }

    public String getMyString(String Key) {

        if (null != languageStringBean) {
            // This one key is answered with a fixed string before the map lookup, so the loaded
            // configuration cannot change it.
            if ("1000020660".equals(Key)) {
                return "平静";
            }
            String str = languageStringBean.languageConfig.get(Key);
            LogUtils.e("s-------------" + str);
            Timber.i("onResponse2 runSubThread getMyString=== Key " + Key + " str " + str);
            if (TextUtils.isEmpty(str)) {
                return "TEXT";
            }
            return str;
        }
        return "TEXT";
    }

    public String getMyStringReply(String Key) {

        if (null != languageStringBean) {
            String str = languageStringBean.languageConfig.get(Key);
            Timber.i("onResponse2 runSubThread getMyString=== Key " + Key + " str " + str);

            if (TextUtils.isEmpty(str)) {

                return "TEXT";
            }
            // Turns every "@" placeholder into "%s" so the result can be passed to String.format,
            // e.g. "Hi @" becomes "Hi %s".
            return str.replaceAll("@","%s");
        }
        return "TEXT";
    }

    public boolean getMyStringFail(String Key) {
        // Calls through the singleton rather than this, and treats "TEXT" as the failure marker; a
        // real value that is literally "TEXT" would also count as a failure.
        if (TextUtils.equals(LanguageUtils.newInstance().getMyString(Key), "TEXT")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean deletelastFile() {
        // Targets the folder for the previous version code only, e.g. .../11/ when the current
        // code is 12; folders from older versions are left in place.
        String windownStringpath = getLanguageStringPath() + File.separator + (AppUtils.getAppVersionCode(App.getContext()) - 1) + File.separator;
        File windowFile = new File(windownStringpath);
        String filename = windowFile.getAbsolutePath();
        return FileUtils.deleteDirectory(filename);
    }

    public static String getLanguageStringPath() {
        // If getExternalFilesDir returns null, the exists() call throws, and the catch then
        // returns the shared-storage Downloads path instead.
        File parentFile = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String envPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (parentFile != null) {
                return parentFile.getAbsolutePath() + File.separator + def_my_language_string;
            } else {
                return envPath + "/" + Environment.DIRECTORY_DOWNLOADS + def_my_language_string;
            }
        } catch (Exception e) {
            return envPath + "/" + Environment.DIRECTORY_DOWNLOADS + def_my_language_string;
        }


    }

    public static String getLanguageConfigJson(Context context) {
        return getLocalJsonResolutionJson(context, "languageconfig.json");
    }

    /**
     * 解析本地json文件
     */
    public static String getLocalJsonResolutionJson(Context context, String streamFileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader even when reading fails. Lines are joined without
        // separators, which is harmless for JSON but drops line breaks.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(streamFileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the method returns whatever was read so far, possibly an empty
            // string, rather than throwing.
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * Uses the bundled asset as the new configuration and saves it to the given location, for use
     * when downloading a configuration failed.
     */
    public static void getLanguageFail(Context mContext,String filepath,String filename){
        String info = null;
        info = getLanguageConfigJson(mContext);
        if (TextUtils.isEmpty(info)) {
            return;
        }
        handleLanguageConfig(info,filepath,filename);
    }
    public static void handleLanguageConfig(String info,String filepath,String filename){
        LanguageStringBean bean = GsonUtils.jsonToBean(info, LanguageStringBean.class);

        // Only a parsed bean whose result flag is true gets written and reloaded. init reads from
        // getLanguageStringPath/<versionCode>/<versionCode><lang>.txt, so the new text is picked
        // up only when filepath and filename point to that location.
        if (null != bean && bean.result) {
            FileUtils.writeTxtToFile(info,filepath,filename);
            LanguageUtils.newInstance().init();
        }



    }

}
