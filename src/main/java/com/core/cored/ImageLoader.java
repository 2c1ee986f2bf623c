/*
 * Loads images by URL with a soft-reference memory map and a file cache fixed at
 * /sdcard/yeyo/icons, with a static loadImageFromUrl that needs no instance. loadDrawable answers
 * from memory when it can. Otherwise it returns null and later delivers the result to the callback
 * on the caller's thread.
 */
package com.core.cored;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.core.newcom.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

	private Map<String, SoftReference<Drawable>> imageCache;

	public ImageLoader() {
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	}

	@SuppressLint("HandlerLeak")
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback imageCallback) {

		// Cleared or null references fall through to a new load; each miss starts its own thread,
		// so two quick calls for one URL download it twice.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// Needs a Looper on the calling thread; it runs imageCallback there with the drawable from
		// the worker, which may be null.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		new Thread() {
			@Override
			public void run() {
				Drawable drawable = ImageLoader.loadImageFromUrl(imageUrl);
				// Stored even when the load failed; the null inside makes the next loadDrawable
				// try again.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		Drawable d = null;

		if (url.equals(""))
			return d;

		// For example, a URL ending in /x.png maps to /sdcard/yeyo/icons/x.png.
		String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
		if (!filename.equals("")) {
			File f = new File("/sdcard/yeyo/icons");
			if (!f.exists())
				f.mkdirs();

			File fp = new File("/sdcard/yeyo/icons/" + filename);
			if (fp.exists()) {
				d = Drawable.createFromPath(fp.getAbsolutePath());
				return d;
			}
		}
		/*************** 不存在，重新下载 **********************/
		try {
			URL image_url = new URL(url);
			URLConnection image_conn = image_url.openConnection();
			image_conn.connect();

			InputStream image_is = image_conn.getInputStream();

			d = Drawable.createFromStream(image_is, url);
			image_is.close();

			Bitmap bt = ImageHelper.drawableToBitmap(d);

			File f = new File("/sdcard/yeyo/icons");
			if (!f.exists())
				f.mkdirs();

			File fp = new File("/sdcard/yeyo/icons/" + filename);
			if (fp.exists())
				fp.delete();

			// If the drawable cannot become a bitmap, null is returned after any old file has been
			// removed, so nothing is saved.
			if (bt == null)
				return null;

			ImageHelper.saveBitmap(bt, "/sdcard/yeyo/icons/" + filename);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
