/*
 * Shows one image through the base session's preview view. setPicture builds an InnoAVImage, which
 * startPreview and stopPreview then drive. setDataPreview swaps views and installs viewCallback,
 * which passes size changes to a size-aware source.
 */
package com.android.innoshortvideo.core.InnoAVInterfaceExt;

import android.content.Context;

import com.android.innoshortvideo.core.InnoAVSource.InnoAVImage;
import com.android.innoshortvideo.core.InnoMediaTypeDef;
import com.android.innoshortvideo.core.InnoMediaView.IRenderViewCallbackInternal;
import com.android.innoshortvideo.core.InnoMediaView.InnoMediaVideoView;

import sdk.android.innshortvideo.innimageprocess.input.ImageDataSource;
import sdk.android.innshortvideo.innimageprocess.input.ViewSizeAwareInput;

public class ImageSessionImpl extends InnoAVExtBase implements IInnoImageSessionExt {

	private InnoAVImage picture;
	
	public ImageSessionImpl(Context context) {
		super(context);
	}

	@Override
	public void setDataSource(ImageDataSource dataSource) {

	}

	@Override
	public void setPicture(String path) {
		// Only the first path takes effect; later calls are ignored once a picture exists.
		if (picture != null) {
			return;
		}
		picture = new InnoAVImage(path);
	}

	@Override
	public void setDataPreview(InnoMediaVideoView previewView) {
		// Unbinding the old view first stops it receiving frames and size events.
		if (this.previewView != null) {
			this.previewView.bindToImageProcessSource(null);
			this.previewView.setInnoViewCallback(null);
		}
		this.previewView = previewView;
		this.previewView.setInnoViewCallback(viewCallback);
		// The pipeline is rebuilt only once both a source and a filter manager exist.
		if (source != null && filterManager != null) {
			changePipeline();
		}
	}

	@Override
	public void setLutFilter(String lutPath) {

	}

	@Override
	public void startPreview() {
		if (picture != null) {
			picture.startPreview();
		}
	}

	@Override
	public void stopPreview() {
		if (picture != null) {
			picture.stopPreview();
		}
	}

	@Override
	public void savePicture(String path) {
		
	}

	private IRenderViewCallbackInternal.IInnoViewCallBack viewCallback = new IRenderViewCallbackInternal.IInnoViewCallBack() {

		@Override
		public void InnoViewSizeUpdated(int w, int h) {
			// The size change is dropped unless the source is a ViewSizeAwareInput that reports
			// isReady.
			if (source != null && source instanceof ViewSizeAwareInput) {
				if (((ViewSizeAwareInput) source).isReady()) {
					((ViewSizeAwareInput) source).updateViewSize();
				}
			}
		}

		@Override
		public void InnoViewRenderModeUpdated(InnoMediaTypeDef.RenderMode mode) {

		}
	};
}
