/*
 * Holds one snapshot of global configuration as a data class with thirty-three nullable String
 * properties and no logic beyond a hand-written toString. Most values come in French and English
 * pairs, told apart only by suffix. Even values named as hours, durations or intervals are stored
 * as strings, so any reader must parse them and handle null or non-numeric text itself. The data
 * class gives value-based equals, hashCode, copy and component functions over every constructor
 * property.
 */
package fr.pritadex.myairport.framework.config.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so their
 * declared names stay available to any code that reaches them by name.
 */
@Keep
data class GlobalConfigEntity(
    /**
     * Minimum time in hours for a parking booking
     */
    val minTimeHoursResaParking: String?,
    val parkingMaxDurationORY: String?,
    val parkingMaxDurationCDG: String?,
    val silentNotificationPongInterval: String?,
    /**
     * config flying blue
     */
    val flyingBlueLearnMore: String?,
    val flyingBlueLearnMoreEn: String?,

    /**
     * config accor hotel
     */
    // FR URL
    val accorHotelLearnMore: String?,
    val accorHotelLearnMoreEn: String?,

    /**
     * config mentions légales
     */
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

    /** bannieres page Mon vol */
    val bookingFlightBannerEN: String?,
    val bookingFlightBannerFR: String?,
    val pvaBannerEN: String?,
    val pvaBannerFR: String?,
    val misterFlyBannerEN: String?,
    val misterFlyBannerFR: String?,

    val loyaltyProgramAnonymousFr: String?,
    val loyaltyProgramAnonymousEn: String?,
    val loyaltyProgramLoggedFr: String?,
    val loyaltyProgramLoggedEn: String?

) {
    /**
     * Replaces the toString the data class would generate, so it does not follow the constructor
     * automatically: a property added there but not here is missing from the output. Today it
     * lists every property once, in declaration order.
     */
    override fun toString(): String {
        // Each template prints the raw value without quotes, and a null property prints as null;
        // for example minTimeHoursResaParking set to "2" starts the result with
        // GlobalConfigEntity(minTimeHoursResaParking=2, and the last entry ends with ")" instead
        // of a comma.
        return "GlobalConfigEntity(" +
                "minTimeHoursResaParking=$minTimeHoursResaParking, " +
                "parkingMaxDurationORY=$parkingMaxDurationORY, " +
                "parkingMaxDurationCDG=$parkingMaxDurationCDG, " +
                "silentNotificationPongInterval=$silentNotificationPongInterval, " +
                "flyingBlueLearnMore=$flyingBlueLearnMore, " +
                "flyingBlueLearnMoreEn=$flyingBlueLearnMoreEn, " +
                "accorHotelLearnMore=$accorHotelLearnMore, " +
                "accorHotelLearnMoreEn=$accorHotelLearnMoreEn, " +
                "legalTerms=$legalTerms, " +
                "legalTermsEn=$legalTermsEn, " +
                "personalData=$personalData, " +
                "personalDataEn=$personalDataEn, " +
                "personalDataOnlineServices=$personalDataOnlineServices, " +
                "personalDataOnlineServicesEn=$personalDataOnlineServicesEn, " +
                "personalDataLoyaltyProgram=$personalDataLoyaltyProgram, " +
                "personalDataLoyaltyProgramEn=$personalDataLoyaltyProgramEn, " +
                "termsOfService=$termsOfService, " +
                "termsOfServiceEn=$termsOfServiceEn, " +
                "termsOfServiceLoyaltyProgram=$termsOfServiceLoyaltyProgram, " +
                "termsOfServiceLoyaltyProgramEn=$termsOfServiceLoyaltyProgramEn, " +
                "termsOfSales=$termsOfSales, " +
                "termsOfSalesEn=$termsOfSalesEn, " +
                "pvaLink=$pvaLink, " +
                "bookingFlightBannerEN=$bookingFlightBannerEN, " +
                "bookingFlightBannerFR=$bookingFlightBannerFR, " +
                "pvaBannerEN=$pvaBannerEN, " +
                "pvaBannerFR=$pvaBannerFR, " +
                "misterFlyBannerEN=$misterFlyBannerEN, " +
                "misterFlyBannerFR=$misterFlyBannerFR, " +
                "loyaltyProgramAnonymousFr=$loyaltyProgramAnonymousFr, " +
                "loyaltyProgramAnonymousEn=$loyaltyProgramAnonymousEn, " +
                "loyaltyProgramLoggedFr=$loyaltyProgramLoggedFr, " +
                "loyaltyProgramLoggedEn=$loyaltyProgramLoggedEn" +
                ")"
    }

}
