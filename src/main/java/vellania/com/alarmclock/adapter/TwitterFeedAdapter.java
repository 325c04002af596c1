/*
 * Displays TwitterFeed entries as rows holding an avatar, a name, an @handle, the status text and
 * a formatted time. It extends ArrayAdapter over the same list it keeps in feeds, so getView reads
 * feeds.get(position) directly; the textViewResourceId argument is ignored and item_twitter_feed
 * is always inflated. Avatars load asynchronously through Universal Image Loader, with placeholder
 * images for an empty URI, while loading and on failure.
 */
package vellania.com.alarmclock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.TwitterFeed;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class TwitterFeedAdapter extends ArrayAdapter {
	/**
	 * Caches a row's child views in its tag so findViewById and typeface setup run only when a row
	 * is first inflated.
	 */
	static class ViewHolder {
		public ImageView avatarView;
		public TextView nameView, handleView, bodyView, timeView;
	}

	private Context context;
	private List<TwitterFeed> feeds;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public TwitterFeedAdapter(Context context, int textViewResourceId, List feeds) {
		// Passing the list to the superclass keeps its count in step with feeds, which getView
		// indexes by position.
		super(context, R.layout.item_twitter_feed, feeds);
		this.context = context;
		this.feeds = feeds;

		// The stub image replaces whatever a recycled row showed while its new avatar loads; only
		// disk caching is requested, not memory caching.
		displayOptions =
				new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.sample)
						.showStubImage(R.drawable.friends)
						.showImageOnFail(R.drawable.ic_error)
						.cacheOnDisc(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new SimpleBitmapDisplayer())
						.build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// reuse views
		ViewHolder viewHolder;
		if (rowView == null) {
			// configure view holder
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_twitter_feed, null);
			
			viewHolder = new ViewHolder();
      viewHolder.avatarView = (ImageView) rowView.findViewById(R.id.avatarView);

      viewHolder.nameView = (TextView) rowView.findViewById(R.id.nameView);
      viewHolder.handleView = (TextView) rowView.findViewById(R.id.handleView);
      viewHolder.bodyView = (TextView) rowView.findViewById(R.id.bodyView);
      viewHolder.timeView = (TextView) rowView.findViewById(R.id.timeView);
      
      // Typefaces are set once per inflated row; reused rows keep them.
      viewHolder.nameView.setTypeface(SaveData.getInstance(context).getTypeface());
      viewHolder.handleView.setTypeface(SaveData.getInstance(context).getTypeface());
      viewHolder.bodyView.setTypeface(SaveData.getInstance(context).getTypeface());
      viewHolder.timeView.setTypeface(SaveData.getInstance(context).getTypeface());

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// fill data
		imageLoader.displayImage(feeds.get(position).getImageUrl(), viewHolder.avatarView, displayOptions);
		
		viewHolder.nameView.setText(feeds.get(position).getName());
		// The screen name is shown with an "@" prefix added here.
		viewHolder.handleView.setText("@" + feeds.get(position).getScreenName() );
		viewHolder.bodyView.setText(feeds.get(position).getStatus());

		// The raw date is turned into display text by CommonUtil.formatTimestamp with the
		// adapter's context.
		String timestamp = CommonUtil.formatTimestamp(context, feeds.get(position).getDate());
		viewHolder.timeView.setText(timestamp);
	
		return rowView;
	}
}
