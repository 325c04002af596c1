/*
 * Downloads a package's zip archive from the server into the package's zip directory and, when a
 * path comes back, starts UnzipFileWorker on it; a null result sends the failure message and shows
 * a dialog whose listener offers a retry. start runs the task on the shared thread pool where the
 * platform supports it, so it does not wait behind other tasks on the default serial executor.
 * cancelDownload cancels this task and any unzip it has started.
 */
package vellania.com.cms.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import vellania.com.alarmclock.R;
import vellania.com.cms.lib.API;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.lib.HttpRequest;
import vellania.com.cms.lib.Utils;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.util.CommonUtil;

public class DownloadFileWorker extends AsyncTask {

	private Context context;
	private DownloadFileInfo fileInfo;
	private UnzipFileWorker unzipWorker;

	/**
	 * Constructor
	 */
	public DownloadFileWorker(Context context, DownloadFileInfo fileInfo) {
		this.context = context;
		this.fileInfo = fileInfo;
	}

	@SuppressLint("NewApi")
	public final void start() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			execute();
	}

	public final void cancelDownload() {
		cancel(true);
		// unzipWorker is only set in onPostExecute, so a cancel during the download stops this
		// task alone.
		if (unzipWorker != null && !unzipWorker.isCancelled())
			unzipWorker.cancelTask();
	}

	@Override
	protected Object doInBackground(Object... params) {
		String fileName = fileInfo.getPackageInfo().getZipName();
		String path = Utils.getFilePath(fileInfo.getPackageInfo()
				.getProductId(), fileName, Utils.FileDir.ZIP_FILE_DIR);

		// The value order must match the order of API.purchaseVerifyParams: client id, product id, file
		// name, image path, receipt id.
		String[] reqParams = API.purchaseVerifyParams;
		String[] reqValues = new String[reqParams.length];
		reqValues[0] = "YOUR_CLIENT_ID";
		reqValues[1] = fileInfo.getPackageInfo().getProductId();
		reqValues[2] = fileName;
		reqValues[3] = fileInfo.getPackageInfo().getImagePath();
		reqValues[4] = fileInfo.getPackageInfo().getReceiptId();
		// The result is treated as the saved file path, with null read as failure in
		// onPostExecute.
		return HttpRequest.download(
				API.baseUrl + "file_download",
				path, reqParams, reqValues);

	};

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// installation cancelled
		CommonUtil.sendWhatMessage(context, 18);
	};

	@Override
	protected void onPostExecute(Object result) {
		String path = (String) result;
		super.onPostExecute(path);
		if (path != null) {
			unzipWorker = new UnzipFileWorker(context, fileInfo);
			unzipWorker.start();
		} else {
			// A finishing activity gets no failure message or dialog; the cast needs an Activity
			// context.
			if (isCancelled() || ((Activity) context).isFinishing())
				return;
			// download failed
			CommonUtil.sendWhatMessage(context, 16);
			(new CustomAlertDialog(context, R.string.download_displayname,
					R.string.download_failed))
					.setListener(CommonUtil.createDownloadListener(context, fileInfo))
					.show();
		}

	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	};
}
