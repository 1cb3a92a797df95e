/*
 * Validates typed input with precompiled regular expressions, trimming it before matching.
 * validate shows a toast on failure, while the other checks only return a boolean.
 */
package com.velvebex.lawapp.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what the user typed: mobile numbers, e-mail addresses, ID card numbers, non-empty fields.
 */
public class InputValidateUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.\\-+]+@([A-Za-z0-9\\-]+\\.)+[A-Za-z]{2,}$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 非空校验，为空时提示“<name>不能为空”
     *
     * @return true 不为空
     */
    public static boolean validate(Context context, String text, String name) {
        // Text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.showShort(context, name + "不能为空");
            return false;
        }
        return true;
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNo(String mobile) {
        // Requires eleven digits starting with 1 and a second digit from 3 to 9, so "12345678901"
        // fails.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 身份证号：15 位数字，或 18 位（末位为校验码，可为 X）
     *
     * @return true 合法
     */
    public static boolean validateIDNum(String idNum) {
        if (idNum == null) {
            return false;
        }
        String id = idNum.trim();
        // Fifteen-digit numbers are accepted on their format alone, with no checksum.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        // The first 17 digits are multiplied by the matching ID_WEIGHTS entries and summed. That
        // sum modulo 11 indexes ID_CHECK, and the last character, upper-cased so that x matches X,
        // must equal that entry.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * @return true 身份证号合法
     */
    public static boolean isValidateIdNum(String idNum) {
        return validateIDNum(idNum);
    }
}
