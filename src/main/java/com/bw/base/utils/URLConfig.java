/*
 * Picks the API and data-reporting base addresses once, when the class loads, from the environment
 * value stored in PreferenceManager.
 */
package com.bw.base.utils;

public class URLConfig {
    public static int ENVIRONMENT_RELEASE = 2; // 正式
    public static int ENVIRONMENT_TEST = 0; // 测试
    public static int ENVIRONMENT_PRE = 1; // 预发布
    /**
     * Read only during class initialization, and HOST and BI are final values computed from it, so
     * changing the stored environment later affects them only in a new process.
     */
    public static int curEnvironment = PreferenceManager.getInstance().getEnvironment();

    /**
     * 具体提供的服务链接，这里暂时拼接上了服务端的域名信息
     */
    public static final String HOST = ((curEnvironment== ENVIRONMENT_RELEASE)?"http://www.app-service.example/api/v1/":"http://203.0.113.10:89/api/v1/");

    public static final String TEST_GUOYINJIE="http://203.0.113.10:89/api/v1/";

    public static final String ONLINE="http://www.app-service.example/api/v1/";

    /**
     * 大数据发送地址，这里暂时拼接上了服务端的域名信息
     */
    public static int BI_TEST = 0; // 测试
    public static int BI_PRE = 1; // 预发布
    public static int BI_RELEASE = 2; // 正式
    public static final String BI_TEST_T = "http://203.0.113.10:89/datapoint";
    public static final String BI_ONLINE = "http://data.app-service.example/data";
    /**
     * BI_RELEASE equals ENVIRONMENT_RELEASE, so value 2 selects the online endpoint here and for
     * HOST, while any other value, including pre-release 1, selects the test one.
     */
    public static final String BI = ((curEnvironment == BI_RELEASE)?BI_ONLINE:BI_TEST_T);

}
