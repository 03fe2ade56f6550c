/*
 * Reads manifest meta-data values for this app and converts strings to and from Base64.
 */
package com.tencent.shadow.wrapper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

public class MetaUtil {

    /**
     * 从mainfest中获取meta值
     */
    public static String getMeta(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives ""; any exception, including a null metaData when the manifest
            // declares none, gives null.
            return appInfo.metaData.getString(key, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Base64 编码
     */
    public static String toBase64(String str) {
        // Empty or null input gives ""; getBytes uses the platform default charset, and
        // Base64.DEFAULT output includes line breaks.
        return TextUtils.isEmpty(str) ? "" : new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }

    /**
     * Base64 解码
     */
    public static String fromBase64(String str) {
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException, which is not
        // caught here.
        return TextUtils.isEmpty(str) ? "" : new String(Base64.decode(str, Base64.DEFAULT));
    }
}
