/*
 * Gson model for one entry of the global configuration list, pairing a JSON Key with an optional
 * string Value. The companion lists the key strings used to pick entries out of that list, mostly
 * as FR/EN or plain/EN pairs of the same setting.
 */
package fr.pritadex.myairport.framework.config.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class GlobalConfigJson(
    @field:SerializedName("Key") val key: String,
    @field:SerializedName("Value") val value: String? = null
) {
    companion object {
        /**
         * The EN-suffixed constant that follows each plain key names the English variant of the
         * same setting.
         */
        const val KEY_FLYING_BLUE_LEARN_MORE = "FlyingBlueLearnMore"
        const val KEY_FLYING_BLUE_LEARN_MORE_EN = "FlyingBlueLearnMoreEN"
        const val KEY_ACCOR_HOTEL_LEARN_MORE = "AccorHotelLearnMore"
        const val KEY_ACCOR_HOTEL_LEARN_MORE_EN = "AccorHotelLearnMoreEN"
        const val KEY_BOOKING_FLIGHT_BANNER_FR = "BookingFlightBannerFR"
        const val KEY_BOOKING_FLIGHT_BANNER_EN = "BookingFlightBannerEN"
        const val KEY_MISTERFLY_BANNER_FR = "MisterFlyBannerFR"
        const val KEY_MISTERFLY_BANNER_EN = "MisterFlyBannerEN"
        const val KEY_PVA_BANNER_FR = "PVABannerFR"
        const val KEY_PVA_BANNER_EN = "PVABannerEN"
        const val KEY_PVA_LINK = "PvaLink"
        /**
         * These hold numbers, but they still arrive as strings in Value and must be parsed before
         * use.
         */
        const val KEY_CDG_MAX_DURATION_PARKING = "ParkingMaxDurationCDG"
        const val KEY_ORY_MAX_DURATION_PARKING = "ParkingMaxDurationORY"
        const val KEY_LOYALTY_PROGRAM_ANONYMOUS_FR = "LoyaltyProgramAnonymousFR"
        const val KEY_LOYALTY_PROGRAM_ANONYMOUS_EN = "LoyaltyProgramAnonymousEN"
        const val KEY_LOYALTY_PROGRAM_LOGGED_FR = "LoyaltyProgramLoggedFR"
        const val KEY_LOYALTY_PROGRAM_LOGGED_EN = "LoyaltyProgramLoggedEN"
        const val KEY_MIN_HOURS_TIME_RESA_PARKING = "MinTimeHoursResaParking"

        const val KEY_SILENT_NOTIFICATION_PING_INTERVAL = "SilentNotificationPongInterval"

        /**
         * The numeric prefixes such as 1- and 3- belong to the key strings themselves, so a lookup
         * must use them exactly as written.
         */
        const val KEY_LEGAL_TERMS = "1-LegalTerms"
        const val KEY_LEGAL_TERMS_EN = "1-LegalTermsEN"
        const val KEY_PERSONAL_DATA = "3-PersonalData"
        const val KEY_PERSONAL_DATA_EN = "3-PersonalDataEN"
        const val KEY_PERSONAL_DATA_ONLINE_SERVICES = "4-PersonalDataOnlineServices"
        const val KEY_PERSONAL_DATA_ONLINE_SERVICES_EN = "4-PersonalDataOnlineServicesEN"
        const val KEY_PERSONAL_DATA_LOYALTY_PROGRAM = "6-PersonalDataLoyaltyProgram"
        const val KEY_PERSONAL_DATA_LOYALTY_PROGRAM_EN = "6-PersonalDataLoyaltyProgramEN"
        const val KEY_TERMS_OF_SERVICE = "7-TermsOfService"
        const val KEY_TERMS_OF_SERVICE_EN = "7-TermsOfServiceEN"
        const val KEY_TERMS_OF_SERVICE_LOYALTY_PROGRAM = "8-TermsOfServiceLoyaltyProgram"
        const val KEY_TERMS_OF_SERVICE_LOYALTY_PROGRAM_EN = "8-TermsOfServiceLoyaltyProgramEN"
        const val KEY_TERMS_OF_SALES = "9-TermsOfSales"
        const val KEY_TERMS_OF_SALES_EN = "9-TermsOfSalesEN"
    }
}
