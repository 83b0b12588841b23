package com.norvarel.open.rom;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Names the vendor system (ROM) the device runs and its version, from the vendors' system
 * properties.
 */
public class RomUtils {

    private static final String[][] ROMS = {
            {"ColorOS", "ro.build.version.opporom"},
            {"MIUI", "ro.miui.ui.version.name"},
            {"EMUI", "ro.build.version.emui"},
            {"Funtouch", "ro.vivo.os.version"},
    };

    /** The ROM's name, or "" on a system none of the known vendors made. */
    public static String getRomName() {
        for (String[] rom : ROMS) {
            if (!TextUtils.isEmpty(prop(rom[1]))) {
                return rom[0];
            }
        }
        return "";
    }

    /** The ROM's version as its vendor writes it, e.g. "V7" or "7.1". */
    public static String getRomVersionName() {
        for (String[] rom : ROMS) {
            String value = prop(rom[1]);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /** The major version when the version name starts with a number ("7.1" gives 7), else 0. */
    public static int getRomVersion() {
        String name = getRomVersionName();
        int end = 0;
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(name.substring(0, end));
    }

    private static String prop(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
