/*
 * Static conversions between strings, bytes and hexadecimal text, plus a one-byte character-sum
 * checksum. The decoders return null for unusable input, and bytesToHexString returns null for
 * empty input.
 */
package com.jalrotix.twcleaner.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 十六进制与字符串、字节的转换
 */
public class HexUtil {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * 字节（MQTT消息体、设备序列号等）转字符串
     */
    public static String asciiToString(byte[] bytes, int length) {
        if (bytes == null) {
            return "";
        }
        // The length is clipped to the array size, and the bytes are decoded as UTF-8.
        return new String(bytes, 0, Math.min(length, bytes.length), StandardCharsets.UTF_8);
    }

    /**
     * 十六进制字符串转字节，非法输入（null、奇数长度、非十六进制字符）返回null
     */
    public static byte[] hex2StrDecode(String hex) {
        // An empty string passes these checks, but hexStringToBytes then returns null for it.
        if (hex == null || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]*")) {
            return null;
        }
        return hexStringToBytes(hex);
    }

    /**
     * 每个字符的ASCII码转两位十六进制，如 "AB" -> "4142"
     */
    public static String Str2Ascii(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Characters above 0xFF print more than two digits; for example, '中' gives "4E2D".
            sb.append(String.format(Locale.US, "%02X", (int) str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 字符串（UTF-8字节）转十六进制字符串，如 "10001" -> "3130303031"
     */
    public static String str2HexStr(String str) {
        // An empty string gives null through bytesToHexString, and null input throws.
        return bytesToHexString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 十六进制字符串转字节，null或空串返回null
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        hexString = hexString.toUpperCase(Locale.US);
        // When called directly, an odd-length string drops its last digit, so "ABC" gives the
        // single byte 0xAB. hex2StrDecode rejects that case first.
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = Character.digit(hexString.charAt(2 * i), 16);
            int low = Character.digit(hexString.charAt(2 * i + 1), 16);
            d[i] = (byte) ((high << 4) | low);
        }
        return d;
    }

    /**
     * 字节转大写十六进制字符串，null或空数组返回null
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // b >> 4 sign-extends negative bytes, so the mask keeps only the high nibble; byte -1
            // gives "FF".
            sb.append(HEX_CHARS[(b >> 4) & 0x0F]).append(HEX_CHARS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 校验和：去掉空格后各字符编码之和的低8位，两位大写十六进制
     */
    public static String sumStrWithNoSpace(String str) {
        String s = str.replace(" ", "");
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            sum += s.charAt(i);
        }
        // For example, "01 02" becomes "0102", and 48+49+48+50 = 195, printed "C3". Only spaces
        // are removed; tabs stay.
        return String.format(Locale.US, "%02X", sum & 0xFF);
    }
}
