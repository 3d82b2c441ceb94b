/*
 * Shortens counts given as digit strings into a compact label with a k, w or 亿 unit, checking with
 * isNumeric before parsing with BigDecimal.
 */
package com.bw.diary.utils;

import com.blankj.utilcode.util.StringUtils;

import java.math.BigDecimal;

public class NumUtils {

    //格式化大数字表示:1000,则返回1k,不足1000返回原值
    public static String formatBigNum(String bigNum) {
        String tempNum = "";
        String tempUnit = "";
        // Null or empty input, or any string with a non-digit such as a minus sign or decimal
        // point, yields "0".
        if (StringUtils.isEmpty(bigNum)) {
            return "0";
        }
        try {
            StringBuffer stringbuffer = new StringBuffer();

            if (!NumUtils.isNumeric(bigNum)) {
                return "0";
            }

            BigDecimal kBase = new BigDecimal("1000");
            BigDecimal wBase = new BigDecimal("10000");

            //亿级
            BigDecimal yBase = new BigDecimal("100000000");

            BigDecimal check = new BigDecimal(bigNum);

            //小于千位不做处理直接返回原值
            if (check.compareTo(kBase) == -1) {
                stringbuffer.append(check.toString());
            } else if ((check.compareTo(kBase) == 0 ||
                    check.compareTo(kBase) == 1) &&
                    check.compareTo(wBase) == -1) {

                //千为
                tempNum = check.divide(kBase).toString();
                tempUnit = "k";
            } else if ((check.compareTo(wBase) == 0 || check.compareTo(wBase) == 1) &&
                    check.compareTo(yBase) == -1) {

                //万位
                tempNum = check.divide(wBase).toString();
                tempUnit = "w";
            } else if (check.compareTo(yBase) == 0 || check.compareTo(yBase) == 1) {

                //亿位
                tempNum = check.divide(yBase).toString();
                tempUnit = "亿";
            }

            //补全  .* 小数位
            if (!"".equals(tempNum)) {

                // Keeps at most one decimal, dropped when it is 0: 1500 gives "1.5k", 12345 gives
                // "1.2w", 10500 gives "1w", 2000 gives "2k".
                int p = tempNum.indexOf(".");
                if (p == -1) {
                    stringbuffer.append(tempNum).append(tempUnit);
                } else {
                    if (!tempNum.substring(p + 1, p + 1 + 1).equals("0")) {
                        stringbuffer.append(tempNum.substring(0, p + 1 + 1)).append(tempUnit);
                    } else {
                        stringbuffer.append(tempNum.substring(0, p)).append(tempUnit);
                    }
                }
            }
            if (stringbuffer.length() == 0) {
                return "0";
            }
            return stringbuffer.toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while formatting returns the input string unchanged.
        return bigNum;
    }

    /**
     * Checks every character with Character.isDigit, from the end; an empty string passes, so
     * formatBigNum checks emptiness first.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
