/*
 * Callback that reports either a picked talent item or a cancelled picker.
 */
package vellania.com.listener;

import vellania.com.entity.TalentItem;

public interface OnImagePicker {
    void onItemPicked(TalentItem talentItem);

    void onPickerCancelled();
}
