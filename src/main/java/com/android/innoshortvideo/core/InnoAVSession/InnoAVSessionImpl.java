/*
 * Drives recording and pushing of the processed image stream. rebindPipeline attaches the preview
 * view, bufferOut and textureOut to the end of the chain: the last filter, or source when there
 * are no filters. startToSave and startPush share startOutput, which adds textureOut and optional
 * audio capture and starts a MediaCoreExport; stopSave and stopPush share stopOutput. The saving
 * flag gates what reaches the exporter, and writer events are posted to the session listener as
 * status codes through HandlerListener.
 */
package com.android.innoshortvideo.core.InnoAVSession;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLContext;

import com.android.innoshortvideo.core.InnoAVInterface.IInnoAVSessionListener;
import com.android.innoshortvideo.core.InnoAVInterface.IInnoBufferOut;
import com.android.innoshortvideo.core.InnoAVUtils.HandlerListener;
import com.android.innoshortvideo.core.InnoAVUtils.InnoAVExportConfig;
import com.android.innoshortvideo.core.InnoAVUtils.InnoMediaUtils;
import com.android.innoshortvideo.core.InnoMediaTypeDef;
import com.brinotia.media.core.IMediaCoreExport;
import com.brinotia.media.core.IMediaCoreExportListener;
import com.brinotia.media.core.MediaCoreExport;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sdk.android.innshortvideo.innimageprocess.core.ImageProcessManager;
import sdk.android.innshortvideo.innimageprocess.filter.BasicFilter;
import sdk.android.innshortvideo.innimageprocess.input.AudioCaptureInput;
import sdk.android.innshortvideo.innimageprocess.input.SourceRenderInput;
import sdk.android.innshortvideo.innimageprocess.output.IImageProcessAudioEncodeTarget;
import sdk.android.innshortvideo.innimageprocess.output.ImageProcessBufferOut;
import sdk.android.innshortvideo.innimageprocess.output.ImageProcessTextureOut;

public class InnoAVSessionImpl extends InnoAVSessionBase implements
		IMediaCoreExportListener, IImageProcessAudioEncodeTarget,
		ImageProcessBufferOut.GLFrameBufferOutListener,
		ImageProcessBufferOut.OnTakePhotoListener,
		ImageProcessTextureOut.TextureOutListener {

	private AudioCaptureInput audioProcessor = null;

	/**
	 * Created by startOutput only when null, and set back to null by stopOutput, so each start
	 * after a stop opens a new export.
	 */
	private IMediaCoreExport mediaExporter = null;
	private ImageProcessBufferOut bufferOut = null;
	private ImageProcessTextureOut textureOut = null;

	/**
	 * True only between a completed startOutput and stopOutput. A second start while true returns
	 * at once, and stopOutput while false does nothing.
	 */
	private boolean saving = false;
	private IInnoAVSessionListener sessionListener;

	private IInnoBufferOut.IFrameBufferCallListener frameCallback = null;
	private IInnoBufferOut.ITakePhotoListener photoCallback = null;

	public InnoAVSessionImpl(Context context) {
		super(context);
		// Created up front so setFrameBufferCallback and takePhoto can attach listeners before any
		// start.
		bufferOut = new ImageProcessBufferOut(ImageProcessBufferOut.BUFFER_MODE);
	}

	@Override
	protected void rebindPipeline() {
		// The end node is the last filter in the list, or source when the list is empty; all
		// outputs hang off that node so they receive the fully filtered image.
		ArrayList<BasicFilter> filters = filterManager.listFilters();
		if (filters.size() > 0) {
			BasicFilter filter = filters.get(filters.size() - 1);
			if (previewView != null)
				previewView.bindToImageProcessSource(filter);
			if (bufferOut != null)
				filter.addTarget(bufferOut);
			if (textureOut != null)
				filter.addTarget(textureOut);
		} else {
			if (previewView != null)
				previewView.bindToImageProcessSource(source);
			if (bufferOut != null)
				source.addTarget(bufferOut);
			if (textureOut != null)
				source.addTarget(textureOut);
		}
	}

	private void startOutput(InnoAVExportConfig config,
			IInnoAVSessionListener sessionListener) {
		if (saving || source == null) {
			return;
		}

		// A negative mode aborts before any state changes, so saving stays false. Otherwise source
		// must be a SourceRenderInput, which takes the mode and the config's video size truncated
		// to int.
		int mode = InnoMediaUtils.getSrcRenderMode(config.getEncodeMode());
		if (mode < 0) {
			return;
		}
		((SourceRenderInput) source).updateRenderMode(mode);
		((SourceRenderInput) source).setSrcRenderSize((int) config.getVideoWidth(),
				(int) config.getVideoHeight());
		// Replaces any earlier listener; all writer callbacks below report to this one.
		this.sessionListener = sessionListener;

		// GIF output gets no audio capture. Other outputs get a fresh capture built from this
		// config's channel count, rate and mute setting.
		if (config.getOutType() != InnoMediaTypeDef.OutType.GIF) {
			audioProcessor = new AudioCaptureInput(config.getAudioChannelCnt(),
					config.getAudioSampleRate(), 16, config.isAudioMute());
		} else {
			audioProcessor = null;
		}

		if (audioProcessor != null) {
			// The session itself becomes the audio target, so captured frames arrive in
			// encodeAudioFrame.
			audioProcessor.setAudioEncodeTarget(this);
			audioProcessor.start();
		}

		// textureOut is reused across starts and only its listener is reset; stopOutput detaches
		// it but keeps the object for destroy to release.
		if (textureOut == null) {
			textureOut = new ImageProcessTextureOut();
		}
		textureOut.setTextureOutListener(this);

		// Attached to the same end node that rebindPipeline uses, so the exported video carries
		// every filter.
		ArrayList<BasicFilter> filters = filterManager.listFilters();
		if (filters.size() > 0) {
			BasicFilter filter = filters.get(filters.size() - 1);
			filter.addTarget(textureOut);
		} else {
			source.addTarget(textureOut);
		}

		if (mediaExporter == null) {
			mediaExporter = new MediaCoreExport();
			// The exporter is given the image processor's EGL context, because textureOut later
			// hands it texture ids from that context.
			EGLContext glContext = ImageProcessManager.getInstance().getEGLContext();
			mediaExporter.initEGLContext(glContext);
			mediaExporter.initExportInfo(config.getMediaCoreExportSetting(),
					true);
			mediaExporter.setListener(this);
			mediaExporter.startExport(config.getOutPath());
		}

		// Set last, so any early return above leaves the session not saving.
		saving = true;
	}

	private void stopOutput() {
		if (!saving) {
			return;
		}

		// Capture is stopped; the next start sets up its own.
		if (audioProcessor != null) {
			audioProcessor.setAudioEncodeTarget(null);
			audioProcessor.stop();
		}

		// Detaches from the current end node, the last filter or source, mirroring startOutput.
		ArrayList<BasicFilter> filters = filterManager.listFilters();
		if (filters.size() > 0) {
			BasicFilter filter = filters.get(filters.size() - 1);
			filter.removeTarget(textureOut);
		} else {
			source.removeTarget(textureOut);
		}

		textureOut.setTextureOutListener(null);

		mediaExporter.stopExport();
		mediaExporter.setListener(null);
		mediaExporter = null;

		saving = false;
	}

	@Override
	public void startToSave(InnoAVExportConfig config,
			IInnoAVSessionListener sessionListener) {
		startOutput(config, sessionListener);
	}

	@Override
	public void stopSave() {
		stopOutput();
	}

	@Override
	public boolean isSaving() {
		return saving;
	}

	@Override
	public void startPush(InnoAVExportConfig config,
			IInnoAVSessionListener sessionListener) {
		startOutput(config, sessionListener);
	}

	@Override
	public void stopPush() {
		stopOutput();
	}

	@Override
	public void destroy() {
		// Stops any running export first, so the exporter and audio capture are released before
		// the base teardown and output release.
		if (saving) {
			stopSave();
		}
		super.destroy();
		if (bufferOut != null) {
			bufferOut.removeAllTarget();
			ImageProcessManager.getInstance().releaseOutput(bufferOut);
		}
		if (textureOut != null) {
			textureOut.removeAllTarget();
			ImageProcessManager.getInstance().releaseOutput(textureOut);
		}
	}

	// listeners
	@Override
	public void onWriteProgress(final long currentTimeMs, long durationMs) {
		if (sessionListener != null) {
			HandlerListener.getInstance().handle(new Runnable() {
				@Override
				public void run() {
					// Progress goes out as status 4000 with the current time; durationMs is not
					// passed on, and -1 takes its place.
					sessionListener.onSessionStatus(4000, currentTimeMs, -1L);
				}
			});
		}
	}

	@Override
	public void onWriteCompleted() {
		if (sessionListener != null) {
			HandlerListener.getInstance().handle(new Runnable() {
				@Override
				public void run() {
					sessionListener.onSessionStatus(4001, 0L, 0L);
				}
			});
		}
	}

	@Override
	public void onWriteCanceled() {
		if (sessionListener != null) {
			HandlerListener.getInstance().handle(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	@Override
	public void onWriteFailed(Exception exception) {
		if (sessionListener != null) {
			HandlerListener.getInstance().handle(new Runnable() {
				@Override
				public void run() {
					// Failures go out as status -4001; the exception itself is not passed on.
					sessionListener.onSessionStatus(-4001, 0L, 0L);
				}
			});
		}
	}

	@Override
	public void onPusherStatus(final int action, final int param1, final int param2) {
		if (sessionListener != null) {
			HandlerListener.getInstance().handle(new Runnable() {
				@Override
				public void run() {
					// Pusher status is passed through with its action and both values unchanged.
					sessionListener.onSessionStatus(action, param1, param2);
				}
			});
		}
	}

	@Override
	public void FrameBufferCome(int[] pixels, int w, int h, int stride,
			long pts) {
		// Frames are dropped until setFrameBufferCallback supplies a callback.
		if (frameCallback != null) {
			frameCallback.FrameBufferCome(pixels, w, h, stride, pts);
		}
	}

	@Override
	public void onTakePhoto(Bitmap bitmap) {
		if (photoCallback != null)
			photoCallback.takePhoto(bitmap);
	}

	// audio listeners
	@Override
	public void encodeAudioFrame(byte[] audioData, int mark, int size,
			long timeus) {
		// The timestamp is divided by 1000 before sending, so 40000 becomes 40; frames arriving
		// after stopOutput are dropped by the saving check.
		if (saving && mediaExporter != null) {
			mediaExporter.sendAudioFrame(audioData, mark, size, timeus / 1000);
		}
	}

	@Override
	public void encodeAudioFrame(ByteBuffer data, int size, long timeus) {
		if (saving && mediaExporter != null) {

		}
	}

	@Override
	public void audioCaptureError(int errorCode) {
	}

	@Override
	public void setHasAudioTrack(boolean has) {
	}

	@Override
	public void setAudioPostProcess(boolean isMute) {
		if (saving && mediaExporter != null) {
			mediaExporter.setAudioPostProcess(isMute);
		}
	} 

	// texture listener
	@Override
	public void textureOut(int textureId, int w, int h, long pts) {
		if (saving && mediaExporter != null) {
			// pts is divided by 1000 as for audio, so 33000 is sent as 33.
			mediaExporter.sendVideoFrame(textureId, pts / 1000, w, h);
		}
	}

	@Override
	public void setFrameBufferCallback(IInnoBufferOut.IFrameBufferCallListener callback) {
		// Registers this session with bufferOut, so its frames reach FrameBufferCome and then the
		// stored callback.
		frameCallback = callback;
		bufferOut.setFrameBufferOutListener(this);
	}

	@Override
	public void takePhoto(IInnoBufferOut.ITakePhotoListener photoListener) {
		// Replaces any earlier photo listener; bufferOut reports through onTakePhoto, which
		// forwards the bitmap.
		photoCallback = photoListener;
		bufferOut.setOnTakePhotoListener(this);
	}
}
