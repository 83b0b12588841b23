/*
 * Builds a list of processes by walking the directories directly under /proc whose names parse as
 * integers, and creates one ProcessEntry for each such PID. Entries whose construction throws
 * ProcessException are logged and left out, so the list holds only the processes that were read
 * successfully.
 */
package com.sylelix.innosdk.utils.process;

import com.sylelix.innosdk.utils.log.Logger;
import com.sylelix.innosdk.utils.process.model.ProcessEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessScanner {

    /**
     * List all processes found under /proc
     * @return process entry list
     */
    public static List<ProcessEntry> listProcesses() {

        List<ProcessEntry> processes = new ArrayList<>();
        File procfs = new File("/proc");
        File[] files = procfs.listFiles();

        for (File file : files) {

            if (file.isDirectory()) {

                int pid;

                try {

                    pid = Integer.parseInt(file.getName());

                } catch (NumberFormatException e) {
                    // Skip files and directories which are not named with a number
                    continue;
                }

                try {
                    // A ProcessException for one PID is logged and does not stop the scan.
                    processes.add(new ProcessEntry(pid));
                } catch (ProcessEntry.ProcessException e) {
                    Logger.logException(e);
                }
            }
        }

        return processes;
    }

}
