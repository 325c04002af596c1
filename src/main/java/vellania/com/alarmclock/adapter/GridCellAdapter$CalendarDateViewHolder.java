package vellania.com.alarmclock.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one date cell in the calendar grid.
 */
class GridCellAdapter$CalendarDateViewHolder {
	public View cellView;
	public Button dateButton;
	public TextView countText;
	public ImageView reminderIcon;
	public ImageView alarmIcon;
}
