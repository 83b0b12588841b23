package com.github.galnobex.libs.utils.lifecycle;

import io.reactivex.Observable;

/**
 * A lifecycle event stream: a stream bound to it runs until it emits (the awaited event happened).
 */
public class LifecycleObservable<E> {

  private final Observable<E> lifecycle;

  public LifecycleObservable(Observable<E> lifecycle) {
    this.lifecycle = lifecycle;
  }

  public <T> Observable<T> apply(Observable<T> upstream) {
    return upstream.takeUntil(lifecycle);
  }
}
