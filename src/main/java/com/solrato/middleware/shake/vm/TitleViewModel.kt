/*
 * An open, bindable view model for a title bar. It holds the title, the positive button text and
 * an enable flag, and it routes clicks to optional callbacks. Each setter notifies its own BR id
 * on every assignment.
 */
package com.solrato.middleware.shake.vm

import android.databinding.Bindable
import android.view.View
import com.android.databinding.library.baseAdapters.BR
import com.github.galnobex.libs.basic.vm.ASynViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

open class TitleViewModel(
        private val positiveAction: Consumer<String>?,
        private val negativeAction: Action?) : ASynViewModel() {

    @get:Bindable
    var title: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    @get:Bindable
    var positiveBtnStr = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.positiveBtnStr)
        }

    @get:Bindable
    var commitEnable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.commitEnable)
        }

    fun onPositiveClick(v: View) {
        // Passes the current positiveBtnStr (the button text, not the title) to the consumer. A
        // null consumer ignores the click.
        positiveAction?.accept(positiveBtnStr)
    }

    fun onNegativeClick(v: View) {
        negativeAction?.run()
    }
}
