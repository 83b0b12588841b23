/*
 * Builds DPStrategyVO values from a link and a type string and checks isNeedDelay for each of
 * them, under Robolectric.
 */
package com.brimevex.mall.business.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Which activation links the main screen opens only after its delay: popups (types 2, 3) that do not opt out. */
@RunWith(RobolectricTestRunner.class)
public class DPStrategyVOTest {

    @Test
    public void popupLinksWaitUnlessTheyOptOut() {
        assertTrue(new DPStrategyVO("brimevex://channels?id=kitchen", "2").isNeedDelay());
        assertTrue(new DPStrategyVO("brimevex://channels?id=kitchen&__modal=0", "3").isNeedDelay());
        assertFalse(new DPStrategyVO("brimevex://channels?id=kitchen", "1").isNeedDelay());
        // A __modal value of 1 opts a popup type out, while the value 0 keeps the delay.
        assertFalse(new DPStrategyVO("brimevex://channels?id=kitchen&__modal=1", "2").isNeedDelay());
        // The __nodelay parameter, here set to yes, opts out as well.
        assertFalse(new DPStrategyVO("brimevex://channels?id=kitchen&__nodelay=yes", "3").isNeedDelay());
        // An empty link does not wait, even with popup type 2.
        assertFalse(new DPStrategyVO("", "2").isNeedDelay());
    }
}
