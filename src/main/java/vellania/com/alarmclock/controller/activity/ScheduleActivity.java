/*
 * Shows a month calendar whose cells are marked by alarm kind, and below it the plans of the
 * tapped day. Each resume starts LoadEnabledAlarmsAsyn, which runs loadData off the UI thread to
 * read the active alarms into the alarms cache and three mark lists. Its onPostExecute rebinds the
 * grid and starts LoadEnabledPlanInDayAsyn, which filters that cache for one date and fills the
 * plan list. Month arrows, the title slider and grid taps go through refreshGrid or the grid
 * listener, which keep savedDate and start the same per-day load. Fields are shared between the UI
 * thread and the threads the tasks run on.
 */
package vellania.com.alarmclock.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.GridCellAdapter;
import vellania.com.alarmclock.adapter.PlanAdapter;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.view.ScheduleView;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.DayWeek;
import vellania.com.entity.DaysOfMonth;
import vellania.com.entity.DaysOfWeek;
import vellania.com.entity.Plan;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import com.googlecode.android.widgets.DateSlider.DateSlider;
import com.googlecode.android.widgets.DateSlider.DateSlider.OnDateSetListener;
import com.googlecode.android.widgets.DateSlider.MonthYearDateSlider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity-controller show on screen hierarchy
 * handle event of components<br>
 * In Activity MVC this is controller and it inherit from {@link BaseActivity}
 */
public class ScheduleActivity extends BaseActivity implements OnClickListener {
	/**
	 * Month shown in the title; refreshGrid pins it to day 1 of the shown month.
	 */
	private Calendar calendar;
	GridCellAdapter gridAdapter;
	/**
	 * Ten slots filled by loadData: 0 today, 1 to 7 one per weekday code, 8 the every-day code
	 * 127, and 9 tomorrow for day-code-0 alarms whose time has passed.
	 */
	List daysOfWeek;
	/**
	 * Fixed year, month and day marks, with the month stored 0-based.
	 */
	List daysOfMonth;
	/**
	 * Pairs of day of week and week of month, taken from dowWom.
	 */
	List dayWeeks;
	/**
	 * Shown year and month, the month 1-based (1 to 12), as GridCellAdapter takes it.
	 */
	int year;
	int month;
	/**
	 * Set after each full alarm load; the per-day task compares against it when tomorrow falls in
	 * a new month or year.
	 */
	Calendar tomorrow;
	// Selected date in the grid
	SaveDate savedDate;
	/**
	 * Replaced on each day's load; the delete path and list clicks read it.
	 */
	PlanAdapter planAdapter;
	ScheduleView scheduleView;
	private AlarmDAO alarmDAO;
	// country base date format
	private String country;
	// Cache all enabled alarm, empty until the first load
	volatile List alarms = new ArrayList();

	/**
	 * Calendar.MONTH is 0-based, so adding 1 gives the 1-to-12 month the grid uses.
	 */
	private OnDateSetListener dateListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DateSlider view, Calendar selectedDate) {
			month = selectedDate.get(Calendar.MONTH) + 1;
			year = selectedDate.get(Calendar.YEAR);
			refreshGrid(month, year);
			refreshPlanList();
			scheduleView.adjustGridHeight(gridAdapter);
		}

	};

	/**
	 * Refresh content of grid after user change month by left right or label
	 * date
	 * 
	 * @param newMonth
	 * @param newYear
	 */
	final void refreshGrid(int newMonth, int newYear) {
		// A new adapter over the current mark lists; it does not carry the old selection, and only
		// savedDate below restores one.
		gridAdapter = new GridCellAdapter(getApplicationContext(), newMonth, newYear, daysOfWeek, daysOfMonth, dayWeeks);
		// Day 1 keeps the month: a kept day 31 would roll a shorter month over into the next.
		calendar.set(newYear, newMonth - 1, 1);
		String month = buildTitle();
		// Set the current month to label
		scheduleView.getTitleView().setText(month);
		if (savedDate != null) {
			// Restores the tapped cell only when it lies in the month now shown; the -1 defaults
			// and position 0 fail the checks.
			if (savedDate.month > 0 && savedDate.month == newMonth && savedDate.year > 0 && savedDate.year == newYear && savedDate.position > 0) {
				gridAdapter.setSelectedPosition(savedDate.position);
				new LoadEnabledPlanInDayAsyn(savedDate.position).load(savedDate.date);
			} else {
				gridAdapter.setSelectedPosition(-1);
				gridAdapter.notifyDataSetChanged();
				// The plans listed belong to the selected date, which this month doesn't show.
				scheduleView.getListView().setVisibility(View.GONE);
			}
		} else {
			// Nothing tapped yet: list the plans of the adapter's own selected cell and date.
			new LoadEnabledPlanInDayAsyn(gridAdapter.getSelectedPosition()).load(gridAdapter.getSelectedDate());
		}
		scheduleView.getGridView().setAdapter(gridAdapter);
	}

	/**
	 * Add plan into list based on {@link Alarm} object and plan type
	 * 
	 * @param plans
	 * @param a
	 * @param type
	 */
	public static void addPlan(List plans, final Alarm a, int type) {
		// Only alarms whose own type is 0 or 1 yield a plan, and the Plan takes the passed type
		// rather than a.type.
		if (a.type == 0) {
			plans.add(new Plan(a.id, type, a.label));
		} else if (a.type == 1) {
			plans.add(new Plan(a.id, type, a.label));
		}
	}

	/**
	 * country and calendar must be set before this runs. JP puts the year first with the year
	 * word, VN puts the month first with the year word, others use "MMMM yyyy".
	 */
	private String buildTitle() {
		// Set the current month to label
		String month = "";
		// The JP match is case-sensitive; the VN match is not.
		if (country.equals("JP")) {
			// Display date in Japanese style
			month = DateFormat.format("yyyy", calendar.getTime()) + " " + getResources().getString(R.string.str_year) + " " + DateFormat.format("MMMM", calendar.getTime());
		} else if (country.equalsIgnoreCase("VN")) {
			// Display date in Vietnamese style
			month = DateFormat.format("MMMM", calendar.getTime()) + " " + getResources().getString(R.string.str_year) + " " + DateFormat.format("yyyy", calendar.getTime());
		} else {
			// Display date in USA style
			month = (String) DateFormat.format("MMMM yyyy", calendar.getTime());
		}
		return month;
	}

	/**
	 * Load all enabled alarm data into cache Must run async task
	 * this calculate active date in all plans. The lists are filled locally and set on the fields
	 * only when complete, so a grid or plan load running meanwhile keeps reading the previous ones.
	 */
	final void loadData() {
		// Seconds and milliseconds are zeroed so now compares with c below, which is zeroed the
		// same way.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		List alarms = new ArrayList<Alarm>();
		List daysOfWeek = new ArrayList<DaysOfWeek>();
		// Slot 0, then seven weekday slots, then slots 8 and 9: the indexes used below rely on
		// exactly ten entries.
		daysOfWeek.add(new DaysOfWeek(CommonUtil.DowType.NONE));
		for (int i = 1; i <= 7; i++) {
			daysOfWeek.add(new DaysOfWeek(CommonUtil.DowType.NONE));
		}
		daysOfWeek.add(new DaysOfWeek(CommonUtil.DowType.NONE));
		daysOfWeek.add(new DaysOfWeek(CommonUtil.DowType.NONE));

		List daysOfMonth = new ArrayList<DaysOfMonth>();
		List dayWeeks = new ArrayList<DayWeek>();
		// A null cursor leaves all three lists empty, and they still replace the fields.
		Cursor cursor = alarmDAO.queryActiveAlarms(getApplicationContext());
		if (cursor != null) {
			// A malformed date string throws out of the loop; the catch keeps the entries gathered
			// so far, and finally closes the cursor.
			try {
				if (cursor.moveToFirst()) {
					do {
						Alarm a = new Alarm(cursor);
						// Kinds are tested in order: fixed dates, then day of week in a week of
						// month, then weekday codes.
						if (a.hasFixedDates()) {
							// Fix one date
							if (a.daysOfMonth.contains(",")) {
								// Comma-separated "year-month-day" entries; the month is 1-based
								// in the string and stored 0-based, so a month field of 3 is
								// stored as 2.
								String[] dates = a.daysOfMonth.split(",");
								for (String da : dates) {
									String[] d = da.split("-");
									daysOfMonth.add(new DaysOfMonth(Integer.valueOf(d[0]), Integer.valueOf(d[1]) - 1, Integer.valueOf(d[2]), a.type));
								}
							} else {
								String[] d = a.daysOfMonth.split("-");
								daysOfMonth.add(new DaysOfMonth(Integer.valueOf(d[0]), Integer.valueOf(d[1]) - 1, Integer.valueOf(d[2]), a.type));
							}
						} else if (a.dowWom != null && !a.dowWom.equals("")) {
							// Day of week in a week of month
							if (a.dowWom.contains(",")) {
								// Comma-separated "dow-week" pairs, stored as given.
								String[] dates = a.dowWom.split(",");
								for (String da : dates) {
									String[] d = da.split("-");
									dayWeeks.add(new DayWeek(Integer.valueOf(d[0]), Integer.valueOf(d[1]), a.type));
								}
							} else {
								String[] d = a.dowWom.split("-");
								dayWeeks.add(new DayWeek(Integer.valueOf(d[0]), Integer.valueOf(d[1]), a.type));
							}
						} else {
							// DOW type
							List<Integer> dows = CommonUtil.toDayList(a.daysOfWeek);
							// Today at the alarm's hour and minute, with seconds zeroed.
							Calendar c = Calendar.getInstance();
							c.set(Calendar.HOUR_OF_DAY, a.hour);
							c.set(Calendar.MINUTE, a.minutes);
							c.set(Calendar.SECOND, 0);
							c.set(Calendar.MILLISECOND, 0);
							for (int e : dows) {
								// Code 0 marks slot 0 if the armed time lies between now and
								// today's time of day, or if that time of day is still ahead;
								// otherwise it marks slot 9.
								if (e == 0) {
									// Armed for later today: today; else by the time of day
									// below (passed: tomorrow, the last slot)
									if (a.time > now.getTimeInMillis() && a.time <= c.getTimeInMillis()) {
										((DaysOfWeek) daysOfWeek.get(0)).addDowType(a.type);
									} else {
										// check time of day
										if (c.getTimeInMillis() > now.getTimeInMillis()) {
											((DaysOfWeek) daysOfWeek.get(0)).addDowType(a.type);
										} else {
											((DaysOfWeek) daysOfWeek.get(9)).addDowType(a.type);
										}
									}
								}
								// Weekday codes 1 to 7 map onto slots of the same number.
								if (e > 0 && e <= 7) {
									((DaysOfWeek) daysOfWeek.get(e)).addDowType(a.type);
								}
								// Every day
								if (e == 127) {
									((DaysOfWeek) daysOfWeek.get(8)).addDowType(a.type);
								}
							}

						}
						// Every row read without error is cached, of any kind, for the per-day
						// filter.
						alarms.add(a);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {

			} finally {
				cursor.close();
			}
		}
		// Published only after the cursor is closed, so readers never see a half-filled list.
		this.daysOfMonth = daysOfMonth;
		this.dayWeeks = dayWeeks;
		this.daysOfWeek = daysOfWeek;
		this.alarms = alarms;
	}

	/**
	 * Rebind list plan
	 */
	final void refreshPlanList() {
		// Before any day's load, planAdapter is null and nothing is rebound.
		if (planAdapter != null && scheduleView.getListView() != null) {
			planAdapter.notifyDataSetChanged();
			scheduleView.getListView().setAdapter(planAdapter);
		}
	}

	/**
	 * Rebuilds the grid over freshly loaded marks for the shown month and restores the tapped
	 * cell; unlike refreshGrid, it starts no plan load and leaves the title alone.
	 */
	final void rebindGrid() {
		gridAdapter = new GridCellAdapter(getApplicationContext(), month, year, daysOfWeek, daysOfMonth, dayWeeks);
		if (savedDate != null) {
			if (savedDate.month > 0 && savedDate.month == month && savedDate.year > 0 && savedDate.year == year && savedDate.position > 0) {
				gridAdapter.setSelectedPosition(savedDate.position);
			}
		}
		scheduleView.getGridView().setAdapter(gridAdapter);
	}

	@Override
	public final void initView() {
		view = new ScheduleView(this, findViewById(R.id.header_schedule));
	}

	@Override
	public final void initModel() {
		// Writable alarm DAO; onCreate fetches it back into alarmDAO.
		model = new BaseModel();
		// add database query class
		model.putDAO(SQLiteDAOType.ALARM, DAOBuilder.createDAO(ScheduleActivity.this, SQLiteDAOType.ALARM, DatabaseType.WRITABLE));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_schedule;
	}

	@Override
	public void onClick(View view) {
		// Previous month
		if (view == scheduleView.getLeftImage()) {
			// January steps back to December of the previous year, and any other month decrements.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			refreshGrid(month, year);
			refreshPlanList();
		}

		// Next month
		if (view == scheduleView.getRightImage()) {
			// Only December exceeds 11: 12 wraps to 1 and the year increments.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			refreshGrid(month, year);
			refreshPlanList();
		}
		if (view == scheduleView.getTitleView()) {
			// The slider opens on today rather than the shown month; the pick returns through
			// dateListener.
			MonthYearDateSlider dlg = new MonthYearDateSlider(this, dateListener, Calendar.getInstance());
			dlg.show();
		}
		// Runs for every click, including the title click, whose slider result adjusts the height
		// again in dateListener.
		scheduleView.adjustGridHeight(gridAdapter);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case R.id.sub_item_schedule_delete:
			// Any failure is swallowed, and the item still counts as handled.
			try {
				// delete item in list view
				AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
				int position = info.position;
				Plan p = (Plan) planAdapter.getItem(position);
				// delete the alarm of this plan
				Alarms.deleteAlarm(getApplicationContext(), p.getId(), alarmDAO);
				planAdapter.remove(p);
				refreshPlanList();
				// loadData runs here on the UI thread, so the caches already lack the deleted
				// alarm when rebindGrid redraws the marks.
				loadData();
				rebindGrid();
			} catch (Exception e) {

			}
			break;
		default:
			flag = super.onContextItemSelected(item);
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// view and model are read right after super.onCreate, so they must be set by the time it
		// returns.
		alarmDAO = (AlarmDAO) model.getDAO(SQLiteDAOType.ALARM);
		scheduleView = (ScheduleView) view;
		// Read before buildTitle, which branches on it.
		country = getResources().getConfiguration().locale.getCountry();
		// Get an instance of calendar
		calendar = Calendar.getInstance(Locale.getDefault());
		// Set title
		String month = buildTitle();
		scheduleView.getTitleView().setText(month);
		// month and year start at today's month, taken from the same calendar the title used.
		this.month = calendar.get(Calendar.MONTH) + 1;
		this.year = calendar.get(Calendar.YEAR);
		// Set button event listeners
		scheduleView.getLeftImage().setOnClickListener(this);
		scheduleView.getTitleView().setOnClickListener(this);
		scheduleView.getRightImage().setOnClickListener(this);
		// Add reminder button on footer
		scheduleView.getRightButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the tapped date, if one exists, so a new reminder starts on it.
				Intent intent = new Intent(getApplicationContext(), SetReminderActivity.class);
				if (savedDate != null) {
					if (savedDate.date != null) {
						intent.putExtra("set_reminder_date", savedDate.date);
					}
				}
				startActivity(intent);
			}
		});
		// Select day of you hope in grid view
		scheduleView.getGridView().setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// load plan if selected item is not empty
				try {
					// Only cells of the shown month (count_text tagged current_month) react to a tap.
					// Any failure, such as a null tag, is swallowed.
					if (((String) view.findViewById(R.id.count_text).getTag()).equalsIgnoreCase(getString(R.string.current_month))) {
						gridAdapter.setSelectedPosition(position);
						// Set selected date and selected cell position
						String date = (String) view.findViewById(R.id.day_text).getTag();
						gridAdapter.setSelectedPosition(position);
						Date d = CommonUtil.parseDate(date);
						Calendar c = Calendar.getInstance();
						c.setTime(d);
						// Created on the first tap and then reused; the month is kept 1-based to
						// match this.month.
						if (savedDate == null)
							savedDate = new SaveDate();
						savedDate.month = c.get(Calendar.MONTH) + 1;
						savedDate.year = c.get(Calendar.YEAR);
						savedDate.position = position;
						savedDate.date = date;
						// The position passed is the one just set, which the task's result is
						// checked against.
						new LoadEnabledPlanInDayAsyn(gridAdapter.getSelectedPosition()).load(date);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.context_menu_schedule, menu);
		// Looks up the long-pressed plan's alarm so the menu header shows its time and label.
		Alarm a = alarmDAO.getAlarm(((Plan) planAdapter.getItem(((AdapterContextMenuInfo) menuInfo).position)).getId());
		Calendar cal = Calendar.getInstance();
		// Only hour and minute are set, since the header shows a time of day.
		cal.set(Calendar.HOUR_OF_DAY, a.hour);
		cal.set(Calendar.MINUTE, a.minutes);
		String time = Alarms.formatAlarmTime(this, cal);
		View header = LayoutInflater.from(this).inflate(R.layout.context_menu_custom_item, null);
		TextView timeView = (TextView) header.findViewById(R.id.schedule_context_time_view);
		timeView.setTypeface(SaveData.getInstance(getApplicationContext()).getTypeface());
		timeView.setText(time);
		TextView tagView = (TextView) header.findViewById(R.id.schedule_context_name_view);
		tagView.setTypeface(SaveData.getInstance(getApplicationContext()).getTypeface());
		tagView.setText(a.label);
		menu.setHeaderView(header);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so later titles follow a changed locale.
		country = getResources().getConfiguration().locale.getCountry();
		scheduleView.updateBackground();
		// Reloading on each resume makes alarms added or edited in other activities appear.
		new LoadEnabledAlarmsAsyn().load();
	}

	public class LoadEnabledAlarmsAsyn extends AsyncTask {

		/**
		 * Load data async. This method call only on UI thread
		 */
		@SuppressLint("NewApi")
		public final void load() {
			// From Honeycomb on, execute runs tasks one at a time; the thread pool lets this load
			// and the per-day loads run side by side.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				this.executeOnExecutor(THREAD_POOL_EXECUTOR);
			} else {
				this.execute();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			loadData();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Set before the per-day tasks below start, because they read it.
			tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DATE, 1);
			// On the first load there is no adapter yet, so one is built without a restored
			// selection.
			if (gridAdapter != null && scheduleView.getGridView() != null) {
				rebindGrid();
			} else {
				gridAdapter = new GridCellAdapter(getApplicationContext(), month, year, daysOfWeek, daysOfMonth, dayWeeks);
				scheduleView.getGridView().setAdapter(gridAdapter);
			}
			if (savedDate != null) {
				// Save state
				if (savedDate.month == month && savedDate.year == year && savedDate.date != null) {
					// The saved date is in the shown month: reload its plans.
					new LoadEnabledPlanInDayAsyn(gridAdapter.getSelectedPosition()).load(savedDate.date);
				} else if (savedDate.date != null) {
					// The saved date is not in this month: the plans of the cell the grid selects.
					new LoadEnabledPlanInDayAsyn(gridAdapter.getSelectedPosition()).load(gridAdapter.getSelectedDate());
				} else {
					// savedDate exists but holds no date: clear the grid selection.
					gridAdapter.setSelectedPosition(-1);
					gridAdapter.notifyDataSetChanged();
				}
			} else {
				new LoadEnabledPlanInDayAsyn(gridAdapter.getSelectedPosition()).load(gridAdapter.getSelectedDate());
			}
			scheduleView.adjustGridHeight(gridAdapter);
			scheduleView.hideProgress();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with hideProgress at the end of onPostExecute.
			scheduleView.showProgress();
		}

	}

	/*
	 * Async task that loads only the plans of one date.
	 * param keys[0]=date
	 */
	public class LoadEnabledPlanInDayAsyn extends AsyncTask {
		/**
		 * The grid position this load was started for. If the user taps cell 10 and then cell 12,
		 * the first result sees 12 selected and hides the list, and the second result shows it.
		 */
		private int selectedCell;

		public LoadEnabledPlanInDayAsyn(int position) {
			selectedCell = position;
		}

		@SuppressLint("NewApi")
		public final void load(String... keys) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// keys becomes the params array itself, which lets doInBackground cast it to
				// String[].
				this.executeOnExecutor(THREAD_POOL_EXECUTOR, keys);
			} else {
				this.execute(keys);
			}

		}

		@Override
		protected Object doInBackground(Object... params) {
			String date = ((String[]) params)[0];
			List plans = new ArrayList<Plan>();
			// A month other than the current one has no selected date yet: no plans to list.
			if (date.length() == 0) {
				return plans;
			}
			Date d = CommonUtil.parseDate(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			int dow = cal.get(Calendar.DAY_OF_WEEK);
			// Reads the alarms cache, which loadData replaces whole from another thread, so a run
			// during a reload sees the previous list.
			if (alarms.size() > 0) {

				for (Alarm a : (List<Alarm>) alarms) {
					// Any non-zero alarm type is passed to addPlan as 1.
					int type = 0;
					if (a.type == 0) {
						type = 0;
					} else {
						type = 1;
					}
					if (a.hasFixedDates()) {
						if (a.daysOfMonth.contains(",")) {
							String[] ds = a.daysOfMonth.split(",");
							for (String dnt : ds) {
								String[] dn = dnt.split("-");
								// The string month is 1-based, while Calendar.MONTH is 0-based.
								if (cal.get(Calendar.YEAR) == Integer.valueOf(dn[0]) && cal.get(Calendar.MONTH) == Integer.valueOf(dn[1]) - 1
										&& cal.get(Calendar.DATE) == Integer.valueOf(dn[2])) {
									ScheduleActivity.addPlan(plans, a, type);
								}
							}
						} else {
							String[] dn = a.daysOfMonth.split("-");
							if (cal.get(Calendar.YEAR) == Integer.valueOf(dn[0]) && cal.get(Calendar.MONTH) == Integer.valueOf(dn[1]) - 1
									&& cal.get(Calendar.DATE) == Integer.valueOf(dn[2])) {
								ScheduleActivity.addPlan(plans, a, type);
							}
						}
					} else if (a.dowWom != null && !a.dowWom.equals("")) {
						if (a.dowWom.contains(",")) {
							String[] ds = a.dowWom.split(",");
							for (String dnt : ds) {
								String[] dn = dnt.split("-");
								// DAY_OF_WEEK and WEEK_OF_MONTH follow the default Calendar's week
								// rules.
								if (cal.get(Calendar.DAY_OF_WEEK) == Integer.valueOf(dn[0]) && cal.get(Calendar.WEEK_OF_MONTH) == Integer.valueOf(dn[1])) {
									ScheduleActivity.addPlan(plans, a, type);
								}
							}
						} else {
							String[] dn = a.dowWom.split("-");
							if (cal.get(Calendar.DAY_OF_WEEK) == Integer.valueOf(dn[0]) && cal.get(Calendar.WEEK_OF_MONTH) == Integer.valueOf(dn[1])) {
								ScheduleActivity.addPlan(plans, a, type);
							}
						}
					} else {
						// Day code 0 is listed either today or tomorrow, chosen as loadData
						// chooses between slots 0 and 9.
						if (a.daysOfWeek.getCoded() == 0) {
							// Load plan for today and tomorrow
							Calendar now = Calendar.getInstance();
							// This local hides the calendar field; it is today at the alarm's hour
							// and minute.
							Calendar calendar = Calendar.getInstance();
							calendar.set(Calendar.HOUR_OF_DAY, a.hour);
							calendar.set(Calendar.MINUTE, a.minutes);
							// Armed for later today; a passed time of day is tomorrow's, below.
							if (a.time > now.getTimeInMillis() && a.time <= calendar.getTimeInMillis()) {
								if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)
										&& cal.get(Calendar.DATE) == now.get(Calendar.DATE)) {
									ScheduleActivity.addPlan(plans, a, type);
								}
							} else {
								// Within today's month, the plan goes on today if its time of day
								// is still ahead, or on the next date if that time has passed.
								if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) || cal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) {
									if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
										if (cal.get(Calendar.DATE) == now.get(Calendar.DATE)) {

											if (calendar.getTimeInMillis() > now.getTimeInMillis()) {
												ScheduleActivity.addPlan(plans, a, type);
											}
										} else if (cal.get(Calendar.DATE) == now.get(Calendar.DATE) + 1) {
											if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
												ScheduleActivity.addPlan(plans, a, type);
											}
										}
									} else {
										if (cal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH) && cal.get(Calendar.DATE) == tomorrow.get(Calendar.DATE)) {
											if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
												ScheduleActivity.addPlan(plans, a, type);
											}
										}
									}
								}
							}
						} else {
							// Weekday codes: listed when the tapped date's day of week is among
							// them.
							if (CommonUtil.containsDay(a.daysOfWeek, dow)) {
								ScheduleActivity.addPlan(plans, a, type);
							}
						}
					}
				}
			}
			return plans;
		}

		@Override
		protected void onPostExecute(Object result) {
			List plans = (List) result;
			super.onPostExecute(plans);
			// Results from an older tap are discarded by hiding the list.
			if (selectedCell == gridAdapter.getSelectedPosition()) {
				if (plans.size() > 0) {
					// show the listview and assign the list to be displayed.
					scheduleView.getListView().setVisibility(View.VISIBLE);
					planAdapter = new PlanAdapter(ScheduleActivity.this, R.layout.list_item_plans, plans);
					scheduleView.getListView().setAdapter(planAdapter);
					// onItemClick
					scheduleView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							// Type 0 opens the alarm editor and type 1 opens the reminder editor,
							// each given the plan's id.
							if (((Plan) planAdapter.getItem(position)).getType() == 0) {
								Intent intent = new Intent(getApplicationContext(), SetAlarmActivity.class);
								intent.putExtra("edit_alarm_reminder_id", ((Plan) planAdapter.getItem(position)).getId());
								startActivity(intent);
							} else if (((Plan) planAdapter.getItem(position)).getType() == 1) {
								Intent intent = new Intent(getApplicationContext(), SetReminderActivity.class);
								intent.putExtra("edit_alarm_reminder_id", ((Plan) planAdapter.getItem(position)).getId());
								startActivity(intent);
							}
						}
					});
					// Enables the long-press menu whose delete item onContextItemSelected handles.
					registerForContextMenu(scheduleView.getListView());
					scheduleView.adjustGridHeight(gridAdapter);
				} else {
					scheduleView.getListView().setVisibility(View.GONE);
				}
			} else {
				scheduleView.getListView().setVisibility(View.GONE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Class save state for date selected
	 */
	static class SaveDate {
		/**
		 * The -1 defaults mean nothing is tapped; refreshGrid and rebindGrid require values above
		 * 0, so they never restore these.
		 */
		public int position;
		public int month;
		public int year;
		public String date;

		public SaveDate() {
			position = -1;
			month = -1;
			year = -1;
			date = null;
		}

	}
}
