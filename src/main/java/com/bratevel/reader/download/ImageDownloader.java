/*
 * Downloads a URL to a file on a new background thread, decodes the saved file into a Bitmap and
 * hands it to ImageCallback on the main thread.
 */
package com.bratevel.reader.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bratevel.reader.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

	public interface ImageCallback {
		void onImageLoaded(String url, Bitmap bitmap);
	}

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called
	 * download.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(String url, String path, ImageCallback callback) {
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				// The file is written before decoding, so the image stays at path. If the bytes
				// are not an image, decodeFile gives null and the callback still runs with null.
				FileUtil.saveFile(in, path);
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				handler.post(() -> callback.onImageLoaded(url, bitmap));
			} catch (IOException e) {
				// After a network or file error the callback is never called.
				e.printStackTrace();
			}
		}).start();
	}
}
