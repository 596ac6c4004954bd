package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.AirlineDetailsObserver
import app.flight.search.AirlineLayoutChangeListener
import app.flight.search.ContextualClickListener
import app.flight.search.DestinationAdapterFactory as DestinationAdapterInitializer
import app.flight.search.DestinationAdapter
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import displaymode.BannerInitEvent
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import app.flight.search.LiveDataObserverWrapper
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sheet.BaseActivity
import app.sheet.AdapterState
import di.AppComponent
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.imageloader.ImageLoadRequest
import androidx.lifecycle.ViewModelProvider
import app.tracking3.ScreenName
import app.ui.TopSpacingDecoration
import app.flight.detail.AirlineViewModel
import app.flight.detail.AirlineViewModelFactory

/**
 * Shows one airline and its destinations. The airline arrives either as a parcelled AirlineModel
 * under "company" or as a code under "iataCode". Either one, both or neither may be present.
 */
class AirlineDetailsActivity : BaseActivity() {

    internal lateinit var flightAirlineDetailsViewModelFactory: AirlineViewModelFactory

    lateinit var imageLoader: ImageLoadRequest

    lateinit var flightAirlineDetailsViewModel: AirlineViewModel
    /**
     * Built on first access, which is when initViews attaches it to the RecyclerView.
     */
    val airlineAdapter by lazy { DestinationAdapterInitializer() as DestinationAdapter }
    lateinit var airlineContainer: LinearLayout
    lateinit var airlineLogoImageView: ImageView
    lateinit var airlineNameTextView: TextView
    lateinit var airlineCallButton: Button
    lateinit var displayModeContainer: DisplayModeContainer
    var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Set from extras in handleIntentExtras and read by initViews and setupListeners. Null when
     * the "company" extra is missing or holds another type.
     */
    private var airline: AirlineModel? = null

    private var iataCode: String? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Updates the visibility of the call button based on the presence of a phone number in the AirlineModel.
         */
        @JvmStatic
        fun updateCallButton(activity: AirlineDetailsActivity, item: AirlineModel) {
            // Check if infoPhoneNumber is not null and not blank
            item.infoPhoneNumber?.takeIf { it.isNotBlank() }?.let {
                activity.airlineCallButton.visibility =
                    View.VISIBLE // Show button if phone number exists
            } ?: run {
                // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
                activity.airlineCallButton.visibility =
                    View.GONE // Hide button if no phone number is provided
            }
        }
    }

    /**
     * Sets up observers for the ViewModel's LiveData and starts loading the airline details.
     */
    override fun setupListeners() {
        // Both observers are tied to this activity's lifecycle. They are attached here, before any
        // of the loads below are started.
        flightAirlineDetailsViewModel.airlineLiveData.observe(
            this,
            LiveDataObserverWrapper(0, AirlineDetailsObserver(this, 0))
        )

        // Observe changes of the destinations state
        flightAirlineDetailsViewModel.getDestinationsLiveData().observe(
            this,
            LiveDataObserverWrapper(0, AirlineDetailsObserver(this, 1))
        )
        // Copied into locals so the null checks smart-cast. When both extras are present, the
        // object wins and the separate iataCode extra is never used.
        val currentAirline = airline
        val currentIataCode = iataCode
        // Check if airline is already available
        if (currentAirline != null) {
            // If airline object was passed via extras, save to ViewModel and use it
            flightAirlineDetailsViewModel.airlineLiveData.setValue(currentAirline)
            flightAirlineDetailsViewModel.loadAirline(currentAirline.iataCode) // Load its details using the code
        } else if (currentIataCode != null) {
            flightAirlineDetailsViewModel.loadAirline(currentIataCode) // Load by code if no object was passed
        } else {
            // With neither extra, no load starts and the destinations list goes straight to the
            // empty state.
            flightAirlineDetailsViewModel.getDestinationsLiveData().setValue(BannerInitEvent()) // No IATA code provided for details
        }
    }

    /**
     * Provides the layout resource ID for the activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_airline_results
    }

    /**
     * Defines the action bar configuration for the activity.
     */
    override fun getActionConfig(): AdapterState {
        return DefaultLayoutConfig(1)
    }

    override fun getTitleRes(): Int? {
        return R.string.common_airline
    }

    override fun getScreenTracking(): AnalyticsScreen {
        return ScreenName.AIRLINE_DETAILS
    }

    /**
     * Must run before observeData, which reads flightAirlineDetailsViewModelFactory. Reading that
     * lateinit property unset throws UninitializedPropertyAccessException.
     */
    override fun injectComponent(component: AppComponent) {
        val appComponent = component as DaggerAppComponent
        flightAirlineDetailsViewModelFactory = appComponent.airlineViewModelFactory()
        imageLoader = appComponent.imageLoadRequest()
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
    }

    /**
     * Initializes the ViewModel from its factory.
     */
    override fun observeData() {
        // Resolved against this activity. setupListeners reads this property, so it must be
        // assigned first.
        flightAirlineDetailsViewModel = ViewModelProvider(
            this,
            flightAirlineDetailsViewModelFactory
        ).get(AirlineViewModel::class.java)
    }

    /**
     * Initializes the activity's views and sets up the airline adapter.
     */
    override fun initViews() {
        airlineContainer = findViewById(R.id.airlineDetailsContainer)
        displayModeContainer = findViewById(R.id.airlinesDisplayModeContainer)
        airlineCallButton = findViewById(R.id.callAirlineButton)
        airlineCallButton.setOnClickListener(ContextualClickListener(this, 0))
        airlineNameTextView = findViewById(R.id.airlineHeaderTitle)
        airlineLogoImageView = findViewById(R.id.airlineLogoImage)
        val mRecyclerView = findViewById<RecyclerView>(R.id.airlineResultsRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        // Resolves the dimension to pixels, so the decoration gets a pixel value rather than dp.
        val spacing = mRecyclerView.context.resources.getDimensionPixelSize(R.dimen.spacing_m)
        mRecyclerView.addItemDecoration(TopSpacingDecoration(spacing))
        mRecyclerView.adapter = airlineAdapter
        // Hide the airline details container if airline data is not available
        if (airline == null) {
            airlineContainer.visibility = View.GONE
        }
        layoutChangeListener = AirlineLayoutChangeListener(this)
        airlineContainer.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Processes intent extras to retrieve the airline details passed into the activity,
     * either by object or by IATA code.
     *
     * @param extras The Bundle containing the extras from the intent.
     */
    override fun handleIntentExtras(extras: Bundle?) {
        // The base class sees the extras before the airline fields are read.
        super.handleIntentExtras(extras)
        airline = extras?.let {
            // The class-checked getParcelable overload is used only on versions above TIRAMISU.
            // Otherwise the deprecated untyped call is used, and the safe cast turns a value of
            // another type into null instead of throwing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("company", AirlineModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("company") as? AirlineModel
            }
        }
        // Read whether or not "company" was found. Null when extras are null or the key is absent.
        iataCode = extras?.getString("iataCode")
    }
}
