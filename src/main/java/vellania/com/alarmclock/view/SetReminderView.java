/*
 * Holds the set-reminder screen's widgets. init styles both top-bar buttons and finds the title
 * and list, while the bind methods cache widgets found in row views handed in by the caller.
 * Getters return null until the matching bind method has run. The two clear methods set the
 * summary and detail fields back to null, so their getters report nothing bound until the next
 * bind. init resets none of the bound fields, so widgets bound earlier survive a later init call.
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
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

public class SetReminderView extends BaseView {

  private ImageView iconView;
  private TextView summaryView;
  private TextView dateText;
  private TextView labelText;
  private TextView detailText;
  private TextView titleView;
  private Button rightButton, leftButton;
  private ListView listView;
  private TextView hintText;
  private CheckBox repeatCheckBox, snoozeCheckBox;

  public SetReminderView(Context context) {
    super(context);
  }

  @Override
  public void init() {
    // Button sizing matches the other setting screens: square, at two thirds of btn_height with
    // integer division, so 48 px becomes 32 px.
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

    // The left button copies the right one's rules, using the left edge and a left margin.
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

    titleView = (TextView) view.findViewById(R.id.tvTitleText);
    // The list is found under the same setAlarmlistView id that SetAlarmView uses.
    listView = (ListView) view.findViewById(R.id.setAlarmlistView);
  }

  public void bindSummaryView(View v) {
    summaryView = (TextView) v.findViewById(R.id.tvNameReminder);
  }


  public void updateBackground() {
    Bitmap background = BitmapBackgroundSingleton.getInstance().get(
            BitmapBackgroundSingleton.BackgroundType.HOME);
    // A missing HOME bitmap leaves the layContain image unchanged; the cast requires layContain to
    // be an ImageView.
    if (background != null) {
      ((ImageView) view.findViewById(R.id.layContain))
              .setImageBitmap(background);
    }
  }

  public void bindDetailText(View v) {
    detailText = (TextView) v.findViewById(R.id.tvHintText);
  }

  public Button getRightButton() {
    return rightButton;
  }

  public void bindHintText(View v) {
    hintText = (TextView) v.findViewById(R.id.tvCollapsedText);
  }

  public Button getLeftButton() {
    return leftButton;
  }

  public void bindRepeatCheckBox(View v) {
    repeatCheckBox = (CheckBox) v.findViewById(R.id.ckRepeat);
  }

  public TextView getTitleView() {
    return titleView;
  }

  public void bindSnoozeCheckBox(View v) {
    snoozeCheckBox = (CheckBox) v.findViewById(R.id.ckVibrate);
  }

  public ListView getListView() {
    return listView;
  }

  public void bindLabelText(View v) {
    labelText = (TextView) v.findViewById(R.id.tvLabelText);
  }

  public TextView getSummaryView() {
    return summaryView;
  }

  public void bindDateText(View v) {
    dateText = (TextView) v.findViewById(R.id.tvDate);
  }

  /**
   * After clearing, getSummaryView returns null until bindSummaryView runs again, so callers must
   * check for null before using it.
   */
  public void clearSummaryView() {
    summaryView = null;
  }

  public void bindIconView(View v) {
    iconView = (ImageView) v.findViewById(R.id.iconImageView);
  }

  public TextView getDetailText() {
    return detailText;
  }

  /**
   * After clearing, getDetailText returns null until bindDetailText supplies a row view again.
   */
  public void clearDetailText() {
    detailText = null;
  }

  public TextView getHintText() {
    return hintText;
  }

  public CheckBox getRepeatCheckBox() {
    return repeatCheckBox;
  }

  public CheckBox getSnoozeCheckBox() {
    return snoozeCheckBox;
  }

  public TextView getLabelText() {
    return labelText;
  }

  public TextView getDateText() {
    return dateText;
  }

  public ImageView getIconView() {
    return iconView;
  }
}
