/*
 * Keeps a Lottie drawable's image assets, the asset folder, an optional delegate and a cache of
 * decoded bitmaps. It takes the context from the View hosting the drawable.
 */
package app.lottie.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import lottie.AssetDelegate;
import lottie.ImageAsset;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {
	public final Map<String, Bitmap> bitmaps;
	public String imageFolder;
	@Nullable
	public AssetDelegate delegate;
	@Nullable
	public final Context context;
	public final Map<String, ImageAsset> lottieImages;

	public ImageAssetManager(Drawable.Callback callback, String folder, AssetDelegate delegate, Map<String, ImageAsset> lottieImages) {
		bitmaps = new HashMap();
		imageFolder = folder;
		// Normalises the folder to end in a slash, so "images" becomes "images/". A null or empty
		// folder is kept as it is.
		if (!TextUtils.isEmpty(folder)) {
			String imgFolder = imageFolder;
			if (imgFolder.charAt(imgFolder.length() - 1) != '/') {
				imageFolder += "/";
			}
		}
		// Without a View host there is no context, the given image map is replaced by an empty
		// one, and the delegate is not stored.
		if (!(callback instanceof View)) {
			Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
			this.lottieImages = new HashMap<>();
			this.context = null;
			return;
		} else {
			this.context = ((View) callback).getContext();
			this.lottieImages = lottieImages;
			this.delegate = delegate;
		}
	}

	/**
	 * Recycles every cached bitmap and removes it through the iterator, which avoids a
	 * ConcurrentModificationException and leaves the map empty.
	 */
	public void recycleBitmaps() {
		Iterator<Map.Entry<String, Bitmap>> it = this.bitmaps.entrySet().iterator();
		while (it.hasNext()) {
			it.next().getValue().recycle();
			it.remove();
		}
	}

}
