/*
 * Top level of the region tree. A picker can take the provinces, then getCityList, then each
 * city's getAreaList, showing names at every level.
 */
package com.miriria.base_self_innovate.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/**
 * province.json 里的一个省：编码、名称和它的城市
 */
public class NewProvinceModel implements IPickerViewData {
    private int code;
    private String name;
    private ArrayList<NewCityModel> cityList;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NewCityModel> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
