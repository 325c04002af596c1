package vellania.com.alarmclock.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Cached views of one day-name header cell.
 */
class GridCellAdapter$CalendarHeaderViewHolder {
	public View headerView;
	public TextView dayNameText;
}
