/*
 * Keeps one lazily created map of display strings keyed by text keys. It is loaded from a text
 * file named by version and language in the app's external files area, or from the bundled
 * languageconfig.json asset when that file is missing or empty. parseAndSave takes new JSON and,
 * when its result flag is true, writes it to disk in the background and swaps it into the shared
 * instance. getString looks keys up in that map and returns the marker "TEXT" for anything it
 * cannot find, which is the value isMissing checks for.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.bw.diary.app.App;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.net.okhttputil.bean.LanguageStringBean;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LanguageStore {

    /**
     * volatile makes the fully loaded instance visible to other threads once the double-checked
     * lock in getInstance assigns it.
     */
    private static volatile LanguageStore instance;

    public static final String LANGUAGE_DIR = "/MyLanguageString";

    /**
     * Null until a parse succeeds; while it is null, getString returns "TEXT" for every key.
     */
    private LanguageStringBean languageBean;

    public static String readConfigFile(Context context) {
        // readAsset returns an empty string when the asset cannot be opened, so callers test the
        // result with isEmpty rather than against null.
        String json = LanguageStore.readAsset(context, "languageconfig.json");
        return json;
    }

    /**
     * 读取配置文件里的数据并保存
     */
    public static void updateFromConfig(Context context, String folder, String fileName) {
        String jsonStr = readConfigFile(context);
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        parseAndSave(jsonStr, folder, fileName);
    }

    /**
     * 语言文件所在目录
     */
    public static String getLanguageDir() {
        File dir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File sdfile = Environment.getExternalStorageDirectory();
        String sdPathStr = sdfile.getAbsolutePath();
        // getExternalFilesDir may return null, and dir.exists then throws; the catch builds the
        // same layout under the external storage root instead.
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // LANGUAGE_DIR starts with a slash, so the joined path holds a doubled separator,
            // which File treats as a single one.
            return dir.getAbsolutePath() + File.separator + LanguageStore.LANGUAGE_DIR;

        } catch (Exception e) {
            return sdfile.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + LanguageStore.LANGUAGE_DIR;
        }
    }

    public static String readAsset(Context ctx, String fileName) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            AssetManager assetManager = ctx.getAssets();
            fIn = assetManager.open(fileName);
            isr = new InputStreamReader(fIn, "utf-8");
            input = new BufferedReader(isr);
            String line = "";
            // readLine drops line breaks and the lines are appended without them, so the asset
            // comes back as one joined line; JSON parses the same either way.
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the reader and stream beneath it; when
                // the BufferedReader was never built, only the raw stream is closed.
                if (input != null) {
                    input.close();
                } else if (fIn != null) {
                    fIn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnString.toString();
    }

    public static void parseAndSave(String jsonStr, String folder, String filename) {
        LanguageStringBean data = JsonUtils.fromJson(jsonStr, LanguageStringBean.class);
        // Only data whose result flag is true is kept. The raw JSON text is written rather than
        // the parsed object, so loadLanguage can read it back later. getInstance may load from
        // disk first, and this data then replaces what it loaded.
        if (data != null && data.result) {
            FileUtils.writeFileInBackground(jsonStr, folder, filename);
            getInstance().languageBean = data;
        }
    }

    /**
     * 获取实例
     */
    public static LanguageStore getInstance() {
        // Double-checked locking: the store is fully loaded before it is published, so other
        // threads never see one whose strings are still being read.
        if (instance == null) {
            synchronized (LanguageStore.class) {
                if (instance == null) {
                    LanguageStore store = new LanguageStore();
                    store.loadLanguage();
                    instance = store;
                }
            }
        }
        return instance;
    }

    /**
     * 清除上一版本文本包的缓存文件
     */
    public boolean clearLanguageCache() {
        // Builds <language dir>/<version code − 1>/; for version code 12 that is the folder named
        // 11, the one loadLanguage used under the previous version code.
        String beforeLanguageVersionPath = LanguageStore.getLanguageDir() + java.io.File.separator + (AppUtils.getAppVersionCode(App.getContext()) - 1) + File.separator;
        boolean isDelSuc = FileUtils.deleteFolder(new File(beforeLanguageVersionPath).getAbsolutePath());
        return isDelSuc;
    }


    /**
     * 获得文本
     *
     * @param languageKey 文本Key
     */
    public String getString(String languageKey) {
        // "TEXT" is the miss marker that isMissing compares against; it is returned when nothing
        // is loaded, when the key is absent and when its value is empty.
        String returnValue = "TEXT";

        if (languageBean != null) {
            String languagValuel = languageBean.languageConfig.get(languageKey);
            Timber.i("onResponse2 runSubThread getMyString=== Key " + languageKey + " str " + languagValuel);
            if (TextUtils.isEmpty(languagValuel)) {
                return returnValue;
            }
            return languagValuel;
        }
        return returnValue;
    }

    /**
     * 判断是否加载成功
     *
     * @return true 代表未加载到文本 false 代表已加载到文本
     */
    public boolean isMissing(String key) {
        // Goes through getInstance rather than this object, so the check always runs against the
        // shared store.
        String value = LanguageStore.getInstance().getString(key);
        if (TextUtils.equals(value, "TEXT")) {
            return true;
        }
        return false;
    }

    /**
     * 加载文本
     * 如果文件不存在
     * 读取配置文件里的
     */
    public void loadLanguage() {
        try {
            // The file path is <language dir>/<version code>/<version code><language>.txt; if the
            // version code were 12 and getLang returned en, the file would be 12/12en.txt.
            String configFilePath = LanguageStore.getLanguageDir() + File.separator + AppUtils.getAppVersionCode(App.getContext()) + File.separator;
            String filename = AppUtils.getAppVersionCode(App.getContext()) + AppUtils.getLang() + ".txt";
            File file = new File(configFilePath + filename);
            String jsonStr = FileUtils.readTextFile(file);
            // readTextFile returns an empty string for a missing or unreadable file, so in those
            // cases the bundled asset is used instead.
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = readConfigFile(App.getContext());
            }
            // If the JSON is empty, Gson returns null, so getString then gives "TEXT". If an
            // exception is thrown, the bundled asset is tried, and if that also fails the previous map is kept.
            languageBean = JsonUtils.fromJson(jsonStr, LanguageStringBean.class);
        } catch (Exception e) {
            try {
                languageBean = JsonUtils.fromJson(readConfigFile(App.getContext()), LanguageStringBean.class);
            } catch (Exception ignored) {
            }
        }
    }
}
