// Stand-in for the android-wheel library's text adapter (kankan.wheel), which no registry here
// serves; written from this app's callers only.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies a WheelView with one view per item: the item layout, with the item's text in the
 * text view given (or in the root, when the root is a TextView).
 */
public abstract class AbstractWheelTextAdapter {

	public static final int NO_RESOURCE = 0;

	protected Context context;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// With NO_RESOURCE this stub makes a plain TextView; the library makes no view then.
			view = itemResource == NO_RESOURCE ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView textView = null;
		if (itemTextResource != NO_RESOURCE) {
			textView = (TextView) view.findViewById(itemTextResource);
		} else if (view instanceof TextView) {
			textView = (TextView) view;
		}
		if (textView != null) {
			textView.setText(getItemText(index));
		}
		return view;
	}
}
