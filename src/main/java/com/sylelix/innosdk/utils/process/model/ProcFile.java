/*
 * Holds a file whose text is read once, at construction, into content; content and length work
 * from that string, not from the disk. readFile joins lines with '\n' and adds no trailing
 * newline. The Parcelable form carries the absolute path and then the content.
 */
package com.sylelix.innosdk.utils.process.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {

    public final String content;

    protected ProcFile(String path) {
        super(path);
        content = readFile(path);
    }

    /**
     * A missing file prints its stack trace and yields "", and a read error keeps the lines read
     * before it. An empty file yields the four characters "null": the first readLine returns null,
     * and StringBuilder.append writes that as text.
     */
    protected static String readFile(String filePath) {

        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        try {
            reader = new BufferedReader(new FileReader(filePath));
            builder.append(reader.readLine());
            String line;
            while (true) {
                if ((line = reader.readLine()) == null) break;
                builder.append('\n').append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }

    @Override
    public long length() {
        return content.length();
    }

    protected ProcFile(Parcel in) {
        // Reads the path and then the content, in the order writeToParcel writes them.
        super(in.readString());
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcFile> CREATOR = new Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };
}
