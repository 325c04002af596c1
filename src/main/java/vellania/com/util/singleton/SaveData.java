/*
 * Wraps one SharedPreferences file, named SaveData and private to the app, behind a singleton tied
 * to the application context. Each preference getter reads one key with a fixed default, so a
 * value never written reads as that default. Each setter writes its key with commit(), which
 * stores the value on the calling thread before returning. Callers may pass any Context to
 * getInstance, since only the application context is kept. Besides the stored values, it gives a
 * fixed typeface and tells whether a network is connected.
 */
package vellania.com.util.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's settings and last choices, kept in the "SaveData" preferences.
 */
public class SaveData {
	/**
	 * The one shared instance, replaced by getInstance when the application context changes.
	 */
	private static SaveData instance;
	private SharedPreferences preferences;
	private Context context;

	private SaveData(Context context) {
		// Keeping the application context, not the caller's, lets the singleton outlive any screen
		// without holding it.
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads calling at once build a single instance; the application
	 * contexts are compared by reference, so every Context of the same application reuses the
	 * instance.
	 */
	public static synchronized SaveData getInstance(Context context) {
		// A new application (a restarted process) gets a fresh instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SaveData(context);
		}
		return instance;
	}

	/**
	 * Always the platform default face; neither the context nor any stored setting changes it.
	 */
	public Typeface getTypeface() {
		return Typeface.DEFAULT;
	}

	public boolean isNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as offline, and
		// a network that is still connecting also returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Index into R.array.snooze_time. */
	public int getSnooze() {
		// Before the first setSnooze this reads 1, the second entry of the array.
		return preferences.getInt("snooze", 1);
	}

	public void setSnooze(int value) {
		// commit blocks until the value is stored; its boolean result is dropped here and in every
		// other setter.
		preferences.edit().putInt("snooze", value).commit();
	}

	/** Position of the default talent in the settings list. */
	public int getTalent() {
		// A list position, kept under a different key from the group id that talent_setting holds;
		// each is written on its own.
		return preferences.getInt("talent", 0);
	}

	public void setTalent(int value) {
		preferences.edit().putInt("talent", value).commit();
	}

	/** Group id of the talent chosen in settings. */
	public int getTalentSetting() {
		return preferences.getInt("talent_setting", 0);
	}

	public void setTalentSetting(int value) {
		preferences.edit().putInt("talent_setting", value).commit();
	}

	/** Background option: 0 default, 1 the talent's image, 2 a gallery picture. */
	public int getOptionBackground() {
		// Reads 0, the default background, until a choice is stored.
		return preferences.getInt("option_background", 0);
	}

	public void setOptionBackground(int value) {
		preferences.edit().putInt("option_background", value).commit();
	}

	public int getSettingImageId() {
		// 0 means unset; BitmapBackgroundSingleton looks an item up only when the id is above 0.
		return preferences.getInt("setting_image_id", 0);
	}

	public void setSettingImageId(int value) {
		preferences.edit().putInt("setting_image_id", value).commit();
	}

	public int getDefaultSettingRowHeight() {
		// 0 until a height is stored.
		return preferences.getInt("default_setting_row_height", 0);
	}

	public void setDefaultSettingRowHeight(int value) {
		preferences.edit().putInt("default_setting_row_height", value).commit();
	}

	/** Default sound and image, set when the bundled data is installed. */
	public int getSoundId() {
		return preferences.getInt("sound_id", 0);
	}

	public void setSoundId(int value) {
		preferences.edit().putInt("sound_id", value).commit();
	}

	public int getImageId() {
		return preferences.getInt("image_id", 0);
	}

	public void setImageId(int value) {
		preferences.edit().putInt("image_id", value).commit();
	}

	/** Last picks per purpose, handed to TalentList as the current choice. */
	public int getTimerSoundId() {
		return preferences.getInt("timer_sound_id", 0);
	}

	public void setTimerSoundId(int value) {
		preferences.edit().putInt("timer_sound_id", value).commit();
	}

	public int getTimerImageId() {
		return preferences.getInt("timer_image_id", 0);
	}

	public void setTimerImageId(int value) {
		preferences.edit().putInt("timer_image_id", value).commit();
	}

	public int getSettingSoundId() {
		return preferences.getInt("setting_sound_id", 0);
	}

	public void setSettingSoundId(int value) {
		preferences.edit().putInt("setting_sound_id", value).commit();
	}

	/**
	 * The value is stored under alarm_sound_id. Changing a key string, rather than a method name,
	 * would lose values already saved.
	 */
	public int getAlamSoundId() {
		return preferences.getInt("alarm_sound_id", 0);
	}

	public void setAlamSoundId(int value) {
		preferences.edit().putInt("alarm_sound_id", value).commit();
	}

	/**
	 * The edit variants have keys of their own, so writing one leaves the matching non-edit value
	 * unchanged.
	 */
	public int getEditAlamSoundId() {
		return preferences.getInt("edit_alarm_sound_id", 0);
	}

	public void setEditAlamSoundId(int value) {
		preferences.edit().putInt("edit_alarm_sound_id", value).commit();
	}

	public int getReminderSoundId() {
		return preferences.getInt("reminder_sound_id", 0);
	}

	public void setReminderSoundId(int value) {
		preferences.edit().putInt("reminder_sound_id", value).commit();
	}

	public int getEditReminderSoundId() {
		return preferences.getInt("edit_reminder_sound_id", 0);
	}

	public void setEditReminderSoundId(int value) {
		preferences.edit().putInt("edit_reminder_sound_id", value).commit();
	}

	public int getAlarmImageId() {
		return preferences.getInt("alarm_image_id", 0);
	}

	public void setAlarmImageId(int value) {
		preferences.edit().putInt("alarm_image_id", value).commit();
	}

	public int getEditAlarmImageId() {
		return preferences.getInt("edit_alarm_image_id", 0);
	}

	public void setEditAlarmImageId(int value) {
		preferences.edit().putInt("edit_alarm_image_id", value).commit();
	}

	public int getReminderImageId() {
		return preferences.getInt("reminder_image_id", 0);
	}

	public void setReminderImageId(int value) {
		preferences.edit().putInt("reminder_image_id", value).commit();
	}

	public int getEditReminderImageId() {
		return preferences.getInt("edit_reminder_image_id", 0);
	}

	public void setEditReminderImageId(int value) {
		preferences.edit().putInt("edit_reminder_image_id", value).commit();
	}

	/** True until the bundled data has been installed once. */
	public boolean isFirstTime() {
		// A fresh install reads true until setFirstTime(false) is stored.
		return preferences.getBoolean("first_time", true);
	}

	public void setFirstTime(boolean value) {
		preferences.edit().putBoolean("first_time", value).commit();
	}

	public boolean isUpdateData() {
		// False whenever the key has never been written.
		return preferences.getBoolean("update_data", false);
	}

	/** Paid features, as the billing inventory reports them. */
	public boolean isAddGalleryPaid() {
		// Both paid flags read false until a purchase is stored.
		return preferences.getBoolean("add_gallery_paid", false);
	}

	public void setAddGalleryPaid(boolean value) {
		preferences.edit().putBoolean("add_gallery_paid", value).commit();
	}

	public boolean isRemoveAdmobPaid() {
		return preferences.getBoolean("remove_admob_paid", false);
	}

	public void setRemoveAdmobPaid(boolean value) {
		preferences.edit().putBoolean("remove_admob_paid", value).commit();
	}

	/** Path of the gallery picture, empty when none. */
	public String getSettingGalleryBackground() {
		// Reads "" when unset; BitmapBackgroundSingleton treats "" as no gallery picture and
		// stores null for GALLERY.
		return preferences.getString("setting_gallery_background", "");
	}

	public void setSettingGalleryBackground(String value) {
		preferences.edit().putString("setting_gallery_background", value).commit();
	}

	public String getAddGalleryPrice() {
		// Both prices read "" until stored.
		return preferences.getString("add_gallery_price", "");
	}

	public void setAddGalleryPrice(String value) {
		preferences.edit().putString("add_gallery_price", value).commit();
	}

	public String getRemoveAdmobPrice() {
		return preferences.getString("remove_admob_price", "");
	}

	public void setRemoveAdmobPrice(String value) {
		preferences.edit().putString("remove_admob_price", value).commit();
	}

	public void setReminderTimer(String value) {
		preferences.edit().putString("reminder_timer", value).commit();
	}
}
