package com.elvenor.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 */
public class ICliBundle {
    public Bundle tbundle = new Bundle();
}
