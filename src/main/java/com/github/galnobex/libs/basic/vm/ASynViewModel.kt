/*
 * Abstract non-generic subclass of ALifeCycleViewModel that declares nothing further.
 */
package com.github.galnobex.libs.basic.vm

abstract class ASynViewModel : ALifeCycleViewModel() {
}
