package com.quamerio.base.utilities;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps a list screen keeps by their address while it shows; release() drops them.
 */
public class ImageCache {

	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public void release() {
		bitmaps.clear();
	}
}
