/*
 * Asks the server for a product's file list and starts the zip download for the first listed file,
 * as the first step of installing a package. onPostExecute stores that file name as the package's
 * zip name, saves it through the DAO and starts a DownloadFileWorker, whose own success starts the
 * unzip. cancelFetch cancels this task and passes the cancel down to the download worker if one
 * exists. A null result, a non-200 status or an unparsable body sends the failure message and
 * shows a dialog with a retry listener, unless the activity is finishing.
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

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.PackageDetail;
import vellania.com.alarmclock.controller.activity.TalentMenu;
import vellania.com.cms.lib.API;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.lib.HttpRequest;
import vellania.com.cms.lib.RequestResult;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.MessengerSingleton;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDownloadFileInfoWorker extends AsyncTask {

	private Context context;
	private DownloadFileInfo fileInfo;
	private DownloadFileWorker downloadWorker;

	/**
	 * Constructor
	 */
	public GetDownloadFileInfoWorker(Context context, DownloadFileInfo fileInfo) {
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

	public final void cancelFetch() {
		cancel(true);
		if (downloadWorker != null && !downloadWorker.isCancelled())
			downloadWorker.cancelDownload();
	}

	@Override
	protected Object doInBackground(Object... params) {
		String[] checkParams = API.deviceParams;
		// Only the client id and product id are filled; entries past index 1, if any, stay null.
		String[] checkValues = new String[checkParams.length];
		checkValues[0] = "YOUR_CLIENT_ID";
		checkValues[1] = fileInfo.getPackageInfo().getProductId();
		return HttpRequest.request(
				API.baseUrl + "file_info_get", checkParams,
				checkValues);
	};

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// installation cancelled
		CommonUtil.sendWhatMessage(context, 18);
	};

	@Override
	protected void onPostExecute(Object result) {
		RequestResult results = (RequestResult) result;
		super.onPostExecute(results);
		if (results != null) {
			// Only a status of 200 continues the chain.
			switch (results.statusCode) {
			case HttpStatus.SC_OK:
				try {
					JSONObject json = new JSONObject(results.responseBody);
					if (json.has("files")) {
						JSONArray array = json.getJSONArray("files");
						// When "files" is missing or empty nothing further happens: no download
						// starts and no failure is reported.
						if (array.length() > 0) {
							// Only the first entry of the array is used; later files are ignored.
							String zipFileName = CommonUtil.getStringOrEmpty(
									array.getJSONObject(0), "file_name");
							fileInfo.getPackageInfo().setZipName(zipFileName);
							fileInfo.getPackageDAO().updatePackage(
									fileInfo.getPackageInfo());
							// The worker is kept in a field so cancelFetch can reach it.
							downloadWorker = new DownloadFileWorker(context,
									fileInfo);
							downloadWorker.start();
						}
					}
					// This break leaves the switch on success; a JSONException skips it and falls
					// through to the failure branch.
					break;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A malformed body goes on to the failure below.
			// Any non-200 status counts as a failed download and offers a retry through the
			// download listener.
			default:
				// The cast needs an Activity context; a finishing activity gets no message or
				// dialog.
				if (isCancelled() || ((Activity) context).isFinishing())
					break;
				// download failed
				CommonUtil.sendWhatMessage(context, 16);
				(new CustomAlertDialog(context, R.string.download_displayname,
						R.string.download_failed))
						.setListener(CommonUtil.createDownloadListener(context, fileInfo))
						.show();
			}
		} else {
			// A null result means the request produced no response at all and is reported the same
			// way as a non-200 status.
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
		// Message 12 is sent only for these two screens and only when a messenger is registered.
		Activity parent = (Activity) context;
		if (parent instanceof PackageDetail || parent instanceof TalentMenu) {
			Messenger messenger = MessengerSingleton.getInstance().getMessenger();
			if (messenger != null) {
				Message message = new Message();
				// show the download dialog
				message.what = 12;
				try {
					messenger.send(message);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
