/*
 * Reads a process's /proc/<pid>/cgroup file through ProcFile, parses each line into a CgroupEntry,
 * and lets callers look up the entry for a named subsystem. It is Parcelable: the ProcFile fields
 * are written first, then the entry list.
 */
package com.sylelix.innosdk.utils.process.model;

import android.os.Parcel;

import com.sylelix.innosdk.utils.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("unused")
public final class CgroupInfo extends ProcFile {

    public final ArrayList<CgroupEntry> entries;

    private CgroupInfo(String path) {

        super(path);

        // Lines that CgroupEntry rejects are logged and skipped, so entries can hold fewer items
        // than the file has lines.
        String[] lines = content.split("\n");
        entries = new ArrayList<>();

        for (String line : lines) {
            try {
                entries.add(new CgroupEntry(line));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

    }

    public static CgroupInfo forProcess(int pid) {
        // The locale is fixed so the PID is formatted the same way whatever the device default is.
        return new CgroupInfo(String.format(Locale.CHINA, "/proc/%d/cgroup", pid));
    }

    /**
     * Compares whole names in each entry's comma-separated subsystems field, so for "cpu,cpuacct"
     * the name "cpuacct" matches but "acct" does not; the first matching entry wins, and null
     * means no match.
     */
    public CgroupEntry findSubsystem(String subsystem) {
        for (CgroupEntry entry : entries) {
            String[] items = entry.subsystems.split(",");
            for (String item : items) {
                if (item.equals(subsystem)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private CgroupInfo(Parcel in) {
        super(in);
        // Read order must mirror writeToParcel: the ProcFile fields first, then the typed entry
        // list.
        entries = in.createTypedArrayList(CgroupEntry.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(entries);
    }

    public static final Creator<CgroupInfo> CREATOR = new Creator<CgroupInfo>() {
        @Override
        public CgroupInfo createFromParcel(Parcel source) {
            return new CgroupInfo(source);
        }

        @Override
        public CgroupInfo[] newArray(int size) {
            return new CgroupInfo[size];
        }
    };
}
