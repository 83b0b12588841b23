/*
 * Holds the feedback screen's bindable state. setText updates the text and its character count
 * together from the edit field. Setting count notifies data binding so the layout refreshes.
 */
package com.solrato.middleware.shake.bug

import android.databinding.Bindable
import android.text.Editable
import com.android.databinding.library.baseAdapters.BR
import com.solrato.middleware.shake.vm.TitleViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class FeedBackViewModel(onPositive: Consumer<String>?, onNegative: Action?) : TitleViewModel(onPositive, onNegative) {

    @get:Bindable
    var count: Int = 0
        set(count) {
            field = count
            notifyPropertyChanged(BR.count)
        }
    var text: String = ""
        private set
    private val images: List<String> = ArrayList()

    fun setText(editable: Editable?) {
        // A null Editable is ignored and the previous text and count remain.
        if (editable != null) {
            this.text = editable.toString()
            this.count = editable.length
        }
    }

    companion object
}
