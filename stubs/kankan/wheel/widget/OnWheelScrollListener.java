// Stand-in for the android-wheel library's scrolling listener (kankan.wheel), which no registry
// here serves; written from this app's callers only.
package kankan.wheel.widget;

/**
 * Told when the user starts dragging a WheelView and when the wheel has settled.
 */
public interface OnWheelScrollListener {

	/**
	 * The library's listener methods take the WheelView as an argument; these take none.
	 */
	void onScrollingStarted();

	void onScrollingFinished();
}
