/*
 * Contract reporting readiness and supplying an extras Bundle.
 */
package com.solrato.middle.libs.cpc;

import android.os.Bundle;

public interface CpcDataProvider {

    boolean isReady();

    Bundle getExtras();

}
