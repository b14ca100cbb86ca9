package com.dorlaria.kot32.tomatotime.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertUtilsTest {

    @Test
    public void numbersAreReadAndBadInputGivesZero() {
        assertEquals(0, ConvertUtils.convertToInt(null));
        assertEquals(0, ConvertUtils.convertToInt(""));
        assertEquals(0, ConvertUtils.convertToInt("12x"));
        assertEquals(0L, ConvertUtils.convertToLong("abc"));
        assertEquals(0L, ConvertUtils.convertToLong(null));
        assertEquals(-16777216, ConvertUtils.convertToInt("-16777216"));
        assertEquals(42, ConvertUtils.convertToInt(" 42 "));
        // 超出 int 的数只能按 long 读
        assertEquals(0, ConvertUtils.convertToInt("1466000000000"));
        assertEquals(1466000000000L, ConvertUtils.convertToLong("1466000000000"));
    }
}
