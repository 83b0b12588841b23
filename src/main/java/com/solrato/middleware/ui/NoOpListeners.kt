/*
 * Two stateless click handlers with identical bodies, each passing the View to RxJava's empty
 * consumer, so a click has no effect.
 */
package com.solrato.middleware.ui

import android.view.View
import io.reactivex.internal.functions.Functions

object NoOpListeners {

    object ClickOne: (View) -> Unit {
        override fun invoke(view: View) {
            Functions.emptyConsumer<View>().accept(view)
        }
    }

    object ClickTwo: (View) -> Unit {
        override fun invoke(view: View) {
            Functions.emptyConsumer<View>().accept(view)
        }
    }

}
