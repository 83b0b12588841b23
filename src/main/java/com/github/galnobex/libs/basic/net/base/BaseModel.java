/*
 * Empty abstract base for model classes; it adds no fields or methods.
 */
package com.github.galnobex.libs.basic.net.base;

public abstract class BaseModel {
}
