/*
 * Middle level of the region tree. Each city owns its district list, which is null rather than
 * empty if never set, and the picker shows the city's name.
 */
package com.miriria.base_self_innovate.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * province.json 里的一个市：编码、名称和它的区县
 */
public class NewCityModel implements IPickerViewData {
    private int code;
    private String name;
    private ArrayList<NewAreaModel> areaList;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NewAreaModel> getAreaList() {
        return areaList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
