package com.bb.aa.n4;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（AES/ECB/PKCS5Padding）。
 * - encrypt(data, keyConfig) / encryptToString: the per-request secret encrypted with a key from
 *   res/raw (RawConfigs; the file holds the Base64 of a 16/24/32-byte AES key).
 * - encrypt(data, keyBytes): a request body encrypted with the secret's bytes, returned as Base64
 *   text bytes; NetInfoUtils.decryptValue is its reverse for response bodies.
 */
public class AesDecryptor {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Raw ciphertext of data under the Base64 key text from res/raw. */
    public static byte[] encrypt(byte[] data, String keyConfig) throws Exception {
        byte[] key = Base64.decode(keyConfig.trim(), Base64.DEFAULT);
        return cipher(data, key);
    }

    /** Base64 (no wrap) of encrypt(data, keyConfig). */
    public static String encryptToString(byte[] data, String keyConfig) throws Exception {
        return Base64.encodeToString(encrypt(data, keyConfig), Base64.NO_WRAP);
    }

    /** Base64 text (no wrap, as bytes) of data encrypted with the key bytes (first 32/24/16 used). */
    public static byte[] encrypt(byte[] data, byte[] keyBytes) throws Exception {
        int len = keyBytes.length >= 32 ? 32 : keyBytes.length >= 24 ? 24 : 16;
        byte[] key = new byte[len];
        System.arraycopy(keyBytes, 0, key, 0, Math.min(keyBytes.length, len));
        byte[] encrypted = cipher(data, key);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] cipher(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
