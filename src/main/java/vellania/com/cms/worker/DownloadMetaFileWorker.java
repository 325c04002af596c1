/*
 * Downloads the meta file of the package at the given index into its meta directory, then records
 * the returned path on that package and saves it through the DAO. A success is announced to the
 * messenger only while the singleton's handler is a ProcessHandler; a null result does nothing.
 * start uses the default executor.
 */
package vellania.com.cms.worker;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.cms.lib.API;
import vellania.com.cms.lib.HttpRequest;
import vellania.com.cms.lib.ProcessHandler;
import vellania.com.cms.lib.Utils;
import vellania.com.entity.Package;
import vellania.com.util.singleton.MessengerSingleton;

import java.util.List;

public class DownloadMetaFileWorker extends AsyncTask {

	private List packages;
	private int index;
	private PackageDAO packageDao;

	public DownloadMetaFileWorker(int index, List packages, PackageDAO dao) {
		this.index = index;
		this.packages = packages;
		this.packageDao = dao;
	}

	@SuppressLint("NewApi")
	public final void start() {
		execute();
	}

	@Override
	protected Object doInBackground(Object... params) {

		String metaName = ((Package) packages.get(index)).getMetaFileName();
		String path = Utils.getFilePath(((Package) packages.get(index))
				.getProductId(), metaName, Utils.FileDir.META_FILE_DIR);

		// The values follow the order of API.tagCountParams: client id, product id, meta file name.
		String[] reqParams = API.tagCountParams;
		// Only the first three slots are filled; slots past index 2, if any, stay null.
		String[] reqValues = new String[reqParams.length];
		reqValues[0] = "YOUR_CLIENT_ID";
		reqValues[1] = ((Package) packages.get(index)).getProductId();
		reqValues[2] = metaName;

		return HttpRequest.download(
				API.baseUrl + "meta_file_download", path,
				reqParams, reqValues);
	}

	@Override
	protected void onPostExecute(Object result) {
		String path = (String) result;

		if (path != null) {
			((Package) packages.get(index)).setSkuId(path);
			packageDao.updatePackage((Package) packages.get(index));
			if (MessengerSingleton.getInstance().getHandler() instanceof ProcessHandler) {
				Messenger messenger = MessengerSingleton.getInstance()
						.getMessenger();
				if (messenger != null) {
					Message message = new Message();
					// meta file downloaded
					message.what = 14;
					// arg1 carries the group id so the receiver can tell which package's meta file
					// arrived.
					message.arg1 = ((Package) packages.get(index)).getGroupId();
					try {
						messenger.send(message);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
