/*
 * Adapts the banner library's ImageLoader to ImageLoader2, which loads the path as a string with a
 * placeholder. The width and transform arguments are not used.
 */
package com.brimevex.mall.loader;

import android.content.Context;
import android.widget.ImageView;

import com.brimevex.mall.utils.ImageLoader2;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerImageLoader extends ImageLoader {
	@Override
	public void displayImage(Context context, Object path, ImageView imageView,int placeholderIconId, int width, List<?> transforms) {
		// The cast assumes every banner item path is a String; any other type throws
		// ClassCastException.
		ImageLoader2.getInstance().loadImageWithPlaceholderCached((String) path,imageView,placeholderIconId);
	}

	@Override
	public void displayImage(Context context, Object path, ImageView imageView, int width, int height, int placeholderIconId, int errorPlaceholderIconId, List<?> transforms) {

	}
}
