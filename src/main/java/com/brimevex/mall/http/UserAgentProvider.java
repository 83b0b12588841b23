/*
 * Builds and caches the HTTP user agent in static fields. The base part comes from the WebView
 * default agent, or from the http.agent system property when that fails. The app version is
 * appended, and in debug builds without ConfigChecker enabled a debugger marker is added too.
 * getUserAgent adds the feature string, and getEncodedUserAgent escapes the result to plain ASCII.
 */
package com.brimevex.mall.http;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.manager.FeatureManager;
import com.solrato.base.config.BuildConfigs;
import com.github.galnobex.libs.utils.env.ConfigChecker;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.ExceptionReporter;

public class UserAgentProvider {
  private static String baseUserAgent;
  private static String userAgent;
  private static String encodedUserAgent;


  public static String getUserAgent() {
    if (TextUtils.isEmpty(userAgent)) {
      initUserAgent();
      final String featureVersion = FeatureManager.getInstance().getFeatureString();
      if (featureVersion != null) {
        userAgent = baseUserAgent + " X-Feature/" + featureVersion;
      } else {
        userAgent = baseUserAgent;
      }
    }
    return userAgent;
  }

  public static String getEncodedUserAgent() {
    if (TextUtils.isEmpty(encodedUserAgent)) {
      final String plainAgent = getUserAgent();
      StringBuffer encodedAgent = new StringBuffer();
      if (!TextUtils.isEmpty(plainAgent)) {
        int length = plainAgent.length();
        for (int i = 0; i < length; i++) {
          char character = plainAgent.charAt(i);
          // 控制字符与非 ASCII 字符按 Unicode 转义
          if (character <= '\u001f' || character >= '\u007f') {
            encodedAgent.append(String.format("\\u%04x", (int) character));
          } else {
            encodedAgent.append(character);
          }
        }
      }
      encodedUserAgent = encodedAgent.toString();
    }
    return encodedUserAgent;
  }

  /**
   * The base agent is kept, since initUserAgent returns early once it is set; only the derived
   * strings are cleared, so the next getters rebuild them with the current feature string.
   */
  public static void reset() {
    initUserAgent();
    userAgent = null;
    encodedUserAgent = null;
  }

  private static synchronized void initUserAgent() {
    if (!TextUtils.isEmpty(baseUserAgent)) {
      return;
    }
    try {
      baseUserAgent = WebSettings.getDefaultUserAgent(MainApp.getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(baseUserAgent)) {
      baseUserAgent = System.getProperty("http.agent");
      // The report carries whatever the system property returned, which may itself be null.
      ExceptionReporter.report(new Exception("UA 获取失败：" + baseUserAgent));
    }
    baseUserAgent += " ShopClient/" + AppVersionUtils.getVersionName();
    boolean debug = BuildConfigs.isDebug();
    if (debug && !ConfigChecker.isEnabled()) {
      baseUserAgent += " debugger";
    }
    LogUtils2.info("V3_TIME", "==> ua init \n" + baseUserAgent + "\n" + encodedUserAgent + "\n" + userAgent);
  }
}
