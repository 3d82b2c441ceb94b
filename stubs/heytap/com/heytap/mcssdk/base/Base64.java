/*
 * Stand-in for the OPPO/heytap push SDK's Base64 helper (com.heytap.mcssdk.base), a replacement
 * written for this project over java.util.Base64 (standard alphabet, padded; decoding skips line
 * breaks).
 */
package com.heytap.mcssdk.base;

public final class Base64 {

    private Base64() {
    }

    public static String encodeBase64String(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
