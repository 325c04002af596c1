/*
 * Extracts a downloaded zip package with zip4j on a background thread, then looks for a top-level
 * .json file on the UI thread. It passes that file to a new ParseAndUpdateDataFromJson task and
 * keeps a reference so cancelTask can stop both. Extraction reports progress 60, and the parse
 * task continues from there. A failed extraction or a missing JSON sends code 16 and shows the
 * install-failed dialog.
 */
package vellania.com.cms.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.SplashActivity;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.lib.Utils;
import vellania.com.cms.lib.Utils.FileDir;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.custom_view.SaundProgressBar;
import vellania.com.util.CommonUtil;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class UnzipFileWorker extends AsyncTask<Object, Integer, Boolean> {

	private String zipPath;
	private String extractDir;
	private Context context;
	private ParseAndUpdateDataFromJson parseTask;
	private DownloadFileInfo fileInfo;
	private SaundProgressBar progressBar;
	private TextView statusText;

	/**
	 * With this constructor fileInfo stays null, so the parse task stores items without a package
	 * id.
	 */
	public UnzipFileWorker(Context context, String zipPath, String extractDir) {
		this.context = context;
		this.zipPath = zipPath;
		this.extractDir = extractDir;
	}

	/**
	 * Both paths are built from the package's product id, so fileInfo and its package info must
	 * not be null.
	 */
	public UnzipFileWorker(Context context, DownloadFileInfo fileInfo) {
		this.context = context;
		this.fileInfo = fileInfo;
		this.zipPath = Utils.getFilePath(this.fileInfo.getPackageInfo()
				.getProductId(), this.fileInfo.getPackageInfo().getZipName(), FileDir.ZIP_FILE_DIR);
		this.extractDir = Utils.getFileDirPath(this.fileInfo.getPackageInfo()
				.getProductId(), FileDir.EXTRACT_FILE_DIR);
	}

	/**
	 * Only a ZipException is caught and turned into false. Progress jumps straight to 60 once the
	 * whole archive is extracted.
	 */
	private Boolean unzip() {
		try {
			ZipFile zipFile = new ZipFile(zipPath);
			zipFile.extractAll(extractDir); // Call unzip
			publishProgress(60);
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
	public final void start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			execute();
		}
	}

	/**
	 * parseTask exists only after a successful onPostExecute, so an early cancel stops extraction
	 * alone.
	 */
	public final void cancelTask() {
		cancel(true);
		if (this.parseTask != null) {
			if (!this.parseTask.isCancelled())
				parseTask.cancelTask();
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return unzip();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		if (progressBar != null) {
			this.progressBar.setProgress(values[0].intValue());
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			String jsonFileName = "";
			File fileDir = new File(extractDir);
			if (fileDir.exists()) {
				// listFiles is not recursive, so only top-level files are checked. If there are
				// several .json files, the last one listed wins, and listFiles guarantees no
				// order.
				File[] fileList = fileDir.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					if (fileList[i].isFile()) {
						String extension = CommonUtil.getFileExtension(fileList[i]
								.getName());
						if (extension.equalsIgnoreCase("json")) {
							jsonFileName = fileList[i].getName();
						}
					}
				}
			}

			// A zip without a top-level JSON has nothing to import: it fails like a bad zip.
			result = jsonFileName.length() > 0;
			if (result) {
				// The parse task is created and started on the UI thread, as AsyncTask requires.
				this.parseTask = new ParseAndUpdateDataFromJson(context,
						fileInfo, this.extractDir, jsonFileName);
				parseTask.start();
			}
		}
		if (!result) {
			// Same guard as the parse task: no dialog for a cancelled task or a finishing
			// activity.
			if(!isCancelled() && !((Activity)this.context).isFinishing()) {
				CommonUtil.sendWhatMessage(this.context, 16);
				CustomAlertDialog alert = new CustomAlertDialog(
						this.context,
						R.string.alert_title_default_value,
						R.string.install_failed);
				alert.setMessage(CommonUtil.getErrorMessage(this.context, fileInfo)).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Activity activity = (Activity) this.context;
		// Progress is shown only on the splash screen; elsewhere progressBar stays null.
		if (activity instanceof SplashActivity) {
			progressBar = (SaundProgressBar) activity.findViewById(R.id.progressUpdate);
			statusText = (TextView) activity.findViewById(R.id.txtProcessInfo);
			statusText.setText(context.getString(R.string.unzip_str));
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		CommonUtil.sendWhatMessage(this.context, 18);
	}
}
