/*
 * Builds a grid cell for one AlarmOption showing its title, description and image, and reuses a
 * recycled view through a ViewHolder stored as the view's tag. The title is rebound on every call.
 * The description and image are rebound only when another row last bound this view, and the image
 * is loaded asynchronously by the shared image loader from a path under Constants.dataDirFileUrl.
 */
package vellania.com.row;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.alarmclock.R;
import vellania.com.custom_view.EllipsizingTextView;
import vellania.com.entity.AlarmOption;
import vellania.com.util.CommonUtil.RowType;
import vellania.com.util.Constants;
import vellania.com.util.singleton.SaveData;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageSoundRow implements Row {
    private final AlarmOption alarmOption;
    private final LayoutInflater inflater;
    /**
     * This is the loader's process-wide singleton, which must be initialised with a configuration
     * before displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageSoundRow(LayoutInflater inflater, AlarmOption alarmOption) {
        this.inflater = inflater;
        this.alarmOption = alarmOption;
    }

    @Override
    public final int getType() {
        return RowType.IMAGE_SOUND_ROW.ordinal();
    }

    @Override
    public final View getView(View convertView) {
        ViewHolder holder;
        View view;
        // Child views are looked up and given the saved typeface only once, when the view is
        // created, so recycled views skip this work.
        if (convertView == null) {
            view = inflater.inflate(R.layout.grid_row_image_sound, null);
            holder = new ViewHolder((TextView) view.findViewById(R.id.talent_title), (EllipsizingTextView) view.findViewById(R.id.talent_description),
                    (ImageView) view.findViewById(R.id.talent_image));

            holder.title.setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
            holder.description.setTypeface(SaveData.getInstance(inflater.getContext()).getTypeface());
            view.setTag(holder);
        } else {
            view = convertView;
            // The recycled view must have come from this class's getView, because a view tagged by
            // another row type fails this cast.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(alarmOption.getTitle());

        // The description and image are bound when the view is fresh or was last bound by another
        // row; the description's tag names the row that bound it.
        if (holder.description.getTag() != this) {
            holder.description.setTag(this);
             // The description must be non-null, or trim throws a NullPointerException.
             holder.description.setText(alarmOption.getDescription().trim());
            // When the path is null or empty, no load starts and the ImageView keeps whatever
            // bitmap a recycled view already held.
            if (alarmOption.getImagePath() != null && alarmOption.getImagePath().length() > 0)
                imageLoader.displayImage(Constants.dataDirFileUrl + alarmOption.getImagePath(), holder.image);
        }

        return view;
    }

    /**
     * Holds the three child views so rebinding a recycled cell needs no findViewById calls.
     */
    static final class ViewHolder{
        final TextView title;
        final EllipsizingTextView description;
        final ImageView image;

        ViewHolder(TextView title, EllipsizingTextView description, ImageView image) {
            super();
            this.title = title;
            this.description = description;
            this.image = image;
        }
    }
}
