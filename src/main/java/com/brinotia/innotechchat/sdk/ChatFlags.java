package com.brinotia.innotechchat.sdk;

/**
 * 各个标识
 */
public final class ChatFlags {
    // 位掩码
    public static int[] bitMasks = {1, 2, 4, 8, 16};
}
