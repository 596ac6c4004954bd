package fr.pritadex.myairport.app_flight.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.flight.search.AirlineDetailsObserver
import app.flight.search.AirlineLayoutChangeListener
import app.flight.search.ContextualClickListener
import airlineui.DestinationAdapterInitializer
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
import assembly.CompositeBinding
import app.sheet.BaseActivity
import app.sheet.AdapterState
import base.DefaultButtonConfig
import appwidget.CombinedProvider
import binding.IndexedBinding
import dagger.internal.DoubleCheck
import di.AppComponent
import component.NavigatorComponent
import dependency.ComponentDependency
import fr.pritadex.myairport.app_flight.R
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.imageloader.ImageLoadRequest
import app.profile.ProviderFactory
import module.ModuleFactory
import androidx.lifecycle.ViewModelProvider
import state.EmptyState
import app.tracking3.ScreenName
import tracking.TrackedScreen
import app.ui.TopSpacingDecoration
import app.flight.detail.AirlineViewModel
import app.flight.detail.AirlineViewModelFactory
import viewmodel.AirlineViewModelFactoryProvider
import viewmodel.FlightDataProvider
import viewmodel.SearchViewModelFactoryProvider

/**
 * Shows one airline and its destinations. The airline arrives either as a parcelled AirlineModel
 * under "company" or as a code under "iataCode". Either one, both or neither may be present.
 */
class AirlineDetailsActivity : BaseActivity() {

    internal lateinit var flightAirlineDetailsViewModelFactory: AirlineViewModelFactory

    lateinit var navigator: ImageLoadRequest

    lateinit var flightAirlineDetailsViewModel: AirlineViewModel
    /**
     * Built on first access, which is when initViews attaches it to the RecyclerView.
     */
    val airlineAdapter by lazy(DestinationAdapterInitializer.INSTANCE)
    lateinit var airlineContainer: LinearLayout
    private lateinit var airlineLogo: ImageView
    private lateinit var headerText: TextView
    private lateinit var airlineCallButton: Button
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
            flightAirlineDetailsViewModel.getDestinationsLiveData().setValue(EmptyState()) // No IATA code provided for details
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
        return DefaultButtonConfig(1)
    }

    override fun getTitleRes(): Int? {
        return R.string.common_airline
    }

    override fun getScreenTracking(): TrackedScreen {
        return ScreenName.AIRLINE_DETAILS
    }

    /**
     * Must run before observeData, which reads flightAirlineDetailsViewModelFactory. Reading that
     * lateinit property unset throws UninitializedPropertyAccessException.
     */
    override fun injectComponent(component: AppComponent) {
        val memoizedProvider = ProviderFactory.memoize(ProviderFactory.create(ComponentDependency(component, 2)))
        val provided10 = ModuleFactory.provide(ComponentDependency(component, 10))
        val dependency3 = ComponentDependency(component, 3)
        val binding25 = IndexedBinding(dependency3, 25)
        val binding20 = IndexedBinding(dependency3, 20)
        val binding22 = IndexedBinding(dependency3, 22)
        val binding19 = IndexedBinding(dependency3, 19)
        val binding24 = IndexedBinding(dependency3, 24)
        val binding23 = IndexedBinding(binding25, 23)
        val combined = CombinedProvider.combine(
            ModuleFactory.supply(ComponentDependency(component, 7)),
            IndexedBinding.of(ComponentDependency(component, 1))
        )
        val dependency6 = ComponentDependency(component, 6)
        val module4 = ModuleFactory(dependency6, 4)
        val factory11 = ProviderFactory(module4, 11)
        DoubleCheck.provider(
            SearchViewModelFactoryProvider(
                provided10, binding25, binding20, binding22, binding19, binding24, binding23, combined, factory11
            )
        )
        val created8 = ModuleFactory.create(ComponentDependency(component, 8))
        val createdBinding = IndexedBinding.create(dependency3)
        val binding18 = IndexedBinding(dependency3, 18)
        val dependency4 = ComponentDependency(component, 4)
        val dependency9 = ComponentDependency(component, 9)
        val composite = CompositeBinding.create(dependency4, ModuleFactory.bind(dependency9), createdBinding)
        val dependency5 = ComponentDependency(component, 5)
        val module2 = ModuleFactory(dependency5, 2)
        val module15 = ModuleFactory(dependency9, 15)
        val dependency0 = ComponentDependency(component, 0)
        val binding11 = IndexedBinding(dependency0, 11)
        val wrappedEmpty = ProviderFactory.wrap(IndexedBinding.empty())
        DoubleCheck.provider(
            FlightDataProvider(createdBinding, binding18, composite, module2, module15, binding11, wrappedEmpty)
        )
        val viewModelFactoryProvider = DoubleCheck.provider(AirlineViewModelFactoryProvider(binding18))
        injectedLazy = DoubleCheck.lazy(memoizedProvider)
        extraInjectedLazy = DoubleCheck.lazy(created8)
        // Throws ClassCastException if the cached provider yields anything other than an
        // AirlineViewModelFactory.
        flightAirlineDetailsViewModelFactory = viewModelFactoryProvider.get() as AirlineViewModelFactory
        // Assumes the component also implements NavigatorComponent; otherwise this cast throws
        // ClassCastException.
        navigator = (component as NavigatorComponent).navigator()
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
        headerText = findViewById(R.id.airlineHeaderTitle)
        airlineLogo = findViewById(R.id.airlineLogoImage)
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
