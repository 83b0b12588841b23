/*
 * Static helpers for fixed-width hex text and for reading a whole stream into a byte array.
 */
package com.solrato.libs.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifUtils {

    /**
     * Pads with leading zeros or keeps the last digits, e.g. (9, 2) gives "09" and (0x1AB, 2)
     * gives "AB".
     */
    public static String toPaddedHex(int num, int length) {
        String sNum = Integer.toHexString(num).toUpperCase();
        if (sNum.length() < length) {
            while (sNum.length() < length) {
                sNum = "0" + sNum;
            }
        } else if (sNum.length() > length) {
            sNum = sNum.substring(sNum.length() - length);
        }
        return sNum;
    }

    /**
     * Reads the whole InputStream, closes it and returns its bytes.
     */
    public static byte[] readStream(InputStream is) throws IOException, OutOfMemoryError {

        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int byteCount;

        // Reads until end of stream; the stream is closed even if read throws.
        try {
            // Reads 1024-byte chunks until read returns -1; a failing close is printed, not
            // thrown.
            while ((byteCount = is.read(buffer)) != -1) {
                baos.write(buffer, 0, byteCount);
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return baos.toByteArray();
    }

}
