/*
 * Two-level logging interface; each call takes a tag and a message and returns an int.
 */
package com.evvetro.pictureviewer.utils;

public interface Logger {

  int debug(String tag, String msg);

  int info(String tag, String msg);
}
