package vellania.com.util.singleton;

import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.Map;

/**
 * Background bitmaps kept in memory for the screens; a missing one is null and the screen falls
 * back to its bundled image.
 */
public class BitmapBackgroundSingleton {
	public enum BackgroundType {
		HOME, GALLERY, BACKGROUND, DEFAULT
	}

	private static BitmapBackgroundSingleton instance;
	private Map<BackgroundType, Bitmap> bitmaps = new EnumMap<BackgroundType, Bitmap>(BackgroundType.class);

	public static synchronized BitmapBackgroundSingleton getInstance() {
		if (instance == null) {
			instance = new BitmapBackgroundSingleton();
		}
		return instance;
	}

	public Bitmap get(BackgroundType type) {
		return bitmaps.get(type);
	}

	public void put(BackgroundType type, Bitmap bitmap) {
		bitmaps.put(type, bitmap);
	}
}
