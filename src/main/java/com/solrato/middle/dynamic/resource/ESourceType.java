/*
 * String codes for resource sources, used as the sourceType of fetchResource.
 */
package com.solrato.middle.dynamic.resource;

public @interface ESourceType {
    String DEFAULT = "0";
    String ADVERTISING = "6";
}
