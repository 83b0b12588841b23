/*
 * The four HTTP methods a request can be tagged with.
 */
package com.github.galnobex.libs.basic.net.base;

public enum ERequestType {

  GET, POST, PUT, DELETE
}
