/*
 * Mutable holder for a single Long time value.
 */
package com.solrato.core.location

class TimeHolder(var time: Long)
