/*
 * Two static string helpers: random strings drawn with a SecureRandom from 62 letters and digits,
 * and a blank check.
 */
package com.valmeza.core.utils;

import java.security.SecureRandom;

public class StringUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * length random letters and digits.
     */
    public static String getRandomString(int length) {
        // Length 0 yields an empty string; a negative length throws from the StringBuilder
        // constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String s) {
        // trim strips only characters up to U+0020, so a string of other Unicode spaces counts as
        // not blank.
        return s == null || s.trim().isEmpty();
    }
}
