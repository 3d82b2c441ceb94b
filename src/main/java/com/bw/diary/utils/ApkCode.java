/*
 * Compares two dotted version strings and returns a negative, zero or positive value. Segments are
 * compared pairwise from the left: numeric ones as integers, and mixed ones after splitting them
 * into digit runs and single other characters. When all shared parts are equal, the string with
 * more parts is greater.
 */
package com.bw.diary.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApkCode {

    public static int compare(String opt1, String opt2) {
        int len;
        int result;

        // Identical strings have equal hash codes, so they return 0 at once.
        if (opt1.hashCode() == opt2.hashCode()) return 0;

        String[] s1 = opt1.split("\\.");
        String[] s2 = opt2.split("\\.");

        len = s1.length > s2.length ? s2.length : s1.length;

        for (int i = 0; i < len; i = i + 1) {
            if (checkNum(s1[i]) && checkNum(s2[i])) {
                // Example: "1.2.10" vs "1.2.9" reaches this line on the third segment, where 10 -
                // 9 = 1, so it returns 1. A digit run outside int range makes parseInt throw
                // NumberFormatException.
                int differNum = Integer.parseInt(s1[i]) - Integer.parseInt(s2[i]);

                if (differNum != 0) {
                    return (differNum > 0) ? 1 : -1;
                }
            } else {
                String[] vscv1 = subSplit(s1[i]);
                String[] vscv2 = subSplit(s2[i]);
                int vscv_len = (vscv1.length > vscv2.length) ? vscv2.length : vscv1.length;

                for (int j = 0; j < vscv_len; j = j + 1) {
                    boolean vscv1CheckNum = checkNum(vscv1[j]);
                    boolean vscv2CheckNum = checkNum(vscv2[j]);

                    if (vscv1CheckNum && vscv2CheckNum) {
                        int vscv1ToInt = Integer.parseInt(vscv1[j]);
                        int vscv2ToInt = Integer.parseInt(vscv2[j]);
                        int differNum2 = vscv1ToInt - vscv2ToInt;
                        if (differNum2 != 0) {
                            return (differNum2 > 0) ? 1 : -1;
                        }
                        continue;

                    } else {
                        if (!vscv1CheckNum && !vscv2CheckNum) {
                            String v1sc = vscv1[j];
                            if(!v1sc.equals(vscv2[j])) {
                                // This branch can return any signed value, not only 1 or -1; for
                                // example, "a" vs "c" gives -2.
                                return v1sc.compareTo(vscv2[j]);
                            }
                            continue;

                        } else {
                            // When exactly one of the two pieces is numeric, the side that holds
                            // the number ranks lower.
                            if (vscv1CheckNum) return -1;
                            if (vscv2CheckNum) return 1;
                            continue;
                        }
                    }
                }
                if (vscv1.length != vscv2.length){
                    result = (vscv1.length > vscv2.length) ? 1 : -1;
                    return result;
                }
            }
        }
        if (s1.length != s2.length){
            // Example: "1.0" vs "1.0.1" matches on both shared segments and returns -1 here.
            result = (s1.length > s2.length) ? 1 : -1;
            return result;
        }

        return 0;
    }

    private static boolean checkNum(String vs0) {
        // Segments arrive already split on dots, so in practice this accepts an optional minus
        // sign followed by digits.
        String regEx = "-?[0-9]+\\.?[0-9]*";
        Pattern pattern = Pattern.compile(regEx);
        Matcher isNum = pattern.matcher(vs0);
        return isNum.matches();
    }

    private static String[] subSplit(String s5) {
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<s5.length();i++){
            if(!Character.isDigit(s5.charAt(i))){
                sb.append("|").append(s5.charAt(i)).append("|");
            }else{
                sb.append(s5.charAt(i));
            }
        }
        String s = sb.toString();
        // Each non-digit is wrapped in bars and the string is split on runs of bars. "2rc1" gives
        // ["2", "r", "c", "1"], and a leading non-digit leaves an empty first piece, so "a1" gives
        // ["", "a", "1"].
        return s.split("\\|+");
    }
}
