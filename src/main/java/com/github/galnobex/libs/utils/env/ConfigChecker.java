package com.github.galnobex.libs.utils.env;

/**
 * Build checks read from the loaded config ({@link PropertyConfig}): whether this is a debuggable
 * build, and whether the product config is in force.
 */
public class ConfigChecker {

  public static boolean isDebug() {
    return PropertyConfig.getInstance().isDebuggable();
  }

  public static boolean isEnabled() {
    return PropertyConfig.getInstance().isProduct();
  }
}
