/*
 * Holds a PID and its command line, which is read once at construction from /proc/<pid>/cmdline,
 * and hands out cgroup and status readers for that PID. When the file gives nothing usable, the
 * command line falls back to a name from ProcessNameResolver. Parcels carry cmdline first, then
 * pid.
 */
package com.sylelix.innosdk.utils.process.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public class ProcessInfo implements Parcelable {
    /**
     * Process’s cmdline, read from /proc/[pid]/cmdline.
     * <p>When that file is empty, the resolved process name is used instead.</p>
     */
    public final String cmdline;

    /**
     * The process ID (PID) of the process.
     */
    public final int pid;

    public ProcessInfo(int pid) {
        this.pid = pid;
        this.cmdline = readCmdline(pid);
    }

    static String readCmdline(int pid) {
        // trim() also strips leading and trailing NUL characters, so the trailing terminator of
        // the cmdline file goes while NULs between arguments stay.
        String cmdline = ProcFile.readFile(String.format(Locale.CHINA, "/proc/%d/cmdline", pid)).trim();

        // "null" is what ProcFile.readFile returns for an empty file, so it counts as empty here.
        if (TextUtils.isEmpty(cmdline) || "null".equals(cmdline)) {
            return ProcessNameResolver.resolve(pid).getName();
        }

        return cmdline;
    }

    /**
     * Each call builds a new CgroupInfo, which reads the file again.
     */
    public CgroupInfo getCgroup() {
        return CgroupInfo.forProcess(pid);
    }

    public ProcessStatus getStatus() {
        return ProcessStatus.forProcess(pid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmdline);
        dest.writeInt(this.pid);
    }

    protected ProcessInfo(Parcel in) {
        this.cmdline = in.readString();
        this.pid = in.readInt();
    }

    public static final Parcelable.Creator<ProcessInfo> CREATOR = new Parcelable.Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel source) {
            return new ProcessInfo(source);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
