/*
 * Substring search over a string array.
 */
package com.tencent.shadow.wrapper.utils;

import android.text.TextUtils;

public class ArraysUtil {
    /**
     * @param src    待搜索的字符串集合
     * @param target 匹配目标
     * @return 是否有元素包含匹配目标
     */
    public static boolean contains(String[] src, String target) {
        if (src == null) {
            return false;
        }
        // Matches by substring, not equality, and skips null or empty elements; for example {"",
        // "arm64-v8a"} with target "arm64" returns true.
        for (String str : src) {
            if (!TextUtils.isEmpty(str)) {
                if (str.contains(target))
                    return true;
            }
        }
        return false;
    }
}
