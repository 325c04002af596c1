package vellania.com.alarmclock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import vellania.com.row.Row;
import vellania.com.util.CommonUtil.RowType;

import java.util.List;

/**
 * The alarm and reminder editors' rows; each row builds its own view, and its view type is its
 * RowType, so a recycled view always comes from the same layout.
 */
public class RowAdapter extends BaseAdapter {
	private final List<Row> rows;

	public RowAdapter(List<Row> rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay tied to a row when the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Every Row.getType value must lie from 0 to this count minus 1.
		return RowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return rows.get(position).getView(convertView);
	}
}
