/*
 * Decodes a whole GIF held in memory into a list of screen-sized frame bitmaps, each with its
 * delay in milliseconds. read walks the blocks by their leading byte, with position as the shared
 * cursor that each block object's size advances. Graphic control blocks set disposal and delay for
 * the next image, while application, comment and plain text blocks are skipped. For each image,
 * decodeFrame rebuilds a one-image GIF, lets BitmapFactory decode it and draws it over
 * previousFrame, which the earlier frame's disposal has prepared; saveFrameState then hands that
 * frame on to the next image.
 */
package com.solrato.libs.gif;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder3 {
    @SuppressWarnings("unused")
    private static final String TAG = "b";

    /**
     * Base the next decoded image is drawn over; when null the next image is returned as decoded.
     */
    protected Bitmap previousFrame;//上一帧
    protected Bitmap currentFrame;//当前帧
    protected int status;
    protected int width; // full image width

    protected int frameCount;
    protected ArrayList<GifFrame> frames; // frames read from current file

    private final GifDecoder3 self = this;

    protected int height; // full image height
    protected int disposal = 0; // current disposal method
    protected int lastDisposal = 0;
    protected int delay = 0; // delay in milliseconds

    private int position = 0;

    private ScreenDescriptor screenDescriptor;
    private ImageDescriptorBlock imageDescriptor;
    /**
     * Last graphic control block seen; it stays set across images, so an image without its own
     * control block reuses it.
     */
    private GraphicControlBlock graphicControl;

    /**
     * Returns the decoded frame at the given index, wrapping around the frame count.
     *
     * @return the frame bitmap, or null if no frames were read
     */
    public Bitmap getFrame(int n) {
        // The index wraps by remainder, e.g. n = 7 with 3 frames returns frame 1. During read,
        // frameCount already counts the frame being built, which is not in the list yet.
        if (frameCount <= 0) return null;
        int num = n % frameCount;
        return frames.get(num).bitmap;
    }


    public ArrayList<GifFrame> getFrames() {
        return frames;
    }

    /**
     * Read GIF file from stream
     *
     * @param is InputStream containing GIF file
     * @return read status code (0 = no errors, 1 = not a GIF, 2 = no stream)
     */
    public int read(InputStream is) throws IOException {
        reset();
        if (is != null) {
            byte[] ba = GifUtils.readStream(is);

            try {
                screenDescriptor = new ScreenDescriptor(ba, position);
                position += screenDescriptor.size;

                width = screenDescriptor.getWidth();
                height = screenDescriptor.getHeight();

                // Only the first three bytes are compared, not the version after them; width and
                // height are already set when 1 is returned.
                if (!screenDescriptor.getSignature().equals("GIF")) {
                    return 1; // format error
                }
                do {
                    // Bytes 0x3b, 0x2c and 0x21 are the GIF trailer, image separator and extension
                    // introducer, and an extension's label is the next byte; any other byte raises
                    // IOException.
                    if (ba[position] == 0x3b) {
                        break;
                    }
                    if (ba[position] == 0x2c) { //image data
                        ImageDescriptorBlock lastImage = imageDescriptor;
                        imageDescriptor = new ImageDescriptorBlock(ba, position);
                        position += imageDescriptor.size;
                        frameCount++;
                        // The earlier frame's disposal picks the base: 0 (no control block) and 1
                        // keep previousFrame, 2 clears the earlier image's rectangle to
                        // transparent, 3 goes back one more frame. Example for 3: reading the
                        // fourth image, frameCount is 4, n is 2 and the base is frame 1; for the
                        // first or second image the base is null.
                        if (lastDisposal > 0) {
                            if (lastDisposal == 3) {
                                int n = frameCount - 2;
                                if (n > 0) {
                                    previousFrame = getFrame(n - 1);
                                } else {
                                    previousFrame = null;
                                }
                            } else if (lastDisposal == 2 && previousFrame != null && lastImage != null) {
                                previousFrame = clearImageArea(previousFrame, lastImage);
                            }
                        }
                        currentFrame = decodeFrame();
                        frames.add(new GifFrame(currentFrame, delay));
                        // Runs after frames.add so the frame just stored becomes the base and its
                        // disposal applies to the next image.
                        saveFrameState();
                        continue;
                    } else if (ba[position] == 0x21) {
                        if (ba[position + 1] == (byte) 0xf9) { //GraphicControlBlock block.
                            graphicControl = new GraphicControlBlock(ba, position);
                            position += graphicControl.size;

                            disposal = graphicControl.getDisposalMethod();
                            if (disposal == 0) {
                                disposal = 1; // elect to keep old image if disposal is undefined
                            }


                            // GIF delays are in hundredths of a second, so 5 becomes 50 ms.
                            delay = graphicControl.getDelay() * 10;
                            continue;
                        } else if (ba[position + 1] == (byte) 0xff) { //ApplicationBlock block.
                            ApplicationBlock appb = new ApplicationBlock(ba, position);
                            position += appb.size;
                            continue;
                        } else if (ba[position + 1] == (byte) 0xfe) { //CommentBlock block.
                            CommentBlock cb = new CommentBlock(ba, position);
                            position += cb.size;
                            continue;
                        } else if (ba[position + 1] == (byte) 0x01) { //PlainTextBlock block.
                            PlainTextBlock ptb = new PlainTextBlock(ba, position);
                            position += ptb.size;
                            continue;
                        } else {
                            throw new IOException();
                        }
                    } else {
                        throw new IOException();
                    }
                }
                while (true);
            } catch (IndexOutOfBoundsException e) {
                throw new IOException("Truncated or malformed GIF data", e);
            }
        } else {
            status = 2; // open error
        }
        return status;
    }


    /**
     * Resets frame state for reading next image.
     */
    protected void reset() {
        status = 0;
        position = 0;
        frameCount = 0;
        frames = new ArrayList<GifFrame>();
    }

    /**
     * Keeps the current frame as the previous one and clears the per-frame state.
     */
    protected void saveFrameState() {
        // Clearing disposal means an image without a control block leaves lastDisposal at 0, which
        // keeps the base like disposal 1.
        lastDisposal = disposal;
        previousFrame = currentFrame;
        disposal = 0;

        delay = 0; // clear delay

    }

    /**
     * Returns a copy of the frame with the given image's area cleared to transparent.
     */
    private Bitmap clearImageArea(Bitmap frame, ImageDescriptorBlock image) {
        // A mutable copy is changed so the bitmap already in frames stays intact. data[1..4] hold
        // little-endian left and top offsets, e.g. bytes 16 and 1 give 16 + 256 = 272.
        Bitmap cleared = frame.copy(Bitmap.Config.ARGB_8888, true);
        int left = (image.data[1] & 0xFF) + ((image.data[2] & 0xFF) << 8);
        int top = (image.data[3] & 0xFF) + ((image.data[4] & 0xFF) << 8);
        Canvas canvas = new Canvas(cleared);
        canvas.clipRect(left, top, left + image.getWidth(), top + image.getHeight());
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        return cleared;
    }

    /**
     * Builds a single-frame GIF from the current blocks, decodes it and draws it over the previous frame.
     */
    @SuppressLint("NewApi")
    private Bitmap decodeFrame() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The stream is header, logical screen descriptor and global color table, then the
            // control block if any, the image block and the 0x3b trailer.
            baos.write(screenDescriptor.data);
            if (graphicControl != null) {
                // When the image does not cover the whole screen and lacks the transparency flag,
                // the flag is set on the shared control block itself, so later images reusing it
                // carry it too.
                if ((width != imageDescriptor.getWidth() || height != imageDescriptor
                        .getHeight()) && graphicControl.getTransparentFlag() == 0) {
                    graphicControl.setTransparent();
                }
                baos.write(graphicControl.data);
            }
            baos.write(imageDescriptor.data);
            baos.write(0x3b);

            baos.flush();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bmpTemp = BitmapFactory.decodeStream(new BufferedInputStream(is));

            // Otherwise a new screen-size bitmap gets the base, then the new image, both at 0,0.
            // If BitmapFactory returns null the base is reused as this frame; a write failure
            // gives null.
            if (bmpTemp != null) {
                if (previousFrame == null) {
                    return bmpTemp;
                }
                Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(myBitmap);
                canvas.drawBitmap(previousFrame, 0, 0, null);
                canvas.drawBitmap(bmpTemp, 0, 0, null);
                return myBitmap;
            }
            return previousFrame;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 15 fixed bytes (introducer, label, block size, 12 header bytes), then sub-blocks, each a
     * length byte and that many bytes, ending at a zero length. size counts fixed bytes and every
     * length byte including the zero, n the data bytes; sub-blocks of 3 and 2 give 15 + 3 + 5 =
     * 23.
     */
    private class PlainTextBlock {
        public byte[] data;

        public int size = 15;

        public PlainTextBlock(byte[] ba, int p1) {
            int n = 0;
            int m;
            m = ba[p1 + size] & 0xff;
            size++;
            while (m != 0) {
                n += m;
                m = ba[p1 + size + n] & 0xff;
                size++;
            }
            size += n;

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }
    }

    /**
     * Same sub-block walk as PlainTextBlock after the two bytes of introducer and label.
     */
    private class CommentBlock {
        public byte[] data;

        public int size = 2;

        public CommentBlock(byte[] ba, int p1) {
            int n = 0;
            int m;
            m = ba[p1 + size] & 0xff;
            size++;
            while (m != 0) {
                n += m;
                m = ba[p1 + size + n] & 0xff;
                size++;
            }
            size += n;

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }
    }


    /**
     * Fixed 8 bytes; data[3] packs reserved bits 7-5, disposal bits 4-2, user input bit 1 and
     * transparency bit 0, and data[4..5] hold the little-endian delay.
     */
    private class GraphicControlBlock {
        public byte[] data;

        public int size = 8;

        public GraphicControlBlock(byte[] ba, int p1) {

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }

        public int getReserved() {
            return (data[3] & 0xe0) >> 5;
        }

        public int getDisposalMethod() {
            return (data[3] & 0x1c) >> 2;
        }

        public int getUserInputFlag() {
            return (data[3] & 0x02) >> 1;
        }

        public int getTransparentFlag() {
            return data[3] & 0x01;
        }

        public int getDelay() {
            return (data[4] & 0xFF) + ((data[5] & 0xFF) << 8);
        }

        /**
         * Make Transparent
         */
        public void setTransparent() {
            // Rebuilds the packed byte with bit 0 set and other fields kept; the hex round trip
            // returns the same value, e.g. disposal 2 gives 9, "09", 9.
            int retainedFlags = ((getReserved() << 5) | (getDisposalMethod() << 2) |
                    (getUserInputFlag() << 1)) | 0x01;
            String sThisByte = GifUtils.toPaddedHex(retainedFlags, 2);
            data[3] = (byte) Integer.parseInt(sThisByte, 16);
        }
    }


    /**
     * 14 fixed bytes (introducer, label, block size, 11 identifier bytes), then sub-blocks walked
     * as in PlainTextBlock.
     */
    private class ApplicationBlock {
        public byte[] data;

        public int size = 14;

        public ApplicationBlock(byte[] ba, int p1) {
            int n = 0;
            int m;
            m = ba[p1 + size] & 0xff;
            size++;
            while (m != 0) {
                n += m;
                m = ba[p1 + size + n] & 0xff;
                size++;
            }
            size += n;

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }
    }


    private class ImageDescriptorBlock {
        public byte[] data;

        public int size;

        /**
         * 10 fixed bytes, a local color table of 3 × 2^(k+1) bytes when bit 7 of byte 9 is set (k
         * = 7 gives 768), one LZW code size byte, then the image data sub-blocks.
         */
        public ImageDescriptorBlock(byte[] ba, int p1) {
            int len = 0;
            boolean localColorTableFlag = (ba[p1 + 9] & 0x80) != 0;
            int localColorTableSize = ba[p1 + 9] & 0x07;

            size = 10;

            if (localColorTableFlag) {
                size += Math.pow(2, (localColorTableSize + 1)) * 3;
            }
            size++;
            int m;
            m = ba[p1 + size] & 0xff;
            size++;
            while (m != 0) {
                len += m;
                m = ba[p1 + size + len] & 0xff;
                size++;
            }
            size += len;

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }

        public int getWidth() {
            return (data[5] & 0xFF) + ((data[6] & 0xFF) << 8);
        }

        public int getHeight() {
            return (data[7] & 0xFF) + ((data[8] & 0xFF) << 8);
        }
    }


    private class ScreenDescriptor {
        public byte[] data;

        public int size;

        /**
         * 13 bytes of header and screen descriptor, plus a global color table sized like the local
         * one when bit 7 of byte 10 is set; width and height are little-endian at bytes 6-7 and
         * 8-9.
         */
        public ScreenDescriptor(byte[] ba, int p1) {
            int cdb = ba[p1 + 10];
            boolean globalColorTableFlag = (cdb & 0x80) != 0;
            int globalColorTableSize = (cdb & 0x07);

            size = 13;

            if (globalColorTableFlag) {
                size += Math.pow(2, globalColorTableSize + 1) * 3;
            }

            data = new byte[size];
            System.arraycopy(ba, p1, data, 0, size);
        }

        public String getSignature() {
            return new String(data, 0, 3);
        }

        public int getWidth() {
            return (data[6] & 0xFF) + ((data[7] & 0xFF) << 8);
        }

        public int getHeight() {
            return (data[8] & 0xFF) + ((data[9] & 0xFF) << 8);
        }
    }


}
