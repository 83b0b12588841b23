package com.github.galnobex.libs.basic.net.error;

/**
 * A failed request's message and code ({@link ErrorInfo2}) as request helpers hand it on.
 */
public class RequestError extends ErrorInfo2 {

  public RequestError(String message, int code) {
    super(message, code);
  }

  public String getErrorMessage() {
    return getMessage();
  }
}
