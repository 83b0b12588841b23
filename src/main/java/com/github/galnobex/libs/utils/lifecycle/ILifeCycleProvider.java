package com.github.galnobex.libs.utils.lifecycle;

import android.arch.lifecycle.Lifecycle;

/**
 * A screen whose lifecycle events can end a stream.
 */
public interface ILifeCycleProvider {

  /**
   * The event stream that ends a bound stream when the event occurs.
   */
  LifecycleObservable<Lifecycle.Event> bindUntilEvent(Lifecycle.Event event);
}
