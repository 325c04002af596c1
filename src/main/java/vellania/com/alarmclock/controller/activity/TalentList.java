/*
 * Lists talent groups and carries the user's choice through a per-group menu screen back to the
 * caller. onCreate loads all groups, marks the one named by talent_group_id and installs a row
 * click. With select_setting, that click stores the clicked group in SaveData and returns it at
 * once. Otherwise it opens TalentMenu with request 102, adding an item id for each request key the
 * caller set: the SaveData choice for the marked group, or the group's first image or sound for
 * any other. onActivityResult keeps the image and sound ids TalentMenu returns and marks the
 * returned group. returnSelection turns those ids into this screen's result when the user leaves
 * by back or the title button.
 */
package vellania.com.alarmclock.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.model.TalentDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.view.ListTalentView;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Talent;
import vellania.com.entity.TalentItem;
import vellania.com.entity.TalentItem.DataType;
import vellania.com.util.singleton.SaveData;

/**
 * Show talent list.
 */
public class TalentList extends BaseActivity implements View.OnClickListener {
    /**
     * Supplies the group list, read once in onCreate.
     */
    private TalentDAO talentDAO;
    /**
     * Finds the first image or sound of a group when the clicked group is not the marked one.
     */
    TalentItemDAO talentItemDAO;
    ListTalentView listView;

    /**
     * Set from TalentMenu's result; 0 means none chosen, and the id is then left out of the
     * returned intent.
     */
    private int selectedImageId;
    private int selectedSoundId;

    /**
     * Return selection.
     */
    private void returnSelection() {
        // Only positive ids are added, and with neither set the result is RESULT_CANCELED with an
        // empty intent. Example: image 7 and sound 0 give RESULT_OK carrying only
        // selected_image_id. It only sets the result; callers finish afterwards.
        Intent intent = new Intent();
        if (this.selectedImageId > 0) {
            intent.putExtra("selected_image_id", this.selectedImageId);
        }
        if (this.selectedSoundId > 0) {
            intent.putExtra("selected_sound_id", this.selectedSoundId);
        }
        if (this.selectedImageId > 0 || this.selectedSoundId > 0) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
    }

    /*
     * (non-Javadoc)
     * @see vellania.com.alarmclock.baseclass.BaseActivity#initView()
     */
    @Override
    public final void initView() {
        // onCreate casts this.view to ListTalentView, so the type created here must match that
        // cast.
        this.view = new ListTalentView(this, findViewById(R.id.layout_container));
    }

    /*
     * (non-Javadoc)
     * @see vellania.com.alarmclock.baseclass.BaseActivity#initModel()
     */
    @Override
    public final void initModel() {

        this.model = new BaseModel();
        // Opened readable because this screen only queries; onCreate fetches both back by these
        // keys.
        this.model.putDAO(SQLiteDAOType.TALENT, DAOBuilder.createDAO(this, SQLiteDAOType.TALENT, DatabaseType.READABLE));
        this.model.putDAO(SQLiteDAOType.TALENT_ITEM, DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.talent;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 is handled here. A missing extra keeps the previous id, so an earlier
        // image choice survives a later result that carries only a sound.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // get data from TalentMenu
            if (data.hasExtra("selected_image_id")) {
                this.selectedImageId = data.getIntExtra("selected_image_id", 0);
            }
            if (data.hasExtra("selected_sound_id")) {
                this.selectedSoundId = data.getIntExtra("selected_sound_id", 0);
            }
            // When no group comes back, talentId stays -1 and a row is marked only if a group has
            // that id.
            int talentId = -1;
            if (data.hasExtra("selected_group_id")) {
                talentId = data.getIntExtra("selected_group_id", 0);
            }
            for (int i = 0; i < this.listView.getAdapter().getCount(); i++) {
                if (((Talent) this.listView.getAdapter().getItem(i)).getTalentId() == talentId) {
                    // apply selected
                    this.listView.getAdapter().setSelectedPosition(i);
                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Any cancelled result sets this screen's result to cancelled, but returnSelection on
            // back or the title button overwrites it.
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, since a result set
        // after finishing would not reach the caller.
        returnSelection();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The title button behaves like back: set the result, then finish.
        case R.id.layout_background_left_text_title:
            returnSelection();
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view and model are cast and read right after this call, so they must already be set when
        // it returns.
        super.onCreate(savedInstanceState);
        // init view
        this.listView = (ListTalentView) view;
        this.listView.getLeftButton().setOnClickListener(this);

        this.talentDAO = (TalentDAO) this.model.getDAO(SQLiteDAOType.TALENT);
        this.talentItemDAO = (TalentItemDAO) this.model.getDAO(SQLiteDAOType.TALENT_ITEM);
        this.listView.setTalents(this.talentDAO.findAllGroups());

        // Marks the caller's current group; the loop stops at the first match, and no row is
        // marked if none matches.
        if (getIntent().hasExtra("talent_group_id")) {
            int talentId = getIntent().getExtras().getInt("talent_group_id");
            for (int i = 0; i < this.listView.getAdapter().getCount(); i++) {
                if (((Talent) this.listView.getAdapter().getItem(i)).getTalentId() == talentId) {
                    // apply selected
                    this.listView.getAdapter().setSelectedPosition(i);
                    break;
                }
            }
        }
        this.listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent talentMenuIntent = new Intent(getApplicationContext(), TalentMenu.class);
                // The clicked group's id keys the menu and drives the first-item lookups for a
                // group that is not marked.
                int group_id = ((Talent) TalentList.this.listView.getAdapter().getItem(position)).getTalentId();
                talentMenuIntent.putExtra("group_id", group_id);

                // save background and sound to send for menu
                // Alarm
                if (getIntent().hasExtra("add_alarm_image")) {
                    // For the current talent, the stored choice is passed on. For any other
                    // talent, the first item of the matching type in that group is passed, if it has one.
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_alarm_image", SaveData.getInstance(getApplicationContext()).getAlarmImageId());
                    } else {
                        TalentItem itemBackGround = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.IMAGE_TYPE);
                        // If the group has no item of that type, the key is left out and
                        // TalentMenu gets no preset for it.
                        if (null != itemBackGround) {
                            talentMenuIntent.putExtra("add_alarm_image", itemBackGround.getId());
                        }
                    }
                }

                // The same marked-or-first-item rule repeats for each request key, pairing a
                // SaveData getter with IMAGE_TYPE or SOUND_TYPE; several keys may be present and
                // each adds its own extra.
                if (getIntent().hasExtra("add_alarm_sound")) {
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_alarm_sound", SaveData.getInstance(getApplicationContext()).getAlamSoundId());
                    } else {
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("add_alarm_sound", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("edit_alarm_image")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("edit_alarm_image", SaveData.getInstance(getApplicationContext()).getEditAlarmImageId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.IMAGE_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("edit_alarm_image", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("edit_alarm_sound")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("edit_alarm_sound", SaveData.getInstance(getApplicationContext()).getEditAlamSoundId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("edit_alarm_sound", item.getId());
                        }
                    }
                }

                // Reminder
                if (getIntent().hasExtra("add_reminder_sound")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_reminder_sound", SaveData.getInstance(getApplicationContext()).getReminderSoundId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("add_reminder_sound", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("add_reminder_image")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_reminder_image", SaveData.getInstance(getApplicationContext()).getReminderImageId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.IMAGE_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("add_reminder_image", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("edit_reminder_sound")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("edit_reminder_sound", SaveData.getInstance(getApplicationContext()).getEditReminderSoundId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("edit_reminder_sound", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("edit_reminder_image")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("edit_reminder_image", SaveData.getInstance(getApplicationContext()).getEditReminderImageId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.IMAGE_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("edit_reminder_image", item.getId());
                        }
                    }
                }

                // Timer
                if (getIntent().hasExtra("add_timer_image")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_timer_image", SaveData.getInstance(getApplicationContext()).getTimerImageId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.IMAGE_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("add_timer_image", item.getId());
                        }
                    }
                }
                if (getIntent().hasExtra("add_timer_sound")) {
                    // case 1 : is selected
                    if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                        talentMenuIntent.putExtra("add_timer_sound", SaveData.getInstance(getApplicationContext()).getTimerSoundId());
                    } else {
                        // case 2 : is not selected
                        TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                        if (null != item) {
                            talentMenuIntent.putExtra("add_timer_sound", item.getId());
                        }
                    }
                }
                // setting
                if (getIntent().hasExtra("select_setting")) {
                    // select_setting skips the menu: the group id is stored and returned at once,
                    // and the extras built above go unused.
                    SaveData.getInstance(getApplicationContext()).setTalentSetting(group_id);
                    Intent intent = new Intent();
                    intent.putExtra("group_id", group_id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (getIntent().hasExtra("add_setting_sound")) {
                        // case 1: is selected
                        if (TalentList.this.listView.getAdapter().getSelectedPosition() == position) {
                            // For the marked group, a stored setting sound of 0 or less falls back
                            // to SaveData's general sound id.
                            if(SaveData.getInstance(getApplicationContext()).getSettingSoundId() > 0){
                                talentMenuIntent.putExtra("add_setting_sound", SaveData.getInstance(getApplicationContext()).getSettingSoundId());
                            } else {
                                talentMenuIntent.putExtra("add_setting_sound", SaveData.getInstance(getApplicationContext()).getSoundId());
                            }
                        } else {
                            // case 2: is not selected
                            TalentItem item = TalentList.this.talentItemDAO.findFirstItemInGroup(group_id, DataType.SOUND_TYPE);
                            if (null != item) {
                                talentMenuIntent.putExtra("add_setting_sound", item.getId());
                            }
                        }
                    }
                    if (getIntent().hasExtra("messenger")) {
                        // The caller's messenger parcelable is passed on to TalentMenu as it came.
                        talentMenuIntent.putExtra("messenger", (Parcelable) getIntent().getExtras().getParcelable("messenger"));
                    }
                    // Request code 102 is the only one onActivityResult accepts as a successful
                    // selection.
                    startActivityForResult(talentMenuIntent, 102);
                }
            }
        });
    }
}
