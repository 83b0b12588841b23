/*
 * Starts the app with the local server and checks that ARouter resolves both the library's
 * interceptor service path and an app provider path, which shows both route tables are registered
 * at app start.
 */
package com.brimevex.mall;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's start (MainApp) registers ARouter's route tables, the library's and the app's own. */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void appStartRegistersTheRouteTables() {
        assertNotNull(ARouter.getInstance().build("/arouter/service/interceptor").navigation());
        Object imProvider = ARouter.getInstance().build("/innotechim/BrinotiaIMProvider").navigation();
        assertNotNull(imProvider);
        // The provider's class name proves the path resolved to the app's own provider.
        assertEquals("com.brinotia.im.provider.BrinotiaIMProvider", imProvider.getClass().getName());
    }
}
