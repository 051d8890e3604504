/*
 * Leaf of the province, city and district tree. getPickerViewText returns the name, so the picker
 * shows names while the code stays available.
 */
package com.miriria.base_self_innovate.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * province.json 里的一个区县：编码和名称
 */
public class NewAreaModel implements IPickerViewData {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
