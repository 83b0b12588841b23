/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.brimevex.mall.bus.event;

public class BaseEvent {
}
