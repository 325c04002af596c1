/*
 * Copies the bundled archive from the app's assets into its zip directory on a background thread,
 * reporting progress, then hands the copied path to UnzipFileWorker. doInBackground returns the
 * path from copyDefaultData, or null after an IOException, and onPostExecute starts the unzip only
 * for a non-null path. onPreExecute binds the progress bar and message text only when the context
 * is a SplashActivity, and onProgressUpdate writes to the bar only once it is bound.
 */
package vellania.com.cms.worker;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.SplashActivity;
import vellania.com.cms.lib.Constant;
import vellania.com.cms.lib.Utils;
import vellania.com.custom_view.SaundProgressBar;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CopyDefaultDataToSdCard extends AsyncTask {

	private Context context;
	private SaundProgressBar progressBar;
	private TextView messageView;

	public CopyDefaultDataToSdCard(Context context) {
		this.context = context;
	}

	/**
	 * Copy default data to sd card
	 */
	private String copyDefaultData() {
		try {

			// The root data directory is wiped only when this is a first start and SaveData
			// reports no update data; otherwise existing files are kept.
			boolean isFirstTime = SaveData.getInstance(context).isFirstTime();
			//判断如果是第一次启动应用
			if (!SaveData.getInstance(context).isUpdateData()) {
				if (isFirstTime) {
					Utils.deleteRecursively(Constant.rootDir);
				}
			}
			// get path of zip file

			String zipFilePath = Utils.getFilePath("base_package_info",
					"base_package_info" + "." + Constants.archiveExtensions[0],
					Utils.FileDir.ZIP_FILE_DIR);
			File zipFile = new File(zipFilePath);

			String filename = "base_package_info" + "."
					+ Constants.archiveExtensions[0];
			AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
					filename);
			FileInputStream inputStream = fileDescriptor.createInputStream();
			//SD不存在就打开包里面的内容拷贝到指定目录,存在就不作处理
			if (!zipFile.exists() || !zipFile.isFile()) {
				// Written under another name and renamed when complete, so a copy cut short never
				// stands at zipFilePath for a later start to unzip.
				File partFile = new File(zipFilePath + ".part");
				OutputStream outputStream = new FileOutputStream(partFile);

				byte[] buffer = new byte[1024];
				int length;
				// Progress covers 0 to 30 of the bar: with a 2048-byte asset, after the first
				// 1024-byte read sum is 1024 and the published value is 30 * 0.5 = 15.
				double fileLen = (double) fileDescriptor.getLength();
				double sum = 0.0;
				while ((length = inputStream.read(buffer)) > 0) {
					sum += (length < 0) ? -1 * length : length * 1.0;
					double publishValue = 30 * (sum * 1.0 / fileLen);
					publishProgress(new Integer[] { (int) publishValue });
					outputStream.write(buffer, 0, length);
				}

				// Close the streams

				outputStream.flush();
				outputStream.close();
				partFile.renameTo(zipFile);
			}
			inputStream.close();

			// The path is returned even when the copy was skipped, so onPostExecute starts the
			// unzip on every run without an IOException.
			return zipFilePath;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return copyDefaultData();
	}

	@Override
	protected void onPostExecute(Object result) {
		String path = (String) result;
		super.onPostExecute(path);
		if (path != null) {
			String unzipLoc = Utils.getFileDirPath("",
					Utils.FileDir.EXTRACT_FILE_DIR) + "/base_package_info";
			UnzipFileWorker unzipMetaWorker = new UnzipFileWorker(context,
					path, unzipLoc);
			unzipMetaWorker.start();
		}
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The context must be an Activity, since the cast fails otherwise; activities other than
		// SplashActivity get no progress views.
		Activity activity = (Activity) context;
		if (activity instanceof SplashActivity) {
			progressBar = (SaundProgressBar) activity
					.findViewById(R.id.progressUpdate);
			messageView = (TextView) activity
					.findViewById(R.id.txtProcessInfo);
			messageView.setText(context.getString(R.string.downloading_message));
			progressBar.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onProgressUpdate(Object... values) {
		Integer[] progress = (Integer[]) values;
		super.onProgressUpdate(progress);
		if (progressBar != null)
			progressBar.setProgress(progress[0]);
	};

}
