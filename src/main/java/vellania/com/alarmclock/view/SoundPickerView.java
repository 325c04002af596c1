/*
 * Prepares the sound picker screen in one pass. init styles and sizes both top-bar buttons, sets
 * the title text and typeface, paints the root view with the HOME background bitmap when one
 * exists, and finds the list. The getters return the fields init fills, so they return null before
 * init runs.
 */
package vellania.com.alarmclock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

public class SoundPickerView extends BaseView {

    private Button rightButton,leftButton;
    private ListView listView;

    public SoundPickerView(Context context, View v) {
        super(context, v);
    }

    @SuppressLint("NewApi")
    @Override
    public void init() {

        rightButton = (Button)view.findViewById(R.id.btnRight);
        leftButton = (Button)view.findViewById(R.id.btnLeft);

        // The right button is square at two thirds of btn_height with integer division (48 px
        // gives 32 px), pinned right and centred vertically, with the shared side margin.
        rightButton.setBackgroundResource(R.drawable.f_bg_btn_settings);
        int width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        int height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        rightButton.setLayoutParams(params);
        rightButton.setVisibility(View.VISIBLE);

        // The left button gets the same size and margin on the left edge.
        leftButton.setBackgroundResource(R.drawable.f_bg_btn_start_setting);
        width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        leftButton.setLayoutParams(params);
        leftButton.setVisibility(View.VISIBLE);

        ((TextView) view.findViewById(R.id.tvTitleText)).setText(context.getResources().getString(R.string.music_ring_menu_title));
        ((TextView) view.findViewById(R.id.tvTitleText)).setTypeface(SaveData.getInstance(context).getTypeface());

        Bitmap background = BitmapBackgroundSingleton.getInstance().get(
                BitmapBackgroundSingleton.BackgroundType.HOME);
        // A missing HOME bitmap leaves the root view's existing background in place.
        if (background != null) {
            // setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
            // setBackgroundDrawable. This runtime check is why NewApi lint is suppressed on init.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(context.getResources(), background));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), background));
            }
        }

        // The list is looked up last; nothing here sets its adapter, so the caller has to.
        listView = (ListView) view.findViewById(R.id.lvSoundPicker);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public ListView getListView() {
        return listView;
    }
}
