/*
 * Builds a preference row with a title, a summary and a button whose text and color follow an
 * active flag. The title comes from a custom XML attribute. The summary, the flag and the button's
 * click listener come from setters, each of which calls notifyChanged so the list redraws the row.
 * getView inflates or reuses the row layout and applies the shared typeface and text size. When
 * AlarmCheckBoxPreference has stored a positive row height in SaveData, getView gives the row that
 * height.
 */
package vellania.com.custom_view.preference;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import vellania.com.alarmclock.R;

public class AlarmFeaturePreference extends Preference {
	/**
	 * Kept in this class's own fields, since getView fills the row views directly from them.
	 */
	private String title, summary;
	private boolean active = false;
	private View.OnClickListener clickListener;

	public AlarmFeaturePreference(Context context) {
		super(context);
	}

	public AlarmFeaturePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AlarmFeaturePreference, 0, 0);

		// The title stays null if the attribute is absent.
		title = a.getString(R.styleable.AlarmFeaturePreference_title);

		a.recycle();
	}

	public AlarmFeaturePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AlarmFeaturePreference, defStyle, 0);

		title = a.getString(R.styleable.AlarmFeaturePreference_title);

		a.recycle();
	}

	/**
	 * A null listener is ignored, so once a listener is set this method cannot clear it.
	 */
	public final void setButtonClickListener(View.OnClickListener listener) {
		if (listener != null) {
			this.clickListener = listener;
			notifyChanged();
		}
	}

	/**
	 * This String overload stores the text in the field read by getView; null is ignored and keeps
	 * the previous summary.
	 */
	public final void setSummary(String summary) {
		if (summary != null) {
			this.summary = summary;
			notifyChanged();
		}
	}

	public final void setActive(boolean isActive) {
		this.active = isActive;
		notifyChanged();
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating casts the context to Activity, and the row is built from the custom layout
			// instead of the base class view.
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.alarm_feature_preference, null);
		}

		TextView titleTv = (TextView) convertView.findViewById(R.id.title);
		titleTv.setTextColor(Color.BLACK);
		titleTv.setTypeface(SaveData.getInstance(getContext()).getTypeface());
		titleTv.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		
		TextView summaryTv = (TextView) convertView.findViewById(R.id.summary);
		summaryTv.setTextColor(Color.BLACK);
		summaryTv.setTypeface(SaveData.getInstance(getContext()).getTypeface());
		summaryTv.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		
		Button button = (Button) convertView.findViewById(R.id.button);
		button.setTypeface(SaveData.getInstance(getContext()).getTypeface());
		button.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		
		// A stored height of zero or less leaves the layout's own height; a positive one is the
		// row height AlarmCheckBoxPreference recorded.
		if (SaveData.getInstance(getContext()).getDefaultSettingRowHeight() > 0) {
			LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					SaveData.getInstance(getContext()).getDefaultSettingRowHeight());
			layout.setLayoutParams(params);
		}
		
		if ((titleTv != null) && (title != null)) {
			titleTv.setText(title);
		}
		if ((summaryTv != null) && (summary != null)) {
			summaryTv.setText(summary);
		}
		
		if (button != null) {
			// A true flag gives the deactive string on btn_red, a false one the active string on
			// custom_btn_blue.
			if (active) {
				button.setText(getContext().getString(R.string.deactive));
				button.setBackgroundResource(R.drawable.btn_red);
			} else {
				button.setText(getContext().getString(R.string.active));
				button.setBackgroundResource(R.drawable.custom_btn_blue);
			}

			if (clickListener != null) {
				button.setOnClickListener(clickListener);
			}
		}

		return convertView;
	}
}
