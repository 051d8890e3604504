/*
 * Mutable, Serializable user profile record holding appearance, location, scoring and hobby fields
 * plus a numeric id.
 */
package com.selrono.onetwght.entity

import java.io.Serializable

/**
 * Sex is a Byte here, while UserResultEntity stores sex as an Int.
 */
class UserEntity(
        var name : String,
        var face : String,
        var sex : Byte,
        var hobby : String,
        var height : Int,
        var age : Int,
        var constellation : String,
        var weight : Int,
        var workCity : String,
        var showImage : Int,
        var scroe : Int,
        var totalHobby: String,
        var sign : String,
        var userId : Long) : Serializable
