package vellania.com.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button whose letter spacing is given in hundredths of an em (10 = 0.1 em), also from XML.
 */
public class LetterSpacingButton extends Button {

	public LetterSpacingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		// Every caller, XML included, passes hundredths: 10 is applied as 0.1 em.
		super.setLetterSpacing(letterSpacing / 100f);
	}
}
