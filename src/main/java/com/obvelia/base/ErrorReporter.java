package com.obvelia.base;

/**
 * Reports caught exceptions; the same reporter as {@link ExceptionReporter}.
 */
public class ErrorReporter extends ExceptionReporter {
}
