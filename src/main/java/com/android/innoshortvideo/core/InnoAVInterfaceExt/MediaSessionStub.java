/*
 * Fulfils IInnoMediaSessionExt with no behaviour. Every override here has an empty body, so each
 * call, including export control and write callbacks, returns at once without touching state. Only
 * the constructor acts, passing the context to InnoAVExtBase.
 */
package com.android.innoshortvideo.core.InnoAVInterfaceExt;

import android.content.Context;

import com.android.innoshortvideo.core.InnoAVInterface.IInnoAVSessionListener;
import com.android.innoshortvideo.core.InnoAVUtils.InnoAVExportConfig;
import com.android.innoshortvideo.core.InnoMediaView.InnoMediaVideoView;

import sdk.android.innshortvideo.innimageprocess.input.ImageDataSource;

public class MediaSessionStub extends InnoAVExtBase implements
		IInnoMediaSessionExt {

	public MediaSessionStub(Context context) {
		super(context);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void setDataSource(ImageDataSource dataSource) {
	}

	@Override
	public void setDataPreview(InnoMediaVideoView previewView) {
	}

	@Override
	public void setLutFilter(String lutPath) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void seekTo(int ms) {
	}

	@Override
	public void startPreview() {
	}

	@Override
	public void stopPreview() {
	}

	/**
	 * No export starts and the listener is not stored, so it never receives status from this
	 * class.
	 */
	@Override
	public void startExport(InnoAVExportConfig config,
			IInnoAVSessionListener listener) {
	}
	
	@Override
	public void stopExport() {
	}

	@Override
	public void onWriteProgress(long currentTimeMs, long durationMs) {
	}

	@Override
	public void onWriteCompleted() {
	}

	@Override
	public void onWriteCanceled() {
	}

	@Override
	public void onWriteFailed(Exception e) {
	}

	/**
	 * changePipeline does nothing here, so a view or data source given to this class is never
	 * bound into a pipeline.
	 */
	@Override
	public void changePipeline() {
	}

	@Override
	public void setMediaType(int type) {
	}

	@Override
	public void addClip(String path, int start, int end) {
	}

	@Override
	public void removeClip(int index) {
	}
}
