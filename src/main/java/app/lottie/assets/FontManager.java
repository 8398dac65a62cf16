/*
 * Holds a context's AssetManager and empty typeface caches, keyed by CacheKey and by family name,
 * with ".ttf" as the default font extension.
 */
package app.lottie.assets;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import model.CacheKey;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
	public final AssetManager assets;
	public final CacheKey<String> fontFamilyKeys = new CacheKey<>();
	public final Map<CacheKey<String>, Typeface> fontMap = new HashMap<>();
	public final Map<String, Typeface> fontFamilyMap = new HashMap<>();
	public String fontExtension = ".ttf";

	/**
	 * Assets come from the hosting view's context. A callback that is not a View only logs a
	 * warning and leaves assets null, so later asset use has to allow for null.
	 */
	public FontManager(Drawable.Callback callback) {
		if (!(callback instanceof View)) {
			Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
			assets = null;
			return;
		}
		assets = ((View) callback).getContext().getAssets();
	}
}
