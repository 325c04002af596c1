/*
 * Binds alarm rows from a database cursor to list items that show a non-live digital clock, an
 * on/off checkbox, an image, a repeat summary and a label. newView inflates each row once and
 * caches its child views in a ViewHolder stored as the view tag. bindView refills that holder for
 * every cursor row and wires both the row and the checkbox to setAlarmEnabled. setAlarmEnabled
 * writes the state through Alarms with the shared AlarmDAO. When a single-date alarm is switched
 * on for a time already gone, it shows a warning through warnIfTimePassed, then requeries the
 * adapter's cursor.
 */
package vellania.com.alarmclock.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.custom_view.DigitalClock;
import vellania.com.listener.AnimateFirstDisplayListener;
import vellania.com.util.CommonUtil;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.Calendar;

public class AlarmTimeAdapter extends CursorAdapter {

	/**
	 * Kept from the constructor so warnIfTimePassed can show its toast without taking a context
	 * argument.
	 */
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener imageListener = new AnimateFirstDisplayListener();
	/**
	 * Built once in the constructor: clears the ImageView before each load, caches in memory and
	 * on disc, scales exactly to the view and decodes as RGB_565, which uses two bytes per pixel
	 * instead of four.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * Passed to Alarms.setAlarmEnabled on every toggle.
	 */
	private AlarmDAO alarmDao;
	
	public AlarmTimeAdapter(Context context, Cursor c, AlarmDAO alarmDao) {
		super(context, c);
		this.alarmDao = alarmDao;
		this.context = context;

		displayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true).cacheOnDisc(true)
		.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.list_item_alarm_time, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.clock = (DigitalClock) v
				.findViewById(R.id.digital_clock);
		holder.checkBox = (CheckBox) v.findViewById(R.id.on_off);
		holder.image = (ImageView) v.findViewById(R.id.image);
		holder.repeatText = (TextView) v.findViewById(R.id.repeat_text);
		holder.labelText = (TextView) v.findViewById(R.id.label_text);
		holder.layout = (LinearLayout) v.findViewById(R.id.list_item_layout);
		// Records the cursor row at inflation time only; bindView does not update it when the view
		// is recycled for another row.
		holder.position = cursor.getPosition();
		
		v.setTag(holder);
		// The clock is switched off from live updating once here; bindView then sets its time
		// explicitly through updateTime.
		holder.clock.setLive(false);
		holder.repeatText.setTypeface(SaveData.getInstance(context).getTypeface());
		holder.labelText.setTypeface(SaveData.getInstance(context).getTypeface());
		return v;
	}

	/**
	 * Enabling also runs warnIfTimePassed while disabling does not; in both cases the cursor is
	 * requeried afterwards so bound rows reflect the stored state.
	 */
	public final void setAlarmEnabled(final Context context, final Alarm alarm,
			final boolean enabled) {
		if (enabled) {
			Alarms.setAlarmEnabled(context, alarm.id, true, alarmDao);
			warnIfTimePassed(alarm);
		} else {
			Alarms.setAlarmEnabled(context, alarm.id, false, alarmDao);
		}
		// The long-press menu reads the row's cursor, so it is requeried as the fragment does.
		getCursor().requery();
	}

	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {
		final ViewHolder holder = (ViewHolder) view.getTag();

		// A new Alarm is read from the cursor on every bind, and the listeners below capture this
		// instance, so a recycled view acts on the row it was last bound to.
		final Alarm alarm = new Alarm(cursor);
		holder.checkBox.setChecked(alarm.enabled);

		// A tap anywhere on the row flips the checkbox by hand and then applies its new state, so
		// row taps and checkbox taps end in the same setAlarmEnabled call.
		holder.layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox
							.setChecked(true);
				}

				boolean isChecked = holder.checkBox.isChecked();
				setAlarmEnabled(context, alarm, isChecked);
			}
		});
		// By the time this listener runs the CheckBox has already toggled itself, so its current
		// state is the requested one.
		holder.checkBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Control toggle alarm
				boolean isChecked = ((CheckBox) v).isChecked();
				setAlarmEnabled(context, alarm, isChecked);
			}

		});

		// Get the image
		if (!holder.imagePath.equalsIgnoreCase(alarm.imageName)) {
			imageLoader.displayImage(Constants.dataDirFileUrl + alarm.imageName,
					holder.image, displayOptions, imageListener);

			holder.imagePath = alarm.imageName;
		}

		// Set time
		Calendar c = Calendar.getInstance();
		// Only hour and minute are replaced; the date part of the calendar stays today's.
		c.set(Calendar.HOUR_OF_DAY, alarm.hour);
		c.set(Calendar.MINUTE, alarm.minutes);
		holder.clock.updateTime(c);

		// Set repeat text
		String daysOfWeekStr = "";
		// Dates
		if (alarm.daysOfMonth != null && !alarm.daysOfMonth.equals("")) {
			// A non-empty date string takes priority over dowWom and the days-of-week set and is
			// shown as stored.
			daysOfWeekStr = alarm.daysOfMonth;
		} else {
			// Daily and Weekly
			if (alarm.dowWom != null
					&& !alarm.dowWom.equals("")) {
				// Get information
				if (alarm.dowWom.contains(",")) {
					// Weekly
					String[] tmp = alarm.dowWom.split(",");
					daysOfWeekStr = "";
					for (int i = 0; i < tmp.length; i++) {
						if (i > 0) {
							daysOfWeekStr += ",";
						}
						String[] tmp2 = tmp[i].split("-");
						// Each comma-separated entry is split on "-" and both parts must exist;
						// for example "2-1,4-3" builds "D2-W1,D4-W3".
						daysOfWeekStr += "D" + tmp2[0] + "-W" + tmp2[1];
					}
				} else {
					// Daily
					String[] tmp = alarm.dowWom.split("-");
					// A single entry such as "2-1" becomes "D2-W1".
					daysOfWeekStr = "D" + tmp[0] + "-W" + tmp[1];
				}
			} else {
				// Reached only when both the date string and dowWom are null or empty.
				daysOfWeekStr = alarm.daysOfWeek.toString(context,
						true);
			}
		}

		// Null or empty text hides the repeat line so it takes no space in the row.
		if (daysOfWeekStr != null) {
			if (daysOfWeekStr.length() != 0) {
				holder.repeatText.setText(daysOfWeekStr);
				holder.repeatText.setVisibility(View.VISIBLE);
			} else {
				// Hide the repeat field when it's empty
				holder.repeatText.setVisibility(View.GONE);
			}
		} else {
			holder.repeatText.setVisibility(View.GONE);
		}

		if (alarm.label != null && alarm.label.length() > 0) {
			holder.labelText.setText(alarm.label);
			holder.labelText.setVisibility(View.VISIBLE);
		} else {
			holder.labelText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Checks only alarms whose date string holds a single date (no comma); multi-date and
	 * repeating alarms are never checked.
	 */
	public final void warnIfTimePassed(Alarm alarm) {
		if (alarm.daysOfMonth != null && !alarm.daysOfMonth.equals("")
				&& !alarm.daysOfMonth.contains(",")) {
			// Def current time
			Calendar now = Calendar.getInstance();
			// Seconds and milliseconds are zeroed so now is compared at minute precision; for
			// example 07:30:45 is compared as 07:30:00.
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);

			// Get date time from date
			int[] date = CommonUtil.parseDateParts(alarm.daysOfMonth);

			// Get current time and assign date from alarm
			Calendar c = CommonUtil.clearTime(Calendar.getInstance());
			// The parsed parts are used as year, month and day in that order, and the month goes
			// straight into Calendar.MONTH, which counts January as 0.
			c.set(Calendar.YEAR, date[0]);
			c.set(Calendar.MONTH, date[1]);
			c.set(Calendar.DAY_OF_MONTH, date[2]);
			c.set(Calendar.HOUR_OF_DAY, alarm.hour);
			c.set(Calendar.MINUTE, alarm.minutes);

			// Compare with current time
			if (c.getTimeInMillis() <= now.getTimeInMillis()) {
				// A time equal to the truncated now also warns, because the test is <=.
				Toast.makeText(context,
						context.getString(R.string.alarm_past_warning),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Per-row cache filled once in newView and read back from the view tag in bindView; imagePath
	 * holds the last image name requested for this view.
	 */
	static class ViewHolder {
		public DigitalClock clock;
		public CheckBox checkBox;
		public ImageView image;
		public TextView repeatText;
		public TextView labelText;
		public LinearLayout layout;
		public int position;
		public String imagePath = "";
	}
}
