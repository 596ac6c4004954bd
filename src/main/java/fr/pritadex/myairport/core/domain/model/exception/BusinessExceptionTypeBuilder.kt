/*
 * Turns a pair of strings, an origin and an error code, into one BusinessExceptionType constant.
 * Callers set both values on the builder through chained setters and then call build, which reads
 * the current fields and looks the pair up in a two-level table. The origin picks a group, and the
 * error code picks a constant inside that group. Any pair the table does not list still yields a
 * constant: the group's own UNKNOWN value, or the global UNKNOWN when the origin itself is not
 * listed.
 */
package fr.pritadex.myairport.core.domain.model.exception

/**
 * Holds mutable state between calls, so the order is: set the fields first, then build. Fields
 * stay as they are after build, so calling build again without changes returns the same constant,
 * and changing one setter and building again reuses the other field's last value.
 */
class BusinessExceptionTypeBuilder {

    /**
     * Starts as null, and a setter may also store null. In either case no error-code branch
     * matches inside a known origin, so build falls through to that origin's *_UNKNOWN constant.
     */
    private var errorCode: String? = null
    /**
     * Starts as null, and a setter may also store null. A null origin matches no branch of the
     * outer when, so build returns BusinessExceptionType.UNKNOWN whatever the error code is.
     */
    private var origin: String? = null

    /**
     * Uses apply to return this same builder, so calls can be chained, e.g.
     * setErrorCode("15").setOrigin("Identity").build(). The value is stored as given, with no
     * trimming or parsing.
     */
    fun setErrorCode(errorCode: String?) = apply { this.errorCode = errorCode }

    /**
     * Also returns the builder itself for chaining. The stored origin must match a branch label
     * exactly, including case, to be recognised.
     */
    fun setOrigin(origin: String?) = apply { this.origin = origin }

    /**
     * Only the public entry point and the private lookup read the fields; build neither clears nor
     * validates them. It never returns null, because every branch in the lookup, down to both else
     * arms, yields a constant.
     */
    fun build() = findBusinessExceptionType()

    /**
     * Compares strings by equality, not by number, so "02" or "15 " never match "2" or "15". The
     * same code means different things per origin: with "Identity" the code "2" gives
     * IDENTITY_ACCOUNT_ALREADY_EXISTS, with "Tia" it gives TIA_NO_ADMIN_CAMPAIGN, and with
     * "eContact" it gives ECONTACT_ACCOUNT_ALREADY_EXISTS. Example: origin "identity" in lower
     * case matches nothing and gives UNKNOWN, not IDENTITY_UNKNOWN.
     */
    private fun findBusinessExceptionType(): BusinessExceptionType = when (origin) {
        "Identity" -> {
            // Example: origin "Identity" with code "3016" gives IDENTITY_INVALID_CREDENTIALS,
            // while code "3017" or a null code gives IDENTITY_UNKNOWN.
            when (errorCode) {
                "2" -> BusinessExceptionType.IDENTITY_ACCOUNT_ALREADY_EXISTS
                "15" -> BusinessExceptionType.IDENTITY_WRONG_PASSWORD
                "16" -> BusinessExceptionType.IDENTITY_WRONG_NEW_PASSWORD
                "3016" -> BusinessExceptionType.IDENTITY_INVALID_CREDENTIALS
                else -> BusinessExceptionType.IDENTITY_UNKNOWN
            }
        }
        "TmT" -> {
            // The origin label is the mixed-case "TmT", and only that exact spelling reaches these
            // codes. Example: code "30044" maps to TMT_FLIGHT_INFORMATION_NOT_FOUND, but "3004"
            // under this origin gives TMT_UNKNOWN.
            when (errorCode) {
                "3000" -> BusinessExceptionType.TMT_ITINERARY_DEPARTURE_MISSING_PARAMETER
                "3001" -> BusinessExceptionType.TMT_ITINERARY_ARRIVAL_MISSING_PARAMETER
                "3002" -> BusinessExceptionType.TMT_ITINERARY_DEPARTURE_INCORRECT_PARAMETER
                "3003" -> BusinessExceptionType.TMT_ITINERARY_ARRIVAL_INCORRECT_PARAMETER
                "30044" -> BusinessExceptionType.TMT_FLIGHT_INFORMATION_NOT_FOUND
                else -> BusinessExceptionType.TMT_UNKNOWN
            }
        }
        "Booking" -> {
            // Lists only two codes; every other code, null included, gives BOOKING_UNKNOWN.
            when (errorCode) {
                "3012" -> BusinessExceptionType.BOOKING_INVALID_FLIGHT_NUMBER
                "3013" -> BusinessExceptionType.BOOKING_INVALID_PLATE_NUMBER
                else -> BusinessExceptionType.BOOKING_UNKNOWN
            }
        }
        "ParcoursClient" -> {
            // The listed codes skip from "110" to "116", so "111" through "115" fall through to
            // PARCOURS_CLIENT_UNKNOWN, as do codes such as "124".
            when (errorCode) {
                "100" -> BusinessExceptionType.PARCOURS_CLIENT_ERROR_NOT_SPECIFIED
                "101" -> BusinessExceptionType.PARCOURS_CLIENT_DUPLICATE_ENTRY
                "102" -> BusinessExceptionType.PARCOURS_CLIENT_ROADMAP_NOT_FOUND
                "103" -> BusinessExceptionType.PARCOURS_CLIENT_FLIGHT_NOT_FOUND
                "104" -> BusinessExceptionType.PARCOURS_CLIENT_PASSENGER_NOT_FOUND
                "105" -> BusinessExceptionType.PARCOURS_CLIENT_UNABLE_RETRIEVE_FLIGHT_DETAIL
                "106" -> BusinessExceptionType.PARCOURS_CLIENT_UNABLE_RETRIEVE_CUSTOMER_DETAIL
                "107" -> BusinessExceptionType.PARCOURS_CLIENT_INVALID_PARAMETER
                "108" -> BusinessExceptionType.PARCOURS_CLIENT_UNABLE_RETRIEVE_FLIGHT_DETAIL2
                "109" -> BusinessExceptionType.PARCOURS_CLIENT_FLY_ALREADY_DECLARED_BY_CUSTOMER
                "110" -> BusinessExceptionType.PARCOURS_CLIENT_ROADMAP_ALREADY_DECLARED_BY_CUSTOMER
                "116" -> BusinessExceptionType.PARCOURS_CLIENT_BOOKMARK_NOT_FOUND
                "117" -> BusinessExceptionType.PARCOURS_CLIENT_PARAMETER_CENTER_OF_INTEREST_MISSING
                "118" -> BusinessExceptionType.PARCOURS_CLIENT_PARAMETER_HABIT_MISSING
                "119" -> BusinessExceptionType.PARCOURS_CLIENT_POI_NOT_FOUND
                "120" -> BusinessExceptionType.PARCOURS_CLIENT_ENUM_EXCEPTION
                "121" -> BusinessExceptionType.PARCOURS_CLIENT_DEVICE_NOT_CONVERTED
                "122" -> BusinessExceptionType.PARCOURS_CLIENT_NOTIFICATION
                "123" -> BusinessExceptionType.PARCOURS_CLIENT_FLY_NOT_CONVERTED
                else -> BusinessExceptionType.PARCOURS_CLIENT_UNKNOWN
            }
        }
        "Roadmap" -> {
            // Example: origin "Roadmap" with code "3014" gives ROADMAP_MAXIMUM_NUMBER_REACHED.
            // Code "3015" gives ROADMAP_UNKNOWN_ROADMAP, which is a separate constant from the
            // fallback ROADMAP_UNKNOWN.
            when (errorCode) {
                "3014" -> BusinessExceptionType.ROADMAP_MAXIMUM_NUMBER_REACHED
                "3015" -> BusinessExceptionType.ROADMAP_UNKNOWN_ROADMAP
                else -> BusinessExceptionType.ROADMAP_UNKNOWN
            }
        }
        "FlightInfo" -> {
            // Under this origin, code "3004" gives FLIGHT_INFO_ERROR_NOT_SPECIFIED. Under "TmT",
            // the same string falls to TMT_UNKNOWN, because that group lists "30044" instead.
            when (errorCode) {
                "3004" -> BusinessExceptionType.FLIGHT_INFO_ERROR_NOT_SPECIFIED
                "3005" -> BusinessExceptionType.FLIGHT_INFO_INVALID_COMPOSITE_KEY
                else -> BusinessExceptionType.FLIGHT_INFO_UNKNOWN
            }
        }
        "Tia" -> {
            // Codes "10" through "13" are not listed, so they give TIA_UNKNOWN, just like codes
            // above "18".
            when (errorCode) {
                "1" -> BusinessExceptionType.TIA_NO_BASE_CAMPAIGN
                "2" -> BusinessExceptionType.TIA_NO_ADMIN_CAMPAIGN
                "3" -> BusinessExceptionType.TIA_ALREADY_PLAYING
                "4" -> BusinessExceptionType.TIA_STOP_CAMPAIGN_UNKNOWN_CAMPAIGN_ID
                "5" -> BusinessExceptionType.TIA_STOP_CAMPAIGN_ALREADY_STOPPED_BY_USER
                "6" -> BusinessExceptionType.TIA_STOP_CAMPAIGN_ALREADY_STOPPED_BY_UO
                "7" -> BusinessExceptionType.TIA_UO_SET_FINISH_CAMPAIGN
                "8" -> BusinessExceptionType.TIA_NO_CAMPAIGN_AVAILABLE_FOR_THIS_USER
                "9" -> BusinessExceptionType.TIA_GIFT_ALREADY_BURNED
                "14" -> BusinessExceptionType.TIA_MORE_ONE_CAMPAIGN
                "15" -> BusinessExceptionType.TIA_MORE_ADMIN_CAMPAIGN
                "16" -> BusinessExceptionType.TIA_SCAN_FAILED
                "17" -> BusinessExceptionType.TIA_MAX_USER
                "18" -> BusinessExceptionType.TIA_IS_NOT_EXIST_WITH_THIS_LANGUAGE
                else -> BusinessExceptionType.TIA_UNKNOWN
            }
        }
        "Comarch" -> {
            // Example: origin "Comarch" with code "3" gives COMARCH_INSUFFICIENT_POINTS, and code
            // "15" or a null code gives COMARCH_UNKNOWN.
            when (errorCode) {
                "1" -> BusinessExceptionType.COMARCH_LOYALTY_SERVICE_UNAVAILABLE
                "2" -> BusinessExceptionType.COMARCH_INVALID_VALUE
                "3" -> BusinessExceptionType.COMARCH_INSUFFICIENT_POINTS
                "4" -> BusinessExceptionType.COMARCH_ACCOUNT_REQUIRED
                "5" -> BusinessExceptionType.COMARCH_ACCOUNT_NOT_FOUND
                "6" -> BusinessExceptionType.COMARCH_UNKNOWN_ACCOUNT
                "7" -> BusinessExceptionType.COMARCH_PARTNER_NOT_SUPPORTED
                "8" -> BusinessExceptionType.COMARCH_INVALID_PARTNER_ACCOUNT
                "9" -> BusinessExceptionType.COMARCH_PARTNER_REQUIRED
                "10" -> BusinessExceptionType.COMARCH_PARTNER_NOT_FOUND
                "11" -> BusinessExceptionType.COMARCH_INVALID_CONVERSION
                "12" -> BusinessExceptionType.COMARCH_CONVERSION_REJECTED_BY_PARTNER
                "13" -> BusinessExceptionType.COMARCH_DUPLICATE_PARTNER_ACCOUNT
                "14" -> BusinessExceptionType.COMARCH_ACCOUNT_INACTIVE
                else -> BusinessExceptionType.COMARCH_UNKNOWN
            }
        }
        "Pulsar" -> {
            // This group maps codes to constants with several prefixes, so the result is not
            // always a PULSAR_ value. For example, "0" gives FLYING_BLUE_SERVER_ERROR and "253"
            // gives ACCOR_HOTEL_MIN_POINTS. The entries are not in numeric order, so "201" appears
            // after "800", but because each literal is distinct the order of arms does not change
            // any result.
            when (errorCode) {
                "0" -> BusinessExceptionType.FLYING_BLUE_SERVER_ERROR
                "1" -> BusinessExceptionType.FLYING_BLUE_INVALID_FLYING_BLUE_ID
                "2" -> BusinessExceptionType.FLYING_BLUE_NO_MATCHING_FLYING_BLUE_ACCOUNT
                "3" -> BusinessExceptionType.FLYING_BLUE_DAILY_CONVERSION_DONE
                "101" -> BusinessExceptionType.PULSAR_LOYALTY_ACCOUNT_CREATION_FAILED
                "102" -> BusinessExceptionType.PULSAR_UNABLE_SAVE_MODIFICATION
                "103" -> BusinessExceptionType.PULSAR_UNAVAILABLE_FLIGHT
                "104" -> BusinessExceptionType.PULSAR_LOYALTY_ACCOUNT_CREATION_FAILED_NO_MORE_SLOT
                "105" -> BusinessExceptionType.PULSAR_LOYALTY_CUSTOMER_NOT_FOUND
                "106" -> BusinessExceptionType.PULSAR_LOYALTY_CUSTOMER_ACCOUNT_DELETED
                "107" -> BusinessExceptionType.PULSAR_LOYALTY_CUSTOMER_ACCOUNT_SUSPENDED
                "110" -> BusinessExceptionType.PULSAR_CUSTOMER_ECONTACT_NOT_EXIST
                "111" -> BusinessExceptionType.PULSAR_CUSTOMER_ECONTACT_ALREADY_EXIST
                "112" -> BusinessExceptionType.PULSAR_RECOVER_CUSTOMER_ECONTACT_INFO
                "117" -> BusinessExceptionType.PULSAR_UNKNOWN_STATUS
                "253" -> BusinessExceptionType.ACCOR_HOTEL_MIN_POINTS
                "305" -> BusinessExceptionType.PULSAR_EMAIL_ALREADY_SENT_FOR_SPONSORING
                "405" -> BusinessExceptionType.PULSAR_INVALID_SERVICE
                "527" -> BusinessExceptionType.FLYING_BLUE_CUSTOMER_DOES_MATCH_TO_FLYING_BLUE_ID
                "600" -> BusinessExceptionType.PULSAR_INVALID_BIOP_ID
                "601" -> BusinessExceptionType.PULSAR_INVALID_BEACON_ID
                "602" -> BusinessExceptionType.PULSAR_INVALID_REGISTER_PASSAGE
                "603" -> BusinessExceptionType.PULSAR_PASSAGES_TIME_NOT_FOUND
                "604" -> BusinessExceptionType.PULSAR_INVALID_INTEGER_PARAMETER
                "605" -> BusinessExceptionType.PULSAR_INVALID_PASSAGE_TIME_PARAMETER
                "606" -> BusinessExceptionType.PULSAR_INVALID_BEACON_MAJOR_NUMBER
                "607" -> BusinessExceptionType.PULSAR_INVALID_BEACON_MINOR_NUMBER
                "800" -> BusinessExceptionType.PULSAR_FAILED_TO_REW_QRCODE
                "201" -> BusinessExceptionType.PULSAR_INVALID_SPONSOR_CODE
                "202" -> BusinessExceptionType.PULSAR_SPONSOR_CODE_EXCEED_USE
                "203" -> BusinessExceptionType.PULSAR_SPONSOR_EMAIL_MUST_BE_DIFFERENT
                "204" -> BusinessExceptionType.PULSAR_EMAIL_ALREADY_LINKED_TO_LOYALTY
                "255" -> BusinessExceptionType.ACCOR_HOTEL_MAX_YEAR_CONVERSATION
                "256" -> BusinessExceptionType.ACCOR_HOTEL_WRONG_FORMAT
                "257" -> BusinessExceptionType.ACCOR_HOTEL_ALREADY_PROCESSING
                "300" -> BusinessExceptionType.PULSAR_CUSTOMER_REQUIRED_CRITERIA
                "301" -> BusinessExceptionType.PULSAR_INVALID_CONDITION_PARAMETER
                "400" -> BusinessExceptionType.PULSAR_APPLICATION_ID_NOT_FOUND
                "401" -> BusinessExceptionType.PULSAR_LOYALTY_AGENT
                "500" -> BusinessExceptionType.PULSAR_UNABLE_TO_SAVE_POINT_PACK
                "501" -> BusinessExceptionType.PULSAR_POINTS_VALUE_NOT_FOUND
                "502" -> BusinessExceptionType.PULSAR_POINTS_VALUE_NOT_FOUND2
                "503" -> BusinessExceptionType.PULSAR_UNABLE_SAVE_POINT_HISTORY
                "700" -> BusinessExceptionType.PULSAR_INVALID_TRANSACTION_TYPE
                "701" -> BusinessExceptionType.PULSAR_INVALID_OR_MISSING_TICKET_NUMBER
                "702" -> BusinessExceptionType.PULSAR_NO_PRODUCT_FOUND
                "703" -> BusinessExceptionType.PULSAR_UNABLE_REGISTER_TRANSACTION
                else -> BusinessExceptionType.PULSAR_UNKNOWN
            }
        }
        "eContact" -> {
            // The origin label begins with a lower-case "e", so "EContact" would fall to UNKNOWN.
            // The group includes ECONTACT_CONNECTION_OK for code "3", so the lookup can also
            // return a constant for a success-like code; it returns whatever the table lists,
            // without judging whether the code is an error.
            when (errorCode) {
                "1" -> BusinessExceptionType.ECONTACT_SERVICE_NOT_EXIST
                "2" -> BusinessExceptionType.ECONTACT_ACCOUNT_ALREADY_EXISTS
                "3" -> BusinessExceptionType.ECONTACT_CONNECTION_OK
                "4" -> BusinessExceptionType.ECONTACT_CONNECTION_KO
                "5" -> BusinessExceptionType.ECONTACT_CUSTOMER_UNDEFINED
                "6" -> BusinessExceptionType.ECONTACT_INTERNAL_ERROR
                "7" -> BusinessExceptionType.ECONTACT_ACCESS_NOT_ALLOWED
                "8" -> BusinessExceptionType.ECONTACT_PARAMETER_MISSING
                "9" -> BusinessExceptionType.ECONTACT_DUPLICATION_PROHIBITED
                "10" -> BusinessExceptionType.ECONTACT_CUSTOMER_ALREADY_REGISTER
                "11" -> BusinessExceptionType.ECONTACT_CUSTOMER_NOT_REGISTERED
                "12" -> BusinessExceptionType.ECONTACT_CUSTOMER_REGISTERED
                "13" -> BusinessExceptionType.ECONTACT_ACTION_REFUSED
                "14" -> BusinessExceptionType.ECONTACT_OPERATION_KO
                "15" -> BusinessExceptionType.ECONTACT_WRONG_PASSWORD
                else -> BusinessExceptionType.ECONTACT_UNKNOWN
            }
        }
        else -> BusinessExceptionType.UNKNOWN
    }
}
