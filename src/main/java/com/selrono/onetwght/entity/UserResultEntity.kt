/*
 * Mutable user record like UserEntity, but with nick, sex as Int, and no image, score or
 * totalHobby fields.
 */
package com.selrono.onetwght.entity

class UserResultEntity(
        var nick : String,
        var face : String,
        var sex : Int,
        var age : Int,
        var hobby : String,
        var constellation : String,
        var height : Int,
        var weight : Int,
        var workCity : String,
        var sign : String,
        var userId : Long){
}
