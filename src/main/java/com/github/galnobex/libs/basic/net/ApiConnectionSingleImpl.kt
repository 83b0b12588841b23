/*
 * Holds one lazily created API client, built once with a null config, that every request shares;
 * applyConfig swaps in a config later and ignores null.
 */
package com.github.galnobex.libs.basic.net

import com.github.galnobex.libs.basic.net.config.NetConfig

class ApiConnectionSingleImpl private constructor(nc: NetConfig?) : BaseApiClient(nc) {

    companion object {
        @JvmStatic
        val instance: ApiConnectionSingleImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiConnectionSingleImpl(null)
        }
    }

    fun applyConfig(nc: NetConfig?) {
        nc?.let {
            super.updateConfig(nc)
        }
    }

}
