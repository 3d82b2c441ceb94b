/*
 * Sets up process-wide state when Android creates the app: HTTP clients, key-value storage, the
 * database, UI library defaults, toasts, activity tracking, a chain of uncaught-exception handlers
 * and a pool of 63 preloaded sounds. onCreate sets the order. It first stores this instance in
 * static fields so later steps and other classes can reach a Context, then calls the static
 * initSdk for library setup, and only afterwards takes over the default exception handler. Many
 * public static fields hold screen, plan and order state that other code reads and writes
 * directly; they last only as long as the process. attachBaseContext, onLowMemory and onTrimMemory
 * connect MultiDex and Glide to the framework callbacks.
 */
package com.bw.diary.app;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bw.base.db.DBHelperManager;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.Log;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.interfaceOrImplement.UserActivityLifecycleCallbacks;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.http.model.RequestHandler;
import com.bw.diary.net.http.model.RequestServer;
import com.bw.diary.net.okhttputil.bean.CBTConfigBean;
import com.bw.diary.net.okhttputil.bean.DiaryCBTBean;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.other.AppConfig;
import com.bw.diary.other.CrashHandler;
import com.bw.diary.other.DebugLoggerTree;
import com.bw.diary.other.MaterialHeader;
import com.bw.diary.other.SmartBallPulseFooter;
import com.bw.diary.other.TitleBarStyle;
import com.bw.diary.other.ToastLogInterceptor;
import com.bw.diary.other.ToastStyle;
import com.bw.diary.utils.ActivityLifecycleListener;
import com.bw.diary.widget.BCRefreshLayout;
import com.bw.diary.widget.ShadowDrawable;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.hyphenate.util.EMLog;
import com.rock.uicontroll.SystemUiControll;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public final class App extends Application implements Thread.UncaughtExceptionHandler{
    public static final String TAG = "OAIDApplication";
    /**
     * Assigned in onCreate, so it is null for any code that runs before that, such as
     * attachBaseContext.
     */
    public static Context context;
    public static Context getContext() {
        return context;
    }

    public static App diaryApp;

    private static final String SA_SERVER_URL = "";


    public static CBTConfigBean mCbtConfigBean;
    public static DiaryCBTBean mCbtdiaryCBTBean;

    /*更新方法*/
    public static boolean isUpdate = false;

    /**
     * These globals start at the defaults shown and are never saved, so a restarted process sees
     * the defaults again. Several counters are kept as strings such as "0", so readers must parse
     * them.
     */
    public static String OrderId;
    public static String planDone = "0";
    public static String planId = "";
    public static String planName = "";
    public static String planNum = "0";
    public static boolean showZlType = true;
    public static List<String> showPlanId = new ArrayList<>();

    //微信
    public static IWXAPI iwxapi;





    public static boolean isPlanResult = false;//是否是问卷结果页面跳转到的评估
    public static boolean isConsult = false;//是否是咨询状态
    public static boolean isActJoin = false;//是否是活动状态
    public static String UMessageMsg= "";



    public static String hasEvaluation = "0";

    public static String mSelectShareId;//订单分享id
    public static boolean isHd = false;//判断活动首页去哪儿
    public static boolean isChatType = false;//判断是否是专家主页进入



    public static boolean isFY = false;//判断是否是放电图
    public static int pageType = 0;

    // SoundPool对象
    public static SoundPool mSoundPool;


    /**
     * Keys 1 to 63 map to the ids that mSoundPool.load returned for R.raw.sound1 to R.raw.sound63.
     * Any other key gives null, which fails if it is unboxed to int.
     */
    public static String ConsultantId="";
    // 存放声音Map,根据key播放声音
    public static HashMap<Integer, Integer> soundID = new HashMap<Integer, Integer>();


    /*天气预报*/
    public String mWeather = "{\"result\": true,\"code\": 200,\"errormsg\": \"获取成功\"," +
                "\"weatherConfig\": {" +
                "\"0\": \"晴\",\"1\": \"晴\",\"2\": \"晴\", \"3\": \"晴\"," +
                "\"4\": \"多云\",\"5\": \"晴间多云\",\"6\": \"晴间多云\"," +
                "\"7\": \"大部多云\",\"8\":\"大部多云\",\"9\": \"阴\", \"10\": \"阵雨\", \"11\": \"雷阵雨\"," +
                "\"12\": \"雷阵雨伴有冰雹\",\"13\": \"小雨\", \"14\": \"中雨\",\"15\": \"大雨\",\"16\": \"暴雨\",\"17\": \"大暴雨\"," +
                "\"18\": \"特大暴雨\",\"19\": \"冻雨\"," +
                "\"20\": \"雨夹雪\",\"21\": \"阵雪\",\"22\": \"小雪\",\"23\": \"中雪\",\"24\": \"大雪\",\"25\": \"暴雪\"," +
                "\"26\": \"浮尘\",\"27\": \"扬沙\",\"28\": \"沙尘暴\",\"29\": \"强沙尘暴\"," +
                "\"30\": \"雾\",\"31\": \"霾\",\"32\": \"风\",\"33\": \"大风\",\"34\": \"飓风\",\"35\": \"热带风暴\",\"36\": \"龙卷风\"," +
                 "\"37\": \"冷\",\"38\": \"热\"}}";




    /**
     * Created once with the object, so the instance that gets registered is the same one
     * getLifecycleCallbacks hands out.
     */
    private UserActivityLifecycleCallbacks mLifecycleCallbacks = new UserActivityLifecycleCallbacks();

    @Log("启动耗时")
    @Override
    public void onCreate() {
        super.onCreate();

        OkhttpInstance.createInstance();


        // Must come before initSP, which loads every sound through getContext(); otherwise those
        // loads would receive a null Context.
        context = this;
        diaryApp = this;

        // MMKV and PreferenceManager are set up before initSdk and the database manager, so code
        // they start can already read stored values.
        MMKV.initialize(this);
        PreferenceManager.init(this);
        initSdk(this);
        DBHelperManager.createManager(this);

        // Two separate callback objects end up registered: this listener and mLifecycleCallbacks a
        // few lines below. Both receive every activity event.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        // 初始化线程异常捕获
        initThrowableHandler();

        registerActivityLifecycleCallbacks();

        //上拉控件
        initRefreshViewLayout();

        // A failure while building the pool or loading sounds is only printed. Startup continues,
        // and mSoundPool and soundID may be partly filled.
        try {
            initSP();
        } catch (Exception e) {
            e.printStackTrace();
        }


        //oaid 调用的
        System.loadLibrary("msaoaidsec");

    }

    private void initRefreshViewLayout() {
        BCRefreshLayout.init();
    }


    /**
     * Holds whatever default handler existed before this App installed itself; null if there was
     * none.
     */
    private Thread.UncaughtExceptionHandler mPreviousHandler;

    private void initThrowableHandler() {
        // Runs after initSdk, so this replaces any default handler installed there, including any
        // from CrashHandler.register; the previous handler is kept and called after logging.
        mPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * 环信的初始化
     */
    private void initHx() {
        PreferenceManager.init(this);
        DemoHelper.getInstance().init(this);
        if (DemoHelper.getInstance().getAutoLogin()) {
            EMLog.i("DemoApplication", "application initHx");

        }
    }


    /**
     * 加载声音
     */
    private void initSP() throws Exception{

        // Up to three sounds can play at the same time. Starting a fourth stream stops one of the
        // others according to their priorities.
        mSoundPool = new SoundPool(3,
                AudioManager.STREAM_MUSIC, 3);


        // load returns an id at once but decodes in the background, so calling play on an id too
        // soon after startup may produce no sound.
        soundID.put(1, mSoundPool.load(getContext(), R.raw.sound1, 1));
        soundID.put(2, mSoundPool.load(getContext(), R.raw.sound2, 1));
        soundID.put(3, mSoundPool.load(getContext(), R.raw.sound3, 1));
        soundID.put(4, mSoundPool.load(getContext(), R.raw.sound4, 1));
        soundID.put(5, mSoundPool.load(getContext(), R.raw.sound5, 1));
        soundID.put(6, mSoundPool.load(getContext(), R.raw.sound6, 1));

        soundID.put(7, mSoundPool.load(getContext(), R.raw.sound7, 1));
        soundID.put(8, mSoundPool.load(getContext(), R.raw.sound8, 1));
        soundID.put(9, mSoundPool.load(getContext(), R.raw.sound9, 1));
        soundID.put(10, mSoundPool.load(getContext(), R.raw.sound10, 1));
        soundID.put(11, mSoundPool.load(getContext(), R.raw.sound11, 1));
        soundID.put(12, mSoundPool.load(getContext(), R.raw.sound12, 1));

        soundID.put(13, mSoundPool.load(getContext(), R.raw.sound13, 1));
        soundID.put(14, mSoundPool.load(getContext(), R.raw.sound14, 1));
        soundID.put(15, mSoundPool.load(getContext(), R.raw.sound15, 1));
        soundID.put(16, mSoundPool.load(getContext(), R.raw.sound16, 1));
        soundID.put(17, mSoundPool.load(getContext(), R.raw.sound17, 1));
        soundID.put(18, mSoundPool.load(getContext(), R.raw.sound18, 1));

        soundID.put(19, mSoundPool.load(getContext(), R.raw.sound19, 1));
        soundID.put(20, mSoundPool.load(getContext(), R.raw.sound20, 1));
        soundID.put(21, mSoundPool.load(getContext(), R.raw.sound21, 1));
        soundID.put(22, mSoundPool.load(getContext(), R.raw.sound22, 1));
        soundID.put(23, mSoundPool.load(getContext(), R.raw.sound23, 1));
        soundID.put(24, mSoundPool.load(getContext(), R.raw.sound24, 1));

        soundID.put(25, mSoundPool.load(getContext(), R.raw.sound25, 1));
        soundID.put(26, mSoundPool.load(getContext(), R.raw.sound26, 1));
        soundID.put(27, mSoundPool.load(getContext(), R.raw.sound27, 1));

        soundID.put(28, mSoundPool.load(getContext(), R.raw.sound28, 1));
        soundID.put(29, mSoundPool.load(getContext(), R.raw.sound29, 1));
        soundID.put(30, mSoundPool.load(getContext(), R.raw.sound30, 1));
        soundID.put(31, mSoundPool.load(getContext(), R.raw.sound31, 1));
        soundID.put(32, mSoundPool.load(getContext(), R.raw.sound32, 1));
        soundID.put(33, mSoundPool.load(getContext(), R.raw.sound33, 1));

        soundID.put(34, mSoundPool.load(getContext(), R.raw.sound34, 1));
        soundID.put(35, mSoundPool.load(getContext(), R.raw.sound35, 1));
        soundID.put(36, mSoundPool.load(getContext(), R.raw.sound36, 1));
        soundID.put(37, mSoundPool.load(getContext(), R.raw.sound37, 1));
        soundID.put(38, mSoundPool.load(getContext(), R.raw.sound38, 1));
        soundID.put(39, mSoundPool.load(getContext(), R.raw.sound39, 1));

        soundID.put(40, mSoundPool.load(getContext(), R.raw.sound40, 1));
        soundID.put(41, mSoundPool.load(getContext(), R.raw.sound41, 1));
        soundID.put(42, mSoundPool.load(getContext(), R.raw.sound42, 1));
        soundID.put(43, mSoundPool.load(getContext(), R.raw.sound43, 1));
        soundID.put(44, mSoundPool.load(getContext(), R.raw.sound44, 1));
        soundID.put(45, mSoundPool.load(getContext(), R.raw.sound45, 1));

        soundID.put(46, mSoundPool.load(getContext(), R.raw.sound46, 1));
        soundID.put(47, mSoundPool.load(getContext(), R.raw.sound47, 1));
        soundID.put(48, mSoundPool.load(getContext(), R.raw.sound48, 1));
        soundID.put(49, mSoundPool.load(getContext(), R.raw.sound49, 1));
        soundID.put(50, mSoundPool.load(getContext(), R.raw.sound50, 1));
        soundID.put(51, mSoundPool.load(getContext(), R.raw.sound51, 1));

        soundID.put(52, mSoundPool.load(getContext(), R.raw.sound52, 1));
        soundID.put(53, mSoundPool.load(getContext(), R.raw.sound53, 1));
        soundID.put(54, mSoundPool.load(getContext(), R.raw.sound54, 1));
        soundID.put(55, mSoundPool.load(getContext(), R.raw.sound55, 1));
        soundID.put(56, mSoundPool.load(getContext(), R.raw.sound56, 1));
        soundID.put(57, mSoundPool.load(getContext(), R.raw.sound57, 1));

        soundID.put(58, mSoundPool.load(getContext(), R.raw.sound58, 1));
        soundID.put(59, mSoundPool.load(getContext(), R.raw.sound59, 1));
        soundID.put(60, mSoundPool.load(getContext(), R.raw.sound60, 1));
        soundID.put(61, mSoundPool.load(getContext(), R.raw.sound61, 1));
        soundID.put(62, mSoundPool.load(getContext(), R.raw.sound62, 1));
        soundID.put(63, mSoundPool.load(getContext(), R.raw.sound63, 1));


    }





    /**
     * 通过代码来设置View的阴影效果
     *
     * @param shadowView   阴影View
     * @param shapeRadius  阴影形状背景框圆角弧度
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影大小
     * @param offsetX      阴影X轴偏移量
     * @param offsetY      阴影Y轴偏移量
     */
    public static void setShadowDrawable(View shadowView, int shapeRadius,
                                         int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // Builds a new drawable for each call, with the corner radius, colour, blur size and
        // offset passed in.
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .builder();
        // Every shadowed view is switched to a software layer, so the drawable is drawn in
        // software. This costs one offscreen buffer per view.
        shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowView, shadowDrawable);
    }






    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // by the time onCreate uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Hands the memory signal to Glide so it can shrink its caches, instead of keeping them at
        // full size.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }

    /**
     * Private overload with no parameters. It registers the single field instance through the
     * framework method of the same name.
     */
    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public UserActivityLifecycleCallbacks getLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    /**
     * Static and driven only by its argument, so it can run with any Application. The order
     * matters where one setup depends on another, for example ToastUtils.init before its debug
     * mode and interceptor are set.
     */
    public static void initSdk(Application application) {
        // 注册状态栏管理
        SystemUiControll.getInstence().register(application);

        // The debug log tree is planted only when logging is enabled, so Timber calls in other
        // builds have no tree and print nothing.
        if (AppConfig.isLogEnable()) {
            Timber.plant(new DebugLoggerTree());
        }

        // 设置标题栏初始化器
        TitleBar.setDefaultStyle(new TitleBarStyle());

        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(application).setColorSchemeColors(ContextCompat.getColor(application, R.color.common_accent_color)));
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new SmartBallPulseFooter(application));
        // 设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // 刷新头部是否跟随内容偏移
            layout.setEnableHeaderTranslationContent(true)
                    // 刷新尾部是否跟随内容偏移
                    .setEnableFooterTranslationContent(true)
                    // 加载更多是否跟随内容偏移
                    .setEnableFooterFollowWhenNoMoreData(true)
                    // 内容不满一页时是否可以上拉加载更多
                    .setEnableLoadMoreWhenContentNotFull(false)
                    // 仿苹果列表回弹效果
                    .setEnableOverScrollDrag(false);
        });

        ToastUtils.init(application, new ToastStyle());
        //是否启用debug模式
        ToastUtils.setDebugMode(AppConfig.isDebug());
        //设置Toast拦截器
        ToastUtils.setInterceptor(new ToastLogInterceptor());



        // Installs its own crash handling during initSdk. initThrowableHandler later wraps
        // whatever default handler is in place by then.
        CrashHandler.register(application);

        ActivityManager.getInstance().init(application);

        // 初始化网络请求框架
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        EasyConfig.with(client)
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable())
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                .setInterceptor((api, params, headers) -> {
                    // 这个接口拦截器可以让框架的请求参数和请求头实现动态添加
                })
                .into();
        // 设置 Json 解析容错监听
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> {
        });

        // A separate client with 30-second connect and read timeouts for OkHttpUtils. It has its
        // own connection pool and does not share its timeouts with the EasyConfig client.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build());

    }


    private void initSensorsDataAPI(){
    }




    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Logs only the exception message, not the stack trace.
        EMLog.e("demoApp", e.getMessage());
        // Passes the exception on to the handler replaced in initThrowableHandler. The check
        // against this prevents the handler from calling itself in a loop.
        if (mPreviousHandler != null && mPreviousHandler != this) {
            mPreviousHandler.uncaughtException(t, e);
        } else {
            // Used when there is no earlier handler. It kills the process directly, and
            // System.exit with status 10 runs only if killProcess returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }

    }
}
