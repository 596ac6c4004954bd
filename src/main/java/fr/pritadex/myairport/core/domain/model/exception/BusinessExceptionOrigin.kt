/*
 * Holds the string constants that name where a business error came from;
 * WebServiceBusinessException keeps this value as a plain String, so nothing limits it to these
 * entries.
 */
package fr.pritadex.myairport.core.domain.model.exception

object BusinessExceptionOrigin {
    const val ORIGIN_ECONTACT = "eContact"
    const val ORIGIN_IDENTITY = "Identity"
    const val ORIGIN_PULSAR = "Pulsar"
    const val ORIGIN_TMT = "TmT"
    const val ORIGIN_PARCOURSCLIENT = "ParcoursClient"
    const val ORIGIN_FLIGHTINFO = "FlightInfo"
    const val ORIGIN_BOOKING = "Booking"
    const val ORIGIN_ROADMAP = "Roadmap"
    const val ORIGIN_TIA = "Tia"
    const val ORIGIN_DQE = "DQE"
    const val ORIGIN_COMARCH = "Comarch"
}
