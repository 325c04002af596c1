package vellania.com.custom_view.preference;

import android.content.Context;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.RingtonePreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vellania.com.alarmclock.R;

public class AlarmPreference extends RingtonePreference {
	private Uri ringtoneUri;

	public AlarmPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);

		((TextView) view.findViewById(android.R.id.title)).setTextColor(Color.BLACK);
		((TextView) view.findViewById(android.R.id.summary)).setTextColor(Color.RED);
		return view;
	}

	@Override
	protected Uri onRestoreRingtone() {
		// A default URI, or none in a new object, is resolved to the actual alarm tone, so the
		// picker highlights a concrete ringtone.
		return ringtoneUri == null || RingtoneManager.isDefault(ringtoneUri) ? RingtoneManager
				.getActualDefaultRingtoneUri(getContext(),
						RingtoneManager.TYPE_ALARM) : ringtoneUri;
	}
	
	

	@Override
	protected void onSaveRingtone(Uri ringtoneUri) {
		// A new object starts without it, and onRestoreRingtone then reads the stored alarm tone.
		this.ringtoneUri = ringtoneUri;

		if (ringtoneUri != null) {
			Ringtone ring = RingtoneManager.getRingtone(getContext(),
					ringtoneUri);
			// getRingtone can return null for a URI it cannot open; the summary is then left
			// unchanged.
			if (ring != null)
				setSummary(ring.getTitle(getContext()));
		} else
			setSummary(R.string.boring);
	}
}
