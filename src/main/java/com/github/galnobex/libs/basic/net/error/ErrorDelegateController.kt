/*
 * Holds a process-wide, swappable ErrorHandler: errorHandler, delegate and getDelegate all read
 * it, and setDelegate replaces it. If none was set, the first read creates a NetErrorHandler and
 * keeps it.
 */
package com.github.galnobex.libs.basic.net.error

class ErrorDelegateController {

    private var handler: ErrorHandler? = null

    val errorHandler: ErrorHandler get() = getDelegate()

    @get:JvmName("delegateHandler")
    val delegate: ErrorHandler get() = getDelegate()
    
    fun setDelegate(item: ErrorHandler) {
        this.handler = item
    }
    
    fun getDelegate(): ErrorHandler{
        // falls back to the default handler when none was set
        if(handler == null){
            handler = NetErrorHandler()
        }
        return this.handler!!
    }

    companion object {

        @JvmStatic
        val instance: ErrorDelegateController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ErrorDelegateController() }

        @JvmName("instanceFun")
        fun getInstance() = instance
    }
}
