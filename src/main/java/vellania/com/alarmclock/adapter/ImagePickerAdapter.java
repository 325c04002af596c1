/*
 * Shows one full-screen zoomable image per item in a ViewPager, with previous and next buttons,
 * and loads each image asynchronously from the data directory using the item's title. The hosting
 * Activity must implement OnImagePicker. It hears about the shown item through onItemPicked, from
 * both setPrimaryItem and onPageSelected, and a single tap on the photo calls onPickerCancelled. A
 * double-tap zoom hides the navigation buttons and sets needsRefresh. The next page selection then
 * calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, every page is
 * rebuilt.
 */
package vellania.com.alarmclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import vellania.com.alarmclock.R;
import vellania.com.custom_view.ZoomImageView;
import vellania.com.entity.TalentItem;
import vellania.com.listener.OnImagePicker;
import vellania.com.util.Constants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ImagePickerAdapter extends PagerAdapter implements
		OnPageChangeListener, OnClickListener {
	/**
	 * Process-wide loader singleton; displayImage requires it to have been initialised with a
	 * configuration beforehand.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	Context context;
	private LayoutInflater inflater;
	List items;
	/**
	 * This is the hosting context itself, cast in the constructor.
	 */
	OnImagePicker listener;
	/**
	 * True while a page is zoomed in by double tap; onPageSelected consumes and clears it.
	 */
	boolean needsRefresh = false;

	private ViewPager pager;

	public ImagePickerAdapter(Context context, ViewPager pager, List items) {
		super();
		this.context = context;
		// Throws ClassCastException if the context does not implement OnImagePicker.
		listener = (OnImagePicker) this.context;
		this.items = items;
		this.pager = pager;
		// The context must also be an Activity for this cast.
		inflater = ((Activity) context).getLayoutInflater();
		// setOnPageChangeListener keeps a single listener, so this replaces any listener set
		// earlier on the pager.
		pager.setOnPageChangeListener(this);

		// resetViewBeforeLoading clears a recycled view so it does not show the previous image
		// while loading. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and images fade
		// in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty_s)
				.showImageOnFail(R.drawable.ic_unwrap)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager destroy and re-create every page on notifyDataSetChanged, which resets
		// zoom and button visibility.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// Not attached to the root here because the layout is added to the pager explicitly at the
		// end of this method.
		final View imageLayout = inflater.inflate(R.layout.item_pager_image,
				view, false);
		final View btnNext = imageLayout
				.findViewById(R.id.btn_detail_pager_next);
		final View btnPrev = imageLayout
				.findViewById(R.id.btn_detail_pager_prev);

		ZoomImageView imageView = (ZoomImageView) imageLayout
				.findViewById(R.id.image_holder);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading_holder);

		// The title is appended to the data directory URL, so it acts as the file name.
		imageLoader.displayImage(Constants.dataDirFileUrl
				+ ((TalentItem) items.get(position)).getTitle(), imageView,
				displayOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Button backgrounds are applied only once the image has loaded.
						btnPrev.setBackgroundResource(R.drawable.back_btn);
						btnNext.setBackgroundResource(R.drawable.forward_btn);
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = context.getString(R.string.toast_msg_io);
							break;
						case DECODING_ERROR:
							message = context
									.getString(R.string.toast_msg_decoding);
							break;
						case NETWORK_DENIED:
							message = context
									.getString(R.string.toast_msg_network);
							break;
						case OUT_OF_MEMORY:
							message = context.getString(R.string.toast_msg_oom);
							break;
						case UNKNOWN:
							message = context
									.getString(R.string.toast_msg_unknown);
							break;
						}
						Toast.makeText(context, message, Toast.LENGTH_SHORT)
								.show();

						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}
				});
		imageView.setOnPhotoClick(new ZoomImageView.OnClickListener() {
			public final void onPhotoClick(boolean zoomed) {
				// Any single tap closes the picker, whether or not the image is zoomed.
				listener.onPickerCancelled();
			}
		});

		imageView.setOnDoubleTap(new ZoomImageView.OnDoubleTapListener() {
			public final void onDoubleTap(boolean zoomed) {
				// Zooming in hides both buttons. Zooming out restores them by position: with 3
				// items, page 0 shows only next, page 2 only prev, and page 1 both.
				if (zoomed) {
					needsRefresh = true;
					btnPrev.setVisibility(View.GONE);
					btnNext.setVisibility(View.GONE);
				} else {
					needsRefresh = false;
					if (position == 0) {
						btnPrev.setVisibility(View.INVISIBLE);
						btnNext.setVisibility(View.VISIBLE);
					} else if (position == items.size() - 1) {
						btnPrev.setVisibility(View.VISIBLE);
						btnNext.setVisibility(View.INVISIBLE);
					} else {
						btnPrev.setVisibility(View.VISIBLE);
						btnNext.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// The same edge rules apply at creation, and only buttons left visible get this adapter as
		// click listener. With a single item, the position-0 branch wins.
		if (position == 0) {
			btnPrev.setVisibility(View.INVISIBLE);
			btnNext.setOnClickListener(this);
		} else if (position == items.size() - 1) {
			btnNext.setVisibility(View.INVISIBLE);
			btnPrev.setOnClickListener(this);
		} else {
			btnPrev.setOnClickListener(this);
			btnNext.setOnClickListener(this);
		}
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page view itself.
		return view.equals(object);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reports the newly selected item before deciding whether pages must be rebuilt.
		listener.onItemPicked((TalentItem) items.get(position));
		if (pager.getCurrentItem() == position) {
			if (needsRefresh) {
				// Rebuilds all pages, because of POSITION_NONE, so the zoomed page and its hidden
				// buttons are reset.
				notifyDataSetChanged();
				needsRefresh = false;
			}
		}
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is kept across pager state saving.
		return null;
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// ViewPager calls setPrimaryItem on each layout pass, so onItemPicked may fire several
		// times for the same item.
		listener.onItemPicked((TalentItem) items.get(position));
	}

	@Override
	public void onClick(View v) {
		// Dispatches by button id and moves the pager one page back or forward from the current
		// item.
		switch (v.getId()) {
		case R.id.btn_detail_pager_prev:
			if (pager.getCurrentItem() > 0) {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			}
			break;
		case R.id.btn_detail_pager_next:
			if (pager.getCurrentItem() < pager.getAdapter().getCount()) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
			break;
		}
		
	}
}
