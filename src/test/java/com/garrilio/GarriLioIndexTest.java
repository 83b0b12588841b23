package com.garrilio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.badge.BadgeCounter;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.SessionUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's EventBus indexes resolve against their subscribers, and a login reaches the screens. */
@RunWith(RobolectricTestRunner.class)
public class GarriLioIndexTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Every entry of both indexes, as the app installs them, names a method its subscriber class
     * declares for that event type, annotated with the same thread mode; none was dropped.
     */
    @Test
    public void everyEntryResolvesToAnAnnotatedMethod() throws Exception {
        assertEquals(31, checkEntries(new AppEventBusIndex(), GarriLioMain.class, 7));
        assertEquals(44, checkEntries(new ModuleEventBusIndex(), GarriLioExtra.class, 22));
    }

    /** Returns the number of methods of the index's entries, after checking each. */
    private static int checkEntries(SubscriberInfoIndex index, Class<?> declaring, int classes) throws Exception {
        Field entries = declaring.getDeclaredField("SUBSCRIBER_INDEX");
        entries.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) entries.get(null);
        assertEquals(classes, map.size());
        int methods = 0;
        for (Object key : map.keySet()) {
            SubscriberInfo info = index.getSubscriberInfo((Class<?>) key);
            assertSame(key, info.getSubscriberClass());
            // Resolves each entry by name and event type, as register() does; a missing method throws.
            for (SubscriberMethod subscriberMethod : info.getSubscriberMethods()) {
                Method method = (Method) field(subscriberMethod, "method");
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                assertNotNull(key + "." + method.getName(), subscribe);
                assertEquals(key + "." + method.getName(), field(subscriberMethod, "threadMode"), subscribe.threadMode());
                methods++;
            }
        }
        return methods;
    }

    private static Object field(SubscriberMethod subscriberMethod, String name) throws Exception {
        Field field = SubscriberMethod.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(subscriberMethod);
    }

    /** After the app's start, the login the app posts reaches the message tab, which loads the user's lists, and the cart count the cart tab. */
    @Test
    public void loginReachesTheMessageTab() throws Exception {
        SessionUtils.logout();
        StartAppTest.launch(new Intent(Intent.ACTION_MAIN));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainActivity.TAB_MESSAGE).performClick();
        StartApp.settle();
        View page = main.findViewById(R.id.main_container);
        assertFalse(texts(page, new StringBuilder()).toString().contains("物流通知"));

        LoginAndRefreshTokenModel.getInstance().login(null, null, "index-login", null, 0, null);
        StartApp.settle();
        assertFalse("no screen reloads before the login is posted", texts(page, new StringBuilder()).toString().contains("物流通知"));
        LoginActivity.onLoginSuccess(main, "wechat");
        StartApp.settle();
        assertTrue(texts(page, new StringBuilder()).toString(), texts(page, new StringBuilder()).toString().contains("物流通知"));

        // The cart count the app posts shows on the cart tab.
        BadgeCounter.getInstance().setCount(3);
        StartApp.settle();
        assertEquals("购物车 3", ((TextView) ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainActivity.TAB_CART)).getText().toString());
    }

    /** The shown texts of a view, each followed by "|". */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
