/*
 * Exposes one shared Gson, obtained once from JsonUtils.getGson(), to every caller.
 */
package com.github.galnobex.libs.utils

import com.google.gson.Gson

object GsonProvider {
    @Suppress("MemberVisibilityCanBePrivate")
    val gson: Gson = JsonUtils.getGson()

    @JvmName("provideGson")
    fun getGson(): Gson = gson
}
