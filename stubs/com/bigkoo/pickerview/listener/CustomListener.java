/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener of Android-PickerView (com.contrarywind), which is
 * not served: given the picker's custom layout once it is inflated, to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
