package vellania.com.custom_view.fragment;

/**
 * How many items a SelectDialogFragment lets the user pick: one, or any number.
 */
public enum SelectionType {
	/**
	 * Ordinals follow declaration order; appending a constant keeps existing ordinals.
	 */
	SINGLE, MULTIPLE
}
