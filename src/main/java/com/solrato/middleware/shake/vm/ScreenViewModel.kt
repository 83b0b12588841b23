/*
 * A bindable view model that holds one visibility flag and forwards back clicks to an optional
 * Action. A null action makes the click do nothing.
 */
package com.solrato.middleware.shake.vm

import android.content.Context
import android.databinding.Bindable
import android.view.View
import com.android.databinding.library.baseAdapters.BR
import com.github.galnobex.libs.basic.vm.ASynAndroidViewModel
import io.reactivex.functions.Action

class ScreenViewModel(context: Context,
                      private val backAction: Action?) : ASynAndroidViewModel(context) {

    @get:Bindable
    var viewShow = false
        set(value) {
            field = value
            // Notifies on every assignment, even an unchanged value, so bound views re-read
            // viewShow.
            notifyPropertyChanged(BR.viewShow)
        }

    fun onBackClick(v: View) {
        backAction?.run()
    }
}
