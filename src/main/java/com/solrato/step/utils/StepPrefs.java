/*
 * Static getters and setters over one private SharedPreferences file holding step-counter state:
 * last sensor time, step offset, a stored day string, clean-step and shutdown flags, current step,
 * a saved elapsed realtime, and a start mark keyed by calendar day. Setters use apply(), so the
 * in-memory value changes at once while the disk write happens later. Getters return a default
 * when a key was never written.
 */
package com.solrato.step.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Calendar;

public class StepPrefs {

  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("today_step_share_prefs",Context.MODE_PRIVATE);
  }

  public static void setLastSensorTime(Context context,float time){
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putFloat("last_sensor_time", time).apply();
  }
  public static float getLastSensorTime(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getFloat("last_sensor_time",0);
  }

  public static void setStepOffset(Context context, float stepOffset){
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putFloat("step_offset", stepOffset).apply();
  }

  public static float getStepOffset(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getFloat("step_offset",0);
  }

  public static void setStepToday(Context context, String day){
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putString("step_today", day).apply();
  }

  public static String getStepToday(Context context){
    SharedPreferences prefs = getPrefs(context);
    // Returns an empty string until a day has been stored.
    return prefs.getString("step_today","");
  }

  public static void setCleanStep(Context context, boolean cleanStep) {
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putBoolean("clean_step", cleanStep).apply();
  }

  public static boolean isCleanStep(Context context){
    SharedPreferences prefs = getPrefs(context);
    // Unlike the shutdown flag, clean_step defaults to true when never written.
    return prefs.getBoolean("clean_step",true);
  }

  public static void setCurrStep(Context context, float currStep) {
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putFloat("curr_step", currStep).apply();
  }

  public static float getCurrStep(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getFloat("curr_step",0);
  }

  public static void setShutdown(Context context, boolean shutdown) {
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putBoolean("shutdown", shutdown).apply();
  }

  public static boolean isShutdown(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getBoolean("shutdown",false);
  }

  public static void setElapsedRealtime(Context context, long elapsed) {
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putLong("elapsed_realtime", elapsed).apply();
  }

  public static long getElapsedRealtime(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getLong("elapsed_realtime",0);
  }

  /**
   * Stores SystemClock.elapsedRealtime(), milliseconds since boot, under today's key, at most once
   * per day; later calls the same day keep the first value, and values from before a reboot are
   * not comparable with the current clock.
   */
  public static void markTodayStart(Context context) {
    // A stored zero, the default for a missing key, counts as not yet marked.
    if(getTodayStart(context) > 0){
      return;
    }
    SharedPreferences prefs = getPrefs(context);
    prefs.edit().putLong(todayKey(), SystemClock.elapsedRealtime()).apply();
  }

  public static long getTodayStart(Context context){
    SharedPreferences prefs = getPrefs(context);
    return prefs.getLong(todayKey(),0);
  }

  /**
   * Key is year-month-day from the local calendar without zero padding; Calendar.MONTH is
   * zero-based, so January appears as 0. Dashes keep keys such as year-1-12 and year-11-2
   * distinct.
   */
  private static String todayKey(){
    Calendar calendar = Calendar.getInstance();
    StringBuilder builder = new StringBuilder();
    builder.append(calendar.get(Calendar.YEAR)).append("-")
        .append(calendar.get(Calendar.MONTH)).append("-")
        .append(calendar.get(Calendar.DAY_OF_MONTH));
    return builder.toString();
  }
}
