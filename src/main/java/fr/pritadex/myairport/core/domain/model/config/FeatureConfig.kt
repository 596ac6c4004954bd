/*
 * Holds four nullable feature flags, so each can be true, false or unset.
 */
package fr.pritadex.myairport.core.domain.model.config

data class FeatureConfig(
    val flyingBlue: Boolean?,
    val accorHotel: Boolean?,
    val burnPointToPartner: Boolean?,
    val nativePayment: Boolean?
)
