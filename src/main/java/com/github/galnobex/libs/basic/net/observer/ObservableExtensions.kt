package com.github.galnobex.libs.basic.net.observer

import android.view.View
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import io.reactivex.Observable

/**
 * Subscribes on the IO scheduler when [enabled].
 */
fun <T> Observable<T>.compose2IO(enabled: Boolean): Observable<T> =
    if (enabled) subscribeOn(SchedulerProvider.getIoScheduler()) else this

/**
 * Shows [view] while the request runs and hides it when it ends; nothing without a view.
 */
fun <T> Observable<T>.setIndicatorView(enabled: Boolean, view: View?): Observable<T> =
    if (!enabled || view == null) this
    else doOnSubscribe { view.post { view.visibility = View.VISIBLE } }
        .doFinally { view.post { view.visibility = View.GONE } }
