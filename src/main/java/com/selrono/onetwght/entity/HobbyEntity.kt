/*
 * Mutable pair of a name and whether it is currently selected.
 */
package com.selrono.onetwght.entity

class HobbyEntity(
        var name : String,
        var selected : Boolean) {
}
