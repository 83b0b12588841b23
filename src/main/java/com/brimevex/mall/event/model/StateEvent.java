/*
 * Empty event class with no fields or methods.
 */
package com.brimevex.mall.event.model;

public class StateEvent {
}
