/*
 * Reads, writes and clears plain text on the system clipboard. Every failure becomes a neutral
 * result: false for writes and an empty string for reads.
 */
package com.solrato.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {


    /**
     * 复制文本到系统剪切板
     */
    public static boolean copyText(Context context, String text) {
        if (context == null) {
            return false;
        }
        try {
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            // Returns false when the clipboard service or the clip is unavailable, rather than
            // throwing.
            if (myClipboard != null && clip != null) {
                myClipboard.setPrimaryClip(clip);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取剪切板内容
     */
    public static String getClipText(Context context) {
        // A null context, a missing clip, empty text or any other exception all give an empty
        // string, so this method never returns null.
        try {
            Object clipboardService = context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardService instanceof ClipboardManager) {
                ClipboardManager clipboard = (ClipboardManager) clipboardService;
                ClipData data = clipboard.getPrimaryClip();
                if (data == null) {
                    return "";
                }
                // Only the first item is read; any further items in the clip are ignored.
                ClipData.Item item = data.getItemAt(0);
                if (item == null) {
                    return "";
                }
                CharSequence text = item.getText();
                if (TextUtils.isEmpty(text)) {
                    return "";
                } else {
                    return text.toString();
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 清楚剪切板内容
     */
    public static void clearClipboard(Context context) {
        // Clears the clipboard by placing an empty-text clip, so a later getClipText returns an
        // empty string.
        copyText(context, "");
    }

}
