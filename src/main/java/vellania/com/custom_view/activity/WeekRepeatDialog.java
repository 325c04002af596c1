package vellania.com.custom_view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.R;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog-styled activity for picking the repeat days of an alarm. It reads the day bitmask from
 * the "dow_value" extra and, on save, returns the edited mask under the same key with RESULT_OK.
 */
public class WeekRepeatDialog extends Activity implements OnClickListener {

	// view
	GridView dayGrid;
	DayOptionAdapter dayAdapter;
	
	/**
	 * Holds the mask being edited. Grid taps change it in place, while the no-repeat and weekday
	 * radio options replace it with a new instance.
	 */
	Alarm.DaysOfWeek daysOfWeek;
	
	/**
	 * Determine if exactly the weekdays (2 to 6) are selected
	 * @param dayList
	 * @return true when the list holds only the days 2 to 6, otherwise, return false
	 */
	private static boolean isWeekdaySet(List<Integer> dayList){
		// Any list that is not exactly five entries long fails at once, so duplicates or extra
		// days can never count as the weekday set.
		if(dayList.size() != 5)
			return false;
		
		// Days 2 to 6 are the values the adapter shows at grid positions 0 to 4, the first five
		// labels.
		for (int i = 2; i < 7; i++) {
			if(!dayList.contains(i)){
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// get rid off title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
						
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dialog_week_repeat);
		
		// transparent window background
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// maximize width to meet window
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		lParams.width = getResources().getDisplayMetrics().widthPixels;
		getWindow().setAttributes(lParams);

		// get days of week from sender
		int daysOfWeekValue = getIntent().getIntExtra("dow_value", -1);
		List<Integer> dayList = new ArrayList<Integer>();
		
		// When the extra is missing, -1 is read and the mask starts at 0. The no-repeat option is
		// then checked and dayList stays empty, so no grid cell is selected.
		if(daysOfWeekValue != -1){
			daysOfWeek = new Alarm.DaysOfWeek(daysOfWeekValue);
			dayList = CommonUtil.toDayList(daysOfWeek);
		}
		else{
			daysOfWeek = new Alarm.DaysOfWeek(0);
		}
		
		// initial middle view (day option buttons)
		dayGrid = (GridView) findViewById(R.id.dlwr_mid_grid_view);
		// The adapter is built before the radio group is checked. check() may fire a listener, but
		// the listener is only attached later, so the initial check does not rebuild the adapter
		// or reset the mask.
		dayAdapter = new DayOptionAdapter(dayList); // add days of week to show on the screen
		dayGrid.setAdapter(dayAdapter);
		dayGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				boolean isSelected;
				
				// toggle status
				if (((DayOption)dayAdapter.getItem(position)).isSelected()) {
					isSelected = false;
				}
				else {
					isSelected = true;
				}
				
				((DayOption)dayAdapter.getItem(position)).setSelected(isSelected);
				
				// update every button
				dayAdapter.notifyDataSetChanged();
				
				// The grid position is passed to setDay unchanged. Position 0 is the first label
				// and is shown as day 2 of the list, while the last position is shown as day 1.
				daysOfWeek.setDay(position, isSelected);
			}
		});
		
		// initial top view (radio options)
		RadioGroup toggleGroup = (RadioGroup) findViewById(R.id.dlwr_top_radio_group);
		// The empty mask (0) is the no-repeat option, as with no extra.
		if(daysOfWeekValue > 0){
			//select the corresponding options
			if(isWeekdaySet(dayList)){
				toggleGroup.check(R.id.dlwr_rb_weekday);
			}
			else{
				toggleGroup.check(R.id.dlwr_rb_customize);
				// The grid is made visible only for a custom set. For the other options it keeps
				// whatever visibility the layout gives it.
				dayGrid.setVisibility(View.VISIBLE);
			}
		}
		else{
			// use default option, no repeat
			toggleGroup.check(R.id.dlwr_rb_everyday);
		}
		
		// Unchecked options are grey and the checked one is black. This needs a checked button to
		// exist, and every branch above guarantees that.
		for (int i = 0; i < toggleGroup.getChildCount(); i++) {
			((RadioButton) toggleGroup.getChildAt(i)).setTextColor(Color.LTGRAY);
			((RadioButton) toggleGroup.getChildAt(i))
					.setTypeface(SaveData.getInstance(this).getTypeface());
		}
		((RadioButton) findViewById(toggleGroup.getCheckedRadioButtonId()))
				.setTextColor(Color.BLACK);
		
		toggleGroup.setOnCheckedChangeListener( new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.dlwr_rb_everyday: // no repeat, set week of day to 0
					// The empty mask (0) is what Alarms treats as no repeat: the alarm rings once.
					daysOfWeek = new Alarm.DaysOfWeek(0);
					dayGrid.setVisibility(View.GONE);
					break;
				case R.id.dlwr_rb_weekday: // first five days of the week
					daysOfWeek = new Alarm.DaysOfWeek(0);
					// Positions 0 to 4 are the same slots the grid toggles, so the weekday set
					// shows as the first five cells selected.
					for(int i = 0; i < 5; i++){
						daysOfWeek.setDay(i, true);
					}
					dayGrid.setVisibility(View.GONE);
					break;
				case R.id.dlwr_rb_customize:
					dayGrid.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				for (int i = 0; i < group.getChildCount(); i++) {
					((RadioButton) group.getChildAt(i)).setTextColor(Color.LTGRAY);
				}
				((RadioButton) findViewById(checkedId)).setTextColor(Color.BLACK);
				
				// after select daysOfWeek corresponding
				// set checked days on grid view
				dayAdapter = new DayOptionAdapter(CommonUtil.toDayList(daysOfWeek));
				// The adapter is rebuilt from the new mask so the grid matches it. For the custom
				// option the mask is left as it was, and the grid just shows it.
				dayGrid.setAdapter(dayAdapter);
			}
		});
		
		// initial button part
		Button cancelButton = (Button) findViewById(R.id.dlwr_bot_cancel_btn);
		cancelButton
				.setTypeface(SaveData.getInstance(this).getTypeface());
		cancelButton.setOnClickListener(this);
		
		Button saveButton = (Button) findViewById(R.id.dlwr_bot_save_btn);
		saveButton.setTypeface(SaveData.getInstance(this).getTypeface());
		saveButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dlwr_bot_cancel_btn: // cancel
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			break;
		case R.id.dlwr_bot_save_btn: // save and close window
			// pass days of week back to sender
			Intent it = new Intent();
			// The key must match the one read in onCreate. Cancel returns an empty intent instead.
			it.putExtra("dow_value", daysOfWeek.getCoded());
			setResult(Activity.RESULT_OK, it);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Cell shapes by position: the first cell, the second cell, the last cell, and every cell in
	 * between.
	 */
	enum DayOptionType {
		FRONT, SECOND_FRONT, MIDDLE, REAR;
	}
	
	class DayOption {
		private String label;
		private boolean selected;
		
		public DayOption(String label, boolean selected) {
			this.label = label;
			this.selected = selected;
		}
		
		public final String getLabel() {
			return label;
		}
		
		public final void setSelected(boolean select) {
			selected = select;
		}
		
		public final boolean isSelected() {
			return selected;
		}
	}
	
	static class ViewHolder {
		TextView label;
		View background;
	}
	
	class DayOptionAdapter extends BaseAdapter {
		
		private List<DayOption> options;
		
		public DayOptionAdapter(List<Integer> dayList) {
			options = new ArrayList<DayOption>();
			
			// One option per entry in R.array.daysOfWeek. An empty dayList leaves every option
			// unselected.
			for (int i = 0; i < getResources().getStringArray(R.array.daysOfWeek).length; i++) {
				boolean isSelected = false;
				
				// 127 in the list selects every cell, and 0 clears all. Otherwise the last label
				// maps to day 1 and label i maps to day i + 2.
				if (dayList.size() > 0) {
					// every day
					if (dayList.contains(127))
						isSelected = true;
					// none day
					else if (dayList.contains(0))
						isSelected = false;
					// sunday
					else if (i == getResources().getStringArray(R.array.daysOfWeek).length - 1) {
						isSelected = dayList.contains(1) ? true : false;
					}
					// other day
					else
						isSelected = dayList.contains(i + 2) ? true : false;
				}
				
				options.add(new DayOption(getResources().getStringArray(R.array.daysOfWeek)[i],
						isSelected));
			}
		}
		
		@Override
		public int getCount() {
			return options.size();
		}
		
		@Override
		public Object getItem(int index) {
			return options.get(index);
		}
		
		@Override
		public long getItemId(int id) {
			return id;
		}
		
		@Override
		public int getViewTypeCount() {
			return DayOptionType.values().length;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Position 0 is checked first. With only one option, that option is FRONT, never REAR.
			if (position == 0)
				return DayOptionType.FRONT.ordinal();
			else if (position == 1)
				return DayOptionType.SECOND_FRONT.ordinal();
			else if (position == options.size() - 1)
				return DayOptionType.REAR.ordinal();
			else
				return DayOptionType.MIDDLE.ordinal();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			int type = getItemViewType(position);
			DayOption dayOption = (DayOption) getItem(position);
			
			// create new view when there is no convert view to be used
			if (convertView == null) {
				// A recycled view always has the same view type, so the holder kept in its tag
				// stays valid.
				convertView = getLayoutInflater().inflate(R.layout.custom_alarm_tag, null);
				
				holder = new ViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.cat_label_txt_view);
				holder.label.setTypeface(SaveData.getInstance(getApplicationContext())
						.getTypeface());
				holder.background = convertView.findViewById(R.id.cat_tag_grand_frame);
				
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();
			
			// set corresponding background style
			if (type == DayOptionType.FRONT.ordinal()) {
				if (dayOption.isSelected()) {
					holder.background.setBackgroundResource(R.drawable.tag_b_3_r);
					holder.label.setTextColor(Color.WHITE);
				}
				else {
					holder.background.setBackgroundResource(R.drawable.tag_b_3);
					holder.label.setTextColor(Color.GRAY);
				}
			}
			else if (type == DayOptionType.SECOND_FRONT.ordinal()) {
				if (dayOption.isSelected()) {
					holder.background.setBackgroundResource(R.drawable.tag_c_3_r);
					holder.label.setTextColor(Color.WHITE);
				}
				else {
					holder.background.setBackgroundResource(R.drawable.tag_c_3);
					holder.label.setTextColor(Color.GRAY);
				}
			}
			else if (type == DayOptionType.REAR.ordinal()) {
				if (dayOption.isSelected()) {
					holder.background.setBackgroundResource(R.drawable.tag_d_3_r);
					holder.label.setTextColor(Color.WHITE);
				}
				else {
					holder.background.setBackgroundResource(R.drawable.tag_d_3);
					holder.label.setTextColor(Color.GRAY);
				}
			}
			else {
				if (dayOption.isSelected()) {
					holder.background.setBackgroundResource(R.drawable.tag_a_3_r);
					holder.label.setTextColor(Color.WHITE);
				}
				else {
					holder.background.setBackgroundResource(R.drawable.tag_a_3);
					holder.label.setTextColor(Color.GRAY);
				}
			}
			
			holder.label.setText(options.get(position).getLabel());
			
			return convertView;
		}
	}
}
