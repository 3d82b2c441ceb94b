package com.bw.diary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketUtils {

    /**
     * The target app's package is appended to this prefix to form the details URI.
     */
    private static final String schemaUrl = "market://details?id=";

    /**
     * Notified by openMarket when starting the store activity throws; while it is null, failures
     * are only logged.
     */
    public NoAppShopListener noAppShopListener;

    public void setNoAppShop(NoAppShopListener noAppShopListener) {
        this.noAppShopListener=noAppShopListener;
    }


    /**
     * Created lazily by getTools and then shared, so a listener set by one caller stays in place
     * for every later caller until it is replaced.
     */
    private static MarketUtils tools;
    public static MarketUtils getTools(){
        if(tools==null){
            tools=new MarketUtils();
        }
        return tools;
    }

    /**
     * 调用手机系统自带的应用商店
     */
    public void startMarket(Context mContext){
        // Uses the caller's own package, so the store shows this app's page; the boolean result of
        // the overload is dropped.
        startMarket(mContext,mContext.getPackageName());
    }

    /**
     *
     * @param packageName 当前应用的包名
     */
    public boolean startMarket(Context mContext,String packageName){
        // Returns false only when the brand is empty or an exception escapes the brand lookup.
        // After the hand-off it returns true even if no store opened, because openMarket catches
        // its own failures and reports them through noAppShopListener instead.
        try {
            // Upper-casing lets vendor spellings in any case match the all-capitals BRAND
            // constants.
            String brand = getDeviceBrand().toUpperCase();
            if(TextUtils.isEmpty(brand)){
                Log.e("blue","没有读取到手机厂商~~");
                return false;
            }

            String brandName = getBrandName(brand);
            Log.e("blue",brandName);
            // getBrandName returns "" for an unmapped brand. In that case the two fallback store
            // packages are tried in order, and the first one installed is used.
            if(brandName == null || "".equals(brandName)) {
                // 检查百度手机助手、应用宝
                if(isCheckBaiduOrYYB(mContext,MarketUtils.PACKAGE_NAME.BAIDU_PACKAGE_NAME)){
                    startMarket(mContext,packageName,MarketUtils.PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                }
                if(isCheckBaiduOrYYB(mContext,MarketUtils.PACKAGE_NAME.TENCENT_PACKAGE_NAME)){
                    startMarket(mContext,packageName,MarketUtils.PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }
            }

            // Reached when the brand maps to a store, or when neither fallback store is installed;
            // in the second case brandName is still the empty string.
            startMarket(mContext,packageName,brandName);
            return true;
        } catch (ActivityNotFoundException anfe) {
            Log.e("blue","要跳转的应用市场不存在!"+anfe.getMessage());
        } catch(Exception e){
            Log.e("blue","其他错误："+e.getMessage());
        }
        return false;
    }

    /**
     * 调用手机系统自带的应用商店
     */
    public void startMarket(Context mContext,String packageName,String marketPackageName){
        // openMarket already catches both exception types, so these handlers act only as a second
        // layer.
        try {
            openMarket(mContext,packageName,marketPackageName);
        } catch (ActivityNotFoundException anfe) {
            Log.e("blue","要跳转的应用市场不存在!"+anfe.getMessage());
        } catch(Exception e){
            Log.e("blue","其他错误："+e.getMessage());
        }
    }

    /**
     * 打开应用市场
     * @param packageName 当前应用的包名
     */
    private void openMarket(Context mContext,String packageName,String marketPackageName){
        try{
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            intent.setPackage(marketPackageName);
            // Needed so the activity can be started from a non-Activity Context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }catch(ActivityNotFoundException anfe){
            Log.e("blue","123123要跳转的应用市场不存在!"+anfe.getMessage());
            // The listener is the caller's only sign that the store did not open, because
            // startMarket still returns true.
            if(noAppShopListener!=null){
                LogUtils.e("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
                noAppShopListener.noAppShop();
            }
        }catch(Exception e){
            Log.e("blue","其他错误："+e.getMessage());
            if(noAppShopListener!=null){
                noAppShopListener.noAppShop();
            }
        }
    }


    /**
     * 检查是否安装应用宝 百度手机助手等
     * @return true是存在
     */
    private boolean isCheckBaiduOrYYB(Context mContext,String packageName){
        // A thin wrapper; the answer comes from the installed-package lookup.
        return isInstalled(packageName,mContext);
    }


    /**
     * 判断某个应用程序是不是已经安装
     * @param packagename 被检测的应用程序包名
     * @return true：已安装    false：未安装
     */
    private boolean isInstalled(String packagename,Context context) {
        // An empty name counts as not installed without a lookup. Otherwise a
        // NameNotFoundException from PackageManager means the package is absent.
        if (("").equals(packagename) || packagename.length() <= 0) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 获取手机品牌对应的应用商店包名
     */
    private String getBrandName(String brandName){
        //华为
        if(BRAND.HUAWEI_BRAND.equals(brandName)){
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        }
        //OPPO
        if(BRAND.OPPO_BRAND.equals(brandName)){
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        }
        //VIVO
        if(BRAND.VIVO_BRAND.equals(brandName)){
            return PACKAGE_NAME.VIVO_PACKAGE_NAME;
        }
        //小米
        if(BRAND.XIAOMI_BRAND.equals(brandName)){
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        }
        //红米
        if(BRAND.REDMI_BRAND.equals(brandName)){
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        }
        //联想
        if(BRAND.LENOVO_BRAND.equals(brandName)){
            return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        }
        //360商店
        if(BRAND.QH360_BRAND.equals(brandName)){
            return PACKAGE_NAME.QH360_PACKAGE_NAME;
        }
        //MEIZU
        if(BRAND.MEIZU_BRAND.equals(brandName)){
            return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        }
        //HONOR
        if(BRAND.HONOR_BRAND.equals(brandName)){
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        }

        //XIAOLAJIAO
        if(BRAND.XIAOLAJIAO_BRAND.equals(brandName)){
            return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        }

        //ZTE
        if(BRAND.ZTE_BRAND.equals(brandName)){
            return PACKAGE_NAME.ZTE_PACKAGE_NAME;
        }
        //NUBIA
        if(BRAND.NIUBIA_BRAND.equals(brandName)){
            return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        }
        //ONEPLUS
        if(BRAND.ONE_PLUS_BRAND.equals(brandName)){
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        }
        //MEITU
        if(BRAND.MEITU_BRAND.equals(brandName)){
            return PACKAGE_NAME.MEITU_PACKAGE_NAME;
        }
        //SONY
        if(BRAND.SONY_BRAND.equals(brandName)){
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        //SAMSUNG
        if(BRAND.SAMSUNG_BRAND.equals(brandName)){
            return PACKAGE_NAME.SAMSUNG_PACKAGE_NAME;
        }
        //GOOGLE
        if(BRAND.GOOGLE_BRAND.equals(brandName)){
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }
        // The mapping is many-to-one, for example REDMI_BRAND and XIAOMI_BRAND both give
        // XIAOMI_PACKAGE_NAME. Any brand without a branch, including HTC_BRAND and ZUK_BRAND,
        // falls through to "", which startMarket treats as unmapped.
        return "";
    }


    /**获得手机品牌
     * @return 品牌
     */
    private String getDeviceBrand(){
        // This is the raw vendor value; startMarket upper-cases it before the lookup.
        return Build.BRAND;
    }


    //跳转到应用商店里面有这个包名的一个应用的详情页面
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            // An empty app package returns without starting anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Every failure, including a missing store, is only printed; this static helper has no
            // access to noAppShopListener.
            e.printStackTrace();
        }
    }

    /**
     * 各个品牌手机的厂商名称
     */
    public static class BRAND{
        /**
         * All values are upper case, matching the upper-cased Build.BRAND they are compared with.
         */
        public static final String OPPO_BRAND = "OPPO";
        public static final String VIVO_BRAND = "VIVO";
        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String REDMI_BRAND = "REDMI";
        public static final String LENOVO_BRAND = "LENOVO";
        public static final String QH360_BRAND = "360";
        public static final String MEIZU_BRAND = "MEIZU";
        public static final String HTC_BRAND = "HTC";
        public static final String HONOR_BRAND = "HONOR";
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        public static final String ZTE_BRAND = "ZTE";
        public static final String ZUK_BRAND = "ZUK";
        public static final String NIUBIA_BRAND = "NUBIA";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String MEITU_BRAND = "MEITU";
        public static final String SONY_BRAND = "SONY";
        public static final String SAMSUNG_BRAND = "SAMSUNG";
        public static final String GOOGLE_BRAND = "GOOGLE";
    }

    /**
     * 各个品牌应用市场packageName
     */
    public static class PACKAGE_NAME{
        /**
         * These values are passed to Intent.setPackage and checked by isInstalled, so each must be
         * an exact application package name.
         */
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";//华为
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";//小米
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";//联想
        public static final String OPPO_PACKAGE_NAME = "com.heytap.market";//OPPO
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";//VIVO
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";//360
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";//应用宝
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";//安智市场包名
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";//百度手机助手
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";//豌豆荚
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";//卓易应用商店,小辣椒
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";//魅族商店
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";//PP助手
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";//中兴
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";//努比亚
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String SAMSUNG_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    }

    /**
     * 判断商店是否安装
     */
    public interface NoAppShopListener{
        /**
         *没有应用商店提示
         */
        void noAppShop();
    }

}
