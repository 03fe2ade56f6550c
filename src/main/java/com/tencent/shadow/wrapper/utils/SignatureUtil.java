/*
 * Derives an AES key from the SHA-1 of the app's first signing certificate and uses it to decrypt
 * one file into another. getSignature produces a 40-character hex digest. getAESKey keeps its
 * first 16 characters, giving a 16-byte AES key. signature streams the source through a decrypting
 * CipherOutputStream into the target path.
 */
package com.tencent.shadow.wrapper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtil {

    /**
     * 插件解密 AES
     * @param context
     * @param source   加密文件路径
     * @param target   解密后要存放的路径
     */
    public static void signature(Context context, String source, String target) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        String key = getAESKey(context);
        FileInputStream reader = new FileInputStream(source);
        FileOutputStream fos = new FileOutputStream(target);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        // "AES" without a mode uses the provider's default mode and padding, so the source must
        // have been encrypted with that same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        CipherOutputStream out = new CipherOutputStream(fos, cipher);
        byte[] midbyte = new byte[1024];
        int count;
        // Reads in 1024-byte chunks; close() finishes decryption and removes the padding, so the
        // target is incomplete until it runs.
        while ((count = reader.read(midbyte)) != -1) {
            out.write(midbyte, 0, count);
        }
        out.flush();
        out.close();
        reader.close();
    }

    /**
     * @param context
     * @return 截取sha1 的前16位，转成小写，得到key
     */
    public static String getAESKey(Context context) {
        String key = "";
        String signature = getSignature(context);
        if (!TextUtils.isEmpty(signature)) {
            // The SHA-1 hex string is always 40 characters, so substring(0, 16) has room.
            key = signature.substring(0, 16).toLowerCase();
        }
        return key;
    }

    /**
     *
     * @param context
     * @return 获取当前apk的sha1
     */
    public static String getSignature(Context context) {
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo == null)
                return "";
            if (packageInfo.signatures == null)
                return "";
            try {

                // Only the first signing certificate is hashed; any other certificates are
                // ignored.
                byte[] digest = MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
                StringBuilder str = new StringBuilder();
                for (byte aDigest : digest) {
                    // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps a
                    // zero-padded pair; byte 0x0A gives "10a", then "0a".
                    str.append(Integer.toHexString((aDigest & 0xFF) | 0x100)
                            .substring(1, 3));
                }
                return str.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package is not found or SHA1 is unavailable, so callers get "".
        return "";
    }
}
