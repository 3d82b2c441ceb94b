/*
 * Encodes bytes to Base64 text using the standard alphabet and = padding, with a newline after
 * every 72 input bytes, and decodes such text back to bytes. decodeUTF8 strips spaces and newlines
 * before decoding because decode stops at the first character outside the alphabet.
 */
package com.bw.diary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Base64Util {
    /**
     * Indexes 0 to 63 form the alphabet. The 65th character, '=', is used only by decode, where it
     * maps to 64 and is masked to zero bits.
     */
    static  String charSet="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    static byte[] encodeData = new byte[64];
    static{
        for(int i=0;i<64;i++){
            encodeData[i] =(byte)charSet.charAt(i);
        }
    }
    public static String encode(String text){
        try{
            return encode(text.getBytes("UTF8"));
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }
    public static String  encode(byte[] data){
        return encode(data, 0, data.length);
    }
    public static String  encode(byte[] data,int offset,int len) {
        // 每3字节编码为4个字符，每72个输入字节追加一个换行
        byte[] rp = new byte[(len + 2) / 3 * 4 + len / 72];
        int e = offset + len;
        //转换后数组的指针
        int d = 0;
        //上一个字节
        byte a = 0;

        //当前字节在3字节组中的位置
        int shift = 0;

        for (int i = offset; i < e; i++) {
            byte n = data[i];
            // shift cycles 1, 2, 0 over each three-byte group, and the previous byte a supplies
            // the low bits that spill into the next character. For example, "Man" (77, 97, 110)
            // yields T, W, F and u.
            shift = (i - offset + 1) % 3;
            switch (shift) {
                case 1:
                    rp[d++] = encodeData[(n >> 2) & 0x3F];
                    break;
                case 2:
                    rp[d++] = encodeData[((a << 4) & 0x30) + ((n >> 4) & 0xf)];
                    break;
                case 0:
                    rp[d++] = encodeData[((a << 2) & 0x3c) + ((n >> 6) & 0x3)];
                    rp[d++] = encodeData[(n & 0x3f)];
                    break;
            }
            if ((i - offset + 1) % 72 == 0) {
                rp[d++] = (byte) '\n';
            }
            a = n;
        }
        // One leftover byte gives two characters and "==", and two leftover bytes give three
        // characters and "=", so "M" encodes to TQ==.
        switch ((e - offset) % 3) {
            case 1:
                rp[d++] = encodeData[(a << 4) & 0x30];
                rp[d++] = (byte) '=';
                rp[d++] = (byte) '=';
                break;
            case 2:
                rp[d++] = encodeData[(a << 2) & 0x3c];
                rp[d++] = (byte) '=';
        }
        return new String(rp);
    }
    public static byte[]  decode(String text) {
        int pe=0;
        if (text.endsWith("="))
            pe++;
        if (text.endsWith("=="))
            pe++;
        // Example: "TWE=" sizes data as (7 / 4) * 3 - 1 = 2 bytes.
        byte[] data = new byte[(text.length() + 3) / 4 * 3 - pe];
        int i = 0;
        int n = 0;
        int ne;
        // With padding, the last group writes one index past data, and the
        // ArrayIndexOutOfBoundsException that follows ends the loop. For example, "TWE=" fills two
        // bytes and stops at i = 2.
        try {
            for (i = 0; i < text.length(); i++) {
                ne = charSet.indexOf(text.charAt(i));
                if (ne == -1) {
                    // Any character outside charSet, such as a space or newline, ends decoding
                    // here and leaves the rest of data as zeros.
                    break;
                }
                switch (i % 4) {
                    case 0:
                        data[n] = (byte) (ne << 2);
                        break;
                    case 1:
                        data[n] |= (byte) ((ne >> 4) & 0x3);
                        n++;
                        data[n] = (byte) (ne << 4);
                        break;
                    case 2:
                        data[n] |= (byte) ((ne >> 2) & 0xf);
                        n++;
                        data[n] = (byte) (ne << 6);
                        break;
                    case 3:
                        data[n] |= (byte) (ne & 0x3f);
                        n++;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return data;
    }

    public static String decodeUTF8(String text){

        try {
            String reText = text.replaceAll(" ", "");
            reText=reText.replaceAll("\n", "");
            // Returns null only when the UTF-8 charset is unavailable.
            return new String(Base64Util.decode(reText),"UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected static String mydecode(String url) {
        try {
             url = URLDecoder.decode(url, "UTF-8");
            System.out.println(url);
            url = url.replaceAll(" ", "").replaceAll("\n", "").replaceAll("", "%00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    public static void main(String[] arrgs){

    }
}
