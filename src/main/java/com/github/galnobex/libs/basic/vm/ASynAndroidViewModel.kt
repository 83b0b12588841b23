package com.github.galnobex.libs.basic.vm

/**
 * Adds nothing to ASynViewModel and only gives subclasses a separate base type.
 */
abstract class ASynAndroidViewModel : ASynViewModel() {


}
