/*
 * Callback interface notified when steps update or a step range changes.
 */
package com.solrato.step.callback;

public interface StepCallback {

  void onStepsUpdated();

  void onStepRangeChanged(int start, int length);
}
