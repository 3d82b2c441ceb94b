/*
 * Parses weatherConfig, a map from string keys to string values, on top of BaseBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.HashMap;

public class WeatherStringBean extends BaseBean {

    public HashMap<String,String> weatherConfig;
}
