/*
 * Opens the video player through the app's router with a video_path parameter, then builds the
 * activity from the intent that was started and checks its layout and play controls. The small
 * play button and the big play button work in turn: pressing play shows the big button, and
 * pressing the big button hides it again. The class's constants only alias the player's view ids.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.app.R;
import com.brimevex.mall.router.UrlRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "playvideo" link opens the player on its video_path; its buttons pause, play and close. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private static final int BUTTON_PLAY = R.id.button_play;
    private static final int BIG_BUTTON_PLAY = R.id.big_button_play;
    private static final int CURRENT_TIME = R.id.current_time;
    private static final int CLOSE = R.id.close_video;

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void playVideoLinkPlaysAndPauses() throws Exception {
        Activity main = StartAppTest.startMain();
        // navigate answers true when the route resolved. The intent it started is read from the
        // application's queue, because Robolectric does not open it.
        assertTrue(UrlRouter.build("playvideo").withParam("video_path", "http://video.mall.local/goods/1001.mp4").navigate(main));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://video.mall.local/goods/1001.mp4", open.getStringExtra("video_path"));
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        VideoPlayerActivity page = controller.get();
        StartApp.settle();
        assertEquals(View.GONE, page.findViewById(BIG_BUTTON_PLAY).getVisibility());
        assertEquals("00:00", ((TextView) page.findViewById(CURRENT_TIME)).getText().toString());
        // The video fills the screen, the close button is small, the times and progress are on screen.
        View content = page.findViewById(android.R.id.content);
        assertEquals(content.getHeight(), page.findViewById(R.id.video_layout).getHeight());
        // The close button must be under an eighth of the content height: with content 800 px
        // high, it must be under 100 px.
        assertTrue(page.findViewById(CLOSE).getHeight() < content.getHeight() / 8);
        assertEquals(content.getHeight(), ((View) page.findViewById(CURRENT_TIME).getParent()).getBottom());

        page.findViewById(BUTTON_PLAY).performClick();
        StartApp.settle();
        assertEquals(View.VISIBLE, page.findViewById(BIG_BUTTON_PLAY).getVisibility());
        page.findViewById(BIG_BUTTON_PLAY).performClick();
        StartApp.settle();
        assertEquals(View.GONE, page.findViewById(BIG_BUTTON_PLAY).getVisibility());

        page.findViewById(CLOSE).performClick();
        // Close only finishes the activity; the controller's calls after it take it through the
        // rest of its lifecycle.
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
