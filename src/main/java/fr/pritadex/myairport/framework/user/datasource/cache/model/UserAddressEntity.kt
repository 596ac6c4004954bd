/*
 * Holds one cached user address; every field is nullable and defaults to null, so any subset may
 * be missing.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class UserAddressEntity (
    val addressFirstField: String? = null,
    val addressSecondField: String? = null,
    val city: String? = null,
    val zipCode: String? = null,
    val country: String? = null,
    val isMainAddress: Boolean? = null,
    val addressTypeId: Int? = null,
    val placeId: String? = null,
    val boId: Long? = null
)
