package vellania.com.custom_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view that a double tap zooms in on the tapped point and a second double tap shows whole
 * again; while zoomed, a drag moves the image. A single tap is reported as a photo click.
 */
public class ZoomImageView extends ImageView {

	/**
	 * Multiplies the fitted scale, so 2 doubles the fitted picture.
	 */
	private static final float ZOOM_SCALE = 2f;

	public interface OnClickListener {
		void onPhotoClick(boolean zoomed);
	}

	public interface OnDoubleTapListener {
		void onDoubleTap(boolean zoomed);
	}

	private OnClickListener photoClickListener;
	private OnDoubleTapListener doubleTapListener;
	private boolean zoomed;
	private final Matrix zoomMatrix = new Matrix();
	private final GestureDetector gestureDetector;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Must return true, or the detector reports no taps, double taps or
						// scrolls for this gesture.
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						// Fires only once no second tap follows, so a double tap never also counts
						// as a click.
						if (photoClickListener != null)
							photoClickListener.onPhotoClick(zoomed);
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// The state flips first, so the listener receives the new state.
						setZoomed(!zoomed, e.getX(), e.getY());
						if (doubleTapListener != null)
							doubleTapListener.onDoubleTap(zoomed);
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// While unzoomed the drag is left unhandled, so a parent can take it.
						if (!zoomed)
							return false;
						// distanceX is the last position minus the current one, so negating it
						// moves the picture with the finger.
						zoomMatrix.postTranslate(-distanceX, -distanceY);
						setImageMatrix(zoomMatrix);
						return true;
					}
				});
	}

	public void setOnPhotoClick(OnClickListener listener) {
		photoClickListener = listener;
	}

	public void setOnDoubleTap(OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While zoomed the drag belongs to this view, not to a pager around it.
		if (zoomed && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Each zoom starts again from the fitted matrix, so drags from an earlier zoom are dropped.
	 * Without a drawable a zoom request unzooms instead.
	 */
	private void setZoomed(boolean zoom, float x, float y) {
		Drawable drawable = getDrawable();
		if (zoom && drawable != null) {
			// Start from the fitted picture, then scale it around the tapped point.
			zoomMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()),
					Matrix.ScaleToFit.CENTER);
			zoomMatrix.postScale(ZOOM_SCALE, ZOOM_SCALE, x, y);
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(zoomMatrix);
			zoomed = true;
		} else {
			setScaleType(ScaleType.FIT_CENTER);
			zoomed = false;
		}
	}
}
