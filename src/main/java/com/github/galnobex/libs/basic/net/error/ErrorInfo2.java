/*
 * Holds an error message and code together with the creation time in milliseconds; the
 * one-argument constructor uses code -1.
 */
package com.github.galnobex.libs.basic.net.error;

public class ErrorInfo2 {

  private String message;
  private int code;
  private long timestamp;

  public ErrorInfo2(String message, int code) {
    this.message = message;
    this.code = code;
    timestamp = System.currentTimeMillis();
  }

  public ErrorInfo2(String message) {
    this(message, -1);
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }
}
