/*
 * Contract for list rows: getType returns a view-type index, and getView creates or rebinds a
 * view.
 */
package vellania.com.row;

import android.view.View;

public interface Row {
	int getType();
	View getView(View view);
}
