package com.solrato.base.utils;

/**
 * The user's privacy choices; reading the clipboard is allowed until the user turns it off.
 */
public class PrivacySettings {
    private static final String KEY_CLIPBOARD = "privacy_clipboard_open";

    public static boolean isClipBoardOpen() {
        return SpUtils.getBoolean(KEY_CLIPBOARD, true);
    }

    public static void setClipBoardOpen(boolean open) {
        SpUtils.putBoolean(KEY_CLIPBOARD, open);
    }
}
