/*
 * Supplies the rows of a home-screen collection widget from the user's cached roadmaps, in either
 * a detailed or a compact layout chosen by the widget type. onCreate builds the roadmap use case
 * from the application's dependency graph. onDataSetChanged blocks while it reads the first cached
 * result into the volatile roadmaps list. getCount and getViewAt then read that list, and each row
 * carries the roadmap id for tap handling. The use case must exist before any refresh, so onCreate
 * has to run first.
 */
package app.widget

import fr.pritadex.myairport.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Success
import app.cache.mapping.capitalizeFirstLetter
import app.cache.mapping.date
import app.cache.mapping.firstFlowValue
import app.cache.mapping.time
import di.AppComponent
import di.DaggerAppComponent
import app.logging.AppLogger
import app.roadmap.GetRoadmapDetailsUseCase
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

class RoadmapWidgetFactory(
    private val context: Context,
    intent: Intent,
    private val widgetType: Int
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Assigned only in onCreate, so a refresh before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getRoadmapsUseCase: GetRoadmapDetailsUseCase
    /**
     * Used only as a context for runBlocking, so the fetch runs on the IO dispatcher while the
     * caller waits. onDestroy cancels it.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
    private val fallbackScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    @Volatile
    var roadmaps: List<Roadmap> = listOf()

    /** The widget variant this factory serves: its [widgetType]. */
    val variant: Int get() = widgetType

    override fun onCreate() {
        AppLogger.info("Widget onCreate")
        // The application context is cast to MyAirportApplication. Under any other Application
        // class this cast throws ClassCastException.
        val provider: AppComponent = context.getApplicationContext().let { application -> (application as MyAirportApplication).appComponent }
        val repository = (provider as DaggerAppComponent).loyaltyRepositoryProvider.get()
        getRoadmapsUseCase = GetRoadmapDetailsUseCase(repository)
    }

    override fun onDataSetChanged() {
        when(widgetType) {
            TYPE_NEXT_FLIGHT_DETAILLED -> {
                AppLogger.info("Widget onDataSetChanged : current roadmaps size = ${roadmaps.size}")
                // The framework lets onDataSetChanged do long work synchronously, so blocking here
                // keeps the list filled before the host asks for the count and the rows.
                runBlocking<Unit>(scope.coroutineContext) {
                    // Only the first value the flow emits is used, and the CACHE policy is passed,
                    // so the widget shows whatever the cache returns for that value.
                    val result = firstFlowValue(getRoadmapsUseCase(Unit, FetchPolicy.CACHE))
                    when (result) {
                        is ErrorSignal -> {}
                        is EmptyResult -> {
                            roadmaps = listOf()
                        }
                        is Success -> {
                            roadmaps = result.data
                        }
                    }
                }
                AppLogger.info("Widget onDataSetChanged : new roadmaps size = ${roadmaps.size}")
            }
            else ->{
                AppLogger.info("Widget onDataSetChanged : current roadmaps size = ${roadmaps.size}")
                // Same fetch as the detailed branch, through loadRoadmaps. Any widget type other
                // than TYPE_NEXT_FLIGHT_DETAILLED takes this path.
                runBlocking<Unit>(scope.coroutineContext) {
                    loadRoadmaps()
                }
                AppLogger.info("Widget onDataSetChanged : new roadmaps size = ${roadmaps.size}")
            }
        }
    }

    /**
     * Maps the result the same way as the detailed branch: an error keeps the current list, an
     * empty result clears it, and a success replaces it.
     */
    private suspend fun loadRoadmaps() {
        val result = firstFlowValue(getRoadmapsUseCase(Unit, FetchPolicy.CACHE))
        when (result) {
            is ErrorSignal -> {}
            is EmptyResult -> {
                roadmaps = listOf()
            }
            is Success -> {
                roadmaps = result.data
            }
        }
    }

    override fun getViewAt(position: Int): RemoteViews {

        when(widgetType) {
            TYPE_NEXT_FLIGHT_DETAILLED -> {
                // getOrNull returns null for a position outside the current list, and that case
                // shows the empty row layout instead of throwing.
                val roadmap = roadmaps.getOrNull(position)
                return if (roadmap == null) {
                    RemoteViews(context.packageName, R.layout.widget_row_detailled_empty)
                } else {
                    val rv = RemoteViews(context.packageName, R.layout.widget_row_detailled)

                    // A null departure time leaves the text null. Otherwise the formatted time has
                    // its first letter capitalized.
                    rv.setTextViewText(
                        R.id.departTime, roadmap.flight.departureDateTime
                            ?.time(context, true)?.let { capitalizeFirstLetter(context, it) }
                    )
                    rv.setTextViewText(R.id.departDate, roadmap.flight.departureDateTime?.date(context))
                    rv.setTextViewText(R.id.departCityAndCode, roadmap.flight.departureIataCode)
                    // The terminal name goes on the departure side only when isArrival is exactly
                    // false. For example, false puts the terminal here and the arrival airport
                    // name on the other side, true does the reverse, and null shows both airport
                    // names.
                    rv.setTextViewText(R.id.departAirport, if(roadmap.flight.isArrival == false) roadmap.flight.terminalLongName else roadmap.flight.departureAirportName )

                    rv.setTextViewText(
                        R.id.arrivalTime, roadmap.flight.arrivalDateTime
                            ?.time(context, true)?.let { capitalizeFirstLetter(context, it) }
                    )
                    rv.setTextViewText(R.id.arrivalDate, roadmap.flight.arrivalDateTime?.date(context))
                    rv.setTextViewText(R.id.arrivalCityAndCode, roadmap.flight.arrivalIataCode)
                    rv.setTextViewText(R.id.arrivalAirport, if(roadmap.flight.isArrival == true) roadmap.flight.terminalLongName else roadmap.flight.arrivalAirportName )

                    rv.setTextViewText(R.id.flightName, roadmap.flight.flightName)
                    // A null or blank status label falls back to the no_delay string, so the delay
                    // slot always has text.
                    rv.setTextViewText(
                        R.id.delayLabel, if (roadmap.flight.statusLabel.isNullOrBlank()) context.getString(
                            R.string.no_delay
                        ) else roadmap.flight.statusLabel
                    )
                    val fillIn = Bundle()
                    // The platform merges this fill-in intent into any pending-intent template set
                    // on the collection. A tap on rvItem then delivers this roadmap's id under
                    // EXTRA_ROADMAP_ID.
                    fillIn.putString("EXTRA_ROADMAP_ID", roadmap.id)
                    val fillInIntent = Intent()
                    fillInIntent.putExtras(fillIn)
                    rv.setOnClickFillInIntent(R.id.rvItem, fillInIntent)
                    rv
                }
            } else -> {
                val roadmap = roadmaps.getOrNull(position)
                return if (roadmap == null) {
                    RemoteViews(context.packageName, R.layout.widget_row_single_flight_compact_empty)
                } else {
                    val rv = RemoteViews(context.packageName, R.layout.widget_row_single_flight_compact)

                    rv.setTextViewText(
                        R.id.departTime, roadmap.flight.departureDateTime
                            ?.time(context, true)?.let { capitalizeFirstLetter(context, it) }
                    )
                    rv.setTextViewText(R.id.departDate, roadmap.flight.departureDateTime?.date(context))
                    // The compact layout has no separate airport view, so the airport names go in
                    // the city-and-code slots and the IATA codes are not shown.
                    rv.setTextViewText(R.id.departCityAndCode, roadmap.flight.departureAirportName)

                    rv.setTextViewText(
                        R.id.arrivalTime, roadmap.flight.arrivalDateTime
                            ?.time(context, true)?.let { capitalizeFirstLetter(context, it) }
                    )
                    rv.setTextViewText(R.id.arrivalDate, roadmap.flight.arrivalDateTime?.date(context))
                    rv.setTextViewText(R.id.arrivalCityAndCode, roadmap.flight.arrivalAirportName)

                    rv.setTextViewText(R.id.flightName, roadmap.flight.flightName)
                    rv.setTextViewText(
                        R.id.delayLabel, if (roadmap.flight.statusLabel.isNullOrBlank()) context.getString(
                            R.string.no_delay
                        ) else roadmap.flight.statusLabel
                    )
                    val fillIn = Bundle()
                    fillIn.putString("EXTRA_ROADMAP_ID", roadmap.id)
                    val fillInIntent = Intent()
                    fillInIntent.putExtras(fillIn)
                    rv.setOnClickFillInIntent(R.id.rvItem, fillInIntent)
                    rv
                }
            }
        }
    }

    override fun getLoadingView(): RemoteViews =
        RemoteViews(context.packageName, R.layout.widget_row_roadmap_loading)

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are list positions, so a row's id follows its place in the list rather than the roadmap
     * it shows.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    /**
     * Cancels the coroutine scope used by the blocking fetch.
     */
    override fun onDestroy() {
        scope.cancel()
    }

    /**
     * Counts the list set by the last refresh. It stays 0 until the first successful load.
     */
    override fun getCount(): Int = roadmaps.size

    /**
     * Values for widgetType. Only 0 is tested by name; every other value uses the compact rows.
     */
    companion object {
        // Widget variants handled by this factory
        const val TYPE_NEXT_FLIGHT_DETAILLED = 0
        const val TYPE_NEXT_FLIGHT = 1
    }
}
