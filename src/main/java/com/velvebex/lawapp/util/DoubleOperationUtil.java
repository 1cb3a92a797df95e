package com.velvebex.lawapp.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (through BigDecimal of their decimal text).
 */
public class DoubleOperationUtil {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
