package com.github.galnobex.libs.utils.lifecycle;

import android.arch.lifecycle.Lifecycle;

/**
 * A screen that publishes its lifecycle events; a stream bound to an event ends when it occurs.
 */
public interface LifecycleProvider extends ILifeCycleProvider {

  LifecycleObservable<Lifecycle.Event> observeEvent(Lifecycle.Event event);

  @Override
  default LifecycleObservable<Lifecycle.Event> bindUntilEvent(Lifecycle.Event event) {
    return observeEvent(event);
  }
}
