package vellania.com.util.singleton;

import android.content.Context;
import android.graphics.Bitmap;

import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;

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
	/**
	 * A type mapped to null reads the same as one never put.
	 */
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

	/**
	 * Fills BACKGROUND with the idol image chosen in settings, GALLERY with the gallery picture and
	 * HOME with the one of them in use, from what SaveData holds; each is null when unset or
	 * unreadable. Run when the background setting changes and once at app start.
	 */
	public void loadSettingBackgrounds(Context context) {
		SaveData saveData = SaveData.getInstance(context);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		Bitmap background = null;
		// 0, the SaveData default, means no image chosen.
		if (saveData.getSettingImageId() > 0) {
			TalentItemDAO dao = (TalentItemDAO) DAOBuilder.createDAO(context, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE);
			TalentItem item = dao.findItemById(saveData.getSettingImageId());
			// Closed right after the lookup, before the slower decode.
			dao.close();
			if (item != null) {
				// The item's title serves as the file name inside the Data folder.
				background = CommonUtil.decodeSampledFile(Constants.dataDirPathCopy + item.getTitle(), width, height);
			}
		}
		put(BackgroundType.BACKGROUND, background);
		// HOME is set last because it reuses the GALLERY and BACKGROUND results; options 0 and 1
		// both take background.
		String galleryPath = saveData.getSettingGalleryBackground();
		// An empty path stores null without touching the disk.
		put(BackgroundType.GALLERY, galleryPath.equals("") ? null : CommonUtil.decodeSampledFile(galleryPath, width, height));
		// The other screens show the same chosen background.
		put(BackgroundType.HOME, saveData.getOptionBackground() == 2 ? get(BackgroundType.GALLERY) : background);
	}
}
