/*
 * Serves one city to the picker: getPickerViewText shows its name, and areaList builds a fresh
 * list of the stored districts' names on every read.
 */
package com.selrono.onetwght.entity

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName
import com.miriria.base_self_innovate.model.NewAreaModel

/**
 * 市：名称、编码和它的区县。province.json 的区县是对象（编码和名称，收货地址要用），这里整个读进来，
 * areaList 给出它们的名称
 */
class NewCityModel(
    val name: String,
    val code: Int,
    @field:SerializedName("areaList") private val areas: ArrayList<NewAreaModel>
) : IPickerViewData {
    val areaList: List<String> get() = areas.map { it.name }

    override fun getPickerViewText(): String = name
}
