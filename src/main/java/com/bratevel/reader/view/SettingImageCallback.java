/*
 * Puts a downloaded cover into the image view in the settings list whose tag is that image's URL.
 */
package com.bratevel.reader.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bratevel.reader.download.ImageDownloader;

class SettingImageCallback implements ImageDownloader.ImageCallback {

	private final SettingView view;

	SettingImageCallback(SettingView view) {
		this.view = view;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		ImageView imageView = view.listContainer.findViewWithTag(url);
		// No view may carry that tag any more, and a failed decode gives null; either case is
		// skipped.
		if (imageView != null && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
