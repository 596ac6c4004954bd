/*
 * Shows the full details of one flight and keeps them refreshed while the screen is visible.
 * handleIntentExtras reads an optional FlightModel and a composite key from the extras. initViews
 * binds the views and suffixes each shared-element transition name with that key. setupListeners
 * wires eight view-model LiveData streams to FlightDetailsBinder instances, and reload fills in
 * what is already known before launching FlightDetailsLoader in the view model's scope. The call
 * order matters: injectComponent sets the factory that observeData reads, and observeData sets
 * flightDetailsViewModel, which setupListeners, reload and onStop all dereference.
 */
package fr.pritadex.myairport.app_flight.ui

import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_flight.R
import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import fr.pritadex.myairport.app_flight.model.FlightDetailsModel
import fr.pritadex.myairport.app_flight.model.FlightModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer


import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

import androidx.lifecycle.ViewModelProvider

import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState


import app.imageloader.ImageLoadRequest

import displaymode.BannerInitEvent
import displaymode.LoadingEvent
import displaymode.ClearErrorEvent

import app.flight.detail.FlightDetailsViewModel
import app.flight.detail.FlightDetailsViewModelFactory
import detail.FlightDetailsLoader

import app.flight.search.FlightDetailsClickListener
import app.flight.search.FlightDetailsActionCallback
import app.flight.search.FlightDetailsViewCallback
import app.flight.search.FlightDetailsBinder
import app.flight.search.LiveDataObserverWrapper
import app.flight.search.DeferredFragmentAction
import app.flight.search.FragmentSetupLambda


import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import app.cache.mapping.ButtonStyler
import app.sheet.ImageLoadCallback
import androidx.lifecycle.viewModelScope








/**
 * The screen's setup runs through BaseActivity's hooks (injectComponent, observeData, initViews,
 * setupListeners, handleIntentExtras), while the activity callbacks only start and stop the
 * refresh cycle.
 */
class FlightDetailsActivity : BaseActivity() {
    /**
     * Every lateinit view below is assigned in initViews. Reading one before that throws
     * UninitializedPropertyAccessException, and onStart reads four of them.
     */
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var flightAdditionalInfoContainer: ViewGroup
    lateinit var arrivalAirportTextView: AppCompatTextView
    lateinit var departureAirportTextView: AppCompatTextView
    lateinit var airlineTextView: AppCompatTextView
    lateinit var flightStatusTextView: AppCompatTextView
    lateinit var flightNumberTextView: AppCompatTextView
    lateinit var departureTimeTextView: AppCompatTextView
    lateinit var flightDateTextView: AppCompatTextView
    lateinit var durationTextView: AppCompatTextView
    lateinit var gateLabelTextView: AppCompatTextView
    lateinit var flightNameLabelTextView: View
    lateinit var statusTextView: AppCompatTextView
    lateinit var statusIconView: AppCompatImageView
    lateinit var terminalTextView: AppCompatTextView
    lateinit var gateTextView: AppCompatTextView
    lateinit var airlineIconView: AppCompatImageView
    lateinit var airlineNameTextView: AppCompatTextView
    lateinit var terminalLabelTextView: AppCompatTextView
    lateinit var arrowIconView: AppCompatImageView
    lateinit var routeStatusTextView: AppCompatTextView
    lateinit var routeDescriptionTextView: AppCompatTextView
    lateinit var routeContainer: FrameLayout
    lateinit var routeDisabledView: AppCompatImageView
    lateinit var routeEnabledView: LinearLayout
    lateinit var routeLoadingView: ProgressBar
    lateinit var routeEnabledAnimationView: LottieAnimationView
    lateinit var bannerTextView: AppCompatTextView
    lateinit var bannerLabelTextView: AppCompatTextView
    lateinit var trackFlightButtonContainer: BottomAppBar
    lateinit var trackFlightButton: MaterialButton
    lateinit var bannerContainer: FrameLayout
    lateinit var bannerImageView: AppCompatImageView
    lateinit var departureDateTextView: AppCompatTextView
    lateinit var departureIataTextView: AppCompatTextView
    lateinit var arrivalDateTextView: AppCompatTextView
    lateinit var arrivalTimeTextView: AppCompatTextView
    lateinit var arrivalIataTextView: AppCompatTextView
    lateinit var flightNameTextView: AppCompatTextView
    lateinit var planeTypeTextView: AppCompatTextView
    lateinit var flightDetailsStartIconImageView: AppCompatImageView
    lateinit var flightDetailsStartTitleTextView: AppCompatTextView
    lateinit var flightDetailsStartTextView: AppCompatTextView
    lateinit var flightDetailsEndIconImageView: AppCompatImageView
    lateinit var flightDetailsEndTitleTextView: AppCompatTextView
    lateinit var flightDetailsEndTextView: AppCompatTextView
    lateinit var refreshDateTextView: AppCompatTextView
    lateinit var itineraryInfoTextView: AppCompatTextView

    /**
     * Assigned in injectComponent. observeData needs it to build the view model.
     */
    lateinit var flightDetailsViewModelFactory: FlightDetailsViewModelFactory
    /**
     * The same instance is returned for this activity across configuration changes. Its
     * refreshTimer is cancelled in onStop.
     */
    lateinit var flightDetailsViewModel: FlightDetailsViewModel

    /**
     * Key of the displayed flight. It is the suffix of every transition name and the key passed to
     * FlightDetailsLoader. Null means there is nothing to load.
     */
    var composite: String? = null
    /**
     * Flight passed by the caller, if any. When present, reload can show its fields at once
     * instead of a loading state.
     */
    var flight: FlightModel? = null
    lateinit var imageLoader: ImageLoadRequest
    /**
     * Created in onCreate with this activity as its target.
     */
    var viewCallback: ImageLoadCallback? = null
    /** Set once the user leaves, so the back press runs the default exit. */
    var confirmed: Boolean = false

    var isFlightInfoHidden: Boolean = false

    companion object {
        @JvmStatic
        fun scheduleAfterLongAnimation(activity: FlightDetailsActivity) {
            // A main-looper Handler makes the action run on the UI thread whichever thread calls
            // this. The delay is the platform's config_longAnimTime value in milliseconds, so the
            // action is deferred until a long animation would have finished.
            Handler(Looper.getMainLooper()).postDelayed(
                DeferredFragmentAction(activity, 2),
                activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            )
        }

        /** The airline logo has loaded or failed: the postponed shared-element transition may start. */
        @JvmStatic
        fun onImageLoadFinished(activity: FlightDetailsActivity) {
            activity.startPostponedEnterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built only after super.onCreate has run, so the callback holds a fully created activity.
        viewCallback = FlightDetailsViewCallback(this)
    }

    override fun onStart() {
        super.onStart()
        // With no FlightModel from the extras, these views are made visible before loading starts.
        if (flight == null) {
            flightNameLabelTextView.visibility = View.VISIBLE
            flightAdditionalInfoContainer.visibility = View.VISIBLE
            trackFlightButtonContainer.visibility = View.VISIBLE
            bannerImageView.visibility = View.VISIBLE
        }
        // Runs on every start, so data is reloaded each time the screen becomes visible again
        // after onStop.
        reload()
    }

    override fun onStop() {
        super.onStop()
        // The timer may never have been created, hence the safe call. onStart calls
        // reload again, so stopping here only pauses refreshing while the screen is not
        // visible.
        flightDetailsViewModel.refreshTimer?.cancel()
    }

    public override fun injectComponent(component: AppComponent) {
        // The screen's view model factory and image loader, from the application's component
        val appComponent = component as DaggerAppComponent
        // The factory and image loader come from accessor methods on the concrete
        // DaggerAppComponent. Passing another AppComponent implementation makes the cast fail with
        // ClassCastException.
        flightDetailsViewModelFactory = appComponent.flightDetailsViewModelFactory()
        imageLoader = appComponent.imageLoadRequest()
        // DoubleCheck.lazy wraps each provider, so the use case is created on its first get() and
        // the same instance is returned after that.
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
    }

    public override fun observeData() {
        // Must run after injectComponent, otherwise flightDetailsViewModelFactory is still
        // uninitialized.
        flightDetailsViewModel = ViewModelProvider(
            this,
            flightDetailsViewModelFactory
        ).get(FlightDetailsViewModel::class.java)
    }

    public override fun initViews() {
        displayModeContainer = findViewById(R.id.container_display_mode)
        // One FlightDetailsClickListener class serves four views, each created with this activity
        // and an integer. The error retry gets 0, the journey card 1, the banner 3 and the track
        // button 4.
        displayModeContainer.setOnErrorRetryClickListener(FlightDetailsClickListener(this, 0))
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(FlightDetailsActionCallback(this))
        val materialCardView = findViewById<MaterialCardView>(R.id.card_view_flight)
        val transitionNames: String = getString(R.string.cardview_flight_transition_name)
        // Each shared-element name is a string resource followed by composite. With composite
        // "K1", the card's name becomes that resource text plus "K1", which keeps names unique per
        // flight. A shared element only animates when its name equals the name on the view the
        // transition starts from.
        materialCardView.transitionName = transitionNames + composite
        val constraintLayout: ConstraintLayout = findViewById(R.id.constraint_layout_infos)
        // Hidden or removed children of this layout vanish at once instead of fading out. The
        // layout must already own a LayoutTransition, for example through animateLayoutChanges, or
        // this dereference throws.
        constraintLayout.layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)
        flightAdditionalInfoContainer = findViewById(R.id.linear_layout_misc)
        // CHANGING also animates size changes of the container's own children. Turning off
        // parent-hierarchy animation keeps those changes from animating the ancestors as well.
        flightAdditionalInfoContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        flightAdditionalInfoContainer.layoutTransition.setAnimateParentHierarchy(false)
        departureAirportTextView = findViewById(R.id.text_view_departure_airport)
        val transitionName: String = getString(R.string.airport_departure_transition_name)
        departureAirportTextView.transitionName = transitionName + composite
        arrivalAirportTextView = findViewById(R.id.text_view_arrival_airport)
        val transition: String = getString(R.string.airport_arrival_transition_name)
        arrivalAirportTextView.transitionName = transition + composite
        airlineTextView = findViewById(R.id.text_view_airline)
        val airline = getString(R.string.airline_transition_name)
        airlineTextView.transitionName = airline + composite
        flightStatusTextView = findViewById(R.id.text_view_flight_status)
        val flightStatus = getString(R.string.flight_status_transition_name)
        flightStatusTextView.transitionName = flightStatus + composite
        flightNumberTextView = findViewById(R.id.text_view_flight_number)
        val flightNumber = getString(R.string.flight_number_transition_name)
        flightNumberTextView.transitionName = flightNumber + composite
        departureTimeTextView = findViewById(R.id.text_view_departure_time)
        val departureTime: String = getString(R.string.departure_time_transition_name)
        departureTimeTextView.transitionName = departureTime + composite
        flightDateTextView = findViewById(R.id.text_view_flight_date)
        val flightDate: String = getString(R.string.flight_date_transition_name)
        flightDateTextView.transitionName = flightDate + composite
        durationTextView = findViewById(R.id.text_view_duration)
        val duration: String = getString(R.string.duration_transition_name)
        durationTextView.transitionName = duration + composite
        val imageViews = findViewById<AppCompatImageView>(R.id.icon_duration)
        val transideName: String = getString(R.string.icon_duration_transition_name)
        imageViews.transitionName = transideName + composite
        gateLabelTextView = findViewById(R.id.text_view_gate_label)
        val gateLabel: String = getString(R.string.label_gate_transition_name)
        gateLabelTextView.transitionName = gateLabel + composite
        flightNameLabelTextView = findViewById(R.id.text_view_flight_name_label)
        val journeyFlightCard = findViewById<MaterialCardView>(R.id.journey_flight_card)
        journeyFlightCard.setOnClickListener(FlightDetailsClickListener(this, 1))
        statusTextView = findViewById(R.id.flight_status)
        statusIconView = findViewById(R.id.flight_status_icon)
        terminalTextView = findViewById(R.id.text_view_flight_terminal)
        gateTextView = findViewById(R.id.text_view_flight_gate)
        val getGate = getString(R.string.gate_transition_name)
        gateTextView.transitionName = getGate + composite
        airlineIconView = findViewById(R.id.image_view_airline_icon)
        airlineNameTextView = findViewById(R.id.text_view_airline_name)
        terminalLabelTextView = findViewById(R.id.text_view_terminal)
        arrowIconView = findViewById(R.id.image_view_arrow)
        routeStatusTextView = findViewById(R.id.text_view_route_status)
        routeDescriptionTextView = findViewById(R.id.text_view_route_description)
        routeContainer = findViewById(R.id.container_route)
        routeDisabledView = findViewById(R.id.image_view_route)
        routeEnabledView = findViewById(R.id.linear_layout_route_enabled)
        routeLoadingView = findViewById(R.id.progress_bar_route)
        routeEnabledAnimationView = findViewById(R.id.animation_view_route)
        bannerTextView = findViewById(R.id.text_view_banner)
        bannerLabelTextView = findViewById(R.id.text_view_banner_label)
        trackFlightButtonContainer = findViewById(R.id.bottom_app_bar)
        trackFlightButton = findViewById(R.id.extended_fab)

        trackFlightButton.setOnClickListener(FlightDetailsClickListener(this, 4))
        // Sets the idle label, and on an instant app the play icon, before any permission state
        // has arrived.
        updateTrackButton(permissionChecker = false)

        bannerContainer = findViewById(R.id.container_banner)
        bannerImageView = findViewById(R.id.image_view_banner)
        bannerContainer.setOnClickListener(FlightDetailsClickListener(this, 3))
        departureDateTextView = findViewById(R.id.text_view_departure_date)
        departureIataTextView = findViewById(R.id.text_view_departure_iata)
        arrivalDateTextView = findViewById(R.id.text_view_arrival_date)
        arrivalTimeTextView = findViewById(R.id.text_view_arrival_time)
        arrivalIataTextView = findViewById(R.id.text_view_arrival_iata)
        flightNameTextView = findViewById(R.id.text_view_flight_name)
        planeTypeTextView = findViewById(R.id.text_view_plane_type)
        flightDetailsStartIconImageView = findViewById(R.id.image_view_flight_details_start)
        flightDetailsStartTitleTextView = findViewById(R.id.text_view_flight_details_start_title)
        flightDetailsStartTextView = findViewById(R.id.text_view_flight_details_start)
        flightDetailsEndIconImageView = findViewById(R.id.image_view_flight_details_end)
        flightDetailsEndTitleTextView = findViewById(R.id.text_view_flight_details_end_title)
        flightDetailsEndTextView = findViewById(R.id.text_view_flight_details_end)
        refreshDateTextView = findViewById(R.id.text_view_refresh_date)
        itineraryInfoTextView = findViewById(R.id.text_view_itinerary_info)

        // The route section starts in its loading state until routeAvailableLiveData delivers true
        // or false.
        updateRouteViews(null)
    }

    public override fun setupListeners() {
        // Each stream gets its own FlightDetailsBinder, with an index from 0 to 7, inside a
        // LiveDataObserverWrapper. With this activity as lifecycle owner, values are delivered
        // only while it is started, and observers are removed on destroy.
        flightDetailsViewModel.flightDetailsLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 0)))
        flightDetailsViewModel.roadmapsLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 1)))
        flightDetailsViewModel.routeAvailableLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 2)))
        flightDetailsViewModel.roadmapPermissionLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 3)))
        flightDetailsViewModel.flightsLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 4)))
        flightDetailsViewModel.airlineLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 5)))
        flightDetailsViewModel.loadingLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 6)))
        flightDetailsViewModel.bannerLiveData.observe(this, LiveDataObserverWrapper(4, FlightDetailsBinder(this, 7)))
    }

    /**
     * The enter transition is resumed from onImageLoadFinished once the airline image has settled.
     */
    public override fun usesSharedElementTransition(): Boolean {
        return true
    }

    /**
     * The mutable properties are copied into locals so their null checks hold for the whole
     * branch. A flight present gives a clear-error event plus a seeded model. A key alone gives
     * LoadingEvent. Neither gives BannerInitEvent and starts no load.
     */
    fun reload() {
        val viewModel = flightDetailsViewModel
        val currentFlight = flight
        val key = composite
        if (currentFlight != null) {
            // LiveData.setValue must be called on the main thread, so reload may only be invoked
            // from it.
            viewModel.flightsLiveData.setValue(ClearErrorEvent(null))
            // Shows the data already known from the list while the full details load
            val model = FlightDetailsModel(
                compositeKey = currentFlight.compositeKey,
                flightName = currentFlight.flightName,
                departureIataCode = currentFlight.departureIataCode,
                arrivalIataCode = currentFlight.arrivalIataCode,
                departureAirportName = currentFlight.departureAirportName,
                arrivalAirportName = currentFlight.arrivalAirportName,
                statusLabel = currentFlight.statusLabel,
                airlineName = currentFlight.airlineName,
                isArrival = currentFlight.isArrival,
                terminalLongName = currentFlight.terminalLongName,
                departureDateTime = currentFlight.departureDateTime,
                arrivalDateTime = currentFlight.arrivalDateTime,
                isDepartureTimeAvailable = currentFlight.isDepartureTimeAvailable,
                isArrivalTimeAvailable = currentFlight.isArrivalTimeAvailable,
                statusName = currentFlight.statusName
            )
            // The seeded model is also what onPrimaryAction reads if the user shares before the
            // loader finishes.
            viewModel.flightDetailsLiveData.setValue(model)
            viewModel.dismissFlightDetails(this, currentFlight.compositeKey)
            val compositeKey = currentFlight.compositeKey
            // The loader runs in viewModelScope, so it is cancelled when the view model is cleared
            // rather than when the activity stops.
            viewModel.viewModelScope.launch(block = FlightDetailsLoader(viewModel, compositeKey, null, this))
        } else if (key != null) {
            viewModel.flightsLiveData.setValue(LoadingEvent())
            viewModel.dismissFlightDetails(this, key)
            viewModel.viewModelScope.launch(block = FlightDetailsLoader(viewModel, key, null, this))
        } else {
            viewModel.flightsLiveData.setValue(BannerInitEvent())
        }
    }

    /**
     * A three-state switch that leaves exactly one route view visible. True shows the enabled
     * layout and plays its animation, false shows the disabled image, and null shows the progress
     * bar. Both non-true branches cancel the animation so it does not keep running while hidden.
     */
    fun updateRouteViews(routeEnabled: Boolean?) {
        if (routeEnabled == true) {
            routeDisabledView.isVisible = false
            routeEnabledView.isVisible = true
            routeEnabledAnimationView.playAnimation()
            routeLoadingView.isVisible = false
        } else if (routeEnabled == false) {
            routeDisabledView.isVisible = true
            routeEnabledAnimationView.cancelAnimation()
            routeEnabledView.isVisible = false
            routeLoadingView.isVisible = false
        } else if (routeEnabled == null) {
            routeDisabledView.isVisible = false
            routeEnabledAnimationView.cancelAnimation()
            routeEnabledView.isVisible = false
            routeLoadingView.isVisible = true
        }
    }

    /** While the flight is followed, the track button has no use and is hidden. */
    fun showTrackingState(tracked: Boolean) {
        trackFlightButtonContainer.isVisible = !tracked
    }

    /**
     * On an instant app the button always shows the start label with a play icon. SRC_IN makes the
     * tint replace the icon's colors while keeping its transparency. Otherwise the icon is
     * cleared, and permissionChecker chooses between the in-progress label (true) and the normal
     * label (false).
     */
    fun updateTrackButton(permissionChecker: Boolean) {
        if (packageManager.isInstantApp) {
            trackFlightButton.setText(R.string.start)
            trackFlightButton.setIconResource(R.drawable.ic_play_48dp)
            trackFlightButton.iconTintMode = PorterDuff.Mode.SRC_IN
        } else {
            trackFlightButton.icon = null
            if (permissionChecker) {
                trackFlightButton.setText(R.string.start_tracking_label_in_progress)
            } else {
                trackFlightButton.setText(R.string.start_tracking_label)
            }
        }
    }

    public override fun getLayoutId(): Int {
        return R.layout.activity_flight_details
    }

    /**
     * Each call wraps a new FragmentSetupLambda and returns a reference to its runAction method.
     */
    override fun getBackPressHandler(): () -> Unit = FragmentSetupLambda(this, 2)::runAction

    override fun getActionConfig(): AdapterState {
        return DefaultLayoutConfig(0)
    }

    /**
     * Title and primary icon are read by the base screen; the icon's action is onPrimaryAction.
     */
    @StringRes
    override fun getTitleRes(): Int? {
        return R.string.title_activity_flight_details
    }

    @DrawableRes
    override fun getPrimaryIconRes(): Int? {
        return R.drawable.ic_share_24dp
    }

    /**
     * Does nothing until a model has been posted. Otherwise it formats a string resource, given
     * here by numeric id, with the departure name, arrival name and formatted departure date.
     * TextUtils.concat then appends shareLink, and the result goes to a system share chooser as
     * plain text.
     */
    override fun onPrimaryAction() {
        val model = flightDetailsViewModel.flightDetailsLiveData.value
        if (model != null) {
            val departureDateTime = model.departureDateTime
            val shareFlightMsg = TextUtils.concat(
                getString(
                    2131821562,
                    model.departureAirportName,
                    model.arrivalAirportName,
                    if (departureDateTime != null) ButtonStyler.formatDate(departureDateTime, this, true) else null
                ),
                model.shareLink
            ).toString()
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareFlightMsg)
            startActivity(Intent.createChooser(intent, getString(R.string.menu_item_share)))
        }
    }

    override fun getScreenTracking(): AnalyticsScreen {
        return ScreenName.FLIGHT_DETAILS
    }

    /**
     * The typed getParcelable overload runs only when SDK_INT is above 33. Other versions use the
     * untyped call with a safe cast, so an extra of another type yields null instead of throwing.
     */
    override fun handleIntentExtras(bundle: Bundle?) {
        super.handleIntentExtras(bundle)
        flight = if (bundle != null) {
            if (Build.VERSION.SDK_INT > 33) {
                bundle.getParcelable("flight", FlightModel::class.java)
            } else {
                val parcelable = bundle.getParcelable<Parcelable>("flight")
                parcelable as? FlightModel
            }
        } else {
            null
        }
        val key = bundle?.getString("compositeKey")
        // An explicit "compositeKey" extra wins over the key carried by the flight. If neither is
        // present, composite stays null and reload takes its BannerInitEvent branch.
        composite = if (bundle != null && key != null) key else flight?.compositeKey
    }
}
