package vellania.com.alarmclock.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellania.com.custom_view.DigitalClock;

/**
 * Cached child views of one alarm row, kept in the row's tag.
 */
class AlarmTimeAdapter$ViewHolder {
	public DigitalClock clock;
	public CheckBox checkBox;
	public ImageView image;
	public TextView repeatText;
	public TextView labelText;
	public LinearLayout layout;
	public int position;
	/**
	 * Empty, not null, so the first comparison in bindView never fails.
	 */
	public String imagePath = "";
}
