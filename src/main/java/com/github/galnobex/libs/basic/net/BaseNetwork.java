/*
 * Empty abstract base type for network classes; it declares no members.
 */
package com.github.galnobex.libs.basic.net;

public abstract class BaseNetwork {
}
