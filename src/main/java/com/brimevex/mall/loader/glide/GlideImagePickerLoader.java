/*
 * Supplies image views and Glide loading to the image picker through b_2. Both loading methods
 * show R.drawable.ic_default while loading and on error, and both turn off the transition
 * animation; one also resizes the image to the given dimensions. Requests are bound to the
 * application context, so they follow the application's lifetime rather than a screen's.
 */
package com.brimevex.mall.loader.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.imnjh.imagepicker.b_2;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;

/**
 * 图库
 */
public class GlideImagePickerLoader implements b_2 {

	@Override
	public void a(ImageView imageView, Uri imageSrc, int i, int i1) {
		final RequestOptions options = new RequestOptions();
		// override(i, i1) has Glide decode the image at exactly that width and height instead of
		// the view's size.
		options.placeholder(R.drawable.ic_default).error(R.drawable.ic_default).override(i, i1);
		Glide.with(MainApp.getContext()).load(imageSrc).apply(options).transition(new DrawableTransitionOptions().dontTransition()).into(imageView);
	}

	@Override
	public void a(ImageView imageView, Uri imageSrc) {
		final RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ic_default).error(R.drawable.ic_default);
		Glide.with(MainApp.getContext()).load(imageSrc).apply(options).transition(new DrawableTransitionOptions().dontTransition()).into(imageView);
	}

	@Override
	public ImageView a(Context context) {
		// Center-crop fills the view and trims the longer side, whereas b returns a view with the
		// default scale type.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public ImageView b(Context context) {
		return new ImageView(context);
	}
}
