/*
 * Binds the schedule screen's widgets from the root view held by BaseView, styles its top bar and
 * exposes the widgets through getters. init must run first, because every getter and the progress,
 * grid-height and background methods read the fields it fills. adjustGridHeight sizes the grid
 * from the rows a GridCellAdapter renders. updateBackground picks a background bitmap from the
 * saved settings and sets how transparent it is.
 */
package vellania.com.alarmclock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.GridCellAdapter;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.util.CommonUtil;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

public class ScheduleView extends BaseView {

    private ImageView leftImage,rightImage;
    private TextView titleView;
    private GridView gridView;
    private ProgressBar progressBar;
    private ListView listView;
    private Button rightButton;

    public ScheduleView(Context context, View v) {
        super(context, v);

    }

    @Override
    public void init() {

        // The right top-bar button is placed in code: it gets fixed pixel dimensions from
        // resources, is centred vertically, and is pinned to the parent's right edge with a
        // margin. The new LayoutParams replace any set in XML, so the parent must be a
        // RelativeLayout for these rules to apply.
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.f_bg_btn_green);
        int width = context.getResources().getDimensionPixelSize(R.dimen.topbar_width_image_right);
        int height = context.getResources().getDimensionPixelSize(R.dimen.topbar_height_image_right);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        rightButton.setLayoutParams(params);
        ((TextView) view.findViewById(R.id.tvTitleText)).setText(context.getResources().getString(R.string.alarm_menu_item_3));
        ((TextView) view.findViewById(R.id.tvTitleText)).setTypeface(SaveData.getInstance(context.getApplicationContext()).getTypeface());
        leftImage = (ImageView) view.findViewById(R.id.ivLeftImage);
        titleView = (TextView) view.findViewById(R.id.tvMonthYearDesc);
        titleView.setTypeface(SaveData.getInstance(context).getTypeface());
        rightImage = (ImageView) view.findViewById(R.id.ivRightImage);
        gridView = (GridView) view.findViewById(R.id.gridview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        listView = (ListView) view.findViewById(R.id.lvTimeList);
    }

    // Sizes the grid to the measured height of its rows, minus the top view
    public void adjustGridHeight(GridCellAdapter adapter) {
        // getMeasuredHeight returns 0 until the top view has been measured, so calling this before
        // the first layout pass subtracts nothing.
        int heightView = view.findViewById(R.id.topScheduleView).getMeasuredHeight();
        int totalHeight = 0;
        int rows = 0;
        // Each of the first getWeekCount positions is inflated fresh, with no convert view, and
        // measured with an unspecified spec of 0, so each row reports its natural height.
        for (int i = 0; i < adapter.getWeekCount(); i++) {
            View listItem = adapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        rows = adapter.getWeekCount();
        // Worked example: 5 rows of 40 px, a cell width of 50 and a 100 px top view give 200 + (5
        // - 2) * 50 - 100 = 250 px. With fewer than 2 rows the middle term turns negative.
        params.height = totalHeight + (rows - 2) * adapter.getCellWidth() - heightView;
        // Only a seventh row or more triggers the extra subtraction; six rows keep the plain
        // result.
        if (rows > 6) {
            params.height = (int) (params.height - context.getResources().getDimension(R.dimen.spacing_2xx_large));
        }
        // A 2 dp allowance is added in every case, converted to pixels for the screen density.
        params.height += (int) CommonUtil.dipToPixels(context, 2);
        gridView.setLayoutParams(params);
    }

    public void updateBackground() {
        Bitmap background;
        int alpha = 153;
        // Option 2 takes the gallery bitmap. Otherwise a positive image id takes the stored
        // background, and any other case uses the default bitmap at full opacity. 153 of 255
        // leaves the first two at 60 percent opacity.
        if (SaveData.getInstance(context).getOptionBackground() == 2) {
            background = BitmapBackgroundSingleton.getInstance().get(BitmapBackgroundSingleton.BackgroundType.GALLERY);
        } else if (SaveData.getInstance(context).getSettingImageId() > 0) {
            background = BitmapBackgroundSingleton.getInstance().get(BitmapBackgroundSingleton.BackgroundType.BACKGROUND);
        } else {
            background = BitmapBackgroundSingleton.getInstance().get(BitmapBackgroundSingleton.BackgroundType.DEFAULT);
            alpha = 255;
        }
        // If the chosen slot holds no bitmap, a resource is decoded, sampled to the screen's pixel
        // size, and shown fully opaque, whichever branch was taken above.
        if (background != null) {
            ((ImageView) view.findViewById(R.id.ivBackground)).setImageBitmap(background);
        } else {
            ((ImageView) view.findViewById(R.id.ivBackground)).setImageBitmap(CommonUtil.decodeSampledResource(context, R.drawable.f_star_bg_schedule, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels));
            alpha = 255;
        }
        ((ImageView) view.findViewById(R.id.ivBackground)).setAlpha(alpha);
    }

    /**
     * Both progress methods need init to have run; GONE also frees the bar's layout space, unlike
     * INVISIBLE.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public GridView getGridView() {
        return gridView;
    }

    public ListView getListView() {
        return listView;
    }

    public Button getRightButton() {
        return rightButton;
    }
}
