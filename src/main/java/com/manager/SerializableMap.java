/*
 * Serializable holder for the AB test values stored under the disk cache key.
 */
package com.manager;

import java.io.Serializable;
import java.util.Map;

class SerializableMap implements Serializable {
    Map<String, String> values;

    SerializableMap(Map<String, String> values) {
        this.values = values;
    }
}
