/*
 * A saved delivery address as read back. Each region is kept both as a code, in the same fields
 * that NetWorkRequest.saveAddress sends, and as a display name.
 */
package com.miriria.base_self_innovate.model.vo;

import java.io.Serializable;

/**
 * 收货地址：收货人、手机号、省市区（编码和名称）和详细地址
 */
public class MallAddressVo implements Serializable {
    private String name;
    private String phone;
    private String address;
    /**
     * The codes are ints and read 0 when unset, while the matching names in proStr, cityStr and
     * areaStr are null.
     */
    private int proCode;
    private int cityCode;
    private int areaCode;
    private String proStr;
    private String cityStr;
    private String areaStr;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getProCode() {
        return proCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public String getProStr() {
        return proStr;
    }

    public String getCityStr() {
        return cityStr;
    }

    public String getAreaStr() {
        return areaStr;
    }
}
