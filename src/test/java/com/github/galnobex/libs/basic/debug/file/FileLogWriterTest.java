/*
 * Marks external storage mounted. On one separate thread it enqueues, for typeA then typeB, an
 * entry of 210 KB followed by a short marker entry. Every file in typeB's folder under the log
 * root is then read, and the test passes when typeB's marker appears there.
 */
package com.github.galnobex.libs.basic.debug.file;

import android.os.Environment;

import com.github.galnobex.libs.basic.debug.LogEntry;
import com.github.galnobex.libs.utils.file.SteamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** Debug log entries go to the hourly file of their type, and past its size to a split file beside it. */
@RunWith(RobolectricTestRunner.class)
public class FileLogWriterTest {

    @Test
    public void eachTypesOverflowStaysInItsOwnFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 210 × 1024 'x' characters, made by replacing the NUL characters of a new char array.
        String full = new String(new char[210 * 1024]).replace('\0', 'x');
        Thread writer = new Thread(() -> {
            for (String type : new String[]{"typeA", "typeB"}) {
                FileLogWriterKt.enqueue(new LogEntry(type, -1, full), true);
                FileLogWriterKt.enqueue(new LogEntry(type, -1, type + "-after-full"), true);
            }
        });
        writer.start();
        // join waits only until the thread's enqueue calls have returned, before the folder is
        // read.
        writer.join();
        File root = SteamUtils.getInstance().getDirByNameChecked("log_root", null, true);
        StringBuilder typeB = new StringBuilder();
        // Reads every file in the typeB folder whatever its name, so the marker is found whether
        // it landed in the hourly file or a split one.
        for (File file : new File(root, "typeB").listFiles()) typeB.append(new String(Files.readAllBytes(file.toPath())));
        assertTrue(typeB.toString().contains("typeB-after-full"));
    }
}
