// Stand-in for Walle's channel reader (com.meituan.android.walle, not served by Maven Central):
// reads the channel that Walle writes into the APK Signing Block (id 0x71777777, JSON with a
// "channel" field) of the installed APK; null when the APK carries none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context) {
        try {
            String json = readChannelJson(context.getApplicationInfo().sourceDir);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    static String readChannelJson(String apkPath) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(apkPath, "r")) {
            long len = f.length();
            int search = (int) Math.min(len, 0xFFFF + 22);
            byte[] tail = new byte[search];
            f.seek(len - search);
            f.readFully(tail);
            ByteBuffer t = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = search - 22; i >= 0; i--) {
                if (t.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long cdOffset = t.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (cdOffset < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            f.seek(cdOffset - 24);
            f.readFully(footer);
            ByteBuffer ft = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, Charset.forName("US-ASCII")))) {
                return null;
            }
            long blockSize = ft.getLong(0);
            byte[] block = new byte[(int) (blockSize - 24)];
            f.seek(cdOffset - blockSize);
            f.readFully(block);
            ByteBuffer b = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (b.remaining() >= 12) {
                long pairLen = b.getLong();
                int id = b.getInt();
                int valueLen = (int) (pairLen - 4);
                if (valueLen < 0 || valueLen > b.remaining()) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLen];
                    b.get(value);
                    return new String(value, Charset.forName("UTF-8"));
                }
                b.position(b.position() + valueLen);
            }
            return null;
        }
    }
}
