package vellania.com.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import vellania.com.alarmclock.Alarm;
import vellania.com.alarmclock.R;
import vellania.com.cms.lib.DownloadFileInfo;
import vellania.com.cms.worker.GetDownloadFileInfoWorker;
import vellania.com.custom_view.CustomAlertDialog;
import vellania.com.entity.Package;
import vellania.com.util.singleton.MessengerSingleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers for dates, files, JSON, sizes and worker messages.
 */
public final class CommonUtil {

    /**
     * What a calendar day holds: nothing, alarms, reminders or both.
     */
    public enum DowType {
        /**
         * DaysOfMonth only ever produces ALARM or REMINDER.
         */
        NONE, ALARM, REMINDER, BOTH
    }

    private CommonUtil() {
    }

    /**
     * Text size, in sp, of the settings rows.
     */
    public static float getDefaultTextSize(Context context) {
        return 16f;
    }

    public static float dipToPixels(Context context, float dipValue) {
        // Example: 10 dp on a screen of density 2.0 is 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Starts the image loader once per process; every screen that can open a process and loads
     * images calls it.
     */
    public static void initImageLoader(Context context) {
        // Init runs only the first time, so calls from later screens change nothing. The
        // application context keeps the loader from holding an activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Decodes a resource scaled down by a power of two to about the requested size.
     */
    public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        setSampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Decodes a picture file the same way; null when it cannot be read.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        setSampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    private static void setSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // Doubles while both halved sides still reach the request. Example: 4000x3000 asked at
        // 1000x700 goes 1, 2, 4 and stops before 8, giving 1000x750, never below the request.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Without this reset the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
    }

    /**
     * The repeat days of a mask as Calendar day numbers (Sunday = 1); [0] for no repeat and [127]
     * for every day.
     */
    public static List<Integer> toDayList(Alarm.DaysOfWeek daysOfWeek) {
        List<Integer> days = new ArrayList<Integer>();
        int coded = daysOfWeek.getCoded();
        // 0 (no repeat) and 0x7f (all seven bits) come back as the mask itself, not as day
        // numbers.
        if (coded == 0 || coded == 0x7f) {
            days.add(coded);
            return days;
        }
        boolean[] set = daysOfWeek.getBooleanArray();
        for (int i = 0; i < set.length; i++) {
            // Example: Monday and Sunday (bits 0 and 6, 0x41) give [2, 1], in bit order.
            if (set[i]) {
                // Mask bit 0 is Monday (2) and bit 6 is Sunday (1).
                days.add(i == 6 ? Calendar.SUNDAY : i + 2);
            }
        }
        return days;
    }

    public static boolean containsDay(Alarm.DaysOfWeek daysOfWeek, int calendarDayOfWeek) {
        // Maps Calendar numbers to mask bits: Monday 2 gives (2+5)%7 = 0 and Sunday 1 gives 6.
        return daysOfWeek.getBooleanArray()[(calendarDayOfWeek + 5) % 7];
    }

    /**
     * Changes and returns the same Calendar; the date part is kept.
     */
    public static Calendar clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Splits a stored "year-month-day" date; the month comes back 0-based, as Calendar takes it.
     */
    public static int[] parseDateParts(String date) {
        String[] parts = date.split("-");
        // Parts are trimmed, and a month part of 3 returns 2. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, non-digits NumberFormatException.
        return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                Integer.parseInt(parts[2].trim()) };
    }

    /**
     * Parses a calendar cell date such as "5-March-2026", written with R.array.months.
     */
    public static Date parseDate(String date) {
        try {
            // Month names are matched in English whatever the device language. A new formatter per
            // call keeps threads apart, as SimpleDateFormat holds state.
            return new SimpleDateFormat("d-MMMM-yyyy", Locale.US).parse(date);
        } catch (ParseException e) {
            // The checked ParseException becomes unchecked, so callers must pass a well-formed
            // date.
            throw new IllegalArgumentException("Bad date: " + date, e);
        }
    }

    public static int indexOfIgnoreCase(String[] values, String value) {
        // First match wins on duplicates. A null entry throws; a null value matches nothing.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }

    public static String formatTimestamp(Context context, long timestamp) {
        Date date = new Date(timestamp);
        // Follows the device's date and time format settings, joined by one space.
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    public static void addKanaEnColumn(SQLiteDatabase db) {
        // SQLite rejects a duplicate column, so this may run only once per database.
        db.execSQL("ALTER TABLE data_group ADD COLUMN kana_en TEXT");
    }

    public static void copyFile(File source, File destination) throws IOException {
        File parent = destination.getParentFile();
        // The mkdirs result is ignored; a failure shows up as the FileOutputStream error.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Nested try blocks close each stream even when the other fails to open or the copy
        // throws. An existing destination is overwritten.
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The extension without its dot, or "" when the name has none.
     */
    public static String getFileExtension(String fileName) {
        // Only the last dot counts: "a.tar.gz" gives "gz" and "name." gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        // Both a missing key and a JSON null give ""; optString alone turns a JSON null into
        // "null".
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    /**
     * The CMS product list {"products": [...]}, one Package per entry.
     */
    public static List<Package> parseProducts(String body) throws JSONException {
        List<Package> packages = new ArrayList<Package>();
        // Throws JSONException when "products" is absent or not an array, or an entry is not an
        // object; an empty array gives an empty list.
        JSONArray products = new JSONObject(body).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            packages.add(new Package(products.getJSONObject(i)));
        }
        return packages;
    }

    public static String getErrorMessage(Context context, DownloadFileInfo fileInfo) {
        // Without package details the message names no package.
        if (fileInfo == null || fileInfo.getPackageInfo() == null) {
            return context.getString(R.string.install_failed);
        }
        return context.getString(R.string.install_failed_package, fileInfo.getPackageInfo().getTitle());
    }

    /**
     * OK on the failure dialog starts the download of the same package again.
     */
    public static DialogInterface.OnClickListener createDownloadListener(final Context context,
            final DownloadFileInfo fileInfo) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each click starts a new worker for the same file info.
                new GetDownloadFileInfoWorker(context, fileInfo).start();
            }
        };
    }

    /**
     * Posts a progress code to the screen that follows the workers, if one is listening.
     */
    public static void sendWhatMessage(Context context, int what) {
        Messenger messenger = MessengerSingleton.getInstance().getMessenger();
        // With no handler installed the message is dropped.
        if (messenger != null) {
            Message message = new Message();
            message.what = what;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showBillingUnavailable(Context context) {
        new CustomAlertDialog(context, R.string.alert_title_default_value, R.string.billing_unavailable)
                .withOkButton().show();
    }

    /**
     * View types of the alarm editor's rows, one per Row class.
     */
    public enum RowType {
        SET_TIME_ROW, REPEAT_ROW, LABEL_ROW, NOTE_ROW, RINGTONE_ROW, IMAGE_SOUND_ROW, SNOOZE_ROW, VIBRATION_ROW
    }
}
