/*
 * Reads and writes simple values in Android SharedPreferences files, mostly the private file named
 * by SHARED_PREFS_NAME, with variants that take another file name. Writers dispatch on the runtime
 * type of the value to the matching typed putter, and readers dispatch on the type of the default
 * value. Single-key writes go through ApplyCompat, which uses apply when the Editor has it and
 * commit otherwise, while putAll commits synchronously and reports success. The class keeps no
 * per-instance state; getInstance only lazily creates a shared object.
 */
package com.bb.aa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvezo.in.ui.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class SharedPrefsUtil {
    /**
     * File used by put, get, remove, clear, getAll2 and contains2; putToFile, getFromFile and
     * putAll take their own file name.
     */
    public static final String SHARED_PREFS_NAME = "htme_share_data";
    public static SharedPrefsUtil instance;
    public static final String BANNER_PRODUCTS_KEY = "banner_products";
    public static final String BANNER_COMMUNITY_KEY = "banner_community";

    public SharedPrefsUtil(){
    }

    public static SharedPrefsUtil getInstance() {
        if (instance == null) instance = new SharedPrefsUtil();
        return instance;
    }

    private SharedPreferences getDefaultPrefs() {
        // Reads a separate file named "default" through the App singleton, not SHARED_PREFS_NAME.
        return App.getInstance().getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    /**
     * storage some info
     */
    public static <T> void put(Context context, String key, T value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // A value stored as Integer must be read back with an Integer default, since the platform
        // throws ClassCastException when getInt meets a stored String.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text, so 2.5 becomes
            // "2.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }
        ApplyCompat.apply(editor);
    }

    public static <T> void putToFile(String sharePrefsFilename, Context context, String key, T value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharePrefsFilename, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            editor.putString(key, value.toString());
        }
        ApplyCompat.apply(editor);
    }

    /**
     * get saved info
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null) {
            // With no context the stored value is never read and defaultValue itself is not
            // returned: a typed zero comes back, so get(null, "k", "abc") gives "" and get(null,
            // "k", 7) gives 0.
            if (defaultValue instanceof String) return "";
            if (defaultValue instanceof Integer) return 0;
            if (defaultValue instanceof Boolean) return false;
            if (defaultValue instanceof Float) return 0f;
            if (defaultValue instanceof Long) return 0L;
            return null;
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            if (defaultValue instanceof String) {
                return sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sharedPreferences.getInt(key, ((int) defaultValue));
            } else if (defaultValue instanceof Boolean) {
                return sharedPreferences.getBoolean(key, (boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sharedPreferences.getFloat(key, (float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sharedPreferences.getLong(key, (long) defaultValue);
            } else {
                // A default of any other type, including null, returns null without reading the
                // key.
                return null;
            }
        }
    }

    public static Object getFromFile(String sharePrefsFilename, Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharePrefsFilename, Context.MODE_PRIVATE);
        // Same dispatch as get, but with no null-context branch, so context must not be null.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, ((int) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (long) defaultValue);
        } else {
            return null;
        }
    }

    public static boolean putAll(Context context, String sharedPrefsFileName, Map<String, Object> map) {
        SharedPreferences.Editor sharedPrefsEditor = context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE).edit();
        Set<Map.Entry<String, Object>> set;
        set = map.entrySet();

        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            Object obj = entry.getValue();
            // Separate if statements, not else-if; since a value has one runtime type only one
            // applies, and values of other types, such as Double or null, are skipped without
            // error.
            if(obj instanceof Boolean) { sharedPrefsEditor.putBoolean(key, (Boolean) obj); }
            if(obj instanceof String) { sharedPrefsEditor.putString(key, (String) obj); }
            if(obj instanceof Integer) { sharedPrefsEditor.putInt(key, (Integer) obj); }
            if(obj instanceof Float) { sharedPrefsEditor.putFloat(key, (Float) obj); }
            if(obj instanceof Long) { sharedPrefsEditor.putLong(key, (Long) obj); }
        }
        // commit writes synchronously and returns false when the write fails, which goes back to
        // the caller.
        return sharedPrefsEditor.commit();
    }

    /**
     * 获取保存的数据
     */
    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * 删除数据
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        ApplyCompat.apply(editor);
    }

    /**
     * 清除所有保存的数据
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        ApplyCompat.apply(editor);
    }

    /**
     * 是否包含
     */
    public static boolean contains2(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * Apply提交兼容类
     */
    public static class ApplyCompat {
        /**
         * Looked up once when ApplyCompat is first used; null means the Editor type has no public
         * apply method.
         */
        public static final Method APPLY_METHOD = findApplyMethod();

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (null != APPLY_METHOD) {
                    // apply saves to disk asynchronously; if invocation throws, control falls
                    // through to the blocking commit below, so the edit is still saved.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }

        // 查找类是否实现了apply方法
        public static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // getMethod finds public methods only, including inherited and interface ones.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }
    }
}
