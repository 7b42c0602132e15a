/*
 * Shows a remote image in an ImageView through Universal Image Loader. The shared loader is set up
 * with a default configuration the first time it is needed, and each load uses memory and disk
 * caching with one placeholder for the loading, empty and failed states.
 */
package com.zenralia.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader 加载网络图片（旧页面使用）；第一次使用时初始化
 */
public class ImageLoaderTool {

	public static final String IMAGE_TINY = "?imageView/2/w/128/h/128/q/92/format/jpg";
	public static final String IMAGE_LARGE = "?imageView/2/w/800/h/800/q/92/format/jpg";

	/**
	 * 加载 url + suffix 到 view，url 为空或失败时显示 defaultResId；view 的 tag 设为加载的完整地址
	 */
	public static void display(ImageView view, String url, String suffix, int defaultResId,
			ImageLoadingListener listener) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// The application context is passed so the loader holds no reference to the view's
			// activity.
			loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
		}
		// Only null takes this branch; an empty url still goes to the loader, where
		// showImageForEmptyUri shows the same default.
		if (url == null) {
			view.setTag(null);
			view.setImageResource(defaultResId);
			return;
		}
		String uri = url + (suffix == null ? "" : suffix);
		// The tag holds the full address of the latest request, or null when the default image was
		// set directly.
		view.setTag(uri);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build();
		loader.displayImage(uri, view, options, listener);
	}
}
