package com.github.galnobex.libs.basic.net.error;

/**
 * A request the server answered but did not accept (not successful, or no data). The result code
 * is -1 unless given.
 */
public class NetCustomerException extends RuntimeException {

  private final int resultCode;

  public NetCustomerException(String message) {
    this(message, -1);
  }

  public NetCustomerException(String message, int resultCode) {
    super(message);
    this.resultCode = resultCode;
  }

  public int getResultCode() {
    return resultCode;
  }
}
