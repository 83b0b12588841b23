/*
 * Runs an export session; initExportInfo must supply settings before startExport. startExport
 * builds either a GIF encoder that writes straight to the output, or a video encoder, an
 * AudioHWEncode and an MP4 or RTMP muxer. Callers push rendered frames through sendVideoFrame and
 * audio bytes through sendAudioFrame. The encoders hand encoded data back through onVideoEncode
 * and onAudioEncode, which write it to the muxer once a video config frame has started it. mStart
 * gates every path, and stopExport stops the encoders before the muxer, resets per-session state
 * and notifies the listener.
 */
package com.brinotia.media.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.opengl.EGLContext;
import android.os.Build;
import android.util.Log;
import android.util.Range;

import com.brinotia.media.core.base.AudioProcess;
import com.brinotia.media.core.encode.AudioEncode;
import com.brinotia.media.core.encode.AudioEncodeCallback;
import com.brinotia.media.core.encode.AudioHWEncode;
import com.brinotia.media.core.encode.FrameType;
import com.brinotia.media.core.encode.GifEncode;
import com.brinotia.media.core.encode.VideoEncode;
import com.brinotia.media.core.encode.VideoEncodeCallback;
import com.brinotia.media.core.encode.VideoHWEncode;
import com.brinotia.media.core.encode.X264Encode;
import com.brinotia.media.core.muxer.IMuxer;
import com.brinotia.media.core.muxer.IMuxerListener;
import com.brinotia.media.core.muxer.Mp4Muxer;
import com.brinotia.media.core.muxer.RTMPPusher;

public class MediaCoreExport implements IMediaCoreExport, AudioEncodeCallback, VideoEncodeCallback,IMuxerListener {
    private static String TAG = "MediaCoreExport";

    private MediaCoreExportSetting mSetting;
    private EGLContext mSharedContext;
    private AudioProcess mAudioProcess;
    private AudioEncode mAudioEncoder;
    private VideoEncode mVideoEncoder;
    private IMuxer mMuxer;
    private IMediaCoreExportListener mExportListener;

    private boolean mIsPPAudioOn = false;
    /**
     * Set by startExport even when no video encoder could be built; frames and encoder callbacks
     * are ignored while it is false.
     */
    private boolean mStart = false;
    private boolean mIsAsync = false;
    private boolean mHasAudioTrack = true;
    /**
     * Set once the first CONFIG video frame has started the muxer; encoded audio and non-config
     * video that arrive earlier are dropped.
     */
    private boolean mMuxStarted = false;

    private float mVideoFps = 25.0f;
    /**
     * Counts frames skipped by the rate cap; initExportInfo resets it, stopExport does not.
     */
    private long mDropFrames = 0;
    /**
     * Frames handed to the encoder this session; the rate cap divides it by elapsed time.
     */
    private long mEncodeFrames = 0;
    /**
     * -1 means no video frame has arrived this session; the first timestamp becomes time zero.
     */
    private long mFirstVideoPts = -1;

    @Override
    public void initEGLContext(EGLContext eglContext) {
        mSharedContext = eglContext;
    }

    @Override
    public void initExportInfo(MediaCoreExportSetting setting, boolean asycn) {
        mSetting = setting;
        // Copied so sendVideoFrame can cap the encode rate; startExport reads the remaining
        // settings from mSetting, so this call must come first.
        mVideoFps = mSetting.mVideoFps;
        mDropFrames = 0;
        mEncodeFrames = 0;
        mIsAsync = asycn;
    }

    @Override
    public void setAudioPostProcess(boolean on) {
        mIsPPAudioOn = on;
    }

    @Override
    public void setListener(IMediaCoreExportListener l) {
        mExportListener = l;
    }

    @Override
    public void sendVideoFrame(int frameIndex, long timeStamp, int width, int height) {
        // Without a started session or a video encoder, which needs a shared EGL context, frames
        // are ignored.
        if(mStart && null != mVideoEncoder) {
            if (mFirstVideoPts < 0) {
                mFirstVideoPts = timeStamp;
            }
            // Timestamps are treated as milliseconds. For the first frame, eT and mEncodeFrames
            // are both zero, so realFps is NaN, the comparison below is false and the frame is
            // kept.
            float eT = (float)((timeStamp - mFirstVideoPts)/1000.0);
            float realFps = (float)mEncodeFrames / eT;
            // A frame is dropped when the frames already encoded exceed the target rate for the
            // elapsed time. At 25 fps, with 25 frames encoded by 1000 ms, a frame at 1000 ms gives
            // 25.0 and is kept; the next at 1020 ms gives 26/1.02 ≈ 25.5 and is dropped. A second
            // frame with the first frame's timestamp gives infinity and is dropped.
            if(realFps > mVideoFps) {
                mDropFrames += 1;
                // The logged time is in whole seconds, from integer division.
                Log.d(TAG,"the frame need be dropped, timeStamp(s):" + (timeStamp - mFirstVideoPts)/1000
                        + ",fps:" + mVideoFps + ",actualFps:" + realFps
                        + ",encodeFrames:" + mEncodeFrames);
                return;
            }
            else {
                Log.d(TAG,"the frame need be keepped, timeStamp(s):" + (timeStamp - mFirstVideoPts)/1000
                        + ",fps:" + mVideoFps + ",actualFps:" + realFps
                        + ",encodeFrames:" + mEncodeFrames);
            }
            mEncodeFrames += 1;
            //real to encode this frame
            mVideoEncoder.encode(frameIndex, width, height, timeStamp);
            // output type 2 is gif
            if(2 == mSetting.mOutputType && null != mExportListener) {
                mExportListener.onWriteProgress(timeStamp,0);
            }
        }
    }

    @Override
    public void sendAudioFrame(byte[] data, int start, int length, long audioPTS) {
        // mAudioEncoder exists only after a non-GIF start, so audio is ignored in GIF mode.
        if(mStart && mHasAudioTrack && null != mAudioEncoder) {
            if (mIsPPAudioOn && null != mAudioProcess) {
                // The slice is copied because process takes a whole array; the encoder then reads
                // length bytes from the start of its output.
                byte[] audioBuff = new byte[length];
                System.arraycopy(data, start, audioBuff, 0, length);
                byte[] outputAudio = mAudioProcess.process(audioBuff);
                mAudioEncoder.encode(outputAudio, 0, length, audioPTS);
            } else {
                mAudioEncoder.encode(data, start, length, audioPTS);
            }
        }
    }

    /**
     * Returns false as soon as any encoder type with video capabilities has a minimum width,
     * height or frame rate at or above the requested value. For example, a minimum width of 16
     * rejects width 16. Below Lollipop no check is made and the result is true.
     */
    private boolean isMediaCodecSupport(int width,int height,int bitrate,int fps) {
        boolean mediaCodecEnable = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int numCodecs = MediaCodecList.getCodecCount();
            for(int i=0;i<numCodecs;i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if(codecInfo.isEncoder()) {
                    String[] types = codecInfo.getSupportedTypes();
                    for(String type:types) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(type);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
                        // Only types with video capabilities are checked, so audio encoders are
                        // skipped.
                        if(null != videoCapabilities) {
                            Range<Integer> widths = videoCapabilities.getSupportedWidths();
                            if(null != widths) {
                                int w_min = widths.getLower(),w_max = widths.getUpper();
                                if(width <= w_min) {
                                    mediaCodecEnable = false;
                                    // This leaves the type loop; the check after the loop leaves
                                    // the codec loop.
                                    break;
                                }
                            }
                            Range<Integer> heights = videoCapabilities.getSupportedHeights();
                            if(null != heights) {
                                int h_min = heights.getLower(),h_max = heights.getUpper();
                                if(height <= h_min) {
                                    mediaCodecEnable = false;
                                    break;
                                }
                            }
                            Range<Integer> frames = videoCapabilities.getSupportedFrameRates();
                            if(null!= frames) {
                                int f_min = frames.getLower(),f_max = frames.getUpper();
                                if(fps <= f_min) {
                                    mediaCodecEnable = false;
                                    break;
                                }
                            }
                        }

                    }
                }
                if(!mediaCodecEnable) {
                    break;
                }
            }
        }
        return mediaCodecEnable;
    }
    private void startVideoExport(String output) {
        // A second start while a session is running is ignored.
        if(mStart) {
            return;
        }
        // The audio processor survives stopExport and is reused by later sessions.
        if(null == mAudioProcess) {
            mAudioProcess = new AudioProcess(mSetting.mSampleRate);
        }
        // Without a shared context no video encoder is built, yet the session still starts.
        if(null == mVideoEncoder && null != mSharedContext) {
            boolean mediaCodecEnable = isMediaCodecSupport(mSetting.mVideoWidth,mSetting.mVideoHeight,
                    mSetting.mVideoBitRate,(int)mSetting.mVideoFps);
            // encoder type 0 uses the hardware encoder when supported
            if(0 != mSetting.mEncoderType || !mediaCodecEnable) {
                mVideoEncoder = new X264Encode(mSharedContext,mIsAsync);
            }
            else {
                mVideoEncoder = new VideoHWEncode(mSharedContext,mIsAsync);
            }
            mVideoEncoder.setVideoEncodeCallback(this);
            mVideoEncoder.start(mSetting.mVideoWidth,mSetting.mVideoHeight,mSetting.mVideoBitRate,
                    (int) mSetting.mVideoFps,(int) mSetting.mGop);

        }
        // This encoder's callbacks go to onAudioEncode, where they are dropped until video config
        // data has started the muxer.
        if(null == mAudioEncoder && mHasAudioTrack) {
            mAudioEncoder = new AudioHWEncode();
            mAudioEncoder.setAudioCallback(this);
            mAudioEncoder.start(mSetting.mChannelCnt,mSetting.mAudioBitRate,mSetting.mSampleRate);
        }
        if(null == mMuxer) {
            // output type 0 is mp4, otherwise rtmp
            if(0 == mSetting.mOutputType) {
                mMuxer = new Mp4Muxer();
            }
            else {
                mMuxer = new RTMPPusher();
            }
            mMuxer.setListener(this);
            // The muxer is only initialised here; starting it waits for onVideoEncode, when the
            // first CONFIG frame supplies the video extra data.
            mMuxer.init(output,mSetting.mVideoWidth,mSetting.mVideoHeight,(int)mSetting.mVideoFps,
                    mSetting.mVideoBitRate,0,mSetting.mAudioBitRate,mSetting.mChannelCnt,mSetting.mSampleRate);
        }
        mStart = true;
    }

    private void startGifExport(String output) {
        if(mStart) {
            return;
        }
        if(null == mVideoEncoder && null != mSharedContext) {
            // GifEncode receives the output path itself; no callback or muxer is set up, and no
            // audio encoder is created.
            mVideoEncoder = new GifEncode(mSharedContext,output,mSetting.mEncodeMode,mIsAsync);
            mVideoEncoder.start(mSetting.mVideoWidth, mSetting.mVideoHeight, mSetting.mVideoBitRate,
                    (int) mSetting.mVideoFps,(int) mSetting.mGop);
        }
        mStart = true;

    }
    @Override
    public void startExport(String output) {
        // mSetting must already be set by initExportInfo; output type 2 selects GIF, and any other
        // value selects the muxed video path.
        if(2 != mSetting.mOutputType) {
            startVideoExport(output);
        }
        else {
            startGifExport(output);
        }
    }

    @Override
    public void stopExport() {
        // Stopping an export that never started does nothing and sends no completion.
        if(!mStart) {
            return;
        }
        // mStart stays true while the encoders stop, so output they deliver during stop is still
        // written; the muxer is stopped and released only after both encoders.
        if(null != mVideoEncoder) {
            mVideoEncoder.stop();
            mVideoEncoder = null;
        }
        if(null != mAudioEncoder) {
            mAudioEncoder.stop();
            mAudioEncoder = null;
        }
        if(null != mMuxer) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
        mStart = false;
        mMuxStarted = false;
        // Resetting the first timestamp and the frame count restarts the rate cap for the next
        // session.
        mFirstVideoPts = -1;
        mEncodeFrames = 0;
        if(null != mExportListener) {
            mExportListener.onWriteCompleted();
        }
    }

    @Override
    public void onAudioEncode(byte[] data, long pts) {
        if(mStart && null != mMuxer) {
            if (!mMuxStarted) {
                Log.i(TAG, "muxer is not started, drop audio frame");
            } else {
                // Audio goes to track 1, with the flag that video sets only for IDR frames always
                // on.
                mMuxer.writeSimpleData(1, data, pts, true);
            }
        }
    }

    @Override
    public void onVideoEncode(FrameType frameType, byte[] data, long pts) {
        if(mStart && null != mMuxer) {
            if (!mMuxStarted) {
                // Until the first CONFIG frame arrives, encoded video frames are discarded; that
                // frame's data becomes the muxer's video extra data and starts it.
                if (frameType != FrameType.CONFIG) {
                    Log.i(TAG, "muxer is not start, drop video frame");
                } else {
                    mMuxer.setVideoExtraData(data);
                    mMuxer.start();
                    mMuxStarted = true;
                }
            } else {
                // Later CONFIG frames replace the extra data; other frames go to track 0, marked
                // key only when they are IDR.
                if (frameType == FrameType.CONFIG) {
                    mMuxer.setVideoExtraData(data);
                } else {
                    mMuxer.writeSimpleData(0, data, pts, frameType == FrameType.IDR);
                }
                // After the muxer has started, progress is reported for every video callback,
                // config frames included.
                if (null != mExportListener) {
                    mExportListener.onWriteProgress(pts, 0);
                }
            }
        }
    }

    /**
     * File write status from the muxer is ignored.
     */
    @Override
    public void onStatusWriteFile(int writeStatus, int param1, int param2) {

    }

    @Override
    public void onStatusPusher(int status, int param1, int param2) {
        // Pusher status is passed unchanged to the listener, if one is set.
        if(null != mExportListener) {
            mExportListener.onPusherStatus(status,param1,param2);
        }
    }
}
