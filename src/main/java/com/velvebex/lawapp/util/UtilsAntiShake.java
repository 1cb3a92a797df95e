/*
 * Debounces clicks across the app: isDoubleClick compares the current time with the last accepted
 * click, which is kept in one static field shared by all callers.
 */
package com.velvebex.lawapp.util;

public class UtilsAntiShake {

    /**
     * 上次点击的时间
     */
    private static long mLastClickTime = 0;

    /**
     * 两次点击的时间间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * 判断两次点击的间隔，如果小于0.5秒，则认为是多次无效点击
     *
     * @return true 为过快点击
     */
    public synchronized static boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();

        long clickTimeDifMillis = currentTime - mLastClickTime;

        /**
         * 点击时间差小于 0 则认为是 非 常规按钮点击
         * 也视为正常点击
         */

        boolean flag;

        // Rejected clicks leave mLastClickTime unchanged. With the last click at 1000, a click at
        // 1300 gives 300 and returns true, while a click at 1600 gives 600, returns false and
        // stores 1600.
        if (clickTimeDifMillis < MIN_CLICK_DELAY_TIME && clickTimeDifMillis > 0) {
            flag = true;
        } else {
            mLastClickTime = currentTime;
            flag = false;
        }

        return flag;
    }

}
