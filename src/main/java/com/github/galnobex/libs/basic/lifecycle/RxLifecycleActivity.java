/*
 * Base activity that republishes its own lifecycle callbacks as Lifecycle.Event values through one
 * BehaviorSubject, and logs each callback through DebugCommon. observeEvent wraps that shared
 * subject, filtered down to one event, in a LifecycleObservable. A BehaviorSubject replays its
 * latest value, so a subscriber added after onResume, for example, receives ON_RESUME at once.
 */
package com.github.galnobex.libs.basic.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.github.galnobex.libs.basic.debug.DebugCommon;
import com.github.galnobex.libs.utils.lifecycle.LifecycleObservable;
import com.github.galnobex.libs.utils.lifecycle.LifecycleProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public abstract class RxLifecycleActivity extends AppCompatActivity implements LifecycleProvider {

  /**
   * Every observeEvent stream filters this single subject, so all observers see one ordered
   * sequence of events.
   */
  private BehaviorSubject<Lifecycle.Event> lifecycleSubject = BehaviorSubject.create();
  private CompositeDisposable disposables;
  private WeakReference<Context> contextRef;

  protected Context getContext() {
    if (contextRef == null) {
      contextRef = new WeakReference<Context>(this);
    }
    return contextRef.get();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Create, start and resume emit after super returns, while pause, stop and destroy emit before
    // super runs, so observers always act while the activity is still in the reported state.
    lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE);
    DebugCommon.getInstance().logOnCreate(this);
  }

  @Override
  @CallSuper
  protected void onStart() {
    super.onStart();
    lifecycleSubject.onNext(Lifecycle.Event.ON_START);
    DebugCommon.getInstance().logOnStart(this);
  }

  @CallSuper
  @Override
  protected void onResume() {
    super.onResume();
    lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME);
    DebugCommon.getInstance().logOnResume(this);
  }

  @CallSuper
  @Override
  protected void onPause() {
    lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE);
    DebugCommon.getInstance().logOnPause(this);
    super.onPause();
  }

  @CallSuper
  @Override
  protected void onStop() {
    lifecycleSubject.onNext(Lifecycle.Event.ON_STOP);
    DebugCommon.getInstance().logOnStop(this);
    super.onStop();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    DebugCommon.getInstance().logOnDestroy(this);
    // Cleared after ON_DESTROY is emitted, so observers of that event run first.
    clearDisposables();
    super.onDestroy();
  }

  @Override
  public LifecycleObservable<Lifecycle.Event> observeEvent(Lifecycle.Event event) {
    return new LifecycleObservable<>(lifecycleSubject.filter(lcs -> isSameEvent(event, lcs)));
  }

  public void clearDisposables() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  /**
   * The throws clause lets this be called from the RxJava Predicate lambda in observeEvent, whose
   * test method may throw.
   */
  private static boolean isSameEvent(Lifecycle.Event source, Lifecycle.Event event) throws Exception {
    return event == source;
  }

}
