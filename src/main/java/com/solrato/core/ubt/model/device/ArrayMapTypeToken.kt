/*
 * Gson type token for parsing JSON into a String-keyed ArrayMap.
 */
package com.solrato.core.ubt.model.device

import android.support.v4.util.ArrayMap
import com.google.gson.reflect.TypeToken

class ArrayMapTypeToken internal constructor() : TypeToken<ArrayMap<String, Any?>>()
