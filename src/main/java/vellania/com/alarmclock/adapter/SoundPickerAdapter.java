/*
 * Feeds a ListView with sound rows interleaved with non-clickable section headings. addSection
 * inserts a placeholder TalentItem into the shared items list and records that index in sections,
 * so getItemViewType, isEnabled and getView all recognise a heading by scanning sections for a
 * matching position. getView then builds either a sound row, styled by selectedPosition and by a
 * Boolean tag on the check icon, or a heading row showing the section title. The static helpers
 * apply or clear the same selected look on row views that callers hold.
 */
package vellania.com.alarmclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.TalentItem;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.List;

public class SoundPickerAdapter extends BaseAdapter {
  private Context context;
  private ListView listView;
  /**
   * Holds both the sound items and the placeholder items that addSection inserts, so every
   * position here is a list row, heading or not.
   */
  private List items;
  private List<SoundSection> sections = new ArrayList<SoundSection>();
  /**
   * -1 matches no row, because list positions start at 0.
   */
  private int selectedPosition = -1;

  public SoundPickerAdapter(Context context, ListView listView, List items) {
    this.context = context;
    this.listView = listView;
    this.items = items;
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
  }

  // class for caching the views in a row
  static class SoundViewHolder {
    View rowView;
    TextView titleView;
    ImageView checkView;

    public SoundViewHolder(View rowView, TextView titleView, ImageView checkView) {
      this.rowView = rowView;
      this.titleView = titleView;
      this.checkView = checkView;
    }
  }

  static class SectionViewHolder {
    TextView titleView;
  }

  public static class SoundSection {
    public int sectionPosition;
    public String title;

    public SoundSection(int sectionPosition, String title) {
      this.sectionPosition = sectionPosition;
      this.title = title;
    }
  }

  /**
   * Adds a section heading before the item specified by position.
   */
  public final void addSection(int position, String title) {
    items.add(position, new TalentItem());
    sections.add(new SoundSection(position, title));
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Must equal the number of distinct values getItemViewType returns (0 for sounds, 1 for
    // headings), so that the ListView only recycles a row into a position of the same type and the
    // holder casts in getView hold.
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    for (SoundSection section : sections) {
      if (section.sectionPosition == position) {
        return 1;
      }
    }
    return 0;
  }

  @Override
  public boolean isEnabled(int position) {
    for (SoundSection section : sections) {
      if (section.sectionPosition == position) {
        return false;
      }
    }
    return true;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView;
    SoundViewHolder soundViewHolder;
    SectionViewHolder sectionViewHolder;
    switch (getItemViewType(position)) {
      case 0:
        // The item is read through the ListView rather than from items directly.
        TalentItem item = (TalentItem) listView.getItemAtPosition(position);
        if (convertView == null) { // row inflating
          LayoutInflater inflater =
              (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          rowView = inflater.inflate(R.layout.item_sound, null);

          // setup the row
          soundViewHolder =
              new SoundViewHolder(rowView.findViewById(R.id.rowView),
                  (TextView) rowView.findViewById(R.id.titleView),
                  (ImageView) rowView.findViewById(R.id.checkView));

          soundViewHolder.titleView.setTypeface(SaveData.getInstance(context).getTypeface());
          soundViewHolder.titleView.setSingleLine(true);
          // Every new row starts with a false tag, because the selected style unboxes this tag to
          // choose between the pressed and normal icons.
          soundViewHolder.checkView.setTag(false);

          rowView.setTag(soundViewHolder);

        } else { // row reusing instead of inflating
          rowView = convertView;
          soundViewHolder = (SoundViewHolder) rowView.getTag();
        }

        if (selectedPosition == position) {
          // apply selected style
          soundViewHolder.rowView.setBackgroundResource(R.drawable.item_select_border);
          soundViewHolder.checkView.setVisibility(View.VISIBLE);
          if ((Boolean) soundViewHolder.checkView.getTag()) {
            soundViewHolder.checkView.setImageResource(R.drawable.alarm_repeat_on_pressed);
          } else {
            soundViewHolder.checkView.setImageResource(R.drawable.alarm_repeat_on_normal);
          }
        } else {
          // reset style
          soundViewHolder.rowView.setBackgroundResource(R.drawable.border_color_item_click);
          soundViewHolder.checkView.setImageResource(R.drawable.alarm_repeat_on_normal);
        }

        // A null or empty path shows the default-value string; any other path is shown trimmed.
        if (item.getPath() == null || item.getPath().length() <= 0) {
          soundViewHolder.titleView.setText(context.getResources().getString(R.string.picker_setting_subTitle_defaultValue));

        } else {
          soundViewHolder.titleView.setText(item.getPath().trim());
        }

        break;
      case 1:
        if (convertView == null) { // row inflating
          rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_section_header, null);
          sectionViewHolder = new SectionViewHolder();
          sectionViewHolder.titleView = (TextView) rowView.findViewById(R.id.sectionTitleView);
          sectionViewHolder.titleView.setTypeface(SaveData.getInstance(context).getTypeface());
          rowView.setTag(sectionViewHolder);
        } else { // row reusing instead of inflating
          rowView = convertView;
          sectionViewHolder = (SectionViewHolder) rowView.getTag();
        }

        // setup the row
        for (SoundSection section : sections) {
          if (section.sectionPosition == position) {
            sectionViewHolder.titleView.setText(section.title);
            return rowView;
          }
        }
        break;
      // Unreachable in practice, since getItemViewType only returns 0 or 1.
      default:
        rowView = convertView;
        break;
    }

    return rowView;
  }

  /**
   * Setting the title selected is what lets the MARQUEE ellipsize scroll it. The check icon's tag
   * must already hold a Boolean, as getView sets at inflation, or the unboxing throws.
   */
  public static void applySelectedStyle(View rowView, TextView titleView, ImageView checkView) {
    rowView.setBackgroundResource(R.drawable.item_select_border);
    checkView.setVisibility(View.VISIBLE);
    titleView.setSelected(true);
    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    if ((Boolean) checkView.getTag()) {
      checkView.setImageResource(R.drawable.alarm_repeat_on_pressed);
    } else {
      checkView.setImageResource(R.drawable.alarm_repeat_on_normal);
    }
  }

  public static void resetCheckIcon(ImageView checkView) {
    if (checkView != null) {
      checkView.setImageResource(R.drawable.alarm_repeat_on_normal);
    }
  }

  /**
   * Setting the check tag back to false makes the next applySelectedStyle show the normal icon; a
   * null rowView skips all changes, even to a non-null checkView.
   */
  public static void resetItemStyle(View rowView, TextView titleView, ImageView checkView) {
    if (rowView != null) {
      if (titleView != null) {
        titleView.setSelected(false);
        titleView.setSingleLine(true);
      }
      rowView.setBackgroundResource(R.drawable.border_color_item_click);
      if (checkView != null) {
        checkView.setImageResource(R.drawable.alarm_repeat_on_normal);
        checkView.setTag(false);
      }
    }
  }

}
