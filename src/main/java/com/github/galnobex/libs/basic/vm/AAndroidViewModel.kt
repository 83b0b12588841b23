/*
 * Abstract view model with a SRC type parameter, extending AViewModel with no members.
 */
package com.github.galnobex.libs.basic.vm

abstract class AAndroidViewModel<SRC> : AViewModel<SRC>() {
}
