/*
 * Finds the device's rough location from its IP address and fetches the current weather for a
 * latitude and longitude, both through AppNetApi callbacks. Responses are parsed into beans and
 * reported through an OnLoctionBack. For weather, the returned code is turned into the drawable
 * name "diary_weather_light_<code>" and resolved with ImageUtils.getResource. The URL builders
 * assemble Seniverse weather and Tencent map IP-location request URLs from the static fields.
 */
package com.bw.diary.utils;

import android.content.Context;

import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.LoctionBean;
import com.bw.diary.net.okhttputil.bean.WeatherBean;

import okhttp3.Call;

public class LocationUtils {
    private static String TIANQI_API_SECRET_KEY = "YOUR_SENIVERSE_API_KEY";
    private static String TIANQI_DAILY_WEATHER_URL = "https://api.seniverse.com/v3/weather/now.json?key=";

    private static String QQ_BASE_LOCATION = "https://apis.map.qq.com";
    private static String QQ_DOMAN_NAME = "/ws/location/v1/ip?key=";
    private static String QQ_SECRET_KEY = "YOUR_QQ_MAP_API_KEY";


    /**
     * Callback for both requests: error for network failures, LoctionInfo for the location result,
     * and WeatherImageResource for a weather result with its resolved icon id.
     */
    public interface OnLoctionBack {

        void error(String s);

        void LoctionInfo(LoctionBean loctionBean);

        void WeatherImageResource(int imageResource, String code, String Name);
    }

    /**
     * Seniverse expects the location as "lat:lng". The query also asks for Simplified Chinese text
     * and Celsius units.
     */
    public static String getWeatherUrl(String lat, String lng) {
        return TIANQI_DAILY_WEATHER_URL +
                TIANQI_API_SECRET_KEY + "&location=" + lat + ":" + lng + "&language=zh-Hans&unit=c";
    }

    public static String getQQLocationUrl() {
        return QQ_BASE_LOCATION + QQ_DOMAN_NAME + QQ_SECRET_KEY;
    }

    /**
     * 根据ip获取经纬度，国家地区等
     */
    public static void getLoctionInfo(Context context, OnLoctionBack loctionBack) {
        AppNetApi.getLocationData(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Network failures are reported as the exception's toString text; neither request
                // retries.
                loctionBack.error(e.toString());
                System.out.println();
            }

            @Override
            public void onResponse(String response) {
                // The parsed bean is passed on even if parsing yields null, so LoctionInfo
                // implementations must handle null.
                LoctionBean loctionBean = GsonUtils.jsonToBean(response, LoctionBean.class);
                loctionBack.LoctionInfo(loctionBean);
            }
        });
    }

    public static void getWeatherImage(Context context, String lat, String lng, OnLoctionBack loctionBack) {
        AppNetApi.getWeatherData(lat, lng, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                loctionBack.error(e.toString());
                System.out.println();
            }

            @Override
            public void onResponse(String response) {
                WeatherBean weatherBean = GsonUtils.jsonToBean(response, WeatherBean.class);
                // Only the first result is read. When the bean or its results are null, no
                // callback fires at all, so the caller hears nothing.
                if (null != weatherBean && null != weatherBean.results) {
                    String name = weatherBean.results.get(0).now.get("text");
                    String code = weatherBean.results.get(0).now.get("code");
                    // For example, code "4" gives "diary_weather_light_4". ImageUtils has ids for
                    // codes 0 to 38; any other code goes through its name lookup and yields 0 if
                    // no such drawable exists.
                    String imageName = "diary_weather_light_" + code;
                    int imageResId = ImageUtils.getResource(context, imageName);
                    loctionBack.WeatherImageResource(imageResId, code, name);
                }
            }
        });
    }


}
