/*
 * A ListPreference for the background image. Its settings row shows a thumbnail taken from one of
 * three sources in order: a talent item id stored in SaveData, then a gallery file path, otherwise
 * an empty image. The list dialog uses custom single-choice rows. The row checked is the index
 * from SaveData.getOptionBackground. Row 1 is enabled only when a talent is set, and row 2 only
 * when the gallery add-on is paid. A tap checks the row, passes its index as a string to the
 * change listener and dismisses the dialog without saving anything itself. Entries are read only
 * in the constructor.
 */
package vellania.com.custom_view.preference;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.listener.AnimateFirstDisplayListener;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackgroundImagePreference extends ListPreference {

	private TextView titleView;
	private ImageView imageView;
	private CustomListPreferenceAdapter adapter = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener displayListener;
	/**
	 * Package-private so the nested adapter can read the labels and count.
	 */
	CharSequence[] entries;
	private CharSequence[] entryValues;
	/**
	 * Filled by the adapter with each inflated RadioButton and replaced whenever a new adapter is
	 * built.
	 */
	List radioButtons;

	/**
	 * entries and entryValues are captured once here; onPrepareDialogBuilder checks these values
	 * without rereading them.
	 */
	public BackgroundImagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayListener = new AnimateFirstDisplayListener();
		// Same loader options as the talent chooser: a watermark on failure, reset before loading,
		// disc cache, exact scaling, RGB_565 and a 300 ms fade.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_default_watermark)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		entries = getEntries();
		entryValues = getEntryValues();
	}
	
	public final ImageView getImageView() {
		return imageView;
	}

	/**
	 * Ignores a null view, as before onCreateView has run.
	 */
	public final void clearImage(ImageView imageView) {
		if (imageView != null) {
			imageLoader.displayImage("", imageView, displayOptions, displayListener);
		}
	}

	public final void showImage(ImageView imageView, String fileUrl) {
		if (imageView != null) {
			imageLoader.displayImage(fileUrl, imageView, displayOptions, displayListener);
		}
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The context must be an Activity for this cast to succeed.
		LayoutInflater mInflater = ((Activity) getContext())
				.getLayoutInflater();
		View view = mInflater.inflate(R.layout.item_settings_view, parent,
				false);
		titleView = (TextView) view.findViewById(R.id.txtTitle);
		titleView.setText(getContext().getResources().getString(
				R.string.preference_bg_title));
		titleView.setTextColor(Color.BLACK);
		titleView
				.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		titleView.setTypeface(SaveData.getInstance(getContext()).getTypeface());

		imageView = (ImageView) view.findViewById(R.id.imgThumbsnail);

		// The DAO is opened before the branches and closed after them, whichever branch ran.
		TalentItemDAO dao = (TalentItemDAO) DAOBuilder.createDAO(getContext(),
				SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE);

		if (SaveData.getInstance(getContext()).getSettingImageId() != 0) {
			TalentItem item = dao.findItemById(SaveData.getInstance(
					getContext()).getSettingImageId());
			if (item != null) {
				// The URL is Constants.dataDirFileUrl with the item's title appended.
				String filePath = Constants.dataDirFileUrl + item.getTitle();
				showImage(imageView, filePath);
			}
		} else if (!SaveData.getInstance(getContext()).getSettingGalleryBackground().equals("")) {
			String filePath = "file://"
				+ SaveData.getInstance(getContext()).getSettingGalleryBackground();
			showImage(imageView, filePath);
		} else {
			clearImage(imageView);
		}

		dao.close();
	
		view.setBackgroundResource(R.drawable.selectable_background_holo);

		return view;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// The check uses the arrays read in the constructor.
		if (entries == null || entryValues == null
				|| entries.length != entryValues.length) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array which are both the same length");
		}

		adapter = new CustomListPreferenceAdapter(this);
		// With no positive button, a row tap is the only way to choose. The rows' own click
		// listeners do the work, so the builder's item listener is empty.
		builder.setPositiveButton(null, null);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

	}

	static class CustomHolder {
		public RadioButton radioButton;
		public TextView titleView;
	}

	/**
	 * Builds one row per entry, reading the labels and the shared radioButtons list from the
	 * owning preference and the checked index from SaveData.
	 */
	static class CustomListPreferenceAdapter extends BaseAdapter {

		BackgroundImagePreference preference;

		public CustomListPreferenceAdapter(BackgroundImagePreference preference) {
			super();
			this.preference = preference;
			// A fresh list for each dialog keeps buttons from earlier dialogs out of the uncheck
			// loop.
			preference.radioButtons = new ArrayList();
		}

		@Override
		public int getCount() {
	        return preference.entries.length;
	    }

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CustomHolder holder = null;
			 if (convertView == null) {
				 LayoutInflater mInflater = ((Activity) preference.getContext()).getLayoutInflater();
				 convertView = mInflater.inflate(R.layout.item_select_dialog_singlechoice_holo_7,
		                        null);
				 
				 holder = new CustomHolder();
				 holder.titleView = (TextView) convertView.findViewById(R.id.text1);
				 holder.titleView.setText(preference.entries[position]);
				 holder.titleView.setTextColor(Color.BLACK);
				 holder.titleView.setTypeface(SaveData.getInstance(preference.getContext()).getTypeface());
				 holder.radioButton = (RadioButton) convertView.findViewById(R.id.rdSettingMode);
				 holder.radioButton.setTag(position);
				 preference.radioButtons.add(holder.radioButton);
				 convertView.setTag(holder);
			 } else {
				 holder = (CustomHolder) convertView.getTag();
			 }
			 
			  // The checked row comes from SaveData.getOptionBackground(). Unlike the talent chooser, a tap
			  // here does not write the index back.
			  final int selectedIndex = SaveData.getInstance(preference.getContext()).getOptionBackground();
			  
			  // Row 1 is enabled only when getTalentSetting is above 0, and row 2 only when
			  // isAddGalleryPaid is true; every other row is always enabled. Disabled rows are
			  // greyed with LTGRAY.
			  if (position == 1) {
					// check select talent image
					if (SaveData.getInstance(preference.getContext())
							.getTalentSetting() > 0) {
						convertView.setEnabled(true);
						convertView.setClickable(true);
						holder.titleView.setTextColor(Color.BLACK);
					} else {
						convertView.setEnabled(false);
						convertView.setClickable(false);
						holder.titleView.setTextColor(Color.LTGRAY);
					}
				} else if (position == 2) {
					// check add new gallery
					if (!SaveData.getInstance(preference.getContext())
							.isAddGalleryPaid()) {
						convertView.setEnabled(false);
						convertView.setClickable(false);
						holder.titleView.setTextColor(Color.LTGRAY);
					} else {
						convertView.setEnabled(true);
						convertView.setClickable(true);
						holder.titleView.setTextColor(Color.BLACK);
					}
				} else {
					convertView.setEnabled(true);
					convertView.setClickable(true);
					holder.titleView.setTextColor(Color.BLACK);
				}

			  // Exactly the row whose index equals the saved option is checked; all other rows are
			  // unchecked.
			  if (selectedIndex == position) {
					holder.radioButton.setChecked(true);
				} else {
					holder.radioButton.setChecked(false);
				}
			  
			  final RadioButton radioButton = holder.radioButton;
			  
			  convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						for (Iterator iterator = preference.radioButtons.iterator(); iterator.hasNext();) {
							RadioButton radio = (RadioButton) iterator.next();
							// Unchecks any button tagged with the saved option index before
							// checking the tapped row.
							if ((Integer)radio.getTag() == selectedIndex) {
								radio.setChecked(false);
							}
						}
						radioButton.setChecked(true);
						// The tapped index reaches only the change listener; storing it is left to
						// that listener.
						preference.callChangeListener(String.valueOf(position));
						Dialog dialog = preference.getDialog();
				        // getDialog returns null when no dialog is showing.
				        if (dialog != null) {
				            dialog.dismiss();
				        }
					}
				});
			return convertView;
		}

	}
}
