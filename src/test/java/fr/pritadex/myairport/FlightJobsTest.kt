package fr.pritadex.myairport

import app.auth.FetchPolicy
import app.auth.Success
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Scratch checks of the flight endpoints of the backend stand-in (the screens wait on the flight repository). */
class FlightJobsTest {

    private fun get(path: String): Pair<Int, String> {
        val base = BackendStandIn.start()
        val token = BackendStandIn.state.issue(null, "anonymous").accessToken
        val request = Request.Builder().url(base + "api/fr-FR/" + path).header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).execute().use { return it.code to it.body!!.string() }
    }

    @Test
    fun f3_standInSearchesTheDaysFlightsAndF4_detailsThem() {
        val (code, body) = get("flight/search?isArrival=false&Date=${System.currentTimeMillis()}&query=AF&codeIata=")
        assertEquals(200, code)
        assertTrue(body, body.contains("AF006") && body.contains("AF7700") && !body.contains("AF007"))
        val day = LocalDate.now(ZoneId.of("Europe/Paris")).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        val (detailCode, detail) = get("flight/detailv2?compositeKey=$day-AF006-D")
        assertEquals(200, detailCode)
        assertTrue(detail, detail.contains("\"BoardingGate\":\"K35\"") && detail.contains("\"CheckInPoiId\":\"2E-checkin-4\""))
    }

    @Test
    fun f8_standInFindsAirlinesByCountryAndF9_readsABoardingPass() {
        val (code, body) = get("flight/airlines?company=&city=&country=Spain")
        assertEquals(200, code)
        assertTrue(body, body.contains("\"CompanyCode\":\"IB\"") && !body.contains("\"CompanyCode\":\"AF\""))
        val doy = "%03d".format(LocalDate.now(ZoneId.of("Europe/Paris")).dayOfYear)
        val pass = "M1DOE/JANE            EABC123 CDGJFKAF 0006 ${doy}Y001A0001 100"
        val (cabCode, cab) = get("flight/cab?data=" + java.net.URLEncoder.encode(pass, "UTF-8"))
        assertEquals(200, cabCode)
        assertTrue(cab, cab.contains("\"FlightName\":\"AF006\""))
    }
}

/** F8's data path: the airline use case of the app's object graph, against the stand-in (the screen waits on its view
 *  model; the app's own Application waits on the start helper's Firebase initialisation). */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class FlightAirlineDataTest {
    @Test
    fun f8_airlineUseCaseLoadsTheAirlineWithItsDestinations() {
        BackendStandIn.start()
        io.paperdb.Paper.init(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        val useCase = di.DaggerAppComponent(fr.pritadex.myairport.common.MyAirportApplication()).getAirlineUseCaseProvider.get()
        val result = runBlocking { useCase.searchFlights(FetchPolicy.NETWORK, "AF").first() }
        assertTrue(result.toString(), result is Success)
        val airline = (result as Success).data
        assertEquals("AF", airline.iataCode)
        assertTrue(airline.toString(), !airline.name.isNullOrBlank() && !airline.destinations.isNullOrEmpty())
    }
}
