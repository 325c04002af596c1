/*
 * Restyles the stock check box preference row: the check box gets a fixed size, right alignment
 * and a custom drawable, and the title gets black text in the shared typeface and default size. It
 * then measures the finished row and records its height in SaveData. AlarmFeaturePreference reads
 * that height to give its own rows the same size.
 */
package vellania.com.custom_view.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.SaveData;

import vellania.com.alarmclock.R;

public class AlarmCheckBoxPreference extends CheckBoxPreference {
	public AlarmCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AlarmCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlarmCheckBoxPreference(Context context) {
		super(context);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	protected View onCreateView(ViewGroup parent) {
		View v = super.onCreateView(parent);

		LinearLayout.LayoutParams cbParam = new LinearLayout.LayoutParams(
				getContext().getResources().getDimensionPixelSize(R.dimen.preference_item_check_width),
				getContext().getResources().getDimensionPixelSize(R.dimen.preference_item_check_height));
		cbParam.gravity = Gravity.RIGHT;
		cbParam.setMargins(0, 0, (int) getContext().getResources().getDimension(R.dimen.default_check_box_padding_right), 0);
		((CheckBox) v.findViewById(android.R.id.checkbox)).setLayoutParams(cbParam);
		((CheckBox) v.findViewById(android.R.id.checkbox)).setButtonDrawable(android.R.color.transparent);
		((CheckBox) v.findViewById(android.R.id.checkbox)).setBackgroundResource(R.drawable.custom_checkbox);

		TextView title = ((TextView) v.findViewById(android.R.id.title));
		title.setTextColor(Color.BLACK);
		title.setTypeface(SaveData.getInstance(getContext()).getTypeface());
		title.setTextSize(CommonUtil.getDefaultTextSize(getContext()));
		
		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the row's natural
		// height; it is stored again on every view creation, and the last value wins.
		v.measure(0, 0);
		SaveData.getInstance(getContext()).setDefaultSettingRowHeight(v.getMeasuredHeight());
		
		v.setBackgroundResource(R.drawable.highlight);
		return v;
	}

}
