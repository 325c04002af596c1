// Stand-in for the android-wheel library's WheelView (kankan.wheel), which no registry here
// serves; written from this app's callers only.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Vertical wheel showing the adapter's items with the current one in a band at the middle. A
 * vertical drag turns it, and on release it rests on the item nearest the band. A cyclic wheel
 * runs on past its last item to the first and back.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	// one reusable item view per drawn row
	private final List<View> itemViews = new ArrayList<View>();
	private int itemHeight;

	// dragging
	private final int touchSlop;
	private float downY;
	private float lastY;
	private float scrollOffset;
	private boolean scrolling;

	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bandPaint.setColor(0x3300A0FF);
		linePaint.setColor(0xFF0070C0);
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		itemViews.clear();
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Moves to the item without telling the scrolling listeners.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count > 0) {
			// An out-of-range index on a wheel that is not cyclic is clamped here, while the
			// library ignores the call. With no items the library also ignores it, but this stub
			// still keeps the index.
			index = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		scrollOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		return ((index % count) + count) % count;
	}

	/**
	 * The item view for a drawn row, filled for the item and laid out at the given width.
	 */
	private View itemView(int row, int index, int width) {
		View view = adapter.getItem(index, row < itemViews.size() ? itemViews.get(row) : null, null);
		if (row < itemViews.size()) {
			itemViews.set(row, view);
		} else {
			itemViews.add(view);
		}
		view.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		itemHeight = 0;
		if (itemsCount() > 0) {
			View item = itemView(0, 0, widthMode == MeasureSpec.EXACTLY ? widthSize : 0);
			if (widthMode != MeasureSpec.EXACTLY) {
				width = widthMode == MeasureSpec.AT_MOST ? Math.min(item.getMeasuredWidth(),
						widthSize) : item.getMeasuredWidth();
			}
			itemHeight = item.getMeasuredHeight();
		}
		int height = itemHeight * VISIBLE_ITEMS;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		int bandTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, bandTop, getWidth(), bandTop + itemHeight, bandPaint);
		canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
		canvas.drawLine(0, bandTop + itemHeight, getWidth(), bandTop + itemHeight, linePaint);

		int rowsEachSide = getHeight() / itemHeight / 2 + 2;
		int row = 0;
		for (int i = -rowsEachSide; i <= rowsEachSide; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = wrap(index, count);
			} else if (index < 0 || index >= count) {
				continue;
			}
			View view = itemView(row++, index, getWidth());
			canvas.save();
			canvas.translate(0, bandTop + i * itemHeight + scrollOffset);
			view.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0 || itemHeight == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastY = downY;
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!scrolling) {
				if (Math.abs(y - downY) < touchSlop) {
					return true;
				}
				scrolling = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted();
				}
			}
			scrollBy(y - lastY);
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// After release, the library flings the wheel on and eases it onto an item; this stub
			// stops and snaps at once.
			if (scrolling) {
				// the current item is always the one nearest the band, so snapping drops the offset
				scrolling = false;
				scrollOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished();
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Moves the items down by dy pixels (up when negative); the current item becomes the one
	 * nearest the band, and a wheel that is not cyclic stops at its ends.
	 */
	private void scrollBy(float dy) {
		int count = itemsCount();
		scrollOffset += dy;
		int steps = Math.round(scrollOffset / itemHeight);
		if (steps != 0) {
			int item = currentItem - steps;
			if (cyclic) {
				item = wrap(item, count);
			} else {
				item = Math.max(0, Math.min(item, count - 1));
				steps = currentItem - item;
			}
			currentItem = item;
			scrollOffset -= steps * itemHeight;
		}
		if (!cyclic && ((currentItem == 0 && scrollOffset > 0)
				|| (currentItem == count - 1 && scrollOffset < 0))) {
			scrollOffset = 0;
		}
		invalidate();
	}
}
