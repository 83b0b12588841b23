package com.github.galnobex.libs.utils.log

/**
 * Mixed into classes that log under their own tag (the simple class name unless overridden).
 */
interface RDLogger {
    val loggerTAG: String
        get() = javaClass.simpleName
}

fun RDLogger.info(log: String?) {
    i(loggerTAG, log)
}

fun error(logger: RDLogger, log: String?, thr: Throwable?) {
    e(logger.loggerTAG, log, thr)
}
