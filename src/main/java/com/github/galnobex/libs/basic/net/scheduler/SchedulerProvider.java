/*
 * Supplies RxJava's shared io Scheduler from one place for background work.
 */
package com.github.galnobex.libs.basic.net.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {

  public static Scheduler getIoScheduler() {
    return Schedulers.io();
  }
}
