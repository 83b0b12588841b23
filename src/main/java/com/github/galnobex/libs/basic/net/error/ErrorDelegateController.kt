package com.github.galnobex.libs.basic.net.error

class ErrorDelegateController {

    private var delegate: ErrorHandler? = null
    
    fun setDelegate(item: ErrorHandler) {
        this.delegate = item
    }
    
    /**
     * Installs NetErrorHandler on first use if no delegate was set; a later setDelegate replaces
     * it.
     */
    fun getDelegate(): ErrorHandler{
        // falls back to the default handler when none was set
        if(delegate == null){
            delegate = NetErrorHandler()
        }
        return this.delegate!!
    }

    companion object {

        /**
         * One shared controller, created under a lock on first access.
         */
        @JvmStatic
        val instance: ErrorDelegateController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ErrorDelegateController() }
    }
}
