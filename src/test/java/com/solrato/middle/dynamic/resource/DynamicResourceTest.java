/*
 * Starts the app against the local server so its resource sync downloads the listed launch ad,
 * then reads files back through the ResourceStore registered as "DYNAMIC_RESOURCES". The tests
 * compare the downloaded bytes with the stub file the server serves, download an extension-less
 * URL directly with MediaDownloader into the same directory, and plant extra files before a new
 * sync to see which ones are kept. The second and third tests take their directory from the launch
 * ad's local path, so they rely on startMain having completed that download.
 */
package com.solrato.middle.dynamic.resource;

import android.os.Environment;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.utils.HostConfig;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.solrato.middle.dynamic.resource.data.MediaDownloader;
import com.solrato.middle.dynamic.resource.dto.ResourceLightVo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start fetches the resource list and downloads the launch ad's image to storage. */
@RunWith(RobolectricTestRunner.class)
public class DynamicResourceTest {

    /**
     * Resources are looked up by this group together with their URL.
     */
    private static final String GROUP = "client_popup.source.6";
    private static final String LAUNCH_AD = "http://img.mall.local/ads/launch-1.jpg";

    /** The dev env: the store asks the api host of the dev-host setting. */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void appStartDownloadsTheLaunchAdImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        ResourceLightVo resource = store.fetchResource(GROUP, LAUNCH_AD);
        assertNotNull(resource);
        // Comparing bytes with the stub file shows the download wrote the served content
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/mall-server/files/ads/launch-1.jpg")),
                Files.readAllBytes(Paths.get(resource.getLocalPath())));
        // A URL the list does not name gives null.
        assertNull(store.fetchResource(GROUP, "http://img.mall.local/ads/other.jpg"));
    }

    /** An image whose url path has no known extension is stored under the name the store looks it up by. */
    @Test
    public void imageWithoutAKnownExtensionIsFoundOnceDownloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        // Adds a server route for the extension-less path that serves the same JPEG.
        MallTestServer.start().route("GET", "/ads/launch-1", r -> new File("stubs/mall-server/files/ads/launch-1.jpg"));
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        File dir = new File(store.fetchResource(GROUP, LAUNCH_AD).getLocalPath()).getParentFile();
        // Downloads into the launch ad's directory under the name "ads-launch-1"; blockingFirst
        // waits until the download has produced its first result.
        new MediaDownloader().download("http://img.mall.local/ads/launch-1", dir, "ads-launch-1").blockingFirst();
        // The lookup by URL succeeds only if the stored name matches the one the store derives
        // from that URL.
        assertNotNull(store.fetchResource(GROUP, "http://img.mall.local/ads/launch-1"));
    }

    /** A file the list no longer names is deleted on the next sync; a listed one stays, not downloaded again. */
    @Test
    public void syncDeletesResourcesNoLongerListed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        File kept = new File(store.fetchResource(GROUP, LAUNCH_AD).getLocalPath());
        // Overwriting the kept file with one byte shows whether the sync downloads it again, since
        // a new download would replace that byte.
        Files.write(kept.toPath(), new byte[]{1});
        // Placed in the same directory under a name the list does not contain.
        File stale = new File(kept.getParentFile(), "ads-old.jpg");
        assertTrue(stale.createNewFile());
        // Setting the app id starts another sync, and the settle that follows lets it run.
        store.setAppId(HostConfig.getApiHost());
        StartApp.settle();
        assertFalse(stale.exists());
        // The single byte survives, so the listed file was neither deleted nor downloaded again.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(kept.toPath()));
    }
}
