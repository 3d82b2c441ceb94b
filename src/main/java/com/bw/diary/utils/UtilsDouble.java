package com.bw.diary.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices (plain double math gives e.g. 0.1 * 3 = 0.30000000000000004).
 */
public class UtilsDouble {

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
