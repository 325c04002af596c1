/*
 * Binds the timer screen's widgets from the inflated layout, styles them with the font kept by the
 * SaveData singleton, and hands them out through getters so other code can drive the countdown
 * display. init fills every field, so each getter returns null until init has run.
 * updateBackground works on the layout directly, not on the fields, so it does not depend on init.
 * It picks a background bitmap from BitmapBackgroundSingleton according to the SaveData settings.
 */
package vellania.com.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.custom_view.EllipsizingTextView;
import vellania.com.custom_view.LetterSpacingButton;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.BitmapBackgroundSingleton.BackgroundType;
import vellania.com.util.singleton.SaveData;

public class TimerView extends BaseView {

    /**
     * Every widget field below is looked up once in init and reused afterwards.
     */
    private View overlayView;
    private LetterSpacingButton startButton;
    private LetterSpacingButton stopButton;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private LinearLayout timeLayout;
    private EllipsizingTextView titleText;
    private TextView statusText;
    private ImageView iconImage;

    public TimerView(Context context, View view) {
        super(context, view);
    }

    /**
     * Each cast assumes the layout declares that exact widget type; a different type makes init
     * throw ClassCastException.
     */
    @Override
    public final void init() {
        overlayView = view.findViewById(R.id.timer_overlay_layout);

        startButton = (LetterSpacingButton) view.findViewById(R.id.start_timer_button);
        stopButton = (LetterSpacingButton) view.findViewById(R.id.stop_timer_button);
        startButton.setText(context.getResources().getString(R.string.start_timer_title));
        stopButton.setText(context.getResources().getString(R.string.stop_timer_title));

        hourText = (TextView) view.findViewById(R.id.hour_text);
        minuteText = (TextView) view.findViewById(R.id.minute_text);
        secondText = (TextView) view.findViewById(R.id.second_text);
        timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
        titleText = (EllipsizingTextView) view.findViewById(R.id.timer_title_text);
        // Limits the title to a single line.
        titleText.setMaxLines(1);
        statusText = (TextView) view.findViewById(R.id.status_text);
        iconImage = (ImageView) view.findViewById(R.id.icon_image);

        // The typeface is read from SaveData when init runs, so a font chosen later reaches these
        // views only if init runs again.
        titleText.setTypeface(SaveData.getInstance(context).getTypeface());
        hourText.setTypeface(SaveData.getInstance(context).getTypeface());
        minuteText.setTypeface(SaveData.getInstance(context).getTypeface());
        secondText.setTypeface(SaveData.getInstance(context).getTypeface());
        statusText.setTypeface(SaveData.getInstance(context).getTypeface());

        startButton.setTypeface(SaveData.getInstance(context).getTypeface());
        stopButton.setTypeface(SaveData.getInstance(context).getTypeface());

        // Both buttons get the same spacing value so their captions stay matched.
        startButton.setLetterSpacing(10f);
        stopButton.setLetterSpacing(10f);

        ((TextView) view.findViewById(R.id.temp_time)).setText(context.getResources().getString(R.string.temp_timer));
        ((TextView) view.findViewById(R.id.temp_time)).setTypeface(SaveData.getInstance(context).getTypeface());
    }

    /**
     * Chooses the background in a fixed order: the gallery option first, then a stored setting
     * image id above zero, then the default bitmap. Alpha 153 of 255 leaves about 60% opacity for
     * gallery and setting images, while the default image and the fallback are fully opaque. For
     * example, with option 0 and image id 5, the BACKGROUND bitmap is shown at alpha 153.
     */
    public final void updateBackground() {
        Bitmap bitmap;
        int alpha = 153;
        // 2: background picked from the gallery
        if (SaveData.getInstance(context).getOptionBackground() == 2) {
            bitmap = BitmapBackgroundSingleton.getInstance().get(BackgroundType.GALLERY);
        } else if (SaveData.getInstance(context).getSettingImageId() > 0) {
            bitmap = BitmapBackgroundSingleton.getInstance().get(BackgroundType.BACKGROUND);
        } else {
            bitmap = BitmapBackgroundSingleton.getInstance().get(BackgroundType.DEFAULT);
            alpha = 255;
        }

        // A null bitmap means the singleton holds nothing for that type. A bundled resource is
        // then decoded, sampled to the screen's pixel width and height, and alpha goes back to 255
        // even on the gallery or setting path.
        if (bitmap != null) {
            ((ImageView) view.findViewById(R.id.background_bitmap)).setImageBitmap(bitmap);
        } else {
            ((ImageView) view.findViewById(R.id.background_bitmap)).setImageBitmap(CommonUtil.decodeSampledResource(context, R.mipmap.landscape_0022,
                    context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels));
            alpha = 255;
        }
        ((ImageView) view.findViewById(R.id.background_bitmap)).setAlpha(alpha);
    }

    /**
     * Returns the view found in init, or null if init has not run yet; the same holds for every
     * getter below.
     */
    public final View getOverlayView() {
        return overlayView;
    }

    public final LetterSpacingButton getStartButton() {
        return startButton;
    }

    public final LetterSpacingButton getStopButton() {
        return stopButton;
    }

    public final TextView getHourText() {
        return hourText;
    }

    public final TextView getMinuteText() {
        return minuteText;
    }

    public final TextView getSecondText() {
        return secondText;
    }

    public final LinearLayout getTimeLayout() {
        return timeLayout;
    }

    public final EllipsizingTextView getTitleText() {
        return titleText;
    }

    public final TextView getStatusText() {
        return statusText;
    }

    public final ImageView getIconImage() {
        return iconImage;
    }
}
