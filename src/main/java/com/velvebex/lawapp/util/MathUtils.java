package com.velvebex.lawapp.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Money formatting (two decimals) and rounding of scores up to whole stars.
 */
public class MathUtils {

    /**
     * 金额保留两位小数（四舍五入）
     */
    public static double formatMoneyTo2Dot(double money) {
        return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 金额显示为两位小数，如 12.5 显示为 "12.50"
     */
    public static String formatMoneyTo2DotInString(double money) {
        return String.format(Locale.CHINA, "%.2f", formatMoneyTo2Dot(money));
    }

    /**
     * Text that is not a number shows as "0.00".
     */
    public static String formatMoneyTo2DotInString(String money) {
        return formatMoneyTo2DotInString(parse(money));
    }

    /**
     * 向上取整，如评分 3.2 显示 4 颗星
     */
    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Text that is not a number gives 0.
     */
    public static int ceil(String value) {
        return ceil(parse(value));
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
