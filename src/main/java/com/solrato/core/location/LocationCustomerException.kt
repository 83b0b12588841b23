/*
 * Exception type carrying only a message, with no extra fields.
 */
package com.solrato.core.location

class LocationCustomerException(message: String) : Exception(message)
