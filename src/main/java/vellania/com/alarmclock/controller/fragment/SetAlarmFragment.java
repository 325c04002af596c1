package vellania.com.alarmclock.controller.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.Alarms;
import vellania.com.alarmclock.R;
import vellania.com.util.CommonUtil;
import vellania.com.alarmclock.adapter.RowAdapter;
import vellania.com.alarmclock.baseclass.BaseFragment;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.controller.activity.TalentList;
import vellania.com.alarmclock.model.AlarmDAO;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.view.SetAlarmView;
import vellania.com.custom_view.activity.WeekRepeatDialog;
import vellania.com.custom_view.fragment.DateSliderFragment;
import vellania.com.custom_view.fragment.LabelDialogFragment;
import vellania.com.custom_view.fragment.NoteDialogFragment;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.AlarmOption;
import vellania.com.entity.Talent;
import vellania.com.entity.TalentItem;
import vellania.com.listener.OnGetSetAlarmTagListener;
import vellania.com.listener.SnoozeVibrateListener;
import vellania.com.row.ImageSoundRow;
import vellania.com.row.LabelRow;
import vellania.com.row.RepeatRow;
import vellania.com.row.Row;
import vellania.com.row.SetTimeRow;
import vellania.com.row.SnoozeRow;
import vellania.com.row.VibrationRow;
import vellania.com.util.CommonUtil.RowType;
import vellania.com.util.singleton.SaveData;

import com.googlecode.android.widgets.DateSlider.DateSlider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Alarm editor hosted by SetAlarmActivity. It edits the alarm named by "edit_alarm_reminder_id"
 * (a new one when that is absent) in its fields, shows them as rows and saves them with the right
 * button; the left button leaves without saving. A new alarm's row is inserted only on save.
 */
public class SetAlarmFragment extends BaseFragment implements SnoozeVibrateListener,
		LabelDialogFragment.LabelDialogListener, DateSlider.OnDateSetListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Request code for the repeat-days dialog, matched in onActivityResult.
	 */
	static final int REQUEST_REPEAT = 1;
	/**
	 * Request code for the idol list, matched in onActivityResult.
	 */
	static final int REQUEST_TALENT = 2;

	/**
	 * These are taken from the model in onCreate, which runs after initModel has filled it.
	 */
	AlarmDAO alarmDao;
	TalentDAO talentDao;
	TalentItemDAO talentItemDao;
	LayoutInflater inflater;
	ListView listView;

	// The alarm row being edited, -1 for a new one; type 0 is an alarm, 1 a reminder
	int alarmId = -1;
	int type = 0;
	// A new alarm starts at the hour Alarms.insertAlarm gives it
	int hour = 8;
	int minutes = 0;
	Alarm.DaysOfWeek daysOfWeek = new Alarm.DaysOfWeek(0);
	String label;
	String note = "";
	String daysOfMonth;
	String dowWom;
	boolean snooze = true;
	boolean vibrate = true;
	// data_item ids of the idol image and voice
	int imageId;
	int soundId;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_set_alarm;
	}

	@Override
	public void initView() {
		view = new SetAlarmView(activity);
	}

	@Override
	public void initModel() {
		model = new BaseModel();
		// The alarm DAO opens writable and is handed to Alarms.updateAlarm on save. The talent
		// tables are only read here.
		model.putDAO(SQLiteDAOType.ALARM, DAOBuilder.createDAO(activity, SQLiteDAOType.ALARM, DatabaseType.WRITABLE));
		model.putDAO(SQLiteDAOType.TALENT, DAOBuilder.createDAO(activity, SQLiteDAOType.TALENT, DatabaseType.READABLE));
		model.putDAO(SQLiteDAOType.TALENT_ITEM, DAOBuilder.createDAO(activity, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The snooze and vibration rows and the label and note dialogs find this fragment by the
		// tag its activity keeps.
		((OnGetSetAlarmTagListener) activity).onAlarmTagSelected(getTag());
		// The editor can be the first screen of a new process (the alarm_killed notification);
		// the idol row loads its image with the image loader.
		CommonUtil.initImageLoader(activity);
		alarmDao = (AlarmDAO) model.getDAO(SQLiteDAOType.ALARM);
		talentDao = (TalentDAO) model.getDAO(SQLiteDAOType.TALENT);
		talentItemDao = (TalentItemDAO) model.getDAO(SQLiteDAOType.TALENT_ITEM);

		// With no extra, alarmId stays -1 and the lookup is skipped, so the defaults below apply.
		alarmId = activity.getIntent().getIntExtra("edit_alarm_reminder_id", -1);
		Alarm alarm = alarmId == -1 ? null : alarmDao.getAlarm(alarmId);
		if (alarm != null) {
			hour = alarm.hour;
			minutes = alarm.minutes;
			daysOfWeek = alarm.daysOfWeek;
			label = alarm.label;
			note = alarm.note;
			daysOfMonth = alarm.daysOfMonth;
			dowWom = alarm.dowWom;
			snooze = alarm.snooze;
			vibrate = alarm.vibrate;
			imageId = alarm.image;
			soundId = alarm.sound;
		} else {
			// type must already be set before this runs. SetReminderFragment sets it in its
			// constructor, so a reminder gets the reminder tag.
			label = getString(type == 0 ? R.string.default_alarm_tag : R.string.default_reminder_tag);
			// The image and voice the data install set as defaults
			imageId = SaveData.getInstance(activity).getImageId();
			soundId = SaveData.getInstance(activity).getSoundId();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = LayoutInflater.from(activity);
		// listView is null until bindView has run, so this call must come before the listener is
		// attached.
		bindView();
		listView.setOnItemClickListener(this);
		showRows();
		return root;
	}

	/**
	 * Takes the list and the header buttons (left cancels, right saves) from the view.
	 */
	void bindView() {
		SetAlarmView alarmView = (SetAlarmView) view;
		listView = alarmView.getListView();
		alarmView.getLeftButton().setOnClickListener(this);
		alarmView.getRightButton().setOnClickListener(this);
	}

	void updateBackground() {
		((SetAlarmView) view).updateBackground();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The background is refreshed on every resume, not only when the view is created.
		updateBackground();
	}

	/**
	 * Rows bind their values only once, so every change builds them anew.
	 */
	final void showRows() {
		listView.setAdapter(new RowAdapter(buildRows()));
	}

	List<Row> buildRows() {
		List<Row> rows = new ArrayList<Row>();
		// Only the hour and minute are shown, so today's date serves as the base. For example,
		// hour 8 and minutes 0 show as 8:00.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minutes);
		rows.add(new SetTimeRow(inflater, new AlarmOption(getString(R.string.editor_time), Alarms.formatAlarmTime(activity, time))));
		rows.add(new RepeatRow(inflater, new AlarmOption(getString(R.string.editor_repeat), daysOfWeek.toString(activity, true))));
		rows.add(new LabelRow(inflater, new AlarmOption(getString(R.string.editor_label), label)));
		rows.add(buildImageSoundRow());
		rows.add(new SnoozeRow(activity, inflater, new AlarmOption(getString(R.string.editor_snooze), ""), snooze));
		rows.add(new VibrationRow(activity, inflater, new AlarmOption(getString(R.string.editor_vibration), ""), vibrate));
		return rows;
	}

	/**
	 * The idol's name, the voice's name and the image; an item missing from data_item shows blank.
	 */
	final Row buildImageSoundRow() {
		Talent talent = talentDao.findGroupByItemId(imageId);
		TalentItem image = talentItemDao.findItemById(imageId);
		TalentItem sound = talentItemDao.findItemById(soundId);
		return new ImageSoundRow(inflater, new AlarmOption(getString(R.string.editor_idol),
				talent != null ? talent.getName() : "", sound != null ? sound.getPath() : "",
				image != null ? image.getTitle() : null));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The switch goes by the row's type, not its position, so reordering rows in buildRows is
		// harmless. getType must be a RowType ordinal.
		switch (RowType.values()[((Row) parent.getItemAtPosition(position)).getType()]) {
		case SET_TIME_ROW:
			showTimeDialog();
			break;
		case REPEAT_ROW:
			Intent repeat = new Intent(activity, WeekRepeatDialog.class);
			// Without the extra the dialog opens on its first option, no repeat (mask 0).
			if (daysOfWeek.isRepeatSet()) {
				// The coded day mask lets the dialog open on the current selection.
				repeat.putExtra("dow_value", daysOfWeek.getCoded());
			}
			startActivityForResult(repeat, REQUEST_REPEAT);
			break;
		case LABEL_ROW:
			new LabelDialogFragment(activity, getString(R.string.editor_label), label, type == 0)
					.show(activity.getSupportFragmentManager(), "label_dialog");
			break;
		// Only the reminder editor builds a note row.
		case NOTE_ROW:
			new NoteDialogFragment(activity, getString(R.string.editor_note), note)
					.show(activity.getSupportFragmentManager(), "note_dialog");
			break;
		case IMAGE_SOUND_ROW:
			Intent talentList = new Intent(activity, TalentList.class);
			// add_alarm_image / add_alarm_sound for a new alarm, edit_alarm_* for a stored one,
			// and *_reminder_* for reminders
			String key = (alarmId == -1 ? "add_" : "edit_") + (type == 0 ? "alarm" : "reminder");
			talentList.putExtra(key + "_image", imageId);
			talentList.putExtra(key + "_sound", soundId);
			// TalentList hands on the values stored under the same key for the selected idol.
			SaveData saveData = SaveData.getInstance(activity);
			if (key.equals("add_alarm")) {
				saveData.setAlarmImageId(imageId);
				saveData.setAlamSoundId(soundId);
			} else if (key.equals("edit_alarm")) {
				saveData.setEditAlarmImageId(imageId);
				saveData.setEditAlamSoundId(soundId);
			} else if (key.equals("add_reminder")) {
				saveData.setReminderImageId(imageId);
				saveData.setReminderSoundId(soundId);
			} else {
				saveData.setEditReminderImageId(imageId);
				saveData.setEditReminderSoundId(soundId);
			}
			// When the image belongs to an idol group, the list opens on that group.
			Talent talent = talentDao.findGroupByItemId(imageId);
			if (talent != null) {
				talentList.putExtra("talent_group_id", talent.getTalentId());
			}
			startActivityForResult(talentList, REQUEST_TALENT);
			break;
		default:
			break;
		}
	}

	/**
	 * SetReminderFragment overrides this to pick a date as well.
	 */
	void showTimeDialog() {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minutes);
		new DateSliderFragment(activity, this, time).show(activity.getSupportFragmentManager(), "time_dialog");
	}

	@Override
	public void onDateSet(DateSlider view, Calendar selectedDate) {
		// Only the time is kept here. SetReminderFragment keeps the date before it calls this.
		hour = selectedDate.get(Calendar.HOUR_OF_DAY);
		minutes = selectedDate.get(Calendar.MINUTE);
		showRows();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves every field and row as it was.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_REPEAT) {
			// A missing extra gives mask 0, which means no repeat.
			daysOfWeek = new Alarm.DaysOfWeek(data.getIntExtra("dow_value", 0));
		} else if (requestCode == REQUEST_TALENT) {
			// Each id is replaced only when the list returns it, so returning only the image keeps
			// the current voice.
			if (data.hasExtra("selected_image_id")) {
				imageId = data.getIntExtra("selected_image_id", 0);
			}
			if (data.hasExtra("selected_sound_id")) {
				soundId = data.getIntExtra("selected_sound_id", 0);
			}
		}
		showRows();
	}

	@Override
	public void onLabelSet(String input) {
		// An emptied label falls back to the default one.
		label = input.length() > 0 ? input : getString(type == 0 ? R.string.default_alarm_tag : R.string.default_reminder_tag);
		showRows();
	}

	@Override
	public void onSnoozeChanged(boolean snooze) {
		// The rows are not rebuilt here, because the row's own switch already shows the change.
		// The value is read at save.
		this.snooze = snooze;
	}

	@Override
	public void onVibrateChanged(boolean vibrationEnabled) {
		vibrate = vibrationEnabled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			// Leaves without saving. A new alarm has no row yet, so nothing is left behind.
			activity.finish();
			break;
		case R.id.btnRight:
			save();
			activity.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the fields, enabled, and reschedules.
	 */
	void save() {
		if (alarmId == -1) {
			// The new row's id is the last segment of the returned URI. Keeping it here means the
			// update below writes to that row.
			alarmId = (int) ContentUris.parseId(Alarms.insertAlarm(activity.getContentResolver()));
		}
		// true stores the alarm as enabled, whatever its state was before.
		Alarms.updateAlarm(activity, alarmId, true, hour, minutes, daysOfWeek, vibrate, label, soundId, type, note,
				daysOfMonth, snooze, dowWom, imageId, alarmDao);
	}
}
