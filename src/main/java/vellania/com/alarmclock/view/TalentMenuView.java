/*
 * Builds the talent menu screen. init styles the left button and title, sets the HOME background
 * and creates a progress dialog; bindPackageList later creates the list adapter from the package
 * data. The dialog methods act on the dialog made by init and do nothing while it is null.
 * getListView and getPackageAdapter return null until bindPackageList has run, and each bind
 * replaces the adapter with a new one.
 */
package vellania.com.alarmclock.view;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import vellania.com.alarmclock.adapter.PackageAdapter;
import vellania.com.alarmclock.baseclass.BaseView;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.custom_view.CustomProgressDialog;
import vellania.com.custom_view.CustomProgressDialog.ICustomProgressDialog;
import vellania.com.entity.TalentItem;
import vellania.com.util.Log;
import vellania.com.util.singleton.BitmapBackgroundSingleton;
import vellania.com.util.singleton.SaveData;

import java.util.List;

public class TalentMenuView extends BaseView {

    private Button leftButton;
    private ListView listView;
    private PackageAdapter adapter;
    private CustomProgressDialog progressDialog;

    public TalentMenuView(Context context, View v) {
        super(context, v);

    }

    @SuppressLint("NewApi")
    @Override
    public void init() {

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvTitleText)).setText(context.getResources().getString(R.string.primary_menu_item_3));
        ((TextView) view.findViewById(R.id.tvTitleText)).setTextSize( 24);
        ((TextView) view.findViewById(R.id.tvTitleText)).setTypeface(SaveData.getInstance(context).getTypeface());

        // The left button is square at two thirds of btn_height with integer division (48 px gives
        // 32 px), pinned left and centred vertically.
        int width = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        int height = context.getResources().getDimensionPixelSize(R.dimen.btn_height) * 2 / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.btn_left_or_right_margin);
        leftButton.setLayoutParams(params);

        Bitmap background = BitmapBackgroundSingleton.getInstance().get(
                BitmapBackgroundSingleton.BackgroundType.HOME);
        if (background != null) {
            // setBackground needs API 16, so older devices use setBackgroundDrawable; this is why
            // the NewApi lint warning is suppressed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(context.getResources(), background));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), background));
            }
        }
        progressDialog = new CustomProgressDialog(context);
    }

    /**
     * The same strings go to both the text and the label setter on each side. The dialog is made
     * non-cancelable, so back presses and outside touches cannot close it.
     */
    public void configureProgressDialog(String left, String right, ICustomProgressDialog listener) {
        if (progressDialog != null) {
            progressDialog.setLeftText(left);
            progressDialog.setRightText(right);
            progressDialog.setLeftLabel(left);
            progressDialog.setRightLabel(right);
            progressDialog.setCancelable(false);
            progressDialog.setListener(listener);
        }
    }

    public void bindPackageList(List list, TalentItem currentImage, TalentItem currentSound, PackageDAO daoPack) {
        listView = (ListView) view.findViewById(R.id.lvPackage);
        // Each call builds a new adapter over the given list, so an adapter returned earlier no
        // longer drives the list.
        adapter = new PackageAdapter(context, list, currentImage, currentSound, daoPack);
        listView.setAdapter(adapter);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public ListView getListView() {
        return listView;
    }

    public PackageAdapter getPackageAdapter() {
        return adapter;
    }

    public void showDialog() {
        if (progressDialog != null) {
            try {
                // The context must be an Activity: it becomes the owner if none is set, and a
                // finishing activity skips show. Any exception, including a failed cast, is logged
                // and swallowed, so the dialog simply stays hidden.
                if (progressDialog.getOwnerActivity() == null)
                    progressDialog.setOwnerActivity((Activity) context);
                if (!((Activity) context).isFinishing())
                    progressDialog.show();
            } catch (Exception e) {
                Log.debug("show dialog : " + e.toString());
            }
        }

    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.hide();
        }
    }

    public CustomProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
