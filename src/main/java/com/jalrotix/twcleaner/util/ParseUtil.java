/*
 * Accepts one to nine ASCII digits, so any match fits an int.
 */
package com.jalrotix.twcleaner.util;

public class ParseUtil {

    /**
     * 是否为可用 Integer.parseInt 解析的非负整数
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]{1,9}");
    }
}
