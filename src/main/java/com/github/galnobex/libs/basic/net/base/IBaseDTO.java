/*
 * Marker interface for data transfer objects; it declares no methods.
 */
package com.github.galnobex.libs.basic.net.base;

public interface IBaseDTO {
}
