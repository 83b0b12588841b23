package com.brimevex.mall;

import android.content.Intent;
import android.widget.LinearLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void server() {
        MallTestServer.start();
    }

    @Test
    public void launcherOpensMainScreenWithItsTabs() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        StartApp.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        assertEquals(5, tabs.getChildCount());
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        assertEquals(true, tabs.getChildAt(MainActivity.TAB_HOME).isSelected());
    }
}
