/*
 * Fades in each successfully loaded image the first time its URI is displayed, and shows later
 * displays of the same URI without animation.
 */
package vellania.com.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * This list is static, so every listener instance shares it for the life of the process. It is
     * synchronized because load callbacks may come from different instances; this class only ever
     * adds to it, so each URI animates at most once.
     */
    private static List displayedImageUris = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap means nothing is drawn, so the URI is not recorded and can still fade in
        // on a later successful load.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImageUris.contains(imageUri);

            if (firstDisplay) {
                // The fade-in runs for 500 milliseconds.
                FadeInBitmapDisplayer.animate(imageView,500);
                displayedImageUris.add(imageUri);
            }
        }
    }
}
