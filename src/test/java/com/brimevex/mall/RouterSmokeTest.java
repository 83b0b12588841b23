package com.brimevex.mall;

import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RouterSmokeTest {
    @Test
    public void routes() {
        assertNotNull(ARouter.getInstance().build("/arouter/service/interceptor").navigation());
        assertNotNull(ARouter.getInstance().build("/main/react"));
    }
}
