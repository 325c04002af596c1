/*
 * Binds each Plan to a row showing its label and an icon chosen by its type, reusing a holder
 * stored in the view tag.
 */
package vellania.com.alarmclock.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.Plan;
import vellania.com.util.singleton.SaveData;

import java.util.List;

public class PlanAdapter extends ArrayAdapter<Plan> {
	
	public PlanAdapter(Context context, int resource, List<Plan> objects) {
		// The superclass always gets item_plan, and getView inflates that same layout itself.
		super(context, R.layout.item_plan, objects);
	}
	
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder planHolder = null;
		if (convertView == null) {
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_plan, null);
			planHolder = new PlanViewHolder();
			planHolder.icon = (ImageView) convertView.findViewById(R.id.iv_category_img);
			planHolder.label = (TextView) convertView.findViewById(R.id.tv_category_label);
			convertView.setTag(planHolder);
		} else {
			planHolder = (PlanViewHolder) convertView.getTag();
		}
		String label = getItem(position).getLabel();
		// A null or empty label is shown as "Untitled Label".
		if (label == null || label.equalsIgnoreCase(""))
			label = "Untitled Label";
		planHolder.label.setText(label);
		// The shared typeface is applied on every bind, not only when the row is inflated.
		planHolder.label.setTypeface(SaveData.getInstance(getContext()).getTypeface());
		// Type 0 shows the alarm icon and type 1 the stopwatch icon. Other types leave the icon
		// the view already had.
		if (getItem(position).getType() == 0)
			planHolder.icon.setImageResource(R.drawable.alarm_fire);
		else if (getItem(position).getType() == 1)
			planHolder.icon.setImageResource(R.drawable.icon_stopwatch_active);
		return convertView;
	}
	
	static class PlanViewHolder {
		public ImageView icon;
		public TextView label;
	}
}
