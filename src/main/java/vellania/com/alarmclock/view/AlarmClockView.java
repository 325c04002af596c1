/*
 * init finds the list, spinner and background image in the inflated layout once; callers then take
 * the list, toggle the spinner around loading and call reset to redraw the background from the
 * shared bitmap cache.
 */
package vellania.com.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.util.singleton.BitmapBackgroundSingleton;

/**
 * The home screen's alarm list with its loading indicator and background.
 */
public class AlarmClockView extends BaseView {

    private ListView listView;
    private ProgressBar progressBar;
    private ImageView backgroundView;

    public AlarmClockView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // The getters return null until init has run.
        listView = (ListView) view.findViewById(R.id.alarms_list);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
        backgroundView = (ImageView) view.findViewById(R.id.img_background_alarm);
    }

    /**
     * Shows the cached home background, or none when the setting has none, before the list is loaded again.
     */
    public void reset() {
        Bitmap background = BitmapBackgroundSingleton.getInstance().get(
                BitmapBackgroundSingleton.BackgroundType.HOME);
        if (background != null) {
            backgroundView.setImageBitmap(background);
        } else {
            // Clears any bitmap set earlier, so an old background does not stay when the cache
            // holds none.
            backgroundView.setImageDrawable(null);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE also gives up the spinner's space in the layout.
        progressBar.setVisibility(View.GONE);
    }
}
