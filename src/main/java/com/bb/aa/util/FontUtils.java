/*
 * Loads fonts from the app's assets by path and caches each in a static map, locking on the map,
 * so each path is created only once after a successful load. The fixed-path getters wrap the
 * loader, and applyTypeface only affects TextViews.
 */
package com.bb.aa.util;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.in.ui.App;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    public static final Map<String,Typeface> fontCache =
            new HashMap<>();

    public static void applyTypeface(View v, Typeface tf) {

        if (v instanceof TextView)
            ((TextView)v).setTypeface(tf);

    }

    public static Typeface getTypeface(String fontName) {
        return loadTypeface(fontName);
    }

    public static Typeface loadTypeface(String font) {

        try {

            synchronized(fontCache) {

                if (!fontCache.containsKey(font)) {
                    Typeface tf = Typeface.createFromAsset(
                            App
                                    .getInstance()
                                    .getAssets(),
                            font
                    );
                    fontCache.put(font, tf);
                }

                return fontCache.get(font);

            }

        }
        catch (Exception e) {

            // Any failure, such as a missing asset, returns null and leaves nothing cached, so the
            // next call for that path tries again.
            return null;

        }

    }

    public static Typeface getImpactTypeface() {

        return loadTypeface("impact.ttf");

    }

    public static Typeface getSfProTypeface() {

        return loadTypeface("fonts/SF-Pro-Text-Bold.otf");

    }

}
