package fr.pritadex.myairport.core.domain.model.profile

import java.time.OffsetDateTime

// Used when updating user infos
data class UserUpdateInfo (
        var lastName:String,
        var firstName:String,
        var email:String,
        var genderId:Int?,
        var phoneNumber:String?,
        var birthday:OffsetDateTime?,
        var companyName:String?,
        var addresses:UserAddress?
)
