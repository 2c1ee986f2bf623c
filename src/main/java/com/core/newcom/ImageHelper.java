package com.core.newcom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the image loaders' file cache.
 */
public class ImageHelper {

	/**
	 * Null for a null drawable or one with no size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		// A BitmapDrawable already holds a bitmap, so it is returned without drawing.
		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		// Colour and shape drawables report -1 when they have no intrinsic size, and createBitmap
		// throws on a size of zero or less.
		if (w <= 0 || h <= 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must be set before draw, or the drawable paints at whatever bounds it already
		// had.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Writes the bitmap as PNG; the folder must exist (the loaders create it). A null bitmap
	 * writes nothing. The file is written under another name and then renamed, so a loader
	 * that finds it in the cache never reads it half written.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		if (bitmap == null)
			return;
		// The temporary file sits in the target's own folder, so the rename stays on one file
		// system.
		File part = File.createTempFile("part", null, new File(path).getParentFile());
		FileOutputStream out = new FileOutputStream(part);
		try {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		part.renameTo(new File(path));
	}
}
