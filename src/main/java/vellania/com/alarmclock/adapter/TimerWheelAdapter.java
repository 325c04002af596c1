/*
 * Supplies a wheel widget with consecutive integers from minValue to maxValue, each drawn with a
 * unit label. getItemsCount and getItemText share that range, so index 0 shows minValue and the
 * last index shows maxValue; with 0 and 59 the wheel has 60 items.
 */
package vellania.com.alarmclock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.util.singleton.SaveData;

import java.util.Locale;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimerWheelAdapter extends AbstractWheelTextAdapter {

  // Values
  private int minValue = 0;
  private int maxValue = 59;
  private String unit;

  public TimerWheelAdapter(Context context, int minValue, int maxValue, String unit) {
    super(context, R.layout.item_timer, NO_RESOURCE);
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.unit = unit;
  }

  @Override
  public final View getItem(int index, View cachedView, ViewGroup parent) {
    View view = super.getItem(index, cachedView, parent);
    TextView valueLabel = (TextView) view.findViewById(R.id.valueLabel);
    valueLabel.setTypeface(SaveData.getInstance(context).getTypeface());
    CharSequence text = getItemText(index);
    text = (text == null) ? "" : text;
    valueLabel.setText(text);

    TextView unitLabel = (TextView) view.findViewById(R.id.unitLabel);
    unitLabel.setTypeface(SaveData.getInstance(context).getTypeface());
    // In English the unit gets an "s" when index is above 1; the test uses the index, not the
    // shown value, so with minValue 0 indexes 0 and 1 (values 0 and 1) stay singular.
    if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage())) {
      if (index > 1) {
        unitLabel.setText(unit + "s");
      } else {
        unitLabel.setText(unit);
      }

    } else {
      unitLabel.setText(unit);
    }

    return view;
  }

  @Override
  public final int getItemsCount() {
    return maxValue - minValue + 1;
  }

  @Override
  protected final CharSequence getItemText(int index) {
    if (index >= 0 && index < getItemsCount()) {
      return Integer.toString(minValue + index);
    }
    // Out-of-range indexes yield null, which getItem turns into an empty label.
    return null;
  }

}
