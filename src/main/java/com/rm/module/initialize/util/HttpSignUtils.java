/*
 * Produces request signatures and 3DES ciphertext for the networking layer. sign puts the app key,
 * sign method and version into a list; hmacSign adds the timestamp, sorts and concatenates the
 * entries, and HMAC-SHA256s the result with the app secret, returning URL-safe unpadded Base64.
 * signWith3Des encrypts text with PRIVATEKEY, which the static initializer loads once from
 * BaseUrlConfig. Encryption, decryption, key building and the HMAC itself are computed by x.l.
 */
package com.rm.module.initialize.util;

import android.util.Base64;

import com.rm.lib.res.r.BaseUrlConfig;
import com.security.inner.enhance.x;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.Collections;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.F27dc19de;

/**
 * 签名工具类
 */
public class HttpSignUtils {
    private static final String KEY_ALGORITHM = "DESede";
    public static final String PRIVATEKEY;
    private static final String DEFAULT_CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

    private static final String DEFAULT_SIGN_ALGORITHM = "HmacSHA256";

    // 加固运行时使用的编码字符串表
    private static final String ENCODED_STRINGS = "~Cg==~REVTZWRl~REVTZWRlL0VDQi9QS0NTNVBhZGRpbmc=~cGFyYW0gaW5EYXRhQnl0ZXMgY2FuJ3QgYmUgbnVsbA==~cGFyYW0ga2V5Qnl0ZXMgY2FuJ3QgYmUgbnVsbA==~";

    static {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Runs once when the class loads, so every signWith3Des call uses the same key, and later
        // changes to the config are not picked up.
        PRIVATEKEY = BaseUrlConfig.getSignPrivateKey();
    }

    public HttpSignUtils() {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
    }

    public static String sign(String timestamp, String appKey, String sign_method, String ver, String appSecret) {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ArrayList<String> paramArrayList = new ArrayList<>();
        paramArrayList.add(appKey);
        paramArrayList.add(sign_method);
        paramArrayList.add(ver);
        // Android's Base64 without NO_WRAP ends its output with a newline, which trim and replace
        // strip so the signature fits on one line.
        return hmacSign(paramArrayList, timestamp, appSecret).trim().replace("\n", "");
    }

    private static String hmacSign(ArrayList<String> aParamArrayList,
                                   String timestamp, String appSecret) {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Adds to the caller's list, so the list passed in grows by one.
        aParamArrayList.add(timestamp);
        // Sorted lexicographically, so argument order does not matter. App key k, method m,
        // version 1 and timestamp 170 sort to 1, 170, k, m and give 1170km. A null element makes
        // the sort throw.
        Collections.sort(aParamArrayList);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : aParamArrayList) {
            stringBuilder.append(key);
        }
        String hmac_content = stringBuilder.toString();
        byte[] bytes = hmacSha256(hmac_content.getBytes(StandardCharsets.UTF_8),
                appSecret.getBytes(StandardCharsets.UTF_8));
        // The 32 HMAC bytes encode to 43 characters, using - and _ instead of + and /, with no =
        // padding.
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.URL_SAFE);
    }

    private static byte[] hmacSha256(byte[] data, byte[] key) {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return hmac(data, key, DEFAULT_SIGN_ALGORITHM);
    }

    /**
     * 使用 3DES 加密明文
     */
    public static String signWith3Des(CharSequence plainData) {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // plainData must be non-null, and its toString is the plaintext.
        return encrypt(plainData.toString(), PRIVATEKEY);
    }

    /**
     * 使用 3DES 解密密文，方法体由加固运行时执行
     */
    public static String decrypt(String cipherData, String key) {
        return (String) x.l(50331662, cipherData, key);
    }

    /**
     * 3DES原文加密后用 base64 转码返回，方法体由加固运行时执行
     *
     * @param data      待加密原文
     * @param appSecret 密钥
     * @return String
     */
    public static String encrypt(String data, String appSecret) {
        return (String) x.l(50331663, data, appSecret);
    }

    // 方法体由加固运行时执行
    private static Key getSecretKey(String appSecret) {
        return (Key) x.l(50331664, appSecret);
    }

    // 方法体由加固运行时执行
    private static byte[] hmac(byte[] data, byte[] key, String algorithm) {
        return (byte[]) x.l(50331665, data, key, algorithm);
    }

}
