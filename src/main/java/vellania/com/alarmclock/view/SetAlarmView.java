/*
 * Holds the set-alarm screen's widgets. init styles the top bar and finds the list, while the bind
 * methods cache widgets found inside a row view passed in by the caller. A field filled by a bind
 * method, and its getter, stays null until that bind method has been called with a view containing
 * the matching id. Calling a bind method again replaces the cached widget with the one from the
 * newer row view.
 */
package vellania.com.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.custom_view.EllipsizingTextView;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

public class SetAlarmView extends BaseView {

  private EllipsizingTextView labelText;
  private ImageView iconView;
  private TextView summaryView;
  private TextView dateText;
  private TextView timeText;
  private TextView titleView;
  private ListView listView;
  private Button rightButton, leftButton;
  private CheckBox repeatCheckBox, vibrateCheckBox;

  public SetAlarmView(Context context) {
    super(context);
  }

  @Override
  public void init() {
    // Both top-bar buttons are made square at two thirds of btn_height using integer division: a
    // 48 px height gives 96 / 3 = 32 px, and a 50 px height gives 100 / 3 = 33 px.
    rightButton = (Button) view.findViewById(R.id.btnRight);
    rightButton.setBackgroundResource(R.drawable.f_bg_btn_settings);
    int width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
    int height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);

    rightButton.setLayoutParams(params);
    rightButton.setVisibility(View.VISIBLE);

    // The left button mirrors the right one: it is pinned to the parent's left edge with the same
    // margin the right button uses on its right.
    leftButton = (Button) view.findViewById(R.id.btnLeft);
    leftButton.setBackgroundResource(R.drawable.f_bg_btn_start_setting);
    width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
    height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
    params = new RelativeLayout.LayoutParams(width, height);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);

    leftButton.setLayoutParams(params);
    leftButton.setVisibility(View.VISIBLE);

    ((TextView) view.findViewById(R.id.tvTitleText)).setTypeface(SaveData.getInstance(context).getTypeface());
    // The title is the same tvTitleText view whose typeface was just set; no text is assigned to
    // it here.
    titleView = (TextView) view.findViewById(R.id.tvTitleText);

    listView = (ListView) view.findViewById(R.id.setAlarmlistView);
  }

  public void bindSummaryView(View v) {
    summaryView = (TextView) v.findViewById(R.id.tvCollapsedText);
  }

  /**
   * When the HOME slot holds no bitmap, the layContain image keeps whatever it already shows.
   * layContain must be an ImageView in the layout, or the cast throws.
   */
  public void updateBackground() {
    Bitmap background = BitmapBackgroundSingleton.getInstance().get(
            BitmapBackgroundSingleton.BackgroundType.HOME);
    if (background != null) {
      ((ImageView) view.findViewById(R.id.layContain))
              .setImageBitmap(background);
    }
  }

  public void bindRepeatCheckBox(View v) {
    repeatCheckBox = (CheckBox) v.findViewById(R.id.ckRepeat);
  }

  public Button getRightButton() {
    return rightButton;
  }

  public void bindVibrateCheckBox(View v) {
    vibrateCheckBox = (CheckBox) v.findViewById(R.id.ckVibrate);
  }

  public Button getLeftButton() {
    return leftButton;
  }

  public void bindTimeText(View v) {
    timeText = (TextView) v.findViewById(R.id.tvTime);
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void bindLabelText(View v) {
    // Each newly bound label is limited to one line, whatever the row layout specifies.
    labelText = (EllipsizingTextView) v.findViewById(R.id.tvLabelText);
    labelText.setMaxLines(1);

  }

  public ListView getListView() {
    return listView;
  }

  public void bindIconView(View v) {
    iconView = (ImageView) v.findViewById(R.id.iconImageView);
  }

  public TextView getSummaryView() {
    return summaryView;
  }

  public void bindDateText(View v) {
    dateText = (TextView) v.findViewById(R.id.tvDate);
  }

  public CheckBox getRepeatCheckBox() {
    return repeatCheckBox;
  }

  public CheckBox getVibrateCheckBox() {
    return vibrateCheckBox;
  }

  public TextView getTimeText() {
    return timeText;
  }

  public EllipsizingTextView getLabelText() {
    return labelText;
  }

  public ImageView getIconView() {
    return iconView;
  }

  public TextView getDateText() {
    return dateText;
  }

}
