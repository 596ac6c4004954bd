/*
 * Backend stand-in (not app code): the flight endpoints, computed from stubs/resources/backend/flights.json (home
 * airport, destinations, airlines, a daily schedule): `flight/AllCities`, `flight/airlines` (by company, city or
 * country), `flight/airlines/details`, `flight/search` (one day, one direction, by query or other-end airport) and
 * `flight/detailv2` (by composite key `yyyyMMdd-NUMBER-A|D`, the day's flight of the schedule).
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object FlightEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "flight/AllCities") { r, _ -> requireToken(r) ?: StandInReply(200, destinations()) },
        StandInEndpoint("GET", "flight/airlines") { r, _ -> requireToken(r) ?: airlines(r) },
        StandInEndpoint("GET", "flight/airlines/details") { r, _ -> requireToken(r) ?: airline(r) },
        StandInEndpoint("GET", "flight/search") { r, _ -> requireToken(r) ?: search(r) },
        StandInEndpoint("GET", "flight/detailv2") { r, _ -> requireToken(r) ?: details(r) },
    )

    private val seed: JsonObject by lazy {
        val stream = FlightEndpoints::class.java.classLoader.getResourceAsStream("backend/flights.json")
            ?: throw IllegalStateException("backend/flights.json is missing from the class path")
        InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }
    private val airport get() = seed.getAsJsonObject("airport")
    private val zone get() = ZoneId.of(airport.get("TimeZone").asString)
    private val day = DateTimeFormatter.ofPattern("yyyyMMdd")

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun destinations(): List<Map<String, String?>> = seed.getAsJsonArray("destinations").map {
        val d = it.asJsonObject
        mapOf("Code" to d.str("Code"), "Name" to d.str("Name"), "Pays" to d.str("Pays"))
    }

    private fun destination(code: String?) = destinations().firstOrNull { it["Code"] == code }

    private fun airlineJson(a: JsonObject): Map<String, Any?> = mapOf(
        "CompanyCode" to a.str("CompanyCode"), "CompanyName" to a.str("CompanyName"), "LogoUrl" to a.str("LogoUrl"),
        "Street" to a.str("Street"), "City" to a.str("City"), "PostCode" to a.str("PostCode"),
        "PhoneInfo" to a.str("PhoneInfo"), "PhoneBooking" to a.str("PhoneBooking"),
        "CityArray" to a.getAsJsonArray("Cities").mapNotNull { destination(it.asString) },
    )

    private val airlineObjects get() = seed.getAsJsonArray("airlines").map { it.asJsonObject }

    // Empty criteria match everything; each given one must match: company by code or name, city and country by
    // one of the airline's destinations.
    private fun airlines(r: StandInRequest): StandInReply {
        val company = r.query["company"].orEmpty().trim()
        val city = r.query["city"].orEmpty().trim()
        val country = r.query["country"].orEmpty().trim()
        val found = airlineObjects.map { airlineJson(it) }.filter { a ->
            @Suppress("UNCHECKED_CAST") val cities = a["CityArray"] as List<Map<String, String?>>
            (company.isEmpty() || (a["CompanyCode"] as String).equals(company, true) ||
                (a["CompanyName"] as String?)?.contains(company, true) == true) &&
                (city.isEmpty() || cities.any { it["Name"].equals(city, true) || it["Code"].equals(city, true) }) &&
                (country.isEmpty() || cities.any { it["Pays"].equals(country, true) })
        }
        return StandInReply(200, found)
    }

    private fun airline(r: StandInRequest): StandInReply {
        val code = r.query["companycode"] ?: return StandInReply(400, error("companycode is required"))
        val found = airlineObjects.firstOrNull { it.str("CompanyCode").equals(code, true) }
            ?: return StandInReply(404, error("No airline $code"))
        return StandInReply(200, airlineJson(found))
    }

    /** One scheduled flight on one day: its times at the home airport and at the other end. */
    private class DayFlight(val entry: JsonObject, val date: LocalDate, zone: ZoneId) {
        val number: String = entry.get("Number").asString
        val isArrival: Boolean = entry.get("IsArrival").asBoolean
        val compositeKey = "${date.format(DateTimeFormatter.ofPattern("yyyyMMdd"))}-$number-${if (isArrival) "A" else "D"}"
        private val local: ZonedDateTime = ZonedDateTime.of(date, LocalTime.parse(entry.get("Time").asString), zone)
        private val other: ZonedDateTime = local.plusMinutes(entry.get("Minutes").asLong * if (isArrival) -1 else 1)
        val departure: ZonedDateTime = if (isArrival) other else local
        val arrival: ZonedDateTime = if (isArrival) local else other
    }

    private fun schedule(date: LocalDate) = seed.getAsJsonArray("schedule").map { DayFlight(it.asJsonObject, date, zone) }

    private fun airlineName(code: String?) = airlineObjects.firstOrNull { it.str("CompanyCode") == code }?.str("CompanyName")

    // The fields FlightJson and FlightDetailsJson share, with the home airport on the flight's side.
    private fun common(f: DayFlight): MutableMap<String, Any?> {
        val e = f.entry
        val home = airport.str("Code")
        val other = destination(e.str("Other"))
        val depCode = if (f.isArrival) other?.get("Code") else home
        val arrCode = if (f.isArrival) home else other?.get("Code")
        val depName = if (f.isArrival) other?.get("Name") else airport.str("Name")
        val arrName = if (f.isArrival) airport.str("Name") else other?.get("Name")
        return mutableMapOf(
            "CompositeKey" to f.compositeKey, "FlightName" to f.number,
            "DepartureDate" to f.departure.toLocalDate().atStartOfDay(f.departure.zone).toInstant().toEpochMilli(),
            "DepartureTime" to f.departure.toInstant().toEpochMilli(),
            "ArrivalDate" to f.arrival.toLocalDate().atStartOfDay(f.arrival.zone).toInstant().toEpochMilli(),
            "ArrivalTime" to f.arrival.toInstant().toEpochMilli(),
            "DepartureDateTime" to f.departure.toOffsetDateTime().toString(),
            "ArrivalDateTime" to f.arrival.toOffsetDateTime().toString(),
            "IsDepartureTimeAvailable" to true, "IsArrivalTimeAvailable" to true,
            "Status" to e.str("Status"), "StatusName" to e.str("StatusName"), "TerminalLongName" to e.str("Terminal"),
            "_dep" to (depCode to depName), "_arr" to (arrCode to arrName),
        )
    }

    private fun flightJson(f: DayFlight): Map<String, Any?> = common(f).apply {
        val (depCode, depName) = remove("_dep") as Pair<*, *>
        val (arrCode, arrName) = remove("_arr") as Pair<*, *>
        put("CodeAirportDepart", depCode); put("CodeAirportArrivee", arrCode)
        put("AirportDepartName", depName); put("AirportArrivalName", arrName)
        put("CompagnyName", airlineName(f.entry.str("Airline")))
    }

    // Date is the app's epoch milliseconds for the day; query matches the flight number, airline or other-end city.
    private fun search(r: StandInRequest): StandInReply {
        val millis = r.query["Date"]?.toLongOrNull() ?: return StandInReply(400, error("Date is required"))
        val isArrival = r.query["isArrival"].toBoolean()
        val query = r.query["query"].orEmpty().trim()
        // A flight number may be typed with a space ("BA 305"); airline and city names keep theirs ("British Airways").
        val number = query.replace(" ", "")
        val iata = r.query["codeIata"].orEmpty().trim()
        val date = Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()
        val found = schedule(date).filter { f ->
            val e = f.entry
            f.isArrival == isArrival &&
                (iata.isEmpty() || e.str("Other").equals(iata, true)) &&
                (query.isEmpty() || f.number.contains(number, true) || sameNumber(f.number, number) ||
                    airlineName(e.str("Airline"))?.contains(query, true) == true ||
                    destination(e.str("Other"))?.get("Name")?.contains(query, true) == true)
        }.sortedBy { it.departure }
        return StandInReply(200, found.map { flightJson(it) })
    }

    // A flight number names its carrier, then a number whose leading zeros a backend ignores: "ba0305" is BA305.
    private fun sameNumber(number: String, query: String) = query.length > 2 && query.drop(2).all { it.isDigit() } &&
        number.take(2).equals(query.take(2), true) && number.drop(2).trimStart('0') == query.drop(2).trimStart('0')

    internal fun details(r: StandInRequest): StandInReply {
        val key = r.query["compositeKey"] ?: return StandInReply(400, error("compositeKey is required"))
        val date = runCatching { LocalDate.parse(key.substringBefore('-'), day) }.getOrNull()
            ?: return StandInReply(404, error("No flight $key"))
        val f = schedule(date).firstOrNull { it.compositeKey == key } ?: return StandInReply(404, error("No flight $key"))
        val e = f.entry
        val airlineCode = e.str("Airline")
        val airline = airlineObjects.firstOrNull { it.str("CompanyCode") == airlineCode }
        val json = common(f).apply {
            val (depCode, depName) = remove("_dep") as Pair<*, *>
            val (arrCode, arrName) = remove("_arr") as Pair<*, *>
            put("CodeDepartureAirport", depCode); put("CodeArrivalAirport", arrCode)
            put("NameDepartureAirport", depName); put("NameArrivalAirport", arrName)
            put("FlightCompanyName", airline?.str("CompanyName")); put("FlightCompanyCode", airlineCode)
            put("FlightCompanyPhone", airline?.str("PhoneInfo")); put("PlaneType", e.str("PlaneType"))
            put("IsArrival", f.isArrival); put("TerminalCode", e.str("TerminalCode"))
            put(if (f.isArrival) "ExitGate" else "BoardingGate", e.str("Gate"))
            put("CheckInArea", e.str("CheckIn")); put("LuggageDelivery", e.str("Luggage"))
            put("StopOvers", emptyList<Any>())
            put("CheckInPoiId", e.str("CheckInPoiId")); put("BoardingPoiId", e.str("BoardingPoiId"))
            put("ShareLink", "https://www.airport.example/${r.culture}/flights/$key")
        }
        return StandInReply(200, json)
    }
}
