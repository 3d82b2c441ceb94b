/*
 * Sets up the push, analytics and social share and login SDKs and routes their results into the
 * app. init runs preInit, the full configuration and an asynchronous oaid request, then umengPush,
 * which installs the message and click handlers, binds an alias or reads tags, and registers for a
 * device token. Only a successful registration stores the token and registers the vendor push
 * channels. Notification payloads and clicks are stored raw in App.UMessageMsg and posted as
 * PushEvent on the default EventBus.
 */
package com.bw.diary.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.app.App;
import com.bw.diary.event.PushEvent;
import com.bw.diary.net.okhttputil.bean.NotificationMessageBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

/**
 * <p>友盟统计</p>
 */
public final class UmengClient {
    /**
     * 设备的oaid
     */
    private static String sDeviceOaid;

    public static void init(final Application application, final boolean debug, String mobile) {
        final String mobile2 = mobile;//用户手机登陆
        // preInit runs first, so the push agent is set up before UMConfigure.init and the push
        // registration below.
        preInit(application, debug);

        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "umeng"
                , UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // The oaid arrives later in a callback, and the lambda parameter shadows the field, so the
        // assignment names UmengClient.sDeviceOaid explicitly.
        UMConfigure.getOaid(application, sDeviceOaid -> UmengClient.sDeviceOaid = sDeviceOaid);// 获取 oaid

        //主进程中在子线程初始化推送
        if (UMUtils.isMainProgress(application)) {
            // In the main process push setup runs on a new thread and init returns at once; in any
            // other process it runs on the calling thread before init returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    umengPush(application, mobile2);
                }
            }).start();
        } else {
            umengPush(application, mobile2);
        }

    }
    //接口回调
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener onclick){
        this.mPOSClickListener = onclick;
    }

    public interface POSClickListener{
        void Pos(String Id);
    }
    /**
     * Configures the push agent and registers the device; when init calls it from the main process
     * it runs on a worker thread.
     */
    private static void umengPush(Application application, String mobile) {
        PushAgent instance = PushAgent.getInstance(application);
        instance.setResourcePackageName("com.bw.diary");
        pushSetting(application);//推送信息设置
        // A non-empty phone number is bound as an alias of type indiary, the same type setAlias
        // and deleteAlias use; for null or empty input the tags are requested instead.
        if (!TextUtils.isEmpty(mobile)) {
            //以手机号作为别名绑定设备
            instance.addAlias(mobile, "indiary", new UPushAliasCallback() {
                @Override
                public void onMessage(boolean b, String s) {
                    LogUtils.e("s--------------" + s);
                }
            });
        } else {
            //获取推送标签
            PushAgent.getInstance(application).getTagManager().getTags(new UPushTagCallback<List<String>>() {
                @Override
                public void onMessage(boolean b, List<String> list) {
                    String regid = PreferenceManager.getInstance().getRegid();
                }
            });
        }
        //注册推送服务，获取deviceToken
        instance.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.e("注册成功 deviceToken:" + deviceToken);
                // The token is saved as regid on every device except the brand this check
                // excludes.
                if(!AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO")) {
                    PreferenceManager.getInstance().setRegid(deviceToken);
                }
                // Vendor channels are registered only after registration succeeds; onFailure only
                // logs, so a failed registration leaves both them and the stored regid untouched.
                registerDeviceChannel(application);//注册厂商推送通道
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("TAG注册失败 code:" + s + ", desc:" + s1);
            }
        });
    }


    private static void registerDeviceChannel(Application application) {
        // Each register call gives one vendor's credentials to the push SDK, so messages can also
        // arrive through that vendor's channel.
        MiPushRegistar.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false);
        HuaWeiRegister.register(application);
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }


    /**
     * Sets display options and installs the handlers for incoming messages and clicks; umengPush
     * calls it before register, so the handlers are in place first.
     */
    private static void pushSetting(final Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(10);//应用角标保留最新的消息数量
        mPushAgent.setNotificationOnForeground(true);//在应用处于前台时是否显示通知
        // The later call wins, so notifications are not shown while the app is in the foreground.
        mPushAgent.setNotificationOnForeground(false);//在应用处于前台时是否显示通知
        mPushAgent.enable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                Log.i("TAG111", "notification receiver:");
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i("TAG222", "notification receiver:" + s1.toString());
            }
        });
        PushAgent.getInstance(context).setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String s, String s1) {
            }


        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Default handling runs first; then the raw JSON is stored and parsed.
                super.dealWithNotificationMessage(context, uMessage);
                LogUtils.e("notification receiver111:" + uMessage.getRaw().toString());
                // Overwritten by each arriving notification and by custom-action and open-activity
                // clicks, so it holds the latest of these payloads.
                App.UMessageMsg = uMessage.getRaw().toString();//获取推送消息全集

                NotificationMessageBean bean = GsonUtils.jsonToBean(uMessage.getRaw().toString(), NotificationMessageBean.class);
                // Only payloads with an extra object produce a PushEvent; groupId and templateId
                // are appended to an empty string so they are passed as text.
                if (bean.getExtra() != null) {

                    EventBus.getDefault().post(new PushEvent(bean.getExtra().getType(), bean.getExtra().getName(),
                            bean.getExtra().getGroupId()+"",bean.getExtra().getRemind(),bean.getExtra().getTemplateId()+""));//发送推送事件

                    LogUtils.e("post发送");
                    LogUtils.e("type============================" + bean.getExtra().getUrlType());
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    LogUtils.e("notification getNotification receiver:" + uMessage.getRaw().toString());
                }
                //调用super，则按照SDK预设形式进行处理
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                //调用super，则按照SDK预设形式进行处理
                super.dealWithCustomMessage(context, uMessage);
                LogUtils.e("custom receiver:" + uMessage.getRaw().toString());

            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
                                                   @Override
                                                   public void dealWithCustomAction(Context context, UMessage uMessage) {
                                                       // A custom click action gets default handling first,
                                                       // then the same storing, parsing and PushEvent
                                                       // posting as an arriving notification.
                                                       super.dealWithCustomAction(context, uMessage);
                                                       App.UMessageMsg = uMessage.getRaw().toString();//获取推送消息全集
                                                       NotificationMessageBean bean = GsonUtils.jsonToBean(uMessage.getRaw().toString(), NotificationMessageBean.class);
                                                       if (bean.getExtra() != null) {
                                                           EventBus.getDefault().post(new PushEvent(bean.getExtra().getType(), bean.getExtra().getName(),
                                                           bean.getExtra().getGroupId()+"",bean.getExtra().getRemind(),bean.getExtra().getTemplateId()+""));//发送推送事件
                                                       }
                                                       LogUtils.e("------------------------dealWithCustomAction-----------------------------");
                                                   }

                                                   @Override
                                                   public void openActivity(Context context, UMessage uMessage) {
                                                       App.UMessageMsg = uMessage.getRaw().toString();//获取推送消息全集
                                                       NotificationMessageBean bean = GsonUtils.jsonToBean(uMessage.getRaw().toString(), NotificationMessageBean.class);
                                                       // Here the PushEvent is posted before
                                                       // super.openActivity runs, so subscribers hear of
                                                       // the click first.
                                                       if (bean.getExtra() != null) {
                                                           EventBus.getDefault().post(new PushEvent(bean.getExtra().getType(), bean.getExtra().getName(),
                                                           bean.getExtra().getGroupId()+"",bean.getExtra().getRemind(),bean.getExtra().getTemplateId()+""));//发送推送事件
                                                       }
                                                       LogUtils.e("click--------------------------------------------------------------------- openActivity: " + uMessage.getRaw().toString());
                                                       super.openActivity(context, uMessage);
                                                   }

                                                   @Override
                                                   public void launchApp(Context context, UMessage uMessage) {
                                                       // launchApp and dismissNotification keep the default
                                                       // behaviour and only log the payload; neither stores
                                                       // it nor posts a PushEvent.
                                                       super.launchApp(context, uMessage);
                                                       LogUtils.e("click    launchApp launchApp: " + uMessage.getRaw().toString());
                                                   }

                                                   @Override
                                                   public void dismissNotification(Context context, UMessage uMessage) {
                                                       super.dismissNotification(context, uMessage);
                                                       LogUtils.e("click  launchApp dismissNotification: " + uMessage.getRaw().toString());
                                                   }
                                               });
    }

    /**
     * 上传App被激活数据
     */
    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void preInit(Application application, boolean debug) {
        // 开启日志输出
        UMConfigure.setLogEnabled(debug);
        // 友盟推送预初始化
        PushAgent.setup(application, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", "umeng");

        // 设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("", "");

        // Example: for the package com.bw.diary the authority is com.bw.diary.provider; both share
        // platforms are given this same authority.
        String authority = application.getPackageName() + ".provider";
        PlatformConfig.setWXFileProvider(authority);
        PlatformConfig.setQQFileProvider(authority);
    }

    public static void share(Activity activity, Platform platform, ShareAction shareAction,
                             UmengShare.OnShareListener listener) {
        // The share starts only if the target app is installed, with the listener wrapped for that
        // platform; otherwise a non-null listener gets NameNotFoundException, and a null listener
        // means nothing happens.
        if (isAppInstalled(activity, platform.getPackageName())) {
            shareAction.setPlatform(platform.getThirdParty())
                    .setCallback(new UmengShare.ShareListenerWrapper(platform.getThirdParty(), listener))
                    .share();
        } else if (listener != null) {
            listener.onError(platform, new PackageManager.NameNotFoundException("未安装"));
        }
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (isAppInstalled(activity, platform)) {
            try {
                // The 200 ms sleep blocks the calling thread between clearing the old
                // authorization and requesting platform info.
                UMShareAPI.get(activity).deleteOauth(activity, platform.getThirdParty(), null);//授权之前先清除上次授权信息
                Thread.sleep(200);
                UMShareAPI.get(activity).getPlatformInfo(activity, platform.getThirdParty(),
                        new UmengLogin.LoginListenerWrapper(platform.getThirdParty(), listener));
            } catch (InterruptedException e) {
                // If the sleep is interrupted, getPlatformInfo is skipped and the listener gets no
                // callback from this call.
                e.printStackTrace();
            }
        } else if (listener != null) {
            listener.onError(platform, new PackageManager.NameNotFoundException("未安装"));
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Must be forwarded from the host activity's onActivityResult so share and login results
        // reach UMShareAPI.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static String getDeviceOaid() {
        // Null until the oaid callback requested in init has run.
        return sDeviceOaid;
    }

    public static boolean isAppInstalled(Context context, Platform platform) {
        return isAppInstalled(context, platform.getPackageName());
    }

    /**
     * 判断某个app是否安装了
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false; any other exception propagates.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 绑定推送别名
     */
    public static void setAlias(Context mContext, String mToken) {
        // 第一个参数：别名字符串
        // 第二个参数 别名类型
        // 第三个参数 callback回调
        PushAgent.getInstance(mContext).setAlias(mToken, "indiary", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.d("1111111", "logout: onSuccess");
            }
        });
    }

    /**
     * 解除推送别名绑定
     */
    public static void deleteAlias(Context mContext, String mToken) {
        // Removes mToken under alias type indiary, the type both setAlias and the phone-number
        // binding in umengPush use.
        PushAgent.getInstance(mContext).deleteAlias(mToken, "indiary", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.d("11111112", "logout: onSuccess");
            }
        });
    }
}
