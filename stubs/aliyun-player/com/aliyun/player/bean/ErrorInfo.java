/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), a native video renderer that can not be
 * had here: it decodes and draws nothing. It keeps the player state and calls the listeners the
 * way the app expects, so the app's player code runs.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
}
