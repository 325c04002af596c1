/*
 * Backs a store list in which row 0 shows an image header item, row 1 a sound footer item, and
 * rows from 2 on show Package entries with price, buy and detail buttons. getCount adds two to the
 * list size, and getItem maps positions 2 and up back into the list. What the buy button does
 * depends on the package's purchase status. Status 0 or an unlisted value confirms and launches
 * in-app billing through the IabHelper given to setIabHelper; status 1 starts a download-info
 * worker; status 2 does nothing. purchaseListener receives billing results and reads back
 * selectedPosition to find which package was being bought.
 */
package vellania.com.alarmclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.controller.activity.PackageDetail;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.alarmclock.purchase.IabResult;
import vellania.com.alarmclock.purchase.Purchase;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.worker.GetDownloadFileInfoWorker;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.custom_view.EllipsizingTextView;
import vellania.com.entity.Package;
import vellania.com.entity.TalentItem;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;
import vellania.com.util.Log;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class PackageAdapter extends BaseAdapter implements OnClickListener {

	Context context;
	private List items;
	/**
	 * Either may be null, in which case getView binds no content into that row.
	 */
	private TalentItem headerItem, footerItem;
	/*
	 * Interface variables
	 */
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/*
	 * Database variables
	 */
	PackageDAO packageDao;
	/*
	 * Helper class for purchase
	 */
	IabHelper iabHelper;
	
	/**
	 * When false, confirmPurchase shows the billing-unavailable notice instead of the purchase
	 * dialog.
	 */
	private boolean infoEnabled = true;

	/**
	 * Holds -1 until a buy button is tapped. purchaseListener resolves its item from this value.
	 */
	private int selectedPosition = -1;
	private GetDownloadFileInfoWorker downloadWorker;
	/**
	 * Stops a second download worker being started from the buy button while one is in progress.
	 */
	private boolean downloading = false;

	public PackageAdapter(Context context, List items, TalentItem headerItem,
			TalentItem footerItem, PackageDAO packageDao) {
		super();
		this.context = context;
		this.items = items;
		this.headerItem = headerItem;
		this.footerItem = footerItem;
		this.packageDao = packageDao;

		/*
		 * Interface initializations
		 */
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty_s)
				.showStubImage(R.drawable.ic_stub_wd)
				.showImageOnFail(R.drawable.ic_unwrap)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public final TalentItem getHeaderItem() {
		return headerItem;
	}
	
	/**
	 * Both setters rebind every visible row through notifyDataSetChanged.
	 */
	public final void setIabHelper(IabHelper iabHelper) {
		this.iabHelper = iabHelper;
		notifyDataSetChanged();
	}
	public final void setInfoEnabled(boolean enabled) {
		this.infoEnabled = enabled;
		notifyDataSetChanged();
	}

	public final TalentItem getFooterItem() {
		return footerItem;
	}
	
	/**
	 * Clears the flag so a later buy tap on a purchased package can start a new worker.
	 */
	public final void resetDownloading(boolean downloading) {
		this.downloading = false;
	}
	
	public final int getSelectedPosition() {
		return selectedPosition;
	}
	
	public final GetDownloadFileInfoWorker getDownloadWorker() {
		return downloadWorker;
	}

	private void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Two fixed rows, header and footer, come before the packages.
		return items.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// For example, position 0 gives headerItem, position 1 gives footerItem, and position 5
		// gives items.get(3).
		return (getItemViewType(position) == 0 ? headerItem : (getItemViewType(position) == 1 ? footerItem : items.get(position - 2)));
	}

	@Override
	public long getItemId(int position) {
		// Row ids are not used; every row reports 0.
		return 0;
	}
	@Override
	public int getItemViewType(int position) {
		return (position ==0 ? 0 : (position == 1 ? 1 : 2));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder imageHolder = null;
		SoundViewHolder soundHolder = null;
		PackageViewHolder viewHolder = null;
		switch (getItemViewType(position)) {
		case 0:
			// Each of the three row types inflates its own layout and keeps a typed holder in the
			// view tag. getViewTypeCount lets the list recycle views per type.
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						R.layout.package_image_item, null);
				imageHolder = new ImageViewHolder();
				imageHolder.title = (TextView) convertView
						.findViewById(R.id.tv_package_image_title);
				imageHolder.title.setTypeface(SaveData.getInstance(context)
						.getTypeface());
				imageHolder.image = (ImageView) convertView
						.findViewById(R.id.iv_package_image_pick);
				convertView.setTag(imageHolder);
			} else {
				imageHolder = (ImageViewHolder) convertView.getTag();
			}
			if (headerItem != null) {
				String uri = Constants.dataDirFileUrl + headerItem.getTitle();
				imageLoader.displayImage(uri, imageHolder.image, displayOptions);
			}
			break;
		case 1:
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						R.layout.package_sound_item, null);
				soundHolder = new SoundViewHolder();
				soundHolder.title = (TextView) convertView
						.findViewById(R.id.tv_sound_title);
				soundHolder.title.setTypeface(SaveData.getInstance(context)
						.getTypeface());
				soundHolder.description = (EllipsizingTextView) convertView
						.findViewById(R.id.pack_seperator);
				soundHolder.description.setTypeface(SaveData.getInstance(
						context).getTypeface());
				soundHolder.description.setMaxLines(1);
				convertView.setTag(soundHolder);
			} else {
				soundHolder = (SoundViewHolder) convertView.getTag();
			}
			if (footerItem != null) {
				// The footer's path is trimmed and shown as the one-line description.
				String soundPath = footerItem.getPath().trim();
				soundHolder.description.setText(soundPath);
			}
			break;
		case 2:
			// Every list entry reached at positions 2 and up must be a Package, or this cast
			// fails.
			vellania.com.entity.Package p = (Package) getItem(position);
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						R.layout.package_item, null);
				viewHolder = new PackageViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.tv_package_item);
				viewHolder.title.setTypeface(SaveData.getInstance(context)
						.getTypeface());
				viewHolder.description = (EllipsizingTextView) convertView
						.findViewById(R.id.tv_description);
				viewHolder.description.setTypeface(SaveData.getInstance(
						context).getTypeface());
				viewHolder.priceText = (TextView) convertView
						.findViewById(R.id.tv_price);
				viewHolder.priceText.setTypeface(SaveData.getInstance(context)
						.getTypeface());
				viewHolder.buyButton = (Button) convertView
						.findViewById(R.id.btn_buy);
				viewHolder.buyButton.setTypeface(SaveData.getInstance(context)
						.getTypeface());
				viewHolder.detailButton = (Button) convertView
						.findViewById(R.id.btn_detail_package_item);
				viewHolder.detailButton.setTypeface(SaveData
						.getInstance(context).getTypeface());
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PackageViewHolder) convertView.getTag();
			}			

			viewHolder.title.setText(p.getTitle());
			// Padding and line counts are set on every bind, not only at inflation, so recycled
			// views end up with the same layout.
			int paddingLR = (int) CommonUtil.dipToPixels(context, 10);
			viewHolder.description.setPadding(paddingLR, 0, paddingLR, 0);
			// getDescription must not return null here.
			String description = p.getDescription().trim();
			viewHolder.description.setText(description);
			viewHolder.description.setMaxLines(2);
			viewHolder.description.setMinLines(2);

			viewHolder.priceText.setText(p.getPrice());
			// Tags hold the adapter position, including the two-row offset, so onClick can pass it
			// straight to getItem.
			viewHolder.buyButton.setTag(position);
			viewHolder.detailButton.setTag(position);
			// Status 0 shows Buy, 1 shows Download and 2 shows Use. Other values leave the text
			// and background the view already had.
			switch (p.getPurchaseStatus()) {
			case 0:
				viewHolder.buyButton.setText(context.getString(R.string.buy));
				viewHolder.buyButton.setBackgroundResource(R.drawable.buy_btn);
				break;
			case 1:
				viewHolder.buyButton
						.setText(context.getString(R.string.download));
				viewHolder.buyButton
						.setBackgroundResource(R.drawable.down_btn);
				break;
			case 2:
				viewHolder.buyButton.setText(context.getString(R.string.use));
				viewHolder.buyButton.setBackgroundResource(R.drawable.use_btn);
				break;
			}
			viewHolder.buyButton.setOnClickListener(this);
			viewHolder.detailButton.setText(context.getString(R.string.detail));
			viewHolder.detailButton.setOnClickListener(this);
			break;
		}
		return convertView;
	}

	private static class ImageViewHolder {
		public TextView title;
		public ImageView image;
	}

	private static class SoundViewHolder {
		public TextView title;
		public EllipsizingTextView description;
	}

	static class PackageViewHolder {
		public TextView title;
		public EllipsizingTextView description;
		public TextView priceText;
		public Button buyButton;
		public Button detailButton;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public void onClick(View v) {
		// Only the buy and detail buttons are given this listener and a position tag.
		int position = (Integer) v.getTag();
		Package item = (Package) getItem(position);
		switch (v.getId()) {
		case R.id.btn_buy:
			// Without network, only an alert is shown; no purchase, download or selection change
			// happens.
			if (SaveData.getInstance(context).isNetwork()) {
				switch (item.getPurchaseStatus()) {
				case 0:
					confirmPurchase(item);
					break;
				case 1:
					// Starts the worker only if no download is flagged, and keeps it so callers
					// can reach it through getDownloadWorker.
					if (!downloading) {
						downloading = true;
						setSelectedPosition(position);
						downloadWorker = new GetDownloadFileInfoWorker(context,
								new DownloadFileInfo(item, packageDao));
						downloadWorker.start();
					}
					break;
				case 2:
					break;
				default:
					confirmPurchase(item);
					break;
				}
				// Runs after every status, including 2, so the purchase callback reads the most
				// recently tapped row.
				setSelectedPosition(position);
			} else {
				new CustomAlertDialog(context, R.string.no_network,
						R.string.check_network).withOkButton().show();
			}
			break;
		case R.id.btn_detail_package_item:
			Intent intent = new Intent(context, PackageDetail.class);
			// The detail screen receives the group id, and its result returns to the host Activity
			// under request code 444.
			intent.putExtra("package_id", item.getGroupId());
			((Activity) context).startActivityForResult(intent, 444);
			break;
		}
	}

	private void confirmPurchase(final Package item) {
		if (infoEnabled) {
			new CustomAlertDialog(context,
					item.getTitle() + " " + (item.getPrice() != null ? item.getPrice(): ""),
					R.string.purchase_message).setConfirmListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// If no helper has been set, confirming does nothing and the dialog stays
					// open.
					if (iabHelper != null) {
						iabHelper.endAsyncOperation();
						// 333 is the request code the billing result comes back under; the
						// developer payload is empty.
						iabHelper.launchPurchaseFlow((Activity) context, item.getProductId(),
								333, purchaseListener, "");
						dialog.dismiss();
					}
				}
			}).show();
		} else {
			CommonUtil.showBillingUnavailable(context);
		}
	}

	IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Results that arrive after the helper has been cleared are ignored.
			if (iabHelper == null)
				return;
			if (result.isFailure()) {
				Log.debug("Error purchasing: " + result);
				// 7: the item is already owned
				if (result.getResponse() == 7) {
					try {
						// If no row was ever selected, getItem(-1) maps to items.get(-3), which
						// throws, and the catch below logs the error.
						final Package item = (Package) getItem(getSelectedPosition());
						// A failed purchase usually comes without a Purchase, and then there are no ids to keep.
						if (purchase != null && purchase.getOrderId() != null)
							item.setImagePath(purchase.getOrderId());
						if (purchase != null && purchase.getReceiptId() != null)
							item.setReceiptId(purchase.getReceiptId());
						// Status 1 makes the row show Download on the rebind that follows.
						item.setPurchaseStatus(1);
						packageDao.updatePackage(item);
						notifyDataSetChanged();
						new CustomAlertDialog(context,
								R.string.purchased_already_package,
								R.string.download_confirmation_message)
								.setOkListener(new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// This worker is not stored in downloadWorker and does not
										// set the downloading flag.
										new GetDownloadFileInfoWorker(context,
												new DownloadFileInfo(item,
														packageDao)).start();
										dialog.dismiss();
									}
								})
								.show();
					} catch (Exception e) {
						Log.debug("Error: " + e.toString());
					}
				}
			} else {
				// A successful result is only logged here; the package status is not changed in
				// this listener.
				Log.debug("Purchase successful result: " + result);
			}
		}
	};
}
