// Stand-in for Alibaba's UTDID library (com.ta.utdid2, not served by Maven Central): its string
// helper.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
