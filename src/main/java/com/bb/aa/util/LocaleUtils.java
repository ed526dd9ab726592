package com.bb.aa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.app.lib.helper.LanguageUtils;
import com.bb.aa.config.ConfigStore;
import com.dorvezo.in.ui.App;

import java.util.Locale;

/**
 * 应用语言：保存所选 Locale（LanguageUtils 读取的 KEY_LOCALE，格式 "language$country"），
 * 为每个页面的 Context 套上该 Locale，切换后重启到首页。
 */
public class LocaleUtils {

    /** The context with the app locale applied (BaseActivity.attachBaseContext). */
    public static Context wrapContext(Context context) {
        Locale locale = LanguageUtils.getAppLocale();
        if (context == null || locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** Saves the locale, applies it to the app resources and restarts into the activity. */
    @SuppressWarnings("deprecation")
    public static void applyAndRestart(Locale locale, Class<? extends Activity> activityClass) {
        if (locale == null) {
            return;
        }
        ConfigStore.getInstance("LanguageUtils").putString("KEY_LOCALE",
                locale.getLanguage() + "$" + locale.getCountry());
        Locale.setDefault(locale);
        Context app = App.getInstance();
        Resources resources = app.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        Intent intent = new Intent(app, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    /** The system language code, e.g. "en". */
    public static String getLanguage() {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Resources.getSystem().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }
}
