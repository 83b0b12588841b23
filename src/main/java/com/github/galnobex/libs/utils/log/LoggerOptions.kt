package com.github.galnobex.libs.utils.log

/**
 * Settings for [Logger.changeLoggerOptions]: the lowest level printed, whether the code line is
 * shown, and whether product builds print everything.
 */
class LoggerOptions(val logLevel: Int, val isLineNumShow: Boolean, val forcePrint: Boolean)
