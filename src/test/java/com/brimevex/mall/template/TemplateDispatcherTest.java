/*
 * Checks TemplateDispatcher after the app's start has downloaded the server's templates. load asks
 * for a brick's template and blocks on a latch until the callback either delivers a ReactBean or
 * dismisses. Asking twice for the same brick must return the same bean instance. An unknown brick
 * or namespace must dismiss.
 */
package com.brimevex.mall.template;

import com.base.reactview.ReactBean;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's start fetches the server's newer templates into files; a brick's template is then
 * built from its file once and served from the cache after.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDispatcherTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void startFetchesTemplatesThatAreThenBuiltOnceAndCached() throws Exception {
        // Lets the start's template download finish, so the stored version for "mall" is the
        // server's "2".
        StartApp.settle();
        TemplateDispatcher dispatcher = TemplateDispatcher.getInstance();
        assertEquals("2", dispatcher.getVersion("mall"));

        Answer first = load(dispatcher, "mall", 7);
        assertEquals("brick7", first.bean.id);
        Answer again = load(dispatcher, "mall", 7);
        // Same instance, not just equal: the second load is served from the cache.
        assertSame(first.bean, again.bean);

        Answer missing = load(dispatcher, "mall", 8);
        // Brick 8 has no template in the "mall" namespace, so the dispatcher dismisses.
        assertTrue(missing.dismissed);
        Answer unknown = load(dispatcher, "shop", 7);
        assertTrue(unknown.dismissed);
        assertNull(unknown.bean);
    }

    /**
     * The callback may arrive on another thread, so the latch waits up to five seconds. The
     * assertion fails if neither callback ran.
     */
    private static Answer load(TemplateDispatcher dispatcher, String namespace, int brickId) throws InterruptedException {
        Answer answer = new Answer();
        dispatcher.loadTemplate(namespace, brickId, "2", answer);
        assertTrue(answer.done.await(5, TimeUnit.SECONDS));
        return answer;
    }

    /**
     * Each Answer counts down once, on whichever callback comes first. countDown happens-before
     * await returns, so the test thread sees the fields without locking.
     */
    private static class Answer implements TemplateCallback {
        final CountDownLatch done = new CountDownLatch(1);
        ReactBean bean;
        boolean dismissed;

        @Override
        public void onDismiss() {
            dismissed = true;
            done.countDown();
        }

        @Override
        public void onReactMessage(ReactBean reactBean) {
            bean = reactBean;
            done.countDown();
        }
    }
}
