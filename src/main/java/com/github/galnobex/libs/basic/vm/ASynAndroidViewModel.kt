package com.github.galnobex.libs.basic.vm

import android.content.Context

/**
 * An ASynViewModel created for a screen's context.
 */
abstract class ASynAndroidViewModel(@Suppress("UNUSED_PARAMETER") context: Context) : ASynViewModel() {


}
