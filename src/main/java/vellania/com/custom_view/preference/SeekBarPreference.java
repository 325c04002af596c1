/*
 * A DialogPreference whose SeekBar sets the alarm stream volume directly on AudioManager while the
 * user drags, with nothing persisted. Opening the dialog records the current volume in
 * originalVolume. Each drag stores pendingVolume and posts this Runnable to the handler, which
 * applies it. Releasing the bar plays the default alarm ringtone so the level can be heard.
 * Closing restores originalVolume on cancel, stops the ringtone and drops the SeekBar.
 */
package vellania.com.custom_view.preference;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.preference.DialogPreference;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

public class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener, Runnable {

	private int maxVolume, originalVolume;
	/**
	 * Stays 0; onBindDialogView overwrites the progress with the current volume right after the
	 * view is built.
	 */
	private int initialProgress = 0;
	private SeekBar seekBar;
	private int pendingVolume;
	/**
	 * Created on the constructing thread's looper, so run() executes there.
	 */
	private Handler handler = new Handler();
	private Ringtone ringtone;
	private Context context;
	private AudioManager audioManager;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

		ringtone = RingtoneManager.getRingtone(getContext(),
				Settings.System.DEFAULT_ALARM_ALERT_URI);
		if (ringtone != null) {
			ringtone.setStreamType(AudioManager.STREAM_ALARM);
		}
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// Read on each opening, so a cancel restores the volume as it was when this dialog opened.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		seekBar.setMax(maxVolume);
		seekBar.setProgress(originalVolume);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6, 6, 6, 6);

		// The field must be set here because onBindDialogView, which runs next, uses it.
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		seekBar.setMax(maxVolume);
		seekBar.setProgress(this.initialProgress);

		return layout;
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		
		((TextView)view.findViewById(android.R.id.title)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(android.R.id.title)).setTypeface(SaveData.getInstance(context).getTypeface());
		((TextView)view.findViewById(android.R.id.title)).setTextSize(CommonUtil.getDefaultTextSize(getContext()));

		view.setBackgroundResource(R.drawable.selectable_background_holo);
		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (!positiveResult) {
			// Flag 0 means no volume UI and no sound when the volume is restored.
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, originalVolume, 0);
		}

		if (ringtone != null) {
			ringtone.stop();
		}
		// Cleared so that the next opening builds a new SeekBar in onCreateDialogView.
		seekBar = null;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			this.pendingVolume = progress;
			// Removing before posting keeps at most one run pending, so fast drags coalesce. For
			// example, progress 3 then 5 before the handler runs leads to a single call that sets
			// 5.
			handler.removeCallbacks(this);
			handler.post(this);
		}
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Playing only when silent keeps repeated releases from restarting the ringtone.
		if (ringtone != null && !ringtone.isPlaying()) {
			ringtone.play();
		}
	}

	@Override
	public void run() {
		// Applies the latest dragged value with flag 0, so no system volume panel appears.
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, pendingVolume, 0);
	}
}
