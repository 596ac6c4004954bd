/*
 * Holds four nullable Boolean feature flags, each set once at construction.
 */
package fr.pritadex.myairport.framework.config.cache.model

import androidx.annotation.Keep

@Keep
data class FeatureConfigEntity(val flyingBlue : Boolean?, val accorHotel: Boolean?, val burnPointToPartner: Boolean?, val nativePayment : Boolean?)
