/*
 * Imports an unpacked content package into the local database on a background thread. It reads a
 * JSON file from the extraction folder, then inserts or updates each talent and that talent's
 * matching images and sounds, copying each file they name into the data directory. After that it
 * deletes the temporary extract and zip folders. onPreExecute opens two writable DAOs and, on the
 * splash screen, finds the progress views; doInBackground uses the DAOs, and onPostExecute or
 * onCancelled closes them. On success it fills in default sound and image ids if none are stored
 * and sends a message through the shared Messenger; on failure it shows an install-failed dialog.
 */
package vellania.com.cms.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.SplashActivity;
import vellania.com.alarmclock.controller.activity.PackageDetail;
import vellania.com.alarmclock.controller.activity.TalentMenu;
import vellania.com.alarmclock.controller.activity.TimerActivity;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.lib.Utils;
import vellania.com.cms.lib.Utils.FileDir;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.custom_view.SaundProgressBar;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Talent;
import vellania.com.entity.TalentItem;
import vellania.com.entity.TalentItem.DataType;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.MessengerSingleton;
import vellania.com.util.singleton.SaveData;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseAndUpdateDataFromJson extends AsyncTask<Object, Integer, Boolean> {

	private Context context;
	private DownloadFileInfo fileInfo;
	private String unzipDir;
	private String jsonFileName;
	/**
	 * Set only when the context is a SplashActivity, so it stays null for other screens and every
	 * progress update checks it.
	 */
	private SaundProgressBar progressBar;
	private TextView statusText;
	/**
	 * Opened in onPreExecute on the UI thread, used by the background import, and closed in
	 * onPostExecute or onCancelled.
	 */
	private TalentDAO talentDAO;
	private TalentItemDAO talentItemDAO;

	/**
	 * The context must be an Activity, because later callbacks cast it. fileInfo may be null;
	 * items are then stored without a package id.
	 */
	public ParseAndUpdateDataFromJson(Context context,
			DownloadFileInfo fileInfo, String unzipDir, String jsonFileName) {
		this.context = context;
		this.fileInfo = fileInfo;
		this.unzipDir = unzipDir;
		this.jsonFileName = jsonFileName;
	}

	/**
	 * Every key is optional. "thumb_path" is stored as the screen name and its file is copied, and
	 * "twitter_id" is stored with setPath. An IOException from the copy aborts the whole import.
	 */
	private Talent parseTalent(JSONObject talentObject, int talentId)
			throws JSONException, IOException {
		Talent talent = new Talent();
		talent.setTalentId(talentId);
		if (talentObject.has("description"))
			talent.setNote(talentObject.getString("description"));

		if (talentObject.has("name")) {
			talent.setName(talentObject.getString("name"));
		}

		if (talentObject.has("kana_en")) {
			talent.setKanaEn((talentObject.getString("kana_en")));
		}

		if (talentObject.has("thumb_path")) {
			talent.setScreenName(talentObject.getString("thumb_path"));
			copyToDataDir(talentObject.getString("thumb_path"));
		}

		// A non-numeric order is logged and skipped, so the talent keeps its default group id
		// instead of failing the import.
		if (talentObject.has("order")) {
			String orderString;
			try {
				orderString = talentObject.getString("order");
				if (orderString != null) {
					talent.setGroupId(Integer.parseInt(orderString));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        if (talentObject.has("twitter_id")) {
            talent.setPath(talentObject.getString("twitter_id"));
        }

		return talent;
	}

	/**
	 * The JSON "name" goes into setPath and "path" into setTitle. A packageId of 0 or less leaves
	 * the package id unset.
	 */
	private static TalentItem parseItem(JSONObject itemObject, int talentId,
			int packageId, DataType dataType) throws JSONException {
		TalentItem item = new TalentItem();

		if (itemObject.has("id")) {
			item.setId(itemObject.getInt("id"));
		}

		item.setGroupId(talentId);
		if (packageId > 0) {
			item.setPackageId(packageId);
		}

		if (itemObject.has("order")) {
			String orderString;
			try {
				orderString = itemObject.getString("order");
				// A JSON null read with getString comes back as the text "null", so it is filtered
				// out here rather than thrown by parseInt.
				if (orderString != null && !orderString.equalsIgnoreCase("null")) {
					item.setItemOrder(Integer.parseInt(orderString));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
		if (itemObject.has("name")) {
			item.setPath(itemObject.getString("name"));
		}

		if (itemObject.has("path")) {
			item.setTitle(itemObject.getString("path"));
		}

		item.setDataType(dataType);

		return item;
	}

	/** A file that can't be copied fails the import. */
	private void copyToDataDir(String fileName) throws IOException {

		// The destination mirrors the relative name, so "img/a.png" goes from unzipDir/img/a.png
		// to the data dir's img/a.png.
		File dataDir = Utils.ensureDataDir("Data");
		String fromPath = unzipDir + "/" + fileName;
		String toPath = dataDir.getAbsolutePath()
				+ "/" + fileName;

		File srcFile = new File(fromPath);
		File destFile = new File(toPath);
		// A name that resolves outside either base, such as "../x.png", makes the method return
		// without copying and without an error.
		if (!isWithinDir(new File(unzipDir), srcFile)
				|| !isWithinDir(dataDir, destFile)) {
			return;
		}
		CommonUtil.copyFile(srcFile, destFile);
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. Adding the separator
	 * stops base "/d/ex" from matching "/d/ex2/a". The base directory itself fails the test, since
	 * "/d/ex" does not start with "/d/ex/".
	 */
	private static boolean isWithinDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath.endsWith(File.separator)
				? basePath : basePath + File.separator);
	}
	
	/**
	 * Cleanup runs whether or not the import succeeded. A cleanup failure is only logged and skips
	 * the final progress of 100; it does not change the returned result.
	 */
	private Boolean processInBackground() {
		Boolean result = this.importTalents();
		
		// Clear folders temp
		try {
			Utils.deleteRecursively(Utils.getFileDirPath("", FileDir.EXTRACT_FILE_DIR));
			Utils.deleteRecursively(Utils.getFileDirPath("", FileDir.ZIP_FILE_DIR));
			
			publishProgress(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Progress maps the import onto 60 to 99. For example, 2 talents, 3 images and 1 sound give a
	 * total of 6, so after the first talent it shows 60 + 39/6 = 66, and at count 6 it shows 99.
	 * Items whose talent_id matches no talent are never counted, so progress then stops below 99.
	 */
	private boolean importTalents() {
		try {

			StringBuilder jsonString = Utils.readFile(unzipDir
					+ "/" + jsonFileName);
			JSONObject fileObject = new JSONObject(jsonString.toString());
			// "talents" is required; if it is missing, a JSONException makes the import return
			// false. "images" and "sounds" are optional and default to empty arrays.
			JSONArray talents = fileObject.getJSONArray("talents");
			int talentSize = talents.length();
			int totalItemCont = talentSize;
			JSONArray images = new JSONArray();
			JSONArray sounds = new JSONArray();

			if (fileObject.has("images")) {
				images = fileObject.getJSONArray("images");
				totalItemCont = totalItemCont + images.length();
			}

			if (fileObject.has("sounds")) {
				sounds = fileObject.getJSONArray("sounds");
				totalItemCont = totalItemCont + sounds.length();
			}

			int count = 0;
			// Each talent rescans the full image and sound arrays, so the work grows as talents
			// times items.
			for (int i = 0; i < talentSize; i++) {

				JSONObject talentObject = talents.getJSONObject(i);
				int talentId = talentObject.getInt("id");

				boolean isTalentExisted = talentDAO
						.groupExists(talentId);
				// The thumbnail is copied during parsing, so a failed copy throws before this
				// talent's row is written.
				Talent talent = parseTalent(talentObject, talentId);
				if (!isTalentExisted) {
					talentDAO.insertTalent(talent);
				} else {
					talentDAO.updateTalent(talent);
				}

				count++;
				// Import progress runs from 60 to 99
				publishProgress(60 + (count * 39) / totalItemCont);

				// Images
				if (images.length() > 0) {
					for (int j = 0; j < images.length(); j++) {
						JSONObject imageObject = images.getJSONObject(j);
						// Only entries whose talent_id equals this talent's id are imported; the
						// rest wait for their own talent's pass or are never imported.
						if (imageObject.getInt("talent_id") == talentId) {
							int imageId = imageObject.getInt("id");

							boolean isImageExisted = this.talentItemDAO
									.itemExists(imageId);
							TalentItem image = null;
							// With package info, each item is tagged with that package's group id
							// as its package id.
							if (fileInfo != null) {
								image = parseItem(imageObject, talentId,
										fileInfo.getPackageInfo().getGroupId(),
										DataType.IMAGE_TYPE);
							} else {
								image = parseItem(imageObject, talentId, 0,
										DataType.IMAGE_TYPE);
							}

							if (!isImageExisted) {
								talentItemDAO.insertTalentItem(image);
							} else {
								talentItemDAO.updateTalentItem(image);
							}
							// The file is copied after its row is stored. An IOException here ends
							// the import with false, and the rows already written stay in place.
							copyToDataDir(imageObject.getString("path"));					

							count++;
							publishProgress(60 + (count * 39) / totalItemCont);
						}
					}
				}

				// Sounds
				if (sounds.length() > 0) {
					for (int j = 0; j < sounds.length(); j++) {
						JSONObject soundObject = sounds.getJSONObject(j);
						if (soundObject.getInt("talent_id") == talentId) {
							int soundId = soundObject.getInt("id");

							boolean isSoundExisted = this.talentItemDAO
									.itemExists(soundId);
							TalentItem sound = null;
							if (fileInfo != null) {
								sound = parseItem(soundObject, talentId,
										fileInfo.getPackageInfo().getGroupId(),
										DataType.SOUND_TYPE);
							} else {
								sound = parseItem(soundObject, talentId, 0,
										DataType.SOUND_TYPE);
							}

							if (!isSoundExisted) {
								talentItemDAO.insertTalentItem(sound);
							} else {
								talentItemDAO.updateTalentItem(sound);
							}
							copyToDataDir(soundObject.getString("path"));
							count++;
							publishProgress(60 + (count * 39) / totalItemCont);
						}
					}
				}

			}

			return true;
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * From Honeycomb on, the thread pool lets this task run alongside other AsyncTasks instead of
	 * queuing on the default serial executor.
	 */
	@SuppressLint("NewApi")
	public final void start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			execute();
		}
	}

	public final void cancelTask() {
		cancel(true);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return processInBackground();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		if (progressBar != null) {
			progressBar.setProgress(values[0].intValue());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Code 19 is sent before the DAOs are opened.
		CommonUtil.sendWhatMessage(context, 19);

		talentDAO = (TalentDAO) DAOBuilder
				.createDAO(this.context, SQLiteDAOType.TALENT, DatabaseType.WRITABLE);
		talentItemDAO = (TalentItemDAO) DAOBuilder
				.createDAO(this.context, SQLiteDAOType.TALENT_ITEM, DatabaseType.WRITABLE);

		// A context that is not an Activity fails this cast with a ClassCastException before the
		// task runs.
		Activity activity = (Activity) this.context;
		if (activity instanceof SplashActivity) {
			progressBar = (SaundProgressBar) activity.findViewById(R.id.progressUpdate);
			statusText = (TextView) activity.findViewById(R.id.txtProcessInfo);
			statusText.setText(context.getString(R.string.processing_file_str));
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
		}

		if (!result) {
			// The dialog is skipped for a cancelled task or a finishing activity, so it is never
			// shown on a closing window.
			if(!isCancelled() && !((Activity)this.context).isFinishing()) {
				CommonUtil.sendWhatMessage(this.context, 16);
				CustomAlertDialog alert = new CustomAlertDialog(
						this.context,
						R.string.alert_title_default_value,
						R.string.install_failed);
				alert.setMessage(CommonUtil.getErrorMessage(this.context, fileInfo)).show();
			}
		} else {

			// Set data with default value
			try {
				// A stored id above 0 is kept. Otherwise the first stored item of each type
				// becomes the default, and a failure here is only logged.
				if (SaveData.getInstance(this.context).getSoundId() <= 0) {
					TalentItem sound = talentItemDAO.findFirstItemByType(DataType.SOUND_TYPE);
					if (sound != null) {
						SaveData.getInstance(this.context).setSoundId(sound.getId());
					}
				}

				if (SaveData.getInstance(this.context).getImageId() <= 0) {
					TalentItem image = talentItemDAO.findFirstItemByType(DataType.IMAGE_TYPE);
					if (image != null) {
						SaveData.getInstance(this.context).setImageId(image.getId());
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Messenger messenger = MessengerSingleton.getInstance().getMessenger();
			if (messenger != null) {
				Message message = new Message();
				// Splash and timer screens get what 11, and package detail and talent menu get 13.
				// Any other screen sends the message with what left at 0.
				if (((Activity) this.context instanceof SplashActivity) || ((Activity) this.context instanceof TimerActivity))
					message.what = 11;
				else if (((Activity) this.context instanceof PackageDetail) || ((Activity) this.context instanceof TalentMenu))
					message.what = 13;
				
				try {
					messenger.send(message);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		// Both success and failure paths reach here, so the DAOs opened in onPreExecute are closed
		// once.
		talentDAO.close();
		talentItemDAO.close();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		// Code 18 tells listeners the import was cancelled.
		CommonUtil.sendWhatMessage(context, 18);
		// onPostExecute, which closes them otherwise, is skipped
		talentDAO.close();
		talentItemDAO.close();
	}
}
