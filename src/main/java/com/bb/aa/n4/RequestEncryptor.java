/*
 * Turns a request body into encrypted form. Text, or a map serialized to JSON with Gson, is
 * compressed with ZlibUtil and passed to AesDecryptor.encrypt, then returned as a String or as raw
 * bytes. The map variants delegate to the string variants. Every method catches Throwable, so
 * callers get an empty string or null instead of an exception.
 */
package com.bb.aa.n4;

import com.bb.aa.util.LogUtils;
import com.bb.aa.util.ZlibUtil;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 加密请求体
 */
public class RequestEncryptor {

    /**
     * The pipeline is zlib-compressed UTF-8 text, then AesDecryptor.encrypt with the key's default-charset
     * bytes. Any failure returns "".
     */
    public static String encryptString(String requestBody, String cryptKey) {
        try {
            byte[] requestBytes = ZlibUtil.compress(requestBody, "UTF-8");
            // Concatenating a byte array logs its object reference, not its contents.
            LogUtils.logDebug("encrypt requestBody requestBytes: " + requestBytes);
            byte[] teaBytes = AesDecryptor.encrypt(requestBytes, cryptKey.getBytes());
            LogUtils.logDebug("encrypt requestBody teaBytes: " + teaBytes);
            return new String(teaBytes, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            LogUtils.logDebug(e.getMessage());
        }
        return "";
    }

    public static String encryptMap(Map<String, Object> map, String cryptKey) {
        // A null or empty map skips encryption and returns an empty string, the same result as a
        // failure.
        if (map == null || map.isEmpty()) {
            return "";
        }
        try {
            Gson gson = new Gson();
            return encryptString(gson.toJson(map), cryptKey);
        } catch (Throwable e) {
            LogUtils.logDebug(e.getMessage());
        }
        return "";
    }

    /**
     * Same steps as encryptString, but keeps the encrypted bytes without decoding them to text and
     * returns null on failure.
     */
    public static byte[] encryptToBytes(String requestBody, String cryptKey) {
        try {
            byte[] requestBytes = ZlibUtil.compress(requestBody, "UTF-8");
            return AesDecryptor.encrypt(requestBytes, cryptKey.getBytes());
        } catch (Throwable e) {
            LogUtils.logDebug(e.getMessage());
        }
        return null;
    }

    public static byte[] encryptMapToBytes(Map<String, Object> map, String cryptKey) {
        // A null or empty map returns null, the same result as a failure.
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return encryptToBytes(gson.toJson(map), cryptKey);
        } catch (Throwable e) {
            LogUtils.logDebug(e.getMessage());
            return null;
        }
    }
}
