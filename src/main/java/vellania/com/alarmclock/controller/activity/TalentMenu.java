package vellania.com.alarmclock.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.PackageAdapter;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.purchase.IabHelper;
import vellania.com.alarmclock.view.TalentMenuView;
import vellania.com.cms.lib.ProcessHandler;
import vellania.com.cms.worker.DownloadMetaFileWorker;
import vellania.com.custom_view.CustomProgressDialog.ICustomProgressDialog;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Package;
import vellania.com.util.singleton.MessengerSingleton;

import java.util.List;

/**
 * Menu of one talent group: the current image row opens ImagePicker, the current sound row opens
 * SoundPicker, and the group's packages are bought, downloaded and used from the list. The picked
 * ids go back to TalentList.
 */
public class TalentMenu extends BaseActivity implements View.OnClickListener {

    /**
     * The purpose keys TalentList forwards, each with the id of the current item.
     */
    private static final String[] IMAGE_KEYS = { "add_alarm_image", "edit_alarm_image", "add_reminder_image",
            "edit_reminder_image", "add_timer_image" };
    /**
     * "add_setting_sound" has no image counterpart: from settings imageKey stays null and imageId
     * 0.
     */
    private static final String[] SOUND_KEYS = { "add_alarm_sound", "edit_alarm_sound", "add_reminder_sound",
            "edit_reminder_sound", "add_timer_sound", "add_setting_sound" };

    TalentMenuView menuView;
    PackageDAO packageDAO;
    TalentItemDAO talentItemDAO;
    IabHelper iabHelper;
    private ProcessHandler handler;

    private int groupId;
    private String imageKey, soundKey;
    private int imageId, soundId;
    /**
     * A value above 0 means a selection came back from a picker, and 0 means none.
     */
    private int selectedImageId, selectedSoundId;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_talent_menu;
    }

    @Override
    public final void initView() {
        this.view = new TalentMenuView(this, findViewById(R.id.talent_menu_layout));
    }

    @Override
    public final void initModel() {
        // The package table is written when a package is installed.
        this.model = new BaseModel();
        this.model.putDAO(SQLiteDAOType.PACKAGE, DAOBuilder.createDAO(this, SQLiteDAOType.PACKAGE, DatabaseType.WRITABLE));
        this.model.putDAO(SQLiteDAOType.TALENT_ITEM, DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.menuView = (TalentMenuView) view;
        this.menuView.getLeftButton().setOnClickListener(this);
        this.packageDAO = (PackageDAO) this.model.getDAO(SQLiteDAOType.PACKAGE);
        this.talentItemDAO = (TalentItemDAO) this.model.getDAO(SQLiteDAOType.TALENT_ITEM);

        // A missing group id reads as 0.
        this.groupId = getIntent().getIntExtra("group_id", 0);
        this.imageKey = purposeKey(IMAGE_KEYS);
        this.soundKey = purposeKey(SOUND_KEYS);
        // With no purpose key, no current item is known and the id stays 0.
        this.imageId = this.imageKey != null ? getIntent().getIntExtra(this.imageKey, 0) : 0;
        this.soundId = this.soundKey != null ? getIntent().getIntExtra(this.soundKey, 0) : 0;

        this.iabHelper = new IabHelper(this);
        this.handler = new DownloadHandler();
        bindPackages();

        // Packages without a picture yet get it fetched; each arrival is message 14.
        List packages = this.packageDAO.getPackagesByGroup(this.groupId);
        for (int i = 0; i < packages.size(); i++) {
            // A null skuId means the picture has not been fetched yet. Each worker gets the index
            // and the whole list.
            if (((Package) packages.get(i)).getSkuId() == null) {
                new DownloadMetaFileWorker(i, packages, this.packageDAO).start();
            }
        }

        // Row 0 is the current image and row 1 the current sound; package rows act through their
        // buttons.
        this.menuView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows 0 and 1 open the pickers. Their codes, 103 and 104, are the ones
                // onActivityResult matches.
                if (position == 0) {
                    Intent intent = new Intent(TalentMenu.this, ImagePicker.class);
                    intent.putExtra("group_id", TalentMenu.this.groupId);
                    // The key is forwarded only when one came in, so the picker sees the same
                    // purpose.
                    if (TalentMenu.this.imageKey != null) {
                        intent.putExtra(TalentMenu.this.imageKey, TalentMenu.this.imageId);
                    }
                    startActivityForResult(intent, 103);
                } else if (position == 1) {
                    Intent intent = new Intent(TalentMenu.this, SoundPicker.class);
                    intent.putExtra("group_id", TalentMenu.this.groupId);
                    if (TalentMenu.this.soundKey != null) {
                        intent.putExtra(TalentMenu.this.soundKey, TalentMenu.this.soundId);
                    }
                    startActivityForResult(intent, 104);
                }
            }
        });
    }

    /**
     * Returns the first key present in array order, or null when the intent has none of them.
     */
    private String purposeKey(String[] keys) {
        for (String key : keys) {
            if (getIntent().hasExtra(key)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Creates a new adapter over the group's packages, with the current image and sound rows.
     */
    private void bindPackages() {
        // Read from the database on every bind, so new purchase statuses and picked ids show.
        this.menuView.bindPackageList(this.packageDAO.getPackagesByGroup(this.groupId),
                this.talentItemDAO.findItemById(this.imageId), this.talentItemDAO.findItemById(this.soundId),
                this.packageDAO);
        // Each bind makes a new adapter, which needs the helper again.
        this.menuView.getPackageAdapter().setIabHelper(this.iabHelper);
    }

    /**
     * The group id is always sent. RESULT_OK only when something was picked. For example, image 12
     * picked and no sound gives RESULT_OK with selected_image_id 12 and no sound extra.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        if (this.selectedImageId > 0) {
            intent.putExtra("selected_image_id", this.selectedImageId);
        }
        if (this.selectedSoundId > 0) {
            intent.putExtra("selected_sound_id", this.selectedSoundId);
        }
        intent.putExtra("selected_group_id", this.groupId);
        if (this.selectedImageId > 0 || this.selectedSoundId > 0) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLeft:
            // The result is set before finish so the caller receives it.
            returnSelection();
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        returnSelection();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 333 is the purchase screen started by PackageAdapter.
        if (this.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {
            // A missing extra reads as 0, which counts as nothing picked.
            this.selectedImageId = data.getIntExtra("selected_image_id", 0);
            // The current id follows the pick, so the rebound row and the next picker launch show
            // it.
            this.imageId = this.selectedImageId;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            this.selectedSoundId = data.getIntExtra("selected_sound_id", 0);
            this.soundId = this.selectedSoundId;
        }
        // Also after PackageDetail (444), which may have bought or installed a package.
        bindPackages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The workers report to this screen again, also after PackageDetail had them.
        MessengerSingleton.getInstance().setHandler(this.handler);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while still ours; another screen may have registered since.
        if (MessengerSingleton.getInstance().getHandler() == this.handler) {
            MessengerSingleton.getInstance().setHandler(null);
        }
        super.onDestroy();
    }

    /**
     * Drives the progress dialog of a package download started from this list.
     */
    private class DownloadHandler extends ProcessHandler {

        @Override
        public void onStart() {
            final PackageAdapter adapter = menuView.getPackageAdapter();
            // The selected position is the row whose button started this download.
            Package item = (Package) adapter.getItem(adapter.getSelectedPosition());
            menuView.configureProgressDialog(getString(R.string.download_displayname), item.getTitle(),
                    new ICustomProgressDialog() {
                        @Override
                        public void onCancel() {
                            if (adapter.getDownloadWorker() != null) {
                                adapter.getDownloadWorker().cancelFetch();
                            }
                        }
                    });
            menuView.showDialog();
        }

        /**
         * The package is installed: it is marked in use (2) and the lists are read again.
         */
        @Override
        public void onInstalled() {
            PackageAdapter adapter = menuView.getPackageAdapter();
            Package item = (Package) adapter.getItem(adapter.getSelectedPosition());
            // The status is written before bindPackages reads the packages back.
            item.setPurchaseStatus(2);
            packageDAO.updatePackage(item);
            menuView.dismissDialog();
            bindPackages();
        }

        /**
         * 14: a package picture arrived; only PackageDetail shows it.
         */
        @Override
        public void onPictureDownloaded(int groupId) {
        }

        /**
         * 16: the download or install failed; the worker shows why.
         */
        @Override
        public void onFailed() {
            menuView.dismissDialog();
            menuView.getPackageAdapter().resetDownloading(false);
        }

        /**
         * 18: the download or install was cancelled.
         */
        @Override
        public void onCancelled() {
            menuView.dismissDialog();
            menuView.getPackageAdapter().resetDownloading(false);
        }

        /**
         * 19: the download is in and its import starts; the dialog stays until 13.
         */
        @Override
        public void onImportStarted() {
        }
    }
}
