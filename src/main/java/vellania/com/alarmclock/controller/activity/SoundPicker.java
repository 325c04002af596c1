/*
 * Shows the sounds of one group as a list, lets the user preview a sound, and returns the chosen
 * one to the calling screen. onCreate reads the view and model that must already be set when
 * super.onCreate returns, wires the two buttons and starts LoadSoundAsync. That task queries the
 * items on a worker thread. Back on the main thread it builds the adapter, adds package section
 * headers, installs the row click handler and preselects the id passed in by the caller. A row
 * click toggles a preview through the shared player field, and each new preview stops the previous
 * one first; stopPlayer, the error listener, onPause and onDestroy release it. The right button
 * writes the selected id into SaveData under whichever request extras the caller set and returns
 * it.
 */
package vellania.com.alarmclock.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.alarmclock.adapter.SoundPickerAdapter;
import vellania.com.alarmclock.baseclass.BaseActivity;
import vellania.com.alarmclock.baseclass.BaseModel;
import vellania.com.alarmclock.model.PackageDAO;
import vellania.com.alarmclock.model.TalentItemDAO;
import vellania.com.alarmclock.view.SoundPickerView;
import vellania.com.databases.DAOBuilder;
import vellania.com.databases.DatabaseType;
import vellania.com.databases.SQLiteDAOType;
import vellania.com.entity.Package;
import vellania.com.entity.TalentItem;
import vellania.com.util.Constants;
import vellania.com.util.Log;
import vellania.com.util.singleton.SaveData;

import java.io.IOException;
import java.util.List;

/**
 * Implements OnClickListener so one onClick serves both the left and the right button registered
 * in onCreate.
 */
public class SoundPicker extends BaseActivity implements android.view.View.OnClickListener {
    // Variants for model
    TalentItemDAO talentItemDAO;
    /**
     * Looked up by package id in onPostExecute to title each section header.
     */
    PackageDAO packageDAO;
    /**
     * Read at preview time: while the call state is not idle, the preview switches to the bundled
     * raw sound at reduced volume.
     */
    TelephonyManager telephonyManager;

    // Variants for view
    SoundPickerView soundView;
    /**
     * Stays null until LoadSoundAsync finishes with a non-null list; onPause returns early while
     * it is null.
     */
    SoundPickerAdapter adapter;
    /**
     * The preview player, or null when none is held; set by the row click handler and cleared by
     * stopPlayer or the error listener.
     */
    MediaPlayer player;
    /**
     * The item the right button returns; set on row click, on preview completion and by the
     * preselection in onPostExecute, and while null the right button does nothing.
     */
    TalentItem selectedItem;

    /*
     * (non-Javadoc)
     * @see vellania.com.alarmclock.baseclass.BaseActivity#getLayoutId()
     */
    @Override
    public final int getLayoutId() {
        return R.layout.sound;
    }

    /*
     * (non-Javadoc)
     * @see vellania.com.alarmclock.baseclass.BaseActivity#initView()
     */
    @Override
    public final void initView() {
        // onCreate later casts this.view back to SoundPickerView, so the type created here must
        // match that cast.
        this.view = new SoundPickerView(this, findViewById(R.id.layout_container));
    }

    /*
     * (non-Javadoc)
     * @see vellania.com.alarmclock.baseclass.BaseActivity#initModel()
     */
    @Override
    public final void initModel() {
        // Both DAOs are opened readable because this screen only queries; onCreate fetches them
        // back by the same SQLiteDAOType keys.
        this.model = new BaseModel();
        this.model.putDAO(SQLiteDAOType.TALENT_ITEM, DAOBuilder.createDAO(this, SQLiteDAOType.TALENT_ITEM, DatabaseType.READABLE));
        this.model.putDAO(SQLiteDAOType.PACKAGE, DAOBuilder.createDAO(this, SQLiteDAOType.PACKAGE, DatabaseType.READABLE));
    }

    @Override
    public void onClick(View v) {
        // The left button leaves through onBackPressed without setting a result here; the right
        // button returns the selection.
        switch (v.getId()) {
        case R.id.btnLeft:
            onBackPressed();
            break;
        case R.id.btnRight:
            // With nothing selected the click is ignored and the screen stays open.
            if (null != this.selectedItem) {
                // The id is put in every result; the request-specific extras below are added only
                // for keys present in the starting intent.
                Intent returnIntent = new Intent();
                // add intent data
                returnIntent.putExtra("selected_sound_id", this.selectedItem.getId());
                returnIntent.putExtra("selected_sound_title", this.selectedItem.getPath());
                returnIntent.putExtra("selected_sound_path", this.selectedItem.getTitle());

                // Save the selected id and send it back to the calling screen
                if (getIntent().hasExtra("add_timer_sound")) {
                    SaveData.getInstance(this).setTimerSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("add_timer_sound", this.selectedItem.getId());
                }
                if (getIntent().hasExtra("add_setting_sound")) {
                    SaveData.getInstance(this).setSettingSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("add_setting_sound", this.selectedItem.getId());
                }
                if (getIntent().hasExtra("edit_alarm_sound")) {
                    SaveData.getInstance(this).setEditAlamSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("edit_alarm_sound", this.selectedItem.getId());
                }
                if (getIntent().hasExtra("add_alarm_sound")) {
                    SaveData.getInstance(this).setAlamSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("add_alarm_sound", this.selectedItem.getId());
                }
                // Reminder
                if (getIntent().hasExtra("add_reminder_sound")) {
                    SaveData.getInstance(this).setReminderSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("add_reminder_sound", this.selectedItem.getId());
                }
                if (getIntent().hasExtra("edit_reminder_sound")) {
                    SaveData.getInstance(this).setEditReminderSoundId(this.selectedItem.getId());
                    returnIntent.putExtra("edit_reminder_sound", this.selectedItem.getId());
                }
                // Setting the result before finish is what hands the intent to the caller's
                // onActivityResult.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * On preview sound before add to alarm.
     * @param mediaPlayer sound play
     * @param playIconImageView IconImageView
     */
    final void playPreview(MediaPlayer mediaPlayer, final ImageView playIconImageView) throws IOException {
        // Playback depends on the alarm stream's current volume, not the media stream's.
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = manager.getStreamVolume(AudioManager.STREAM_ALARM);
        // At volume zero the player is neither prepared nor started, but it stays in the player
        // field until stopPlayer releases it.
        if (0 != streamVolume) {
            // The stream type is set before prepare, because MediaPlayer needs it chosen before
            // preparing.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(false);
            // Synchronous prepare runs on the calling thread and needs a data source already set;
            // if it throws, the caller's catch handles it.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the adapter's selected row becomes the selection again and the
                    // row's playing flag and icon are reset, so the next click on that row starts
                    // a new preview instead of stopping one; a negative selected position changes
                    // nothing.
                    if (SoundPicker.this.adapter.getSelectedPosition() >= 0) {
                        SoundPicker.this.selectedItem = (TalentItem) SoundPicker.this.adapter.getItem(SoundPicker.this.adapter.getSelectedPosition());
                        playIconImageView.setTag(false);
                        SoundPickerAdapter.resetCheckIcon(playIconImageView);
                    }
                }
            });
        }
    }

    /**
     * Put sound preview.
     * @param resources Resources
     * @param mediaPlayer MediaPlayer
     * @param resId Resource's id
     * @throws java.io.IOException
     *             cannot play due to an internal error.
     */
    private static void playDefaultSound(Resources resources, MediaPlayer mediaPlayer, int resId) throws IOException {
        // A raw resource sits inside the package file, so its descriptor is passed with offset and
        // length; the descriptor is closed once setDataSource has read it, and a null descriptor
        // leaves the player without a source.
        AssetFileDescriptor afd = resources.openRawResourceFd(R.raw.in_call_alarm);
        if (null != afd) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        }
    }

    /**
     * Stops, releases and nulls the player, so repeated calls are harmless; any later preview must
     * create a fresh MediaPlayer.
     */
    final void stopPlayer() {
        if (null != this.player) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // view and model are read right after this call, so they must already be set when it
        // returns.
        super.onCreate(savedInstanceState);
        // init view
        this.soundView = (SoundPickerView) view;
        soundView.getLeftButton().setOnClickListener(this);
        soundView.getRightButton().setOnClickListener(this);
        //
        this.talentItemDAO = (TalentItemDAO) this.model.getDAO(SQLiteDAOType.TALENT_ITEM);
        this.packageDAO = (PackageDAO) this.model.getDAO(SQLiteDAOType.PACKAGE);
        //
        this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //
        LoadSoundAsync loadSound = new LoadSoundAsync(this, this);
        loadSound.startLoading();
    }

    /**
     * Static nested task that reaches the activity only through picker; its result type is Object,
     * cast back to a list in onPostExecute.
     */
    public static class LoadSoundAsync extends AsyncTask<Object, Void, Object> {
        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute, also when the list is
         * null.
         */
        private ProgressDialog progressDialog;
        private Context context;

        SoundPicker picker;

        /**
         * Instantiates a new load sound async.
         * @param picker the sound picker whose list is loaded
         * @param context the context
         */
        public LoadSoundAsync(SoundPicker picker, Context context) {
            super();
            this.picker = picker;
            this.context = context;
        }

        /**
         * Load sounds.
         * @return the list, or null if it could not be loaded
         */
        private List<TalentItem> loadSounds() {
            // Without a group_id extra, or if the query throws, the result stays null and
            // onPostExecute builds no list.
            List<TalentItem> talentItems = null;

            try {
                if (this.picker.getIntent().hasExtra("group_id")) {
                    int groupId = this.picker.getIntent().getExtras().getInt("group_id");
                    talentItems = this.picker.talentItemDAO.findItemsByGroup(groupId, vellania.com.entity.TalentItem.DataType.SOUND_TYPE);
                }
            } catch (Exception e) {
                // an error leaves the list null
            }

            return talentItems;
        }

        /**
         * start loading.
         */
        @SuppressLint("NewApi")
        public final void startLoading() {
            // From Honeycomb on, the thread pool executor lets this load run alongside other
            // AsyncTasks instead of queueing behind them; older versions use plain execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                execute();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Runs on a worker thread, so only the database query happens here and no views are
            // touched.
            return loadSounds();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread after the background query; the cast is unchecked because
            // the task's result type is Object.
            List<TalentItem> listSounds = (List<TalentItem>) result;

            super.onPostExecute(listSounds);
            if (null != listSounds) {
                // initialize the adapter
                this.picker.adapter = new SoundPickerAdapter(this.context, this.picker.soundView.getListView(), listSounds);
                // add a section header where a new package starts
                int sectionPackageId = 0;
                // Headers key on a change of package id between consecutive items, so a package
                // gets one header only if its items are adjacent. Items with package id 0 or less
                // get none and leave the tracker unchanged. Example: package ids 3, 3, 0, 5 give
                // headers at indexes 0 and 3.
                for (int i = 0; i < listSounds.size(); i++) {
                    if (listSounds.get(i).getPackageId() > 0) {
                        if (sectionPackageId != listSounds.get(i).getPackageId()) {
                            sectionPackageId = listSounds.get(i).getPackageId();

                            Package pkg = this.picker.packageDAO.getPackage(sectionPackageId);
                            this.picker.adapter.addSection(i, pkg.getTitle());
                        }
                    }

                }

                this.picker.soundView.getListView().setAdapter(this.picker.adapter);

                // set list item click listener
                this.picker.soundView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // The click position counts header rows while getChildAt counts only
                        // on-screen children, so the position is shifted by the first visible
                        // position less the header count. Example: 1 header, first visible 4,
                        // position 7 gives 4 - 1 = 3 and a child index of 7 - 3 = 4.
                        int firstListItemPosition = LoadSoundAsync.this.picker.soundView.getListView().getFirstVisiblePosition();
                        firstListItemPosition -= LoadSoundAsync.this.picker.soundView.getListView().getHeaderViewsCount();
                        // index of the clicked row among the visible children
                        int childIndex = position - firstListItemPosition;

                        // A click on a row that is not laid out on screen only logs, and selection
                        // and playback stay as they were.
                        if (childIndex < 0 || childIndex >= LoadSoundAsync.this.picker.soundView.getListView().getChildCount()) {
                            Log.debug("Unable to get view for desired position, because it's not being displayed on screen.");
                        } else {
                            // Every visible row is restyled: the clicked one gets the selected
                            // style and toggles playback, all others are reset.
                            for (int i = 0; i < LoadSoundAsync.this.picker.soundView.getListView().getChildCount(); i++) {
                                View convertView = LoadSoundAsync.this.picker.soundView.getListView().getChildAt(i);
                                if (null != convertView) {
                                    View backgroundView = convertView.findViewById(R.id.rowView);
                                    TextView titleTextView = (TextView) convertView.findViewById(R.id.titleView);
                                    ImageView playIconImageView = (ImageView) convertView.findViewById(R.id.checkView);
                                    if (i == childIndex) {
                                        LoadSoundAsync.this.picker.selectedItem = (TalentItem) LoadSoundAsync.this.picker.soundView.getListView().getItemAtPosition(position);
                                        // The icon's tag is read as the row's playing flag and
                                        // must hold a Boolean before the first click. A playing
                                        // row is stopped; otherwise any other preview is stopped
                                        // and a new player is started.
                                        if ((Boolean)playIconImageView.getTag()) {
                                            playIconImageView.setTag(false);
                                            // Stop audio player
                                            LoadSoundAsync.this.picker.stopPlayer();
                                        } else {
                                            playIconImageView.setTag(true);
                                            LoadSoundAsync.this.picker.stopPlayer();

                                            // Start audio player
                                            LoadSoundAsync.this.picker.player = new MediaPlayer();
                                            // On an error the player is stopped, released and the
                                            // field cleared; returning true marks the error
                                            // handled, so no completion callback follows.
                                            LoadSoundAsync.this.picker.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                @Override
                                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                                    mp.stop();
                                                    mp.release();
                                                    LoadSoundAsync.this.picker.player = null;
                                                    return true;
                                                }
                                            });
                                            try {
                                                // While the phone is idle, the file named by the
                                                // item's title under the copied data directory is
                                                // played; during a ringing or active call the
                                                // bundled raw sound plays at one eighth volume.
                                                if (LoadSoundAsync.this.picker.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                                                    LoadSoundAsync.this.picker.player.setDataSource(Constants.dataDirPathCopy + LoadSoundAsync.this.picker.selectedItem.getTitle());
                                                } else {
                                                    LoadSoundAsync.this.picker.player.setVolume(0.125f, 0.125f);
                                                    SoundPicker.playDefaultSound(LoadSoundAsync.this.picker.getResources(), LoadSoundAsync.this.picker.player, R.raw.in_call_alarm);
                                                }
                                                LoadSoundAsync.this.picker.playPreview(LoadSoundAsync.this.picker.player, playIconImageView);
                                            } catch (Exception e) {
                                                // fall back to the default sound
                                                try {
                                                    // reset returns the player to idle so a new data
                                                    // source can be set after a failed setDataSource or
                                                    // prepare; if this fallback also throws, the player
                                                    // stays silent but held in the field.
                                                    LoadSoundAsync.this.picker.player.reset();
                                                    SoundPicker.playDefaultSound(LoadSoundAsync.this.picker.getResources(), LoadSoundAsync.this.picker.player, R.raw.in_call_alarm);
                                                    LoadSoundAsync.this.picker.playPreview(LoadSoundAsync.this.picker.player, playIconImageView);
                                                } catch (Exception ex) {
                                                    // do nothing if an exception occurs
                                                }
                                            }
                                        }
                                        // The selected style and adapter position are applied
                                        // whether the click started or stopped playback.
                                        SoundPickerAdapter.applySelectedStyle(backgroundView, titleTextView, playIconImageView);
                                        LoadSoundAsync.this.picker.adapter.setSelectedPosition(position);
                                    } else {
                                        SoundPickerAdapter.resetItemStyle(backgroundView, titleTextView, playIconImageView);
                                    }
                                }
                            }
                        }
                    }
                });
                // Send id
                int selectedSound = 0;
                // Keys are checked in a fixed order and each match overwrites the last, so if
                // several are present edit_reminder_sound wins; a value of 0 or less preselects
                // nothing.
                if (this.picker.getIntent().hasExtra("add_alarm_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("add_alarm_sound");
                }
                if (this.picker.getIntent().hasExtra("edit_alarm_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("edit_alarm_sound");
                }
                if (this.picker.getIntent().hasExtra("add_timer_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("add_timer_sound");
                }
                if (this.picker.getIntent().hasExtra("add_setting_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("add_setting_sound");
                }

                if (this.picker.getIntent().hasExtra("add_reminder_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("add_reminder_sound");
                }
                if (this.picker.getIntent().hasExtra("edit_reminder_sound")) {
                    selectedSound = this.picker.getIntent().getExtras().getInt("edit_reminder_sound");
                }
                if (selectedSound > 0) {
                    for (int i = 0; i < listSounds.size(); i++) {
                        // The first item whose id matches becomes the selection, so the right
                        // button can return it without any click.
                        if (listSounds.get(i).getId() == selectedSound) {
                            this.picker.adapter.setSelectedPosition(i);
                            this.picker.selectedItem = (TalentItem) this.picker.soundView.getListView().getItemAtPosition(i);
                            break;
                        }
                    }
                }
            }
            // Dismissed on both paths so a failed or empty load does not leave the dialog showing.
            this.progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background query begins.
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(this.context.getResources().getString(R.string.loading_sounds));
            this.progressDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is listed or played before the sounds have loaded.
        if (null == this.adapter) {
            return;
        }
        // stop the media player
        int startListItemPosition = this.soundView.getListView().getFirstVisiblePosition() - this.soundView.getListView().getHeaderViewsCount();
        int position = this.adapter.getSelectedPosition() - startListItemPosition;
        // Only when the selected row is visible are its flag and icon reset and the player
        // stopped.
        if (position < 0 || position >= this.soundView.getListView().getChildCount()) {
            Log.debug("Unable to get view for desired position, because it's not being displayed on screen.");
        } else {
            View convertView = this.soundView.getListView().getChildAt(position);
            if (null != convertView) {
                ImageView playIconImageView = (ImageView) convertView.findViewById(R.id.checkView);
                playIconImageView.setTag(false);
                SoundPickerAdapter.resetCheckIcon(playIconImageView);

                this.stopPlayer();
            }
        }
    }

    /**
     * A preview whose row is off screen at the pause plays on until the screen is left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayer does nothing when the field is already null, so this is harmless after
        // onPause has released the player.
        this.stopPlayer();
    }
}
