package com.brinotia.media.core.encode;

/**
 * Texture-fed encoder. The width and height passed to encode are the source texture size, which
 * may differ from the size given to start.
 */
public interface VideoEncode {
    void setVideoEncodeCallback(VideoEncodeCallback videoEncodeCallback);

    /**
     * prepare and init encode job,
     * this is async call the really config & start process is run in the encode thread
     * @return 0 success, -1 error
     */
    int start(final int width, final int height, final int bitRate, final int frameRate, final int keyFrameInterval);

    /**
     *
     * @param textureId GL_TEXTURE_2D texture id
     * @param width width
     * @param height height
     * @param ptsMs pts
     * @return 0 success, -1 error
     */
    int encode(int textureId, int width, int height, long ptsMs);

    void stop();
 }
