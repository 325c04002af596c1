/*
 * Builds the cells of a one-month calendar grid as strings and renders them as seven header cells
 * followed by date cells. The constructor adds the day names and records today and tomorrow.
 * populateCells then appends the closing days of the previous month, every day of the month and
 * the opening days of the next month, each encoded as "day-kind-monthName-year". getView splits
 * that string to style each date cell, mark today and the selected position, and show alarm or
 * reminder icons. Those icons come from the daysOfWeek, daysOfMonth and dayWeeks lists given to
 * the constructor.
 */
package vellania.com.alarmclock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.entity.DayWeek;
import vellania.com.entity.DaysOfMonth;
import vellania.com.entity.DaysOfWeek;
import vellania.com.util.CommonUtil;
import vellania.com.util.CommonUtil.DowType;
import vellania.com.util.singleton.SaveData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class GridCellAdapter extends BaseAdapter {

	private static final int DATE_VIEW_TYPE = 1;
	private static final int HEADER_VIEW_TYPE = 0;

	private final Context context;
	/**
	 * Ordered cell strings: the day names, then dash-joined date entries that getView splits on
	 * "-", so month names and the kind strings must contain no dash.
	 */
	private final List cells;
	/**
	 * Days per month, January first; February's 28 is raised to 29 in populateCells for leap
	 * years.
	 */
	private final int[] monthLengths = new int[] { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	/**
	 * -1 means no cell is highlighted; populateCells points it at today's cell only when the shown
	 * month and year are the current ones.
	 */
	private int selectedPosition = -1;

	private List daysOfWeek;
	private List daysOfMonth;
	private List dayWeeks;
	/**
	 * month is 1-based as passed in (getView compares this.month - 1 with Calendar.MONTH); today
	 * is just the current day-of-month number.
	 */
	private int month, today;
	private int year;

	private String[] dayNames = null;
	private String[] monthNames = null;

	private int daysInCurrentMonth;
	private final HashMap countsByDay;
	/**
	 * Cell edge in pixels, computed once in the constructor and used for date cells, icons, and
	 * header cells at half height.
	 */
	private int cellWidth;
	/**
	 * Now plus one day; only its date, month and year are read.
	 */
	private Calendar tomorrow;
	/**
	 * Set to "day-monthName-year" only when today's cell falls in the shown month, otherwise it
	 * stays empty.
	 */
	private String selectedDate = "";

	/**
	 * month must be 1 to 12 because populateCells decrements it to index monthLengths; the three
	 * lists feed the indicators drawn in getView.
	 */
	public GridCellAdapter(Context context, int month, int year,
			List daysOfWeek, List daysOfMonth,
			List dayWeeks) {
		super();
		this.context = context;
		this.daysOfWeek = daysOfWeek;
		this.daysOfMonth = daysOfMonth;
		this.dayWeeks = dayWeeks;
		this.month = month;
		this.year = year;

		dayNames = this.context.getResources().getStringArray(R.array.days);
		monthNames = this.context.getResources().getStringArray(R.array.months);

		this.cells = new ArrayList();
		// dayNames needs seven entries so the header fills exactly the first row, which
		// getItemViewType and the column colouring in getView assume.
		for (int i = 0; i < dayNames.length; i++) {
			cells.add(dayNames[i]);
		}

		// Determene today date
		today = Calendar.getInstance().get(Calendar.DATE);

		tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);

		// Build the cells for the month
		populateCells(month, year);

		countsByDay = new HashMap();

		int horizontalPadding = (int) (2 * this.context.getResources().getDimension(
				R.dimen.calendar_horizontal_padding));

		int displayWidth = context.getResources().getDisplayMetrics().widthPixels;

		// Width is divided into nine parts although the grid has seven columns; for example 1080
		// px with 20 px padding per side gives (1080 - 40) / 9 = 115.
		cellWidth = (displayWidth - horizontalPadding) / 9;

		cellWidth = (int) (cellWidth - CommonUtil.dipToPixels(context, -3));
	}

	/**
	 * month arrives 1-based and is made a 0-based index on entry; together with the header the
	 * cell count ends as a multiple of seven.
	 */
	private void populateCells(int month, int year) {
		// Determene Number of days to display for month
		int prevMonth;
		int prevYear;
		int nextMonth;
		int nextYear;
		int daysInPrevMonth;
		month--;
		daysInCurrentMonth = monthLengths[month];

		// Instanciate the GregorianCalendar
		GregorianCalendar cal = new GregorianCalendar(year, month, 1);

		// determine the values of the previous/next month and year
		if (month == 11) {
			// December: the next month wraps to January of the following year.
			prevMonth = month - 1;
			daysInPrevMonth = monthLengths[prevMonth];
			nextMonth = 0;
			prevYear = year;
			nextYear = year + 1;

		} else if (month == 0) {
			// January: the previous month wraps to December of the year before.
			prevMonth = 11;
			daysInPrevMonth = monthLengths[11];
			prevYear = year - 1;
			nextYear = year;
			nextMonth = 1;
		} else {
			prevMonth = month - 1;
			nextMonth = month + 1;
			prevYear = year;
			nextYear = year;
			daysInPrevMonth = monthLengths[prevMonth];
		}

		// Week day of the first day in calendar
		int firstDayOfCurrentMonth = cal.get(GregorianCalendar.DAY_OF_WEEK) - 1;
		// Leap month, shown or trailing
		if (cal.isLeapYear(cal.get(GregorianCalendar.YEAR)) && month == 1) {
			daysInCurrentMonth++;
		}
		// Uses prevYear, so when March is shown its leading February days include the 29th in leap
		// years.
		if (cal.isLeapYear(prevYear) && prevMonth == 1) {
			daysInPrevMonth++;
		}

		// Insert prev month days in the beginning of cells
		for (int i = 0; i < firstDayOfCurrentMonth; i++) {

			// The leading count is the weekday of the 1st counted from Sunday as 0; March 2024
			// starts on a Friday (5), so February's 29 days give 25 to 29.
			int day = (daysInPrevMonth - firstDayOfCurrentMonth) + 1 + i;
			// We have day, month. year
			String itemValue = day + "-" + context.getString(R.string.out_day)
					+ "-" + monthNames[prevMonth] + "-" + prevYear;
			cells.add(itemValue);
		}

		// Insert dates in cells
		Calendar c = Calendar.getInstance();
		for (int i = 1; i <= daysInCurrentMonth; i++) {
			// Matches today's day number in any shown month; the selection moves here only if
			// month and year are also current, otherwise it is cleared to -1.
			if (i == today) {
				String itemValue = i + "-" + context.getString(R.string.today)
						+ "-" + monthNames[month] + "-" + year;
				cells.add(itemValue);

				if (month == c.get(Calendar.MONTH)
						&& year == c.get(Calendar.YEAR)) {
					selectedPosition = cells.size() - 1;
					selectedDate = i + "-" + monthNames[month] + "-" + year;
				} else {
					selectedPosition = -1;
				}
			} else if (i == tomorrow.get(Calendar.DATE)) {
				// The tomorrow label needs tomorrow's month and year too; the same day number in
				// another month is an ordinary day.
				if (year == tomorrow.get(Calendar.YEAR)
						&& month == tomorrow.get(Calendar.MONTH)) {
					String itemValue = i + "-"
							+ context.getString(R.string.tomorrow) + "-"
							+ monthNames[month] + "-" + year;
					cells.add(itemValue);
				} else {
					String itemValue = i + "-"
							+ context.getString(R.string.in_day) + "-"
							+ monthNames[month] + "-" + year;
					cells.add(itemValue);
				}
			} else {
				String itemValue = i + "-" + context.getString(R.string.in_day)
						+ "-" + monthNames[month] + "-" + year;
				cells.add(itemValue);
			}
		}

		// Insert next month days in the end of cells
		for (int i = 0; i < cells.size() % 7; i++) {
			// We have year, month and date
			String itemValue = (i + 1) + "-"
					+ context.getString(R.string.out_day) + "-"
					+ monthNames[nextMonth] + "-" + nextYear;
			// The bound cells.size() % 7 is re-read after each add and rises by one each time, so
			// it pads to the next multiple of seven: 43 cells give remainder 1 and six days are
			// added to reach 49; a full last row adds none.
			cells.add(itemValue);
		}

	}

	/**
	 * Only ever makes icons visible, so getView hides both first; several matching rules on one
	 * cell add up, and NONE or any other type leaves them unchanged.
	 */
	private static void showIndicators(CalendarDateViewHolder holder,
			CommonUtil.DowType dowType) {
		if (dowType == CommonUtil.DowType.BOTH) {
			holder.alarmIcon.setVisibility(View.VISIBLE);
			holder.reminderIcon.setVisibility(View.VISIBLE);
		}
		if (dowType == CommonUtil.DowType.ALARM) {
			holder.alarmIcon.setVisibility(View.VISIBLE);
		}

		if (dowType == CommonUtil.DowType.REMINDER) {
			holder.reminderIcon.setVisibility(View.VISIBLE);
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Redraws the grid so the highlight follows the new position.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public int getCellWidth() {
		return cellWidth;
	}

	/**
	 * Includes the header row as a week; for example 49 cells give 7.
	 */
	public int getWeekCount() {
		return cells.size() / 7;
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The first seven positions are the day-name header; two view types let the grid recycle
	 * header and date views separately.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < 7 ? HEADER_VIEW_TYPE : DATE_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Views are recycled, so every size, visibility, colour and enabled state is set again on each
	 * call rather than only when inflating.
	 */
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case HEADER_VIEW_TYPE:
			CalendarHeaderViewHolder headerViewHolder;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				rowView = inflater.inflate(R.layout.calendar_day_header,
						parent, false);
				headerViewHolder = new CalendarHeaderViewHolder();
				headerViewHolder.headerView = rowView.findViewById(R.id.headerView);
				headerViewHolder.dayNameText = (TextView) rowView.findViewById(R.id.day_text);
				rowView.setTag(headerViewHolder);
			} else {
				headerViewHolder = (CalendarHeaderViewHolder) rowView
						.getTag();
			}
			// Day of month header settings
			headerViewHolder.headerView.setBackgroundResource(R.drawable.day_bg);
			headerViewHolder.headerView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth / 2));
			headerViewHolder.headerView.setPadding(0, (int) CommonUtil.dipToPixels(context, -2), 0, 0);

			// Only the first column's day name is red, matching the red first column of dates.
			if (position == 0) {
				headerViewHolder.dayNameText.setTextColor(Color.RED);
			} else {
				headerViewHolder.dayNameText.setTextColor(Color.BLACK);
			}
			
			headerViewHolder.dayNameText.setText((String) cells.get(position));
			break;
			
		case DATE_VIEW_TYPE:
			CalendarDateViewHolder viewHolder;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.calendar_day_cell, parent, false);
				viewHolder = new CalendarDateViewHolder();
				viewHolder.cellView = rowView.findViewById(R.id.headerView);
				viewHolder.dateButton = (Button) rowView.findViewById(R.id.day_text);
				viewHolder.countText = (TextView) rowView.findViewById(R.id.count_text);
				viewHolder.alarmIcon = (ImageView) rowView.findViewById(R.id.repeat_alarm);
				viewHolder.reminderIcon = (ImageView) rowView.findViewById(R.id.reminder);
				rowView.setTag(viewHolder);
			} else {
				viewHolder = (CalendarDateViewHolder) rowView.getTag();
			}
			// Day of month cell settings
			viewHolder.cellView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellWidth));

			// Default setting and hide icons
			LayoutParams lp = new LayoutParams(cellWidth / 2, cellWidth / 2);
			// The alarm icon sits bottom-right and the reminder icon bottom-left, each half the
			// cell edge wide and high, and both start hidden.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			viewHolder.alarmIcon.setLayoutParams(lp);
			viewHolder.alarmIcon.setPadding(0, 0,
					(int) CommonUtil.dipToPixels(context, 4), 2);
			viewHolder.alarmIcon.setVisibility(View.GONE);

			lp = new LayoutParams(cellWidth / 2, cellWidth / 2);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			viewHolder.reminderIcon.setLayoutParams(lp);
			viewHolder.reminderIcon.setPadding(
					(int) CommonUtil.dipToPixels(context, 4), 0, 0, 2);
			viewHolder.reminderIcon.setVisibility(View.GONE);
			// Default setting and hide icons

			LayoutParams dateButtonLayoutParam = new LayoutParams(
					cellWidth, cellWidth);
			viewHolder.dateButton.setLayoutParams(dateButtonLayoutParam);

			// Larger bottom padding divisor on xxhdpi screens
			int numPadding = 4;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			if (DisplayMetrics.DENSITY_XXHIGH == dm.densityDpi) {
				numPadding = 6;
			}
			// The pixel width divided by the divisor is passed as dp: with cellWidth 115 that is
			// 28 dp normally and 19 dp on xxhdpi.
			viewHolder.dateButton
					.setPadding(
							0,
							0,
							0,
							(int) CommonUtil.dipToPixels(context,
									cellWidth / numPadding));

			// Selection shading is set first and may be replaced below by today's circle.
			if (selectedPosition == position) {
				viewHolder.dateButton.setBackgroundResource(R.drawable.holo_grey);
			} else {
				viewHolder.dateButton.setBackgroundResource(R.drawable.day_bg);
			}

			String itemValue = ((String) cells.get(position));
			// Parts are day, kind, month name and year; the kind drives the outside-month, today
			// and tomorrow handling below.
			String[] dateData = itemValue.split("-");

			String day, month, year;
			day = dateData[0];
			month = dateData[2];
			year = dateData[3];

			// The month name becomes a 0-based index by its position in monthNames, matching
			// Calendar.MONTH.
			int currentMonth = CommonUtil.indexOfIgnoreCase(monthNames, month);

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, Integer.parseInt(day));
			cal.set(Calendar.MONTH, currentMonth);
			cal.set(Calendar.YEAR, Integer.parseInt(year));

			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the same indexes the
			// weekday loop below uses in daysOfWeek.
			int dayOfWeek = cal.get(GregorianCalendar.DAY_OF_WEEK);
			Calendar now = Calendar.getInstance();

			// Indicators are set only for days of the shown month and only when daysOfWeek has at
			// least ten entries; daysOfMonth and dayWeeks are then read directly, so they must be
			// non-null in that case.
			if (!dateData[1].equalsIgnoreCase(context
					.getString(R.string.out_day))) {
				if (daysOfWeek != null) {
					if (daysOfWeek.size() > 9) {
						// Tomorrow
						if (((DaysOfWeek) daysOfWeek.get(9))
								.getDowType() != CommonUtil.DowType.NONE) {
							if (dateData[1]
									.equalsIgnoreCase(context
											.getString(R.string.tomorrow))) {
								// Index 9 is the tomorrow rule, shown when the grid shows the
								// current month or when tomorrow is the 1st of the shown month.
								if (((this.month - 1) == now
										.get(Calendar.MONTH) && currentMonth == now
										.get(Calendar.MONTH))
										|| (Integer.parseInt(day) == 1 && (this.month - 1) == currentMonth)) {
									showIndicators(viewHolder,
											((DaysOfWeek) daysOfWeek
													.get(9)).getDowType());
								}
							}
						}

						// Every day
						if (((DaysOfWeek) daysOfWeek.get(8))
								.getDowType() != CommonUtil.DowType.NONE) {
							// Index 8 is the every-day rule and applies to every day of the shown
							// month.
							showIndicators(
									viewHolder,
									((DaysOfWeek) daysOfWeek.get(8))
											.getDowType());
						}

						// Check today; every month has a "today" cell, so month and year must match
						if (((DaysOfWeek) daysOfWeek.get(0))
								.getDowType() != CommonUtil.DowType.NONE) {
							// Index 0 is the today rule, checked against the real current month
							// and year.
							if (dateData[1].equalsIgnoreCase(context
									.getString(R.string.today))
									&& (this.month - 1) == now
											.get(Calendar.MONTH) && this.year == now.get(Calendar.YEAR)) {
								showIndicators(viewHolder,
										((DaysOfWeek) daysOfWeek
												.get(0)).getDowType());
							}
						}

						// Week days
						for (int i = 1; i <= 7; i++) {
							// Indexes 1 to 7 follow Calendar.DAY_OF_WEEK, so only this cell's
							// weekday entry applies.
							if (dayOfWeek == i) {
								showIndicators(
										viewHolder,
										((DaysOfWeek) daysOfWeek.get(i))
												.getDowType());
							}
						}

						// Check days of month
						if (daysOfMonth.size() > 0) {
							for (int i = 0; i < daysOfMonth.size(); i++) {
								// A date entry matches when its year, 0-based month and day all
								// equal the cell's calendar.
								if (cal.get(Calendar.YEAR) == ((DaysOfMonth) daysOfMonth
										.get(i)).getYear()) {
									if (cal.get(Calendar.MONTH) == ((DaysOfMonth) daysOfMonth
											.get(i)).getMonth()) {
										if (cal.get(Calendar.DATE) == ((DaysOfMonth) daysOfMonth
												.get(i)).getDay()) {
											showIndicators(
													viewHolder,
													((DaysOfMonth) daysOfMonth.get(i))
															.getDowType());
										}
									}
								}
							}
						}

						// Check days of week in month
						if (dayWeeks.size() > 0) {
							if (!dateData[1]
									.equalsIgnoreCase(context
											.getString(R.string.out_day))) {
								for (int i = 0; i < dayWeeks.size(); i++) {
									// Matches weekday plus Calendar.WEEK_OF_MONTH, whose numbering
									// depends on the default locale's first day of week.
									int week = cal.get(Calendar.DAY_OF_WEEK);
									int weekOfMonth = cal
											.get(Calendar.WEEK_OF_MONTH);
									if (week == ((DayWeek) dayWeeks
											.get(i)).getDay()) {
										if (weekOfMonth == ((DayWeek) dayWeeks
												.get(i)).getWeek()) {
											showIndicators(
													viewHolder,
													((DayWeek) dayWeeks
															.get(i)).getDowType());
										}
									}
								}
							}
						}
					}
				}
			}
			// Show the entry count for the day
			if (!countsByDay.isEmpty() && countsByDay != null) {
				// The key is the day number as text, such as "7", with no month or year.
				if (countsByDay.containsKey(day)) {
					viewHolder.countText
							.setTypeface(SaveData.getInstance(context)
									.getTypeface());
					// Get the count of the entry in the day
					Integer count = (Integer) countsByDay.get(day);
					viewHolder.countText.setText(count.toString());
				}
			}

			viewHolder.dateButton.setText(day);
			// The button tag carries "day-monthName-year" without the kind, the same shape as
			// selectedDate.
			viewHolder.dateButton.setTag(day + "-" + month + "-" + year);

			// Position modulo 7 is the column because the header fills the first row: column 0 is
			// red and column 6 blue.
			if (position % 7 == 0) {
				viewHolder.dateButton.setTextColor(Color.RED);
			} else if (position % 7 == 6) {
				viewHolder.dateButton.setTextColor(Color.BLUE);
			} else {
				viewHolder.dateButton.setTextColor(Color.BLACK);
			}
			// The tag marks whether the cell belongs to the shown month and is switched to the
			// outside-day string below.
			viewHolder.countText.setTag(context
					.getString(R.string.current_month));
			// A recycled view of an outside day is enabled again for a day of the month.
			viewHolder.dateButton.setEnabled(true);
			rowView.setEnabled(true);

			if (dateData[1].equalsIgnoreCase(context
					.getString(R.string.out_day))) {
				viewHolder.dateButton.setTextColor(context.getResources()
						.getColor(R.color.disable_color));

				// Days outside the shown month are greyed and made not clickable.
				viewHolder.dateButton.setEnabled(false);
				viewHolder.dateButton.setFocusable(false);
				viewHolder.dateButton.setClickable(false);

				rowView.setEnabled(false);
				rowView.setFocusable(false);
				rowView.setClickable(false);

				viewHolder.countText.setTag(context
						.getString(R.string.out_day));
			}

			// Today's cell gets a blue circle only in the real current month and year, grey-tinted
			// when also selected, replacing the background set above.
			if (dateData[1].equalsIgnoreCase(context
					.getString(R.string.today))
					&& (this.month - 1) == now.get(Calendar.MONTH)
					&& this.year == now.get(Calendar.YEAR)) {
				viewHolder.dateButton.setTextColor(Color.BLACK);
				if (selectedPosition == position) {
					viewHolder.dateButton.setBackgroundResource(R.drawable.blue_circle_grey);
				} else {
					viewHolder.dateButton.setBackgroundResource(R.drawable.blue_circle);
				}
			}
			break;
		}
		return rowView;
	}

	/**
	 * Child views of a date cell cached in its tag; getView resets their sizes and visibility on
	 * every call.
	 */
	static class CalendarDateViewHolder {
		public View cellView;
		public Button dateButton;
		public TextView countText;
		public ImageView reminderIcon;
		public ImageView alarmIcon;
	}

	static class CalendarHeaderViewHolder {
		public View headerView;
		public TextView dayNameText;
	}
}
