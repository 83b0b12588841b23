/*
 * Wrapper over one private SharedPreferences file named utils_shared. init must run with a Context
 * before any read or write, and all instance methods share the static preferences object it sets.
 * An empty or null key makes writes do nothing and makes reads return a fallback. Most writes use
 * apply, while putIntSync and clear use commit and report whether the write succeeded.
 */
package com.github.galnobex.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {

  private static SharedPreferences sharedPreferences;
  private static SpUtils instance;

  private SpUtils() {
  }

  public static SpUtils getInstance() {
    if (instance == null) {
      synchronized (SpUtils.class) {
        if (instance == null) {
          instance = new SpUtils();
        }
      }
    }
    return instance;
  }

  public static void init(Context context) {
    if (sharedPreferences == null) {
      // Only the first init call takes effect; contexts passed in later calls are ignored.
      sharedPreferences = context.getSharedPreferences("utils_shared", Context.MODE_PRIVATE);
    }
  }

  private static SharedPreferences getPrefs() {
    if (sharedPreferences == null) {
      // Any read or write made before init throws here.
      throw new IllegalArgumentException("must call SPUtils#init(context) in application");
    }
    return sharedPreferences;
  }

  public void putString(String key, String value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    getPrefs().edit().putString(key, value).apply();
  }

  public String getString(String key) {
    return getString(key, "");
  }

  public String getString(String key, String defaultValue) {
    if (TextUtils.isEmpty(key)) {
      // An empty key returns "" even when a different defaultValue is passed.
      return "";
    }
    return getPrefs().getString(key, defaultValue);
  }

  public void putBoolean(String key, boolean value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    getPrefs().edit().putBoolean(key, value).apply();
  }


  public boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    if (TextUtils.isEmpty(key)) {
      return defaultValue;
    }
    return getPrefs().getBoolean(key, defaultValue);
  }

  public void putInt(String key, int value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    getPrefs().edit().putInt(key, value).apply();
  }

  /**
   * commit writes synchronously and returns true only if the value was stored, unlike apply in
   * putInt.
   */
  public boolean putIntSync(String key, int value) {
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    return getPrefs().edit().putInt(key, value).commit();
  }

  public int getInt(String key, int defaultValue) {
    if (TextUtils.isEmpty(key)) {
      return defaultValue;
    }
    return getPrefs().getInt(key, defaultValue);
  }

  public void putLong(String key, long value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    getPrefs().edit().putLong(key, value).apply();
  }

  public long getLong(String key, long defaultValue) {
    if (TextUtils.isEmpty(key)) {
      // An empty key returns 0, not defaultValue, e.g. getLong("", 5) gives 0.
      return 0L;
    }
    return getPrefs().getLong(key, defaultValue);
  }

  public void remove(String key) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    getPrefs().edit().remove(key).apply();
  }

  public boolean clear() {
    // Removes every key in utils_shared and blocks until the change is written.
    return getPrefs().edit().clear().commit();
  }

  public boolean contains(String key) {
    // Unlike the other methods, this passes the key on without an empty check.
    return getPrefs().contains(key);
  }
}
