package app.pritalio.ui

/**
 * A move between two questionnaire screens. RptnActivity picks the navigation action by ordinal,
 * so the order follows the questionnaire: start, passport, flight, country, age.
 */
enum class RptnStep {
    START_TO_PASSPORT,
    START_TO_ELIGIBILITY,
    PASSPORT_TO_FLIGHT,
    PASSPORT_TO_INELIGIBILITY,
    FLIGHT_TO_COUNTRY,
    COUNTRY_TO_AGE,
    COUNTRY_TO_INELIGIBILITY,
    AGE_TO_ELIGIBILITY,
    AGE_TO_INELIGIBILITY,
}
