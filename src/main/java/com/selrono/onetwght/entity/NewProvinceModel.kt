/*
 * Top level of the province, city and district tree the picker reads, where each level shows its
 * name as the picker text.
 */
package com.selrono.onetwght.entity

import com.contrarywind.interfaces.IPickerViewData

/**
 * 省：province.json 的一项，名称、编码和它的城市；选择器显示名称
 */
class NewProvinceModel(
    val name: String,
    val code: Int,
    val cityList: ArrayList<NewCityModel>
) : IPickerViewData {
    override fun getPickerViewText(): String = name
}
