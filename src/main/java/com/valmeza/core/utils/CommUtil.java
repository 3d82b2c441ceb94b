/*
 * Builds transaction IDs by joining the app ID, the current time formatted as yyyyMMddHHmmss and
 * the string returned by StringUtil.getRandomString(10).
 */
package com.valmeza.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommUtil {

    /**
     * 生成流水号
     */
    public static String genTransId(String appId) {
        Date date = new Date();
        String transId = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        StringBuilder sb = new StringBuilder();
        sb.append(appId).append(transId).append(StringUtil.getRandomString(10));
        return sb.toString();
    }

}
