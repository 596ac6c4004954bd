/*
 * Holds a flat set of application settings: parking limits, a notification interval, and links and
 * banners, most paired as French and English variants. It has no lookup by language, so choosing a
 * variant is left to callers.
 */
package fr.pritadex.myairport.core.domain.model.config

/**
 * Every field is a nullable String, even the durations and the interval, so any numeric use must
 * parse the text and handle null or malformed values; equals, hashCode and copy come from the data
 * class and cover all fields.
 */
data class GlobalConfig (
    val minTimeHoursResaParking: String?,
    val parkingMaxDurationORY: String?,
    val parkingMaxDurationCDG: String?,
    val silentNotificationPongInterval: String?,
    val flyingBlueLearnMore: String?,
    val flyingBlueLearnMoreEn: String?,
    val accorHotelLearnMore: String?,
    val accorHotelLearnMoreEn: String?,
    val legalTerms: String?,
    val legalTermsEn: String?,
    val personalData: String?,
    val personalDataEn: String?,
    val personalDataOnlineServices: String?,
    val personalDataOnlineServicesEn: String?,
    val personalDataLoyaltyProgram: String?,
    val personalDataLoyaltyProgramEn: String?,
    val termsOfService: String?,
    val termsOfServiceEn: String?,
    val termsOfServiceLoyaltyProgram: String?,
    val termsOfServiceLoyaltyProgramEn: String?,
    val termsOfSales: String?,
    val termsOfSalesEn: String?,
    val pvaLink: String?,
    val bookingFlightBannerEN: String?,
    val bookingFlightBannerFR: String?,
    val pvaBannerEN: String?,
    val pvaBannerFR: String?,
    val misterFlyBannerEN: String?,
    val misterFlyBannerFR: String?,
    val loyaltyProgramAnonymousFr: String?,
    val loyaltyProgramAnonymousEn: String?,
    val loyaltyProgramLoggedFr: String?,
    val loyaltyProgramLoggedEn: String?,
)
