/*
 * Runs the flight search screen, which is driven by a view model shared across the activity.
 * readArguments handles an optional "uri" deep link and stores the search values it receives in
 * the pending fields; setupViews and onViewReady apply those values once and then null them, so
 * readArguments has to run first for them to have any effect. inject must supply the factory
 * before setupViews creates flightViewModel, and setupViews must run before initViews or onStart
 * touch it. initViews wires seven LiveData streams to FlightSearchObserver instances. Taps go
 * through FlightSearchClickListener, and navigation goes through the nav controller with
 * shared-element extras.
 */
package fr.pritadex.myairport.app_flight.ui

import app.logging.AppLogger
import androidx.core.content.ContextCompat
import di.AppComponent
import app.util2.DateTimeUtils
import app.navigation.ActionLink
import app.navigation.ActivityDestination
import app.navigation.DeepLinkHandler
import app.navigation.GraphLink
import app.navigation.ProfileHomeRoute
import app.navigation.NavigationUtils2
import app.navigation.navigateSafelyWithExtras
import com.google.android.material.button.MaterialButtonToggleGroup.OnButtonCheckedListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.info.ui.NewsInfoBannerWidget
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigator
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.mapper.IntentHelper
import app.imageloader.ImageLoadRequest
import java.time.OffsetDateTime
import java.time.ZoneOffset
import displaymode.ClearErrorEvent
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import app.flight.detail.FlightSearchViewModel
import app.flight.detail.FlightSearchViewModelFactory
import app.flightsearch.FlightSearchModel
import app.flight.search.FilterCheckedListener
import app.flight.search.FlightSearchClickListener
import app.flight.search.FlightSearchObserver
import app.flight.search.FlightSearchToAirlinesAction
import app.flight.search.LiveDataObserverWrapper
import androidx.navigation.ActionOnlyNavDirections
import app.mapper.PermissionChecker
import app.mapper.PermissionType
import app.cache.mapping.getIdResourceId
import app.navigation.navigateSafelyById
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.cache.mapping.ButtonStyler

class FlightSearchFragment : ScreenFragment() {

    /**
     * Set by searchAirline just before it navigates, so that the next trackScreen call only clears
     * the flag and sends nothing; exactly one call is skipped.
     */
    var skipNextBack = false

    override fun trackScreen() {
        if (skipNextBack) {
            skipNextBack = false
        } else {
            super.trackScreen()
        }
    }

    //injected
    var flightNavigator: ImageLoadRequest? = null
    lateinit var flightViewModelFactory: FlightSearchViewModelFactory
    /**
     * Assigned in setupViews through ViewModelProvider(requireActivity()), so fragments of the
     * same activity get the same instance; reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flightViewModel: FlightSearchViewModel

    lateinit var searchIcon: AppCompatImageView
    lateinit var searchFlightText: AppCompatEditText
    lateinit var searchFlightOptionsContainer: LinearLayout
    lateinit var tripTypeToggle : MaterialButtonToggleGroup
    lateinit var searchFlightButton: MaterialButton
    lateinit var searchButton : MaterialButton
    lateinit var scanBoardingPassButton: MaterialButton
    lateinit var searchFlightBar: LinearLayout
    lateinit var searchAirlineBar: LinearLayout
    lateinit var flightIcon: AppCompatImageView

    /** Set when the search field opens the destinations screen. */
    var navigating = false

    val buttonCheckedListener: OnButtonCheckedListener = FilterCheckedListener(this, 1)

    /* ----------------- PENDING NAVIGATION -------------------- */

    var pendingDate: Long? = null
    /**
     * Each pending value comes from readArguments, where null means the argument was absent. It is
     * set back to null as soon as it is applied, so a later setupViews or onViewReady call does
     * not apply it a second time.
     */
    var pendingIsArrival: Boolean? = null
    var pendingQuery: String? = null
    var pendingName: String? = null
    var pendingCity: String? = null
    var pendingCountry: String? = null

    /* --------------------------------------------------------- */



    lateinit var newsBanner: NewsInfoBannerWidget

    override fun getLayoutRes(): Int {
        return R.layout.fragment_flight_info_option
    }

    /**
     * A null context, when the fragment is detached, counts as no location permission and gives
     * DefaultLayoutConfig(2); config 1 is used only with a context and a granted permission.
     */
    override fun getHeader(): AdapterState? {
        val context = context
        val isPermissionGranted = context != null && PermissionChecker().isPermissionGranted(context, PermissionType.LOCATION)
        return if (isPermissionGranted) {
            DefaultLayoutConfig(1)
        } else {
            DefaultLayoutConfig(2)
        }
    }

    override fun initViews() {
        // These observers use viewLifecycleOwner, so LiveData drops them when the view is
        // destroyed, and views created later do not accumulate copies.
        flightViewModel.searchState.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 1)))
        flightViewModel.flightList.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 2)))
        flightViewModel.suggestionsState.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 3)))
        flightViewModel.errorState.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 4)))
        flightViewModel.navigationEvents.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 5)))
        // Observé avec le cycle de vie du fragment, pas celui de la vue
        flightViewModel.boardingPassResult.observe(this, LiveDataObserverWrapper(7, FlightSearchObserver(this, 6)))
        flightViewModel.scanButtonState.observe(viewLifecycleOwner, LiveDataObserverWrapper(7, FlightSearchObserver(this, 7)))
    }

    override fun onStart() {
        super.onStart()
        // LiveData hands its latest value to observers that become active again. Clearing the
        // navigation event and replacing the error with a clear event keeps an old navigation or
        // error from firing each time the screen starts.
        flightViewModel.navigationEvents.value = null
        flightViewModel.errorState.value = ClearErrorEvent(null)
        flightViewModel.checkAvailability()
    }

    /**
     * Takes this screen's dependencies from the application's component. Only flightViewModelFactory,
     * the screen tracking and flightNavigator are kept on the fragment.
     */
    override fun inject(appComponent: AppComponent) {
        // The screen's graph comes from the application's component
        val component = appComponent as DaggerAppComponent
        // DoubleCheck.lazy creates the tracking use case on its first get() and returns that same
        // instance afterwards.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        flightViewModelFactory = component.flightSearchViewModelFactory()
        flightNavigator = component.imageLoadRequest()
    }


    override fun setupViews() {

        val viewModel = flightViewModelFactory.let { factory ->
            ViewModelProvider(requireActivity(), factory)[FlightSearchViewModel::class.java]
        }
        flightViewModel = viewModel
        val activity = requireActivity()

        // Runs on every setupViews call and overwrites whatever search state the shared view model
        // held. The date becomes the start of today at the system's current offset, and the other
        // fields are reset.
        viewModel.searchState.value = FlightSearchModel(
            false,
            DateTimeUtils.startOfDay(OffsetDateTime.now()),
            null,
            null,
            null
        )
        viewModel.refreshHistory(activity)

        // Applied after the seed above, so the argument replaces today's date. The value is read
        // as epoch milliseconds in UTC; for example, 86400000 becomes 1970-01-02T00:00Z.
        pendingDate?.let {
            flightViewModel.setDate(
                DateTimeUtils.fromEpochMillis(it, ZoneOffset.UTC)
            )
            pendingDate = null
        }

        // The isArrival argument is passed unchanged to setRoundTrip.
        pendingIsArrival?.let {
            flightViewModel.setRoundTrip(it)
            pendingIsArrival = null
        }

        pendingQuery?.let {
            flightViewModel.setQuery(it)
            pendingQuery = null
        }
    }

    override fun getIconTintColor(): Int? {
        return null
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.FLIGHT_SEARCH
    }

    override fun getTitleRes(): Int? {
        return R.string.tracker_search_service_wording
    }

    override fun onViewReady(v: View) {

        newsBanner = v.findViewById(R.id.news_info_banner)

        searchButton = v.findViewById(R.id.search_flight_button)
        searchButton.setOnClickListener(FlightSearchClickListener(this, 0))

        searchIcon = v.findViewById(R.id.search_flight_text_icon_search)
        searchFlightText = v.findViewById(R.id.search_flight_text_content_view)
        // Because the field cannot take focus, a tap goes to the click listener instead of
        // starting text entry, so the field behaves like a button.
        searchFlightText.isFocusable = false
        searchFlightText.setOnClickListener(FlightSearchClickListener(this, 1))

        searchFlightButton = v.findViewById(R.id.search_button)
        searchFlightButton.setOnClickListener(FlightSearchClickListener(this, 2))

        scanBoardingPassButton = v.findViewById(R.id.scan_boarding_pass_button)
        scanBoardingPassButton.setOnClickListener(FlightSearchClickListener(this, 3))

        tripTypeToggle = v.findViewById(R.id.trip_type_toggle)

        // Champ compagnie
        val airlineInput = v.findViewById<AppCompatEditText>(R.id.airline_input)!!
        // The three labels are joined with ", ". The result is lowercased with the current locale,
        // so locale-specific case rules apply, and then its first letter is capitalized.
        val placeholder = getString(R.string.pif_departure) + ", " +
                getString(R.string.flight_info_option_flight_info_airline_label) + ", " +
                getString(R.string.flight_info_option_flight_info_country_label)

        val locale = v.context.resources.configuration.locales[0]
        // For labels "From", "Airline" and "Country", the joined text "From, Airline, Country" is
        // lowercased and then its first character is titlecased, giving "From, airline, country".
        airlineInput.hint = placeholder.lowercase(locale).replaceFirstChar { it.titlecase(locale) }
        // Not focusable, for the same reason as the flight text field: a tap reaches listener 4
        // and no keyboard opens.
        airlineInput.isFocusable = false
        airlineInput.setOnClickListener(FlightSearchClickListener(this, 4))

        searchAirlineBar = v.findViewById(R.id.search_airline_bar)
        searchFlightBar  = v.findViewById(R.id.search_flight_bar)
        // Gestion des pending airline names
        val name = pendingName ?: pendingCity ?: pendingCountry
        name?.let {
            searchAirline(it)
            pendingName = null
            pendingCity = null
            pendingCountry = null
        }

        val airplaneImage = v.findViewById<AppCompatImageView>(R.id.imageView4)
        val airplaneButton = v.findViewById<MaterialCardView>(R.id.imageButton)!!
        flightIcon = airplaneImage

        airplaneButton.setOnClickListener(FlightSearchClickListener(this, 5))

        searchFlightOptionsContainer = v.findViewById(R.id.searchFlightOptionsContainer)

    }

    /**
     * The text and the ButtonStyler state are always applied. The icon, its gravity and its
     * padding are set only while a context is available.
     */
    fun setupScanButton() {
        // Texte principal
        scanBoardingPassButton.setText(R.string.boarding_pass_feed_title)
        ButtonStyler.setButtonState(scanBoardingPassButton, false)

        val context = context
        if (context != null) {
            scanBoardingPassButton.icon = ContextCompat.getDrawable(context, 2131165616)
            scanBoardingPassButton.iconGravity = MaterialButton.ICON_GRAVITY_START
            scanBoardingPassButton.iconPadding = context.resources.getDimensionPixelSize(2131099759)
        }
    }
    /** Runs the search; its results open the flight or the results list. */
    fun performSearch() {
        flightViewModel.searchFlights()
    }

    /** Opens the airline search, with [query] or empty. */
    fun resetSearch(query: String?) {
        // A null query becomes "", so the airline screen always gets a non-null argument.
        searchAirline(query ?: "")
    }

    /** Opens the results list of the search. */
    fun showDestinations() {
        findNavController().navigateSafelyById(R.id.flight_results)
    }

    /** Tells why the location is not available; nothing without a message. */
    fun showDialog(iconRes: Int?, messageRes: Int?) {
        // Returns quietly when the fragment is detached or there is no message. The icon is
        // optional, and the OK button has a null listener, so it only dismisses the dialog.
        val context = context ?: return
        if (messageRes == null) return
        val builder = MaterialAlertDialogBuilder(context).setMessage(messageRes).setPositiveButton(android.R.string.ok, null)
        iconRes?.let { builder.setIcon(it) }
        builder.show()
    }

    fun searchAirline(query: String) {
        // Set before navigating so that the following trackScreen call is skipped.
        skipNextBack = true

        // Pairs the airline bar with a transition name so the navigation can animate it as a
        // shared element.
        val extras = FragmentNavigatorExtras(
            searchAirlineBar to getString(2097479692)
        )
        findNavController().navigateSafelyWithExtras(
            FlightSearchToAirlinesAction(query),
            extras
        )
    }

    fun openFlightSearch() {
        // Two views become shared elements: the flight bar and the options container, each with
        // its own transition name.
        val extras = FragmentNavigatorExtras(
            searchFlightBar to getString(R.string.flight_info_option_flight_info_flight_label),
            searchFlightOptionsContainer to getString(R.string.toggle_flight_label)
        )
        findNavController().navigateSafelyWithExtras(
            ActionOnlyNavDirections(R.id.flight_search_next_action),
            extras
        )
    }
    override fun readArguments(arguments: Bundle?) {
        val uri = arguments?.getString("uri", null)

        // A missing or blank uri skips deep-link handling entirely; the search values below are
        // still read.
        if (!uri.isNullOrBlank()) {
            val context = requireActivity()
            val deepLinkUri = Uri.parse(uri)
            val navController = findNavController()
            val graph_key = getString(R.string.graph_key)

            AppLogger.log("LinkHandler from ${context::class.simpleName} : uri = $deepLinkUri")

            if (deepLinkUri != null) {
                val link = DeepLinkHandler.resolveLink(context, deepLinkUri)
                AppLogger.log("LinkHandler : link = $link")

                when (link) {

                    is ActivityDestination -> {
                        // Builds an explicit intent from the class name the link resolved to, and
                        // passes the extras built from the uri and the link.
                        val intent = Intent().setClassName(context, link.activityClassName)
                            .putExtras(DeepLinkHandler.buildLinkExtras(deepLinkUri, link))
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // When no activity matches the class name, the app is restarted
                            // instead of crashing on the exception.
                            IntentHelper.restartApp(context, null)
                        }
                    }

                    is GraphLink -> {
                        // Obtenir l'id de destination à partir de la clé du graphe
                        val destinationResId = link.destinationName.getIdResourceId(graph_key, context)
                            ?: throw IllegalStateException("destinationResId not found")

                        // Vérifier la destination actuelle pour éviter une navigation en boucle
                        val currentDestination = navController?.let { controller ->
                            controller.graph.findNode(controller.graph.id)
                        } as FragmentNavigator.Destination?

                        // Naviguer seulement si différent de la destination actuelle
                        if (currentDestination?.id != destinationResId) {
                            // The extras built for the link become the destination's arguments.
                            // NavOptions and Navigator.Extras are both null, so the default
                            // transition is used and no views are shared.
                            navController?.navigate(
                                destinationResId,
                                DeepLinkHandler.buildLinkExtras(deepLinkUri, link),
                                null,
                                null
                            )
                        }
                    }

                    is ActionLink -> {
                        // The link's own content runs with the context and the extras; this branch
                        // performs no navigation.
                        link.content(context, DeepLinkHandler.buildLinkExtras(deepLinkUri, link))
                    }
                }
            }
        }

        // Récupérer les valeurs de recherche envoyées en arguments
        if (arguments != null) {

            // The containsKey checks keep absent apart from default. Without them, getLong would
            // return 0 (1970-01-01) for a missing date and getBoolean would return false, and both
            // would then be applied as if they had been sent.
            pendingDate = if (arguments.containsKey("date")) arguments.getLong("date") else null
            pendingIsArrival = if (arguments.containsKey("isArrival")) arguments.getBoolean("isArrival") else null
            // getString already returns null for a missing key, so these need no check. Every call
            // overwrites all four values, including with null.
            pendingQuery = arguments.getString("query")
            pendingName = arguments.getString("name")
            pendingCity = arguments.getString("city")
            pendingCountry = arguments.getString("country")
        }
    }



    override fun onBackClick() {
        // Back goes to the profile home route instead of popping this screen, and does nothing
        // while the fragment has no activity.
        activity?.let { NavigationUtils2.navigate(ProfileHomeRoute(), it) }
    }
}
