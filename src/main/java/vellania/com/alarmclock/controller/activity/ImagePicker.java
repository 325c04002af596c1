/*
 * Shows a talent group's images in a ViewPager, opens on the image whose id came in under one of
 * the purpose keys, and keeps the last item the adapter reports through onItemPicked. On back or
 * cancel, that item's id is returned as "selected_image_id". For each purpose key present in the
 * starting intent, the id is also saved in SaveData and echoed back under that key. With no pick,
 * the result is canceled. The DAO stays open until onDestroy.
 */
package vellania.com.alarmclock.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.ImagePickerAdapter;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.TalentItem;
import vellania.com.entity.TalentItem.DataType;
import vellania.com.listener.OnImagePicker;
import vellania.com.util.singleton.SaveData;

import java.util.List;

/**
 * Pages through the images of the talent group given as "group_id", starting at the current one.
 * The image shown when the picker closes, by a tap on it or by back, is the one returned.
 */
public class ImagePicker extends Activity implements OnImagePicker {

    /**
     * Each key names the stored choice that a pick updates.
     */
    private static final String[] IMAGE_KEYS = { "add_alarm_image", "edit_alarm_image", "add_reminder_image",
            "edit_reminder_image", "add_timer_image" };

    TalentItemDAO talentItemDAO;
    TalentItem selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_pager);
        this.talentItemDAO = (TalentItemDAO) DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE);

        // A missing "group_id" falls back to 0.
        List items = this.talentItemDAO.findItemsByGroup(getIntent().getIntExtra("group_id", 0), DataType.IMAGE_TYPE);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePickerAdapter(this, pager, items));

        // Opens at the current image of the purpose key that came in.
        int currentId = 0;
        // There is no break, so if several keys are present, the last one in array order sets the
        // start id; with none, currentId stays 0.
        for (String key : IMAGE_KEYS) {
            if (getIntent().hasExtra(key)) {
                currentId = getIntent().getIntExtra(key, 0);
            }
        }
        // The first item whose id matches becomes the starting page; with no match the pager stays
        // on page 0.
        for (int i = 0; i < items.size(); i++) {
            if (((TalentItem) items.get(i)).getId() == currentId) {
                pager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onItemPicked(TalentItem talentItem) {
        this.selectedItem = talentItem;
    }

    @Override
    public void onPickerCancelled() {
        // A cancel still returns whatever was picked before the activity finishes.
        returnSelection();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity and delivers
        // the result.
        returnSelection();
        super.onBackPressed();
    }

    /**
     * Saves the picked id for the purpose key that came in and sends it back to TalentMenu.
     */
    private void returnSelection() {
        if (null == this.selectedItem) {
            // No item was ever reported, so the result is canceled with no data.
            setResult(Activity.RESULT_CANCELED);
            return;
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selected_image_id", this.selectedItem.getId());
        // These are separate checks rather than else-if, so every purpose key present gets both
        // the save and the echo.
        if (getIntent().hasExtra("add_alarm_image")) {
            SaveData.getInstance(this).setAlarmImageId(this.selectedItem.getId());
            returnIntent.putExtra("add_alarm_image", this.selectedItem.getId());
        }
        if (getIntent().hasExtra("edit_alarm_image")) {
            SaveData.getInstance(this).setEditAlarmImageId(this.selectedItem.getId());
            returnIntent.putExtra("edit_alarm_image", this.selectedItem.getId());
        }
        if (getIntent().hasExtra("add_reminder_image")) {
            SaveData.getInstance(this).setReminderImageId(this.selectedItem.getId());
            returnIntent.putExtra("add_reminder_image", this.selectedItem.getId());
        }
        if (getIntent().hasExtra("edit_reminder_image")) {
            SaveData.getInstance(this).setEditReminderImageId(this.selectedItem.getId());
            returnIntent.putExtra("edit_reminder_image", this.selectedItem.getId());
        }
        if (getIntent().hasExtra("add_timer_image")) {
            SaveData.getInstance(this).setTimerImageId(this.selectedItem.getId());
            returnIntent.putExtra("add_timer_image", this.selectedItem.getId());
        }
        setResult(Activity.RESULT_OK, returnIntent);
    }

    @Override
    protected void onDestroy() {
        // Closed here because the DAO was opened in onCreate and used only while the activity
        // lives.
        this.talentItemDAO.close();
        super.onDestroy();
    }
}
