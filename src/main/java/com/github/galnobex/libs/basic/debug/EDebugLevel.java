/*
 * Source-only IntDef that limits debug-level ints to six constants, each the character code of a
 * log letter, e.g. V is 'V', which is 86.
 */
package com.github.galnobex.libs.basic.debug;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
    EDebugLevel.V,
    EDebugLevel.I,
    EDebugLevel.W,
    EDebugLevel.D,
    EDebugLevel.E,
    EDebugLevel.A
})
public @interface EDebugLevel {

  /**
   * 详细
   */
  int V = 'V';
  /**
   * 普通打印
   */
  int I = 'I';
  /**
   * 警告
   */
  int W = 'W';
  /**
   * 调试
   */
  int D = 'D';
  /**
   * 错误
   */
  int E = 'E';
  /**
   * 断言
   */
  int A = 'A';

}
