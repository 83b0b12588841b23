/*
 * Abstract generic subclass of ALifeCycleViewModel, adding only a SRC type parameter.
 */
package com.github.galnobex.libs.basic.vm

abstract class AViewModel<SRC> : ALifeCycleViewModel() {
}
