package vellania.com.alarmclock.controller.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.view.View;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.alarmclock.purchase.IabResult;
import vellania.com.alarmclock.purchase.Purchase;
import vellania.com.cms.worker.GetPurchasePackageInfor;
import vellania.com.custom_view.preference.AlarmFeaturePreference;
import vellania.com.custom_view.preference.AlarmTalentPreference;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

/**
 * Settings screen, opened from the home screen's menu. The values live in SaveData, not under the
 * preference keys: each change listener call is stored where the rest of the app reads it.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
	/**
	 * Both codes differ from 333, and the purchase helper sees every result before these are
	 * checked.
	 */
	private static final int REQUEST_TALENT = 1;
	private static final int REQUEST_GALLERY = 2;

	private IabHelper iabHelper;
	private AlarmFeaturePreference removeAdsPreference;
	private AlarmFeaturePreference localPhotoPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonUtil.initImageLoader(this);
		addPreferencesFromResource(R.xml.settings);
		iabHelper = new IabHelper(this);

		// The default idol is chosen in the idol list, which stores it with setTalentSetting.
		AlarmTalentPreference talentPreference = new AlarmTalentPreference(this, true) {
			@Override
			protected void onClick() {
				Intent intent = new Intent(SettingsActivity.this, TalentList.class);
				intent.putExtra("select_setting", true);
				intent.putExtra("talent_group_id", SaveData.getInstance(SettingsActivity.this).getTalentSetting());
				startActivityForResult(intent, REQUEST_TALENT);
			}
		};
		talentPreference.setOrder(1);
		getPreferenceScreen().addPreference(talentPreference);

		findPreference("snooze").setOnPreferenceChangeListener(this);
		// The stored snooze value is an index into snooze_entries and must lie within that array.
		findPreference("snooze").setSummary(getResources().getStringArray(R.array.snooze_entries)[SaveData.getInstance(this).getSnooze()]);
		findPreference("background").setOnPreferenceChangeListener(this);
		findPreference("ringtone").setOnPreferenceChangeListener(this);
		Uri alarmTone = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
		// Either step can yield null. The summary then keeps what the XML gives.
		Ringtone ringtone = alarmTone == null ? null : RingtoneManager.getRingtone(this, alarmTone);
		if (ringtone != null) {
			findPreference("ringtone").setSummary(ringtone.getTitle(this));
		}

		removeAdsPreference = (AlarmFeaturePreference) findPreference("remove_ads");
		removeAdsPreference.setButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A paid feature ignores the button, so no second purchase starts.
				if (!SaveData.getInstance(SettingsActivity.this).isRemoveAdmobPaid()) {
					buy(GetPurchasePackageInfor.REMOVE_ADS_SKU);
				}
			}
		});
		localPhotoPreference = (AlarmFeaturePreference) findPreference("local_photo");
		localPhotoPreference.setButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SaveData.getInstance(SettingsActivity.this).isAddGalleryPaid()) {
					buy(GetPurchasePackageInfor.LOCAL_PHOTO_SKU);
				}
			}
		});
		updateFeatures();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("snooze")) {
			// AlarmListPreference has stored the index with setSnooze already.
			preference.setSummary(getResources().getStringArray(R.array.snooze_entries)[Integer.parseInt((String) newValue)]);
		} else if (preference.getKey().equals("background")) {
			int option = Integer.parseInt((String) newValue);
			// Nothing is stored until the gallery returns a picture. A cancelled pick leaves the
			// previous background in SaveData.
			if (option == 2) {
				// Stored when the gallery hands a picture back
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
			} else {
				// Option 1 stores the default idol's first image (0 if it has none). Other options
				// store id 0 and an empty path.
				setBackground(option, option == 1 ? findIdolImageId(SaveData.getInstance(this).getTalentSetting()) : 0, "");
			}
		} else if (preference.getKey().equals("ringtone")) {
			Uri uri = Uri.parse((String) newValue);
			// The default entry is the system alarm tone already.
			if (!RingtoneManager.isDefault(uri)) {
				// This changes the device's default alarm tone, not a value of this app.
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
			}
		}
		// Returning true lets the preference keep the new value.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		// The ringtone picker's result goes to AlarmPreference through here.
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled idol list or gallery changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_TALENT) {
			// The idol's image background follows the new idol.
			if (SaveData.getInstance(this).getOptionBackground() == 1) {
				setBackground(1, findIdolImageId(data.getIntExtra("group_id", 0)), "");
			} else {
				refreshRows();
			}
		} else if (requestCode == REQUEST_GALLERY) {
			String path = findPicturePath(data.getData());
			// A null path means the picked item gave no file path, and the background stays as it
			// was.
			if (path != null) {
				setBackground(2, 0, path);
			}
		}
	}

	/**
	 * Stores the background the way ScheduleView, TimerView and BackgroundImagePreference read it:
	 * the option, then an idol image id only for option 1 and a picture path only for option 2.
	 */
	private void setBackground(int option, int imageId, String galleryPath) {
		// All three values are written before loadSettingBackgrounds reads them. For example, a
		// gallery pick stores option 2, id 0 and the path.
		SaveData saveData = SaveData.getInstance(this);
		saveData.setOptionBackground(option);
		saveData.setSettingImageId(imageId);
		saveData.setSettingGalleryBackground(galleryPath);
		BitmapBackgroundSingleton.getInstance().loadSettingBackgrounds(this);
		refreshRows();
	}

	/**
	 * The first image of the idol group, or 0 when it has none.
	 */
	private int findIdolImageId(int groupId) {
		// A DAO is opened per call and closed before returning.
		TalentItemDAO dao = (TalentItemDAO) DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE);
		TalentItem item = dao.findFirstItemInGroup(groupId, TalentItem.DataType.IMAGE_TYPE);
		dao.close();
		return item != null ? item.getId() : 0;
	}

	private String findPicturePath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		// An empty cursor yields null.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	/**
	 * The idol and background rows draw their thumbnails when their views are created, so the list
	 * is bound again to create them anew.
	 */
	private void refreshRows() {
		getPreferenceScreen().bind(getListView());
	}

	private void updateFeatures() {
		SaveData saveData = SaveData.getInstance(this);
		removeAdsPreference.setSummary(saveData.getRemoveAdmobPrice());
		removeAdsPreference.setActive(saveData.isRemoveAdmobPaid());
		localPhotoPreference.setSummary(saveData.getAddGalleryPrice());
		localPhotoPreference.setActive(saveData.isAddGalleryPaid());
	}

	private void buy(final String sku) {
		// Uses request code 333 with an empty payload. onActivityResult hands every result to
		// iabHelper first.
		iabHelper.launchPurchaseFlow(this, sku, 333, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// 7: the item is already owned
				if (result.isFailure() && result.getResponse() != 7) {
					// 3: billing is unavailable
					if (result.getResponse() == 3) {
						CommonUtil.showBillingUnavailable(SettingsActivity.this);
					}
					return;
				}
				// "Already owned" (7) counts as bought, so the flag is set. Any SKU other than
				// remove-ads is taken as local photo, as buy is only called with these two.
				if (sku.equals(GetPurchasePackageInfor.REMOVE_ADS_SKU)) {
					SaveData.getInstance(SettingsActivity.this).setRemoveAdmobPaid(true);
				} else {
					SaveData.getInstance(SettingsActivity.this).setAddGalleryPaid(true);
				}
				updateFeatures();
			}
		}, "");
	}
}
