package vellania.com.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that ends text cut off by its maximum line count with an ellipsis.
 */
public class EllipsizingTextView extends TextView {

	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is set after super has applied the XML attributes, so it overrides any ellipsize
		// given there.
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
