/*
 * Fetches the product list from the server, merges it into the local package table and, when
 * asked, queries the billing inventory to refresh each package's price, purchase state and
 * receipt, plus the prices and paid flags of the two app skus in SaveData. onPreExecute seeds
 * skuList with the two app skus, queryProducts adds each package's product id in the background,
 * and onPostExecute starts the asynchronous inventory query only when queryProducts returned true
 * and needsInventory is set; otherwise it calls notifyResult at once. The inventory listener
 * updates the packages, sends a reload message and then the completion message. packages and
 * skuList are filled in the background and read on the main thread afterwards.
 */
package vellania.com.cms.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import vellania.com.alarmclock.SplashActivity;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.alarmclock.purchase.IabResult;
import vellania.com.alarmclock.purchase.Inventory;
import vellania.com.cms.lib.API;
import vellania.com.cms.lib.HttpRequest;
import vellania.com.cms.lib.RequestResult;
import vellania.com.entity.Package;
import vellania.com.util.CommonUtil;
import vellania.com.util.Log;
import vellania.com.util.singleton.MessengerSingleton;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.List;

public class GetPurchasePackageInfor extends AsyncTask {

	// The two app skus, whose prices and paid flags are kept in SaveData
	public static final String REMOVE_ADS_SKU = "jp.co.obriro.purevoice18.android.remove_ads";
	public static final String LOCAL_PHOTO_SKU = "jp.co.obriro.purevoice18.android.local_photo_enable";

	/**
	 * Set from the constructor's action flag; false skips the billing query even when products
	 * were found.
	 */
	private boolean needsInventory = true;
	Context context;
	IabHelper billingHelper;
	List packages;
	private List skuList;
	/**
	 * Lets the per-package pass run once per task instance even if the listener is called again.
	 */
	boolean inventoryDone = false;
	PackageDAO packageDao;

	/**
	 * Constructor
	 */
	public GetPurchasePackageInfor(Context context, IabHelper billingHelper,
			PackageDAO dao, boolean action) {
		this.context = context;
		this.billingHelper = billingHelper;
		this.packageDao = dao;
		needsInventory = action;
	}

	/**
	 * Query products from server
	 */
	private Boolean queryProducts() {
		String[] reqParams = API.commonParams;
		// Slots 0, 1, 2 and 4 are filled; slot 3 stays null.
		String[] reqValues = new String[reqParams.length];
		reqValues[0] = "YOUR_CLIENT_ID";
		reqValues[1] = "android";
		reqValues[2] = "jpn";
		reqValues[4] = "product";
		RequestResult result = HttpRequest.request(
				API.baseUrl + "product_info_get", reqParams,
				reqValues);
		if (result == null)
			return false;
		else {
			switch (result.statusCode) {
			case 200:
				try {
					List purchasePackages = CommonUtil.parseProducts(result.responseBody);
					// The cached rows are matched below by product id, ignoring case, and the
					// first match supplies the group id and purchase status.
					List cachedPackages = packageDao.getOrdinalMap();
					packages = new ArrayList();
					// With cached rows present, new products are inserted and known ones are
					// updated by sku; both are collected, so the inventory pass refreshes their
					// prices and purchases.
					if (cachedPackages.size() > 0) {
						for (int i = 0; i < purchasePackages.size(); i++) {
							boolean isFound = false;
							for (int j = 0; j < cachedPackages.size(); j++) {
								if (((Package) purchasePackages.get(i))
										.getProductId().equalsIgnoreCase(
												((Package) cachedPackages
														.get(j)).getProductId())) {
									isFound = true;
									// the stored row's id and status
									((Package) purchasePackages.get(i)).setGroupId(((Package) cachedPackages.get(j)).getGroupId());
									((Package) purchasePackages.get(i)).setPurchaseStatus(((Package) cachedPackages.get(j)).getPurchaseStatus());
									break;
								}
							}
							if (!isFound) {
								// The returned row id becomes the package's group id, narrowed to
								// int.
								long insertId = packageDao
										.insertPackage((Package) purchasePackages
												.get(i));
								((Package) purchasePackages.get(i))
										.setGroupId((int) insertId);
								packages.add((Package) purchasePackages.get(i));
							} else {
								packageDao
										.updatePackageBySku((Package) purchasePackages
												.get(i));
								packages.add((Package) purchasePackages.get(i));
							}
						}
					} else {
						// With no cached rows every product is inserted as new.
						for (Package info : (List<Package>) purchasePackages) {
							long insertId = packageDao.insertPackage(info);
							info.setGroupId((int) insertId);
							packages.add(info);
						}
					}
					// True only when there are packages and a billing helper is available.
					// Every other path, including exceptions, returns false and goes straight to
					// notifyResult.
					if (packages.size() > 0) {
						// skuList already exists here because onPreExecute runs before
						// doInBackground; without a billing helper no ids are added and false is
						// returned.
						for (int i = 0; i < packages.size(); i++) {
							Package pckg = (Package) packages.get(i);
							if (billingHelper != null)
								skuList.add(pckg.getProductId());
						}
						if (billingHelper != null)
							return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return false;
	}

	private void notifyResult() {
		// The message is sent even outside SplashActivity, where what stays 0; the cast needs an
		// Activity context.
		Messenger messenger = MessengerSingleton.getInstance().getMessenger();
		if (messenger != null) {
			Message message = new Message();
			if ((Activity) context instanceof SplashActivity)
				// package reload complete
				message.what = 17;
			try {
				messenger.send(message);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryProducts();
	};

	@Override
	protected void onPostExecute(Object result) {
		if ((Boolean) result) {
			if (needsInventory) {
				try {
					// skuList holds at least the two app skus from onPreExecute at this point.
					if (skuList.size() > 0)
						billingHelper.queryInventoryAsync(true, skuList, inventoryListener);
				} catch (Exception e) {
					Log.error("Error :" + e.toString());
				}

			} else
				notifyResult();
		} else
			notifyResult();
	};

	@Override
	protected void onPreExecute() {
		skuList = new ArrayList();
		skuList.add(REMOVE_ADS_SKU);
		skuList.add(LOCAL_PHOTO_SKU);
	};

	// Listener that's called when we finish querying the items
	private IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs once the inventory query finishes; a null helper or a failed result returns before
		// any package is updated or any message is sent.
		@Override
		@SuppressLint("NewApi")
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.debug("Query inventory finished.");
			if (billingHelper == null) return;

			if (result.isFailure()) {
				Log.debug("Failed to query inventory: " + result);
				return;
			}

			Log.debug("Query inventory was successful.");

			if (!inventoryDone) {
				try {
					for (int i = 0; i < packages.size(); i++) {
						// An exception while handling one package is caught by the inner catch, so
						// the rest of the list is still processed.
						try {
							
							String curSku = inventory.getSkuDetails(
											((Package) packages.get(i))
											.getProductId()).getPrice();
							
							// Packages with a stored price and a non-zero status are rewritten
							// only when that price is empty or differs from the store's price,
							// ignoring case; all others go to the else branch, which always checks
							// for changes.
							if (((Package) packages.get(i)).getPrice() != null
									&& ((Package) packages.get(i))
											.getPurchaseStatus() != 0) {
								if (((Package) packages.get(i)).getPrice()
										.length() == 0
										|| !((Package) packages.get(i))
												.getPrice().equalsIgnoreCase(
														curSku)
										|| ((Package) packages.get(i))
												.getPurchaseStatus() == 0) {
									boolean needsUpdate = false;
									boolean status = (inventory
											.getPurchase(((Package) packages.get(i))
													.getProductId()) != null);
									if (status) {
										// The purchase's receipt data is kept as the image path
										// and its receipt id as the receipt id; DownloadFileWorker
										// later sends both as request values.
										String imageUrl = inventory.getPurchase(
												((Package) packages.get(i))
														.getProductId()).getReceiptData();
										String receiptId = inventory.getPurchase(
												((Package) packages.get(i))
														.getProductId()).getReceiptId();
										((Package)packages.get(i)).setImagePath(imageUrl);
										((Package)packages.get(i)).setReceiptId(receiptId);
										needsUpdate = true;
									}
									if (curSku != null) {
										needsUpdate = true;
										((Package) packages.get(i))
												.setPrice(curSku);
									}
									// A status of 2 is left as it is; any other status becomes 1
									// when a purchase exists and 0 otherwise.
									if (((Package) packages.get(i))
											.getPurchaseStatus() != 2) {
										needsUpdate = true;
										((Package) packages.get(i))
												.setPurchaseStatus((status ? 1
														: 0));
									}
									// needsUpdate is true whenever the store returned a price.
									if (needsUpdate)
										packageDao
												.updatePackage((Package) packages
														.get(i));
								}
							} else {
								boolean needsUpdate = false;
								boolean status = (inventory
										.getPurchase(((Package) packages.get(i))
												.getProductId()) != null);
								if (status) {
									String imageUrl = inventory.getPurchase(
											((Package) packages.get(i))
													.getProductId()).getReceiptData();
									String receiptId = inventory.getPurchase(
											((Package) packages.get(i))
													.getProductId()).getReceiptId();
									((Package)packages.get(i)).setImagePath(imageUrl);
									((Package)packages.get(i)).setReceiptId(receiptId);
									needsUpdate = true;
								}
								if (curSku != null) {
									needsUpdate = true;
									((Package) packages.get(i))
											.setPrice(curSku);
								}
								if (((Package) packages.get(i))
										.getPurchaseStatus() != 2) {
									needsUpdate = true;
									((Package) packages.get(i))
											.setPurchaseStatus((status ? 1 : 0));
								}
								if (needsUpdate)
									packageDao.updatePackage((Package) packages
											.get(i));
							}
						} catch (Exception e) {
							Log.debug("Error : " + e.toString());
						}
					}
					// Set even when some packages failed inside the loop, so they are not retried
					// on a later call.
					inventoryDone = true;
				} catch (Exception e) {
					Log.error("Error :" + e.toString());
				}
			}
			Messenger messenger = MessengerSingleton.getInstance().getMessenger();
			// Any exception in this block is caught below, skipping the remaining SaveData writes
			// and the reload message; the completion message is still sent.
			try {
				String removeAdsPrice = inventory.getSkuDetails(
						"jp.co.obriro.purevoice18.android.remove_ads").getPrice();
				if (removeAdsPrice != null)
					SaveData.getInstance(context).setRemoveAdmobPrice(
							removeAdsPrice);
				boolean removeAdsPaid = (inventory
						.getPurchase("jp.co.obriro.purevoice18.android.remove_ads") != null);
				SaveData.getInstance(context).setRemoveAdmobPaid(removeAdsPaid);

				String addGalleryPrice = inventory.getSkuDetails(
						"jp.co.obriro.purevoice18.android.local_photo_enable").getPrice();
				if (addGalleryPrice != null)
					SaveData.getInstance(context).setAddGalleryPrice(
							addGalleryPrice);
				boolean addGalleryPaid = (inventory
						.getPurchase("jp.co.obriro.purevoice18.android.local_photo_enable") != null);
				SaveData.getInstance(context)
						.setAddGalleryPaid(addGalleryPaid);
				if (messenger != null) {
					Message message = new Message();
					// reload packages
					message.what = 15;
					try {
						messenger.send(message);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				Log.error("Error :" + e.toString());
			}
			// This completion message follows the reload message; its what is 17 only for
			// SplashActivity and 0 otherwise.
			if (messenger != null) {
				Message message = new Message();
				if ((Activity) context instanceof SplashActivity)
					// package reload complete
					message.what = 17;
				try {
					messenger.send(message);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
