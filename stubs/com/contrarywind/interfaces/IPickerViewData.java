/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData of Android-PickerView
 * (com.contrarywind), which is not served: the text a picker shows for an option.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
