/*
 * Renders a list of Talent entries as rows of three text fields plus an avatar image loaded
 * asynchronously by Universal Image Loader, highlighting the row at selectedPosition.
 * setSelectedPosition triggers notifyDataSetChanged, so getView restyles each visible row with the
 * new background. getView reuses rows through a ViewHolder stored in the row's tag and inflates
 * through an Activity cast, so the context passed in must be an Activity.
 */
package vellania.com.alarmclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.Talent;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class TalentAdapter extends BaseAdapter {

  private Context context;
  private List talents;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private DisplayImageOptions displayOptions;
  private int selectedPosition = -1;

  public TalentAdapter(Context context, List talents) {
    this.context = context;
    this.talents = talents;

    // resetViewBeforeLoading clears a recycled ImageView so the previous row's avatar does not
    // show while the new one loads; images are cached in memory and on disk, and RGB_565 stores 2
    // bytes per pixel instead of 4.
    displayOptions =
        new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
  }

  
  /**
   * @return the selectedPosition
   */
  public final int getSelectedPosition() {
    return selectedPosition;
  }

  
  /**
   * @param selectedPosition the selectedPosition to set
   */
  public final void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    // Refreshing here is what moves the highlight: the old row redraws with the plain background
    // and the new one with the red-orange border.
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return talents.size();
  }

  @Override
  public Object getItem(int position) {
    return talents.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    // reuse views
    Talent talent = (Talent) getItem(position);
    ViewHolder viewHolder;
    if (rowView == null) {
      // configure view holder
      rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_talent, null);
      viewHolder = new ViewHolder();
      viewHolder.nameView = (TextView) rowView.findViewById(R.id.nameView);
      viewHolder.nameView.setTypeface(SaveData.getInstance(context).getTypeface());
      viewHolder.subtitleView = (TextView) rowView.findViewById(R.id.subtitleView);
      viewHolder.subtitleView.setTypeface(SaveData.getInstance(context).getTypeface(), Typeface.BOLD);
      viewHolder.detailView = (TextView) rowView.findViewById(R.id.detailView);
      viewHolder.detailView.setTypeface(SaveData.getInstance(context).getTypeface());
      viewHolder.avatarView = (ImageView) rowView.findViewById(R.id.avatarView);
      viewHolder.backgroundView = rowView.findViewById(R.id.backgroundView);
      rowView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) rowView.getTag();
    }
    if (selectedPosition == position) {
      viewHolder.backgroundView.setBackgroundResource(R.drawable.border_color_item_click_redorange);
    } else {
      viewHolder.backgroundView.setBackgroundResource(R.drawable.border_color_item_click);
    }
    // Note, path and name fill the name, subtitle and detail views in that order.
    viewHolder.nameView.setText(talent.getNote());
    viewHolder.subtitleView.setText(talent.getPath());
    viewHolder.detailView.setText(talent.getName());
    // load image
    String imagUrl = Constants.dataDirFileUrl + talent.getScreenName();
    imageLoader.displayImage(imagUrl, viewHolder.avatarView, displayOptions);
    return rowView;
  }

  static class ViewHolder {
    public TextView nameView, subtitleView, detailView;
    public ImageView avatarView;
    public View backgroundView;
  }

}
