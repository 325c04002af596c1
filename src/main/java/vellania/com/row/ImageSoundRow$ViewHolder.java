package vellania.com.row;

import android.widget.ImageView;
import android.widget.TextView;

import vellania.com.custom_view.EllipsizingTextView;

/**
 * Holds the looked-up child views of an image sound row, so they are found only once.
 */
final class ImageSoundRow$ViewHolder{
    final TextView title;
    final EllipsizingTextView description;
    final ImageView image;

    ImageSoundRow$ViewHolder(TextView title, EllipsizingTextView description, ImageView image) {
        super();
        this.title = title;
        this.description = description;
        this.image = image;
    }
}
