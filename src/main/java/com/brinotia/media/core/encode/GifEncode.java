/*
 * Draws each incoming GL texture into an offscreen pbuffer, reads the pixels back into a Bitmap
 * and passes every frame to a GIF encoder core. start() validates its arguments and queues EGL,
 * shader and encoder setup on a worker queue. encode() queues a draw, readback and frame-encode
 * step, either async or sync depending on mIsAsync. stop() runs teardown synchronously on the same
 * queue and then shuts the queue down. EGL, GL and encoder state is only touched inside queued
 * blocks, so the context made current there is the one used later. The volatile flags let callers
 * on other threads reject work before and after that window.
 */
package com.brinotia.media.core.encode;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import com.brinotia.media.core.glutils.OpenGLHelper;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class GifEncode implements VideoEncode {
    public static String TAG = "GifEncode";

    /**
     * Passes the 2D vertex position straight through and forwards the xy of the texture coordinate
     * to the fragment stage.
     */
    static private final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    gl_Position = position;\n" +
            "}\n";

    /**
     * The .bgra swizzle swaps red and blue, so the GL_RGBA bytes read back into ints by
     * glReadPixels line up with the ARGB int layout Bitmap.createBitmap expects on little-endian
     * devices.
     */
    static private final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "   gl_FragColor = texture2D(sTexture, textureCoordinate).bgra; \n" +
            "}\n";

    /**
     * Every block that touches EGL, GL or the encoder runs through this queue.
     */
    private EncodeProcessQueue mEncodeQueue;

    private String mFilePath = null;
    private GifEncoderCore2 mGifEncode = null;
    private volatile boolean mStarted = false;          // 线程安全
    private volatile boolean mStopping = false;         //线程安全
    /**
     * -1 means no program is linked yet; draw() returns early while mProgramId is still -1.
     */
    private int mProgramId = -1;
    private int mPosition = -1;
    private int mTextureCoordinate = -1;

    private EGLContext mEGLContext;
    private EGLContext mShareContext;
    private EGLDisplay mEGLDisplay;
    private EGLConfig mEGLConfig;
    private EGLSurface mEGLSurface;
    /**
     * Direct, native-order buffers, because GL reads client-side vertex arrays straight from this
     * memory.
     */
    protected FloatBuffer renderVertices;
    protected FloatBuffer textureVertices;

    // 0: real size, 1: keep aspect ratio (fit), 2: center crop
    private int mEncodeMode = 2;
    /**
     * The encode size is fixed by start() and sizes the pbuffer, the viewport and the readback
     * buffer; the source size is tracked separately to detect input size changes.
     */
    private int mEncodeWidth = 0;
    private int mEncodeHeigth = 0;
    /**
     * Starts at 0, so the first encode with a non-zero size always builds the render quad.
     */
    private int mSrcWidth = 0;
    private int mSrcHeight = 0;
    /**
     * Sets the per-frame GIF delay as 1000 / mGifFps milliseconds; the default 8 gives 125 ms
     * until start() replaces it with frameRate.
     */
    private int mGifFps = 8;
    /**
     * 0 means no timestamp has been recorded yet; a first pts of 0 leaves it at 0, so the next
     * frame's pts is taken instead.
     */
    private long mFirstTimeStamp = 0;
    /**
     * The readback buffers and the bitmap are allocated on the first encoded frame and reused for
     * every frame after that.
     */
    private IntBuffer mImageBuffer = null;
    private int[] mImagePixels = null;
    private Bitmap mImageBitmap = null;

    private boolean mIsAsync = false;
    /**
     * Set as soon as start() queues its setup, so stop() still tears down when the setup block has
     * not run yet.
     */
    private volatile boolean mStartQueued = false;

    public GifEncode(EGLContext shareContext, String filePath, int encodeMode, boolean isAsync) {
        mShareContext = shareContext;
        mFilePath = filePath;
        mEncodeMode = encodeMode;
        mIsAsync = isAsync;
        // Pairs each quad corner with a flipped t, for example bottom-left (-1,-1) gets (0,1).
        // This turns the image upside down, which balances glReadPixels returning the bottom row
        // first.
        float textureCoordinate[] = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        };
        setTextureVertices(textureCoordinate);
        // The worker queue is created and started here, so it exists before start() is ever
        // called.
        mEncodeQueue = new EncodeProcessQueue("GifEncode", 1);
        mEncodeQueue.Start();
    }

    private void setRenderVertices(float[] vertices) {
        // Uses 4 bytes per float; the position is reset to 0 so GL reads from the first vertex.
        renderVertices = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        renderVertices.put(vertices).position(0);
    }

    private void setTextureVertices(float[] textureCoordinate) {
        textureVertices = ByteBuffer.allocateDirect(textureCoordinate.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        textureVertices.put(textureCoordinate).position(0);
    }

    private void setRenderVertices() {
        float[] renderCoordinate;
        float srcRatio = (float) mSrcWidth / mSrcHeight;
        float encodeRatio = (float) mEncodeWidth / mEncodeHeigth;

        // the configured mode is overridden: always render at real size
        mEncodeMode = 0;

        switch (mEncodeMode) {
            case 0: {
                // Full-viewport quad in triangle-strip order: bottom-left, bottom-right, top-left,
                // top-right. This matches the order of textureVertices.
                renderCoordinate = new float[]{
                        -1.0f, -1.0f,
                        1.0f, -1.0f,
                        -1.0f, 1.0f,
                        1.0f, 1.0f,
                };
                break;
            }
            case 1: {
                float widthOffset = 1.0f;
                float heightOffset = 1.0f;
                if (srcRatio > encodeRatio) {
                    heightOffset = encodeRatio / srcRatio;
                } else {
                    widthOffset = srcRatio / encodeRatio;
                }
                renderCoordinate = new float[]{
                        -widthOffset, -heightOffset,
                        widthOffset, -heightOffset,
                        -widthOffset, heightOffset,
                        widthOffset, heightOffset,
                };
                break;
            }
            case 2: {
                float widthOffset = 1.0f;
                float heightOffset = 1.0f;
                if (srcRatio > encodeRatio) {
                    widthOffset = srcRatio / encodeRatio;
                } else {
                    heightOffset = encodeRatio / srcRatio;
                }
                renderCoordinate = new float[]{
                        -widthOffset, -heightOffset,
                        widthOffset, -heightOffset,
                        -widthOffset, heightOffset,
                        widthOffset, heightOffset,
                };
                break;
            }
            default:
                renderCoordinate = new float[]{
                        -1.0f, -1.0f,
                        1.0f, -1.0f,
                        -1.0f, 1.0f,
                        1.0f, 1.0f,
                };
        }
        setRenderVertices(renderCoordinate);
    }

    /**
     * Creates a GLES 2 context that shares objects with shareContext, so texture ids from the
     * producing context can be sampled here. The context is bound to a pbuffer of the encode size
     * and the program is linked. An early return leaves mEGLContext null, and draw() then does
     * nothing.
     */
    private void initEGLContext(EGLContext shareContext) {
        int[] version = new int[2];
        EGLContext rootContext = shareContext;

        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            mEGLDisplay = null;
            return;
        }
        mEGLConfig = OpenGLHelper.getConfig(false, true, mEGLDisplay);
        if (mEGLConfig == null) {
            return;
        }
        {
            int[] attrib_list = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfig, rootContext, attrib_list, 0);
        }
        // Releases any binding on this thread before binding the new context and surface.
        if (!EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
            Log.e(TAG, "make default" + EGL14.eglGetError());
        }
        int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, mEncodeWidth,
                EGL14.EGL_HEIGHT, mEncodeHeigth,
                EGL14.EGL_NONE
        };
        {
            //use pbuffer surface, ONLY use for offscreen render
            try {
                mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, mEGLConfig, surfaceAttribs, 0);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "eglCreatePbufferSurface");
            }
        }
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            Log.w(TAG, "eglMakeCurrent:" + EGL14.eglGetError());
        }
        // Attribute locations are looked up once here and reused by every draw.
        mProgramId = OpenGLHelper.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mPosition = GLES20.glGetAttribLocation(mProgramId, "position");
        mTextureCoordinate = GLES20.glGetAttribLocation(mProgramId, "inputTextureCoordinate");
    }

    @Override
    public int start(final int width, final int height, final int bitRate, final int frameRate, final int keyFrameInterval) {
        synchronized (this) {
           if (width == 0 || height == 0 || frameRate == 0) {
               return -1;
           }
            mStartQueued = true;
            mEncodeQueue.runAsync(new EncodeProcessQueue.ExecuteBlock() {
                @Override
                public void execute() {
                    // Skips setup if it already ran, or if stop() began before this block was
                    // reached.
                    if (mStarted || mStopping) {
                        return;
                    }
                    mEncodeWidth = width;
                    mEncodeHeigth = height;
                    mGifFps = frameRate;
                    initEGLContext(mShareContext);
                    if (mGifEncode == null) {
                        mGifEncode = new GifEncoderCore2();
                    }
                    try {
                        mGifEncode.setThreadCount(4);
                        // If the output file cannot be opened, the encoder is closed and dropped
                        // but mStarted still becomes true. Frames are then drawn and read back,
                        // but the null check in encode skips encodeFrame.
                        mGifEncode.init(width, height, mFilePath, GifEncoderCore2.EncodingType.ENCODING_TYPE_FAST);
                    } catch (FileNotFoundException e) {
                        mGifEncode.close();
                        mGifEncode = null;
                    }
                    mStarted = true;
                }
            });
        }
        return 0;
    }

    private void draw(int textureId) {
        if (mProgramId == -1 || mEGLContext == null) {
            return;
        }

        // Binds the pbuffer and context again before drawing, so every frame renders to the same
        // target at the encode size.
        EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        GLES20.glViewport(0, 0, mEncodeWidth, mEncodeHeigth);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        // use the program
        GLES20.glUseProgram(mProgramId);

        // bind the texture received
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glEnableVertexAttribArray(mPosition);
        // Each vertex has 2 floats, so the stride is 2 * 4 = 8 bytes; the same layout holds for
        // the texture coordinates.
        GLES20.glVertexAttribPointer(mPosition, 2, GLES20.GL_FLOAT, false, 2 * 4, renderVertices);

        GLES20.glEnableVertexAttribArray(mTextureCoordinate);
        GLES20.glVertexAttribPointer(mTextureCoordinate, 2, GLES20.GL_FLOAT, false, 2 * 4, textureVertices);

        // Four strip vertices form two triangles that together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // unbind the texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(mPosition);
        GLES20.glDisableVertexAttribArray(mTextureCoordinate);
    }

    @Override
    public int encode(final int textureId, final int width, final int height, final long ptsMs) {
        synchronized (this) {
            if (!mStarted || mStopping) {
                return -1;
            }
            EncodeProcessQueue.ExecuteBlock block = new EncodeProcessQueue.ExecuteBlock() {
                @Override
                public void execute() {
                    if (!mStarted || mStopping) {
                        return;
                    }
                    if (mFirstTimeStamp == 0) {
                        mFirstTimeStamp = ptsMs;
                    }
                    long currentTimeStamp = ptsMs;
                    long latsTimeStamp = mFirstTimeStamp;
                    // src size changed
                    if (mSrcWidth != width || mSrcHeight != height) {
                        mSrcWidth = width;
                        mSrcHeight = height;
                        setRenderVertices();
                    }

                    draw(textureId);
                    EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
                    if (mImagePixels == null) {
                        mImagePixels = new int[mEncodeWidth * mEncodeHeigth];
                        mImageBuffer = IntBuffer.wrap(mImagePixels);
                    }
                    // Fills mImagePixels through its IntBuffer wrapper, mEncodeWidth *
                    // mEncodeHeigth ints, one packed pixel each.
                    GLES20.glReadPixels(0, 0, mEncodeWidth, mEncodeHeigth, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageBuffer);
                    if (mImageBitmap == null) {
                        // createBitmap from an int array gives an immutable bitmap, so it is
                        // copied to a mutable one to allow setPixels on later frames.
                        mImageBitmap = Bitmap.createBitmap(mImagePixels, mEncodeWidth, mEncodeHeigth, Bitmap.Config.ARGB_8888)
                                .copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        mImageBitmap.setPixels(mImagePixels, 0, mEncodeWidth, 0, 0, mEncodeWidth, mEncodeHeigth);
                        // Rewinding keeps the buffer position at 0, so the next glReadPixels
                        // writes from index 0 again.
                        mImageBuffer.rewind();
                    }
                    if (mImageBitmap != null && mGifEncode != null) {
                        // The delay comes from the frame rate, not from the pts, using integer
                        // division: 8 fps gives 125 ms and 30 fps gives 33 ms.
                        mGifEncode.encodeFrame(mImageBitmap, 1000/mGifFps);
                    }
                }
            };
            if (mIsAsync) {
                mEncodeQueue.runAsync(block);
            } else {
                mEncodeQueue.runSync(block);
            }
        }
        return 0;
    }

    @Override
    public void setVideoEncodeCallback(VideoEncodeCallback videoEncodeCallback) {

    }

    /**
     * Deletes the program while the context is still current, because glDeleteProgram acts on the
     * current context. It must run on the queue that created the context.
     */
    private void destoryEGLContext() {
        if (mProgramId != -1) {
            GLES20.glDeleteProgram(mProgramId);
            mProgramId = -1;
        }
        if (!EGL14.eglDestroyContext(mEGLDisplay, mEGLContext)) {
            Log.e(TAG, "eglDestroyContext:" + EGL14.eglGetError());
        }

        EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;

        mEGLContext = EGL14.EGL_NO_CONTEXT;
        EGL14.eglTerminate(mEGLDisplay);
        EGL14.eglReleaseThread();
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLConfig = null;
    }

    @Override
    public void stop() {
        synchronized (this) {
            if ((!mStarted && !mStartQueued) || mStopping) {
                return;
            }
            mStopping = true;
            mEncodeQueue.runSync(new EncodeProcessQueue.ExecuteBlock() {
                @Override
                public void execute() {
                    // EGL objects exist only if the setup block actually ran, so they are
                    // destroyed only when mStarted was true.
                    boolean started = mStarted;
                    mStarted = false;
                    if (started) {
                        destoryEGLContext();
                    }
                    if (mGifEncode != null) {
                        mGifEncode.close();
                        mGifEncode = null;
                    }
                    if (mImageBuffer != null) {
                        mImageBuffer.clear();
                        mImagePixels = null;
                    }
                    if (mImageBitmap != null && !mImageBitmap.isRecycled()) {
                        mImageBitmap.recycle();
                    }
                    mImageBitmap = null;
                }
            });
            // After teardown, emptyTask and Stop are called on the queue and the reference is
            // dropped, so later start or encode calls cannot queue work through it.
            mEncodeQueue.emptyTask();
            mEncodeQueue.Stop();
            mEncodeQueue = null;
        }
    }
}
