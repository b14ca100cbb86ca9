/*
 * Parses trimmed decimal text and returns 0 for null, empty, non-numeric or out-of-range input. A
 * real 0 and a failure therefore look the same.
 */
package com.dorlaria.kot32.tomatotime.util;

/**
 * 字符串转数字，不是数字时返回 0。
 */
public class ConvertUtils {

    public static int convertToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long convertToLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
