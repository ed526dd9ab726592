package com.bb.aa.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text, URL and request-header helpers used across the app.
 */
public class NetInfoUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Length of the segment that swapSegmentsHead / swapSegmentsTail move. */
    private static final int SWAP_SEGMENT = 6;

    private NetInfoUtils() {
    }

    // ---- text ----

    /** true for null, "", blank text or the text "null". */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isDigitsOnly(String s) {
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /** Lower-case hex MD5 of the UTF-8 text ("" for null). */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Random letters and digits, e.g. the 32-character request secret. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** Counter text: 999, 1.2k, 3.4m. */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 1000d)) + "k";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 1000000d)) + "m";
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    public static InputFilter createLengthFilter(int maxLength) {
        return new InputFilter.LengthFilter(maxLength);
    }

    public static String readStreamUtf8(InputStream stream) {
        if (stream == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyToClipboard(String text, Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", nullToEmpty(text)));
        }
    }

    // ---- token / secret segments ----

    /** Moves the first 6 characters to the end (the ticket header form); shorter text is kept. */
    public static String swapSegmentsHead(String s) {
        if (s == null || s.length() <= SWAP_SEGMENT) {
            return nullToEmpty(s);
        }
        return s.substring(SWAP_SEGMENT) + s.substring(0, SWAP_SEGMENT);
    }

    /** Moves the last 6 characters to the front (the Signature-Secret header form). */
    public static String swapSegmentsTail(String s) {
        if (s == null || s.length() <= SWAP_SEGMENT) {
            return nullToEmpty(s);
        }
        int cut = s.length() - SWAP_SEGMENT;
        return s.substring(cut) + s.substring(0, cut);
    }

    /**
     * Decodes a response body sent with a Signature-Secret header: Base64 text, AES (ECB,
     * PKCS5 padding) with the secret's UTF-8 bytes as key, then zlib when the plain bytes are
     * compressed (the reverse of RequestEncryptor). Text that does not decode is returned as it is.
     */
    public static String decryptValue(String value, String secret) {
        if (isEmptyOrNull(value) || isEmptyOrNull(secret)) {
            return value;
        }
        try {
            byte[] data = Base64.decode(value.trim(), Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(secret), "AES"));
            byte[] plain = cipher.doFinal(data);
            if (plain.length > 1 && (plain[0] & 0xff) == 0x78) {
                Inflater inflater = new Inflater();
                inflater.setInput(plain);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
                inflater.end();
                plain = out.toByteArray();
            }
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    private static byte[] aesKey(String secret) {
        byte[] raw = secret.getBytes(StandardCharsets.UTF_8);
        int len = raw.length >= 32 ? 32 : raw.length >= 24 ? 24 : 16;
        byte[] key = new byte[len];
        System.arraycopy(raw, 0, key, 0, Math.min(raw.length, len));
        return key;
    }

    // ---- urls ----

    /** Adds key=value to the url, replacing an existing value of key. */
    public static String appendQueryParam(String url, String key, String value) {
        if (isEmptyOrNull(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        builder.appendQueryParameter(key, nullToEmpty(value));
        return builder.build().toString();
    }

    /** Asks the image CDN for a copy resized to the given width in px. */
    public static String resizeImageUrl(String url, int widthPx) {
        if (isEmptyOrNull(url) || widthPx <= 0 || !isHttpUrl(url)) {
            return url;
        }
        return appendQueryParam(url, "x-oss-process", "image/resize,w_" + widthPx);
    }

    public static String resizeImageUrlForScreen(String url) {
        return resizeImageUrl(url, ConfigUtils.getScreenWidth());
    }

    /** Only http(s) links can be opened in a tab. */
    public static boolean isTabUrl(Context context, String url) {
        return !isEmptyOrNull(url) && isHttpUrl(url);
    }

    private static boolean isHttpUrl(String url) {
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    // ---- device / channel headers ----

    /** The UMENG_CHANNEL meta-data of the app, "" when absent. */
    public static String getUmengChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                return channel == null ? "" : String.valueOf(channel);
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** MAC address of wlan0 where the system still gives one, else the fixed Android value. */
    public static String getMacAddressCompat(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /**
     * The User-Agent-Client text: platform, package, version name, version code, channel, system
     * version and model, joined by ";".
     */
    public static String buildDirectoryPath(Context context) {
        String pkg = "";
        String versionName = "";
        long versionCode = 0;
        if (context != null) {
            pkg = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                versionName = nullToEmpty(info.versionName);
                versionCode = info.versionCode;
            } catch (Exception ignored) {
            }
        }
        return "android;" + pkg + ";" + versionName + ";" + versionCode + ";" + getUmengChannel(context)
                + ";" + Build.VERSION.RELEASE + ";" + Build.MODEL.replace('/', '_');
    }

    /** The User-Agent-NetWork text: "wifi", "mobile", "other" or "none". */
    public static String buildStatePath(Context context) {
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return "other";
        } catch (Exception e) {
            return "none";
        }
    }
}
