/*
 * Sorts the device firmware into a RomType by looking for vendor system properties. Above API 25
 * it reads live properties through a reflective call to android.os.SystemProperties. On API 25 and
 * below it loads build.prop from the system directory with BuildPropReader and tests which keys
 * exist. An unrecognised result or a read failure yields RomType.OTHER.
 */
package com.bb.aa.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

public class RomDetector {
	public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
	public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
	public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
	
	public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
	public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
	
	public static final String EMUI_VERSION_PROP_ALT = "ro.build.version.emui";
	public static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    public static final String DISPLAY_ID_PROP = "ro.build.display.id";
    public static final String FLYME_NAME = "Flyme";
    public static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
    public static final String FLYME_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";
    public static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";

	public static RomType getRomType() {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			// A property counts only with a non-empty value, since getSystemProperty returns the
			// "" default for absent keys or on failure; RomType.MIUI is tested first, then
			// RomType.EMUI, then the display id, and the first match wins.
			if (!TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_CODE_PROP, ""))
					|| !TextUtils.isEmpty(getSystemProperty(MIUI_VERSION_NAME_PROP, ""))
					|| !TextUtils.isEmpty(getSystemProperty(MIUI_STORAGE_PROP, ""))) {
				return RomType.MIUI;
			} else if (!TextUtils.isEmpty(getSystemProperty(EMUI_API_LEVEL_PROP, ""))
					|| !TextUtils.isEmpty(getSystemProperty(EMUI_VERSION_PROP_ALT, ""))
					|| !TextUtils.isEmpty(getSystemProperty(HW_SYSTEM_VERSION_PROP, ""))) {
				return RomType.EMUI;
			} else if (isFlymeDisplay()) {
                return RomType.FLYME;
            }
		} else {
			try {
				BuildPropReader buildProp = BuildPropReader.getInstance();
                // Here key presence decides, in a different order: RomType.EMUI keys, then
                // RomType.MIUI keys, then RomType.FLYME keys, then the display id.
                if(buildProp.containsKey(EMUI_VERSION_PROP) || buildProp.containsKey(EMUI_API_LEVEL_PROP) || buildProp.containsKey(HW_SYSTEM_VERSION_PROP)) return RomType.EMUI;
                else if(buildProp.containsKey(MIUI_VERSION_CODE_PROP) || buildProp.containsKey(MIUI_VERSION_NAME_PROP) || buildProp.containsKey(MIUI_STORAGE_PROP)) return RomType.MIUI;
                else if(buildProp.containsKey(FLYME_ICON_PROP) || buildProp.containsKey(FLYME_SETUP_WIZARD_PROP) || buildProp.containsKey(FLYME_PUBLISHED_PROP)) return RomType.FLYME;
                else if (buildProp.containsKey(DISPLAY_ID_PROP)) {
                    String displayId = buildProp.getProperty(DISPLAY_ID_PROP);
                    // This fallback is case-sensitive, unlike isFlymeDisplay.
                    if (!TextUtils.isEmpty(displayId) && displayId.contains(FLYME_NAME)) return RomType.FLYME;
                }
			} catch (IOException e) {
				// A missing build.prop makes BuildPropReader throw; getInstance then stores no
				// instance, so the next call reads the file again.
				e.printStackTrace();
			}
		}
		return RomType.OTHER;
	}

	public enum RomType {
		MIUI,
		FLYME,
		EMUI,
		OTHER
	}

	public static String getSystemProperty(String prop, String def) {
		try {
			Class clazz = Class.forName("android.os.SystemProperties");
			// get is static, so the Class object passed as receiver is ignored; any failure
			// returns def.
			return (String)clazz.getMethod("get", String.class, String.class).invoke(clazz, prop, def);
		} catch (Exception e) {
			return def;
		}
	}

    public static boolean isFlymeDisplay() {
	    String display = getSystemProperty(DISPLAY_ID_PROP, "");
        if(TextUtils.isEmpty(display)) return false;
        if(display.contains("flyme")) return true;
        // Lower-casing makes the match case-insensitive, so a display id containing "Flyme" also
        // returns true.
        if(display.toLowerCase().contains("flyme")) return true;
        return false;
    }
}
