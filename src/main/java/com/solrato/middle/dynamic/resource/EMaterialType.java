/*
 * Holds the string constant used to mark image material.
 */
package com.solrato.middle.dynamic.resource;

/**
 * @description 资源类型
 */
public @interface EMaterialType {
    String IMAGE = "image";
}
