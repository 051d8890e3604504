/*
 * Serializable list entry; the fragment passes one to GonglveActivity on tap.
 */
package com.selrono.onetwght.entity

import java.io.Serializable

class GonglveListEntity (
    val title : String,
    val time : Long,
    val read : Long,
    val url : String,
    val content : String
) : Serializable{


}
