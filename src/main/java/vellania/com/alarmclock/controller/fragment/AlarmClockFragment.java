/*
 * Shows the list of alarms and lets the user open, delete or toggle them. On each resume the
 * fragment resets its AlarmClockView and starts LoadAlarmsAsyn. That task queries AlarmDAO off the
 * main thread, then swaps in a new AlarmTimeAdapter over the fresh cursor and closes the previous
 * one. A row click opens SetAlarmActivity with the row id, and a long press builds a context menu
 * whose header shows the alarm's time and label. The menu's delete and enable actions write
 * through Alarms with the same DAO and then requery the adapter's cursor, while the fragment owns
 * the cursor field and closes it in onDestroy.
 */
package vellania.com.alarmclock.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.AlarmTimeAdapter;
import vellania.com.alarmclock.baseclass.BaseFragment;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.controller.activity.SetAlarmActivity;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.view.AlarmClockView;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.util.singleton.SaveData;

import java.util.Calendar;

	public class AlarmClockFragment extends BaseFragment implements AdapterView.OnItemClickListener {

		/**
		 * Typed handle on the inherited view, set in onCreateView; every list and progress call in
		 * this class goes through it.
		 */
		AlarmClockView clockView;
		/**
		 * The cursor the current adapter shows; LoadAlarmsAsyn closes and replaces it on each
		 * load, and onDestroy closes the last one.
		 */
		Cursor           cursor;
		private LayoutInflater inflater;
		/**
		 * Set in onCreate from the model and shared by the context actions, the adapter and the
		 * background query.
		 */
		AlarmDAO alarmDao;
		/**
		 * Null until the first load completes; the context actions that use it run on list rows,
		 * which only exist once it is set.
		 */
		AlarmTimeAdapter adapter;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View root = super.onCreateView(inflater, container, savedInstanceState);
			// The cast relies on view holding the AlarmClockView created in initView.
			clockView =(AlarmClockView) view;
			this.inflater = LayoutInflater.from(activity);
	        clockView.getListView().setVerticalScrollBarEnabled(true);
	        clockView.getListView().setOnItemClickListener(this);
	        // Registering the fragment here is what routes long presses to onCreateContextMenu and
	        // then onContextItemSelected.
	        clockView.getListView().setOnCreateContextMenuListener(this);
			return root;
		}
		
		@Override
		public int getLayoutId() {
			return R.layout.fragment_alarmclock_layout;
		}

		@Override
		public void initView() {
			view=new AlarmClockView(activity);
			
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reads the DAO that initModel registered, so model must already be built when
			// onCreate runs.
			alarmDao =(AlarmDAO) model.getDAO(SQLiteDAOType.ALARM);
		}
		@Override
		public boolean onContextItemSelected(MenuItem item) {

	    	AdapterView.AdapterContextMenuInfo info =  (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	        // info.id is the adapter's row id for the pressed item, narrowed to int for the Alarms
	        // calls.
	        final int id = (int) info.id;
	        switch (item.getItemId()) {
	           case R.id.delete_alarm: {
	            	Alarms.deleteAlarm(activity.getApplicationContext(), id, alarmDao);
	            	// Requerying the adapter's own cursor refreshes the list in place without
	            	// starting a new load.
	            	adapter.getCursor().requery();
	            	adapter.notifyDataSetChanged();
	                return true;
	            }

	           case R.id.enable_alarm: {
	            	 Cursor c = (Cursor) clockView.getListView().getAdapter().getItem(info.position);
	                 final Alarm alarm = new Alarm(c);
	                 // Writes the opposite of the state just read, so an enabled alarm becomes
	                 // disabled and a disabled one becomes enabled.
	                 Alarms.setAlarmEnabled(activity, alarm.id, !alarm.enabled, alarmDao);
	                 // alarm still holds the state read before the toggle, so this branch runs
	                 // only when the alarm has just been turned on.
	                 if (!alarm.enabled) {
	                     adapter.warnIfTimePassed(alarm);
	                 }
	                 adapter.getCursor().requery();
	                 adapter.notifyDataSetChanged();
	                return true;
	            }

	        }

	        return super.onContextItemSelected(item);
	    }
		@Override
		public void initModel() {
			model =new BaseModel();
			// Registers a writable alarm DAO under SQLiteDAOType.ALARM, the key onCreate uses to
			// read it back.
			model.putDAO(SQLiteDAOType.ALARM, DAOBuilder.createDAO(activity, SQLiteDAOType.ALARM,DatabaseType.WRITABLE));
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (cursor != null) {
				cursor.deactivate();
		        cursor.close();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			clockView.reset();
			// A new task is started on every resume, so changes made elsewhere are picked up
			// whenever the fragment comes back.
			new LoadAlarmsAsyn(this).load();
		}

	    @Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        // Inflate the menu from xml.
	        activity.getMenuInflater().inflate(R.menu.context_menu, menu);
	        // Use the current item to create a custom view for the header.

	        final AdapterView.AdapterContextMenuInfo info =  (AdapterView.AdapterContextMenuInfo) menuInfo;
	        final Cursor          c    = (Cursor) clockView.getListView().getAdapter().getItem(info.position);
	        final Alarm           alarm = new Alarm(c);
	        // Construct the Calendar to compute the time.
	        final Calendar cal      = Calendar.getInstance();
	        // Only hour and minute are set, so the date comes from the current day; for hour 7 and
	        // minutes 30 the header shows 7:30 in formatAlarmTime's format.
	        cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
	        cal.set(Calendar.MINUTE, alarm.minutes);
	        final String       time = Alarms.formatAlarmTime(activity, cal);
	        // Inflate the custom view and set each TextView's text.
	        final View header = inflater.inflate(R.layout.context_menu_header, null);
	        TextView   textView = (TextView) header.findViewById(R.id.header_time);
	        textView.setTypeface(SaveData.getInstance(activity).getTypeface());
	        textView.setText(time);
	        textView = (TextView) header.findViewById(R.id.header_label);
	        textView.setTypeface(SaveData.getInstance(activity).getTypeface());
	        textView.setText(alarm.label);
	        // Set the custom view on the menu.
	        menu.setHeaderView(header);
	        // Change the text based on the state of the alarm.
	        if (alarm.enabled) {
	            // Disabled alarms keep the menu's default title, while enabled ones show the
	            // disable wording, matching the toggle in onContextItemSelected.
	            menu.findItem(R.id.enable_alarm).setTitle(R.string.disable_alarm);
	        }
	    }

		@Override
		public void onItemClick(AdapterView parent, View v, int position,long id) {
			final Intent intent = new Intent(activity.getApplicationContext(), SetAlarmActivity.class);
	        // The row id is sent as the id of the alarm to edit; the key must match what
	        // SetAlarmActivity's editor fragment reads.
	        intent.putExtra("edit_alarm_reminder_id", (int) id);
	        startActivity(intent);
		}
		
		/**
		 * Holds the fragment explicitly and reads and writes its fields from the main-thread
		 * callbacks; only doInBackground runs on a worker thread.
		 */
		public class LoadAlarmsAsyn extends AsyncTask<Object, Void, Object>{
			private AlarmClockFragment fragment;
			public LoadAlarmsAsyn(AlarmClockFragment f){
				this.fragment = f;
			}
			@SuppressLint("NewApi")
			public void load(){
				 // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
				 // executor is requested to run this load alongside other tasks.
				 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			            this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			        } else {
			            this.execute();
			        }
			}
			
			
			@Override
			protected Object doInBackground(Object... params) {
				// Runs the query off the main thread and hands the open cursor to onPostExecute.
				return fragment.alarmDao.queryAlarms();
			}
			@Override
			protected void onPostExecute(Object result) {
				Cursor myCursor=(Cursor) result;
				super.onPostExecute(myCursor);
				// Each resume replaces this field with a new cursor, so the previous one is closed.
				if (fragment.cursor != null) {
					fragment.cursor.close();
				}
				fragment.cursor =myCursor;
				// Each load builds a new adapter rather than swapping the cursor into the existing
				// one.
				fragment.adapter=new AlarmTimeAdapter(fragment.getActivity(), fragment.cursor,fragment.alarmDao);
				fragment.clockView.getListView().setAdapter(fragment.adapter);
				fragment.clockView.hideProgress();
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shows progress before the query starts; onPostExecute hides it again.
				fragment.clockView.showProgress();

			}
	}
	}
