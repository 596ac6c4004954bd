/*
 * Holds one cached user with an optional nested address and loyalty record; only id and email are
 * required.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

/**
 * Only address is a var, so it alone can be reassigned on an existing instance.
 */
@Keep
data class UserEntity(
    val id: String,
    val gender: Int? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val email: String,
    val birthDateDateTime: String? = null,
    val phoneNumber: String? = null,
    val companyName: String? = null,
    var address: UserAddressEntity? = null,
    val userLoyalty: UserLoyaltyEntity? = null
)
