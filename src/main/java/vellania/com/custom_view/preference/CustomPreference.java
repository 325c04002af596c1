/*
 * A plain Preference that keeps the framework's row layout but sets a black title, a red summary
 * and the typeface from SaveData on both.
 */
package vellania.com.custom_view.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vellania.com.util.singleton.SaveData;

public class CustomPreference extends Preference {

	public CustomPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The framework layout supplies android.R.id.title and android.R.id.summary; a layout
		// without either of them would make these casts throw NullPointerException.
		View view = super.onCreateView(parent);
		
		((TextView)view.findViewById(android.R.id.title)).setTextColor(Color.BLACK);
		((TextView)view.findViewById(android.R.id.summary)).setTextColor(Color.RED);
		
		((TextView)view.findViewById(android.R.id.title)).setTypeface(SaveData.getInstance(getContext()).getTypeface());
		((TextView)view.findViewById(android.R.id.summary)).setTypeface(SaveData.getInstance(getContext()).getTypeface());

		return view;
	}
}
