/*
 * Shows the home dashboard: a two-column staggered list, an alert banner, a profile button and a
 * display-mode container, all fed by LiveData from HomeDashboardViewModel. inject builds the view
 * model factory. setupViews obtains the view model and hands it any roadmap arguments that
 * readArguments collected. initViews then subscribes the views to the view model's state, with the
 * view lifecycle as owner. Item clicks in the list go to the view model's onAlertClicked, while
 * onStart and onStop act on the view holders currently attached to the list.
 */
package fr.pritadex.myairport.app_main.home.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.sheet.ScreenFragment
import dagger.internal.DoubleCheck
import app.flow2.HomeDashboardViewModel
import app.ui.StaggeredSpacingDecoration
import di.AppComponent
import di.DaggerAppComponent
import androidx.lifecycle.ViewModelProvider
import app.callback.ItemCallback
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.info.ui.AlertInfoBannerWidget
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.home.HomeDashboardViewModelFactory
import app.home.list.HomeAdapter
import app.recycler.LifecycleViewHolder
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class HomeFragment : ScreenFragment() {
    /**
     * The callback reads viewModel only at click time, so clicks work once setupViews has assigned
     * it; every clicked item, whatever its type, is passed to onAlertClicked.
     */
    private val adapter = HomeAdapter(object : ItemCallback<Any>() {
        override fun onItemClick(view: View, item: Any) = viewModel.onAlertClicked(
            requireActivity(),
            item
        )
    })

    /**
     * These three fields are filled by readArguments, handed once to the view model in setupViews,
     * then reset to null.
     */
    private var roadmapAccessId: String? = null
    private var roadmapCreationCompositeKey: String? = null
    private var rptnAnswers: Parcelable? = null

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: HomeDashboardViewModel

    private lateinit var profileButton: ProfileButtonWidget

    private lateinit var alertBanner: AlertInfoBannerWidget

    private lateinit var displayModeContainer: DisplayModeContainer

    override fun initViews() {
        // Observe the display mode (loading, content, error)
        viewModel.roadmapState.value.observe(viewLifecycleOwner) { displayMode ->
            (displayMode as? DisplayMode)?.let {
                displayModeContainer.setDisplayMode(it)
            }
        }

        // Observe user
        viewModel.userState.value.observe(viewLifecycleOwner) { user ->
            profileButton.textView.visibility = if (user != null) View.VISIBLE else View.GONE
        }

        // A null list leaves the adapter's current tiles in place.
        viewModel.tilesState.value.observe(viewLifecycleOwner) { list ->
            list?.let { adapter.submitTiles(it as List<Any>) }
        }

        // Observe the alert; none hides the banner
        viewModel.alertsState.value.observe(viewLifecycleOwner) { alert ->
            alertBanner.showAlert(alert as AlertInfo?)
        }

        // Observe Loyalty Tile and Children
        viewModel.loyaltyState.value.observe(viewLifecycleOwner) { tile ->
            tile?.let { loyaltyItem ->
                adapter.submitItem(item = loyaltyItem)
            }
        }
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.HOME

    override fun getLayoutRes(): Int = 2114388006

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        // The factory receives the whole component plus the loyalty repository and notification
        // token providers; the cast above throws ClassCastException for any other AppComponent.
        this.viewModelFactory = HomeDashboardViewModelFactory(
            component,
            component.loyaltyRepositoryProvider,
            component.notificationTokenHandlerProvider
        )
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            HomeDashboardViewModel::class.java
        )
        // The roadmap values may all be null when no arguments were read; they are passed as they
        // are.
        viewModel.onTileClicked(requireActivity(), roadmapAccessId, roadmapCreationCompositeKey, rptnAnswers)

        // Reset roadmap arguments once handed to the view model
        roadmapAccessId = null
        // Clearing them means a later setupViews call without a new readArguments passes nulls.
        roadmapCreationCompositeKey = null
        rptnAnswers = null
    }

    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.display_mode_container)
        profileButton = view.findViewById(R.id.profileButton)
        profileButton.setOnClickListener { viewModel.onProfileClicked(requireActivity()) }
        alertBanner = view.findViewById(R.id.alertBanner)

        view.findViewById<RecyclerView>(R.id.recyclerView).also {
            // Two spans laid out vertically; spanCount below is read back from this manager, so
            // the spacing decoration gets the same count of 2.
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            val spacing = it.context.resources.getDimensionPixelSize(2131099752)
            val layoutManager = it.layoutManager as StaggeredGridLayoutManager
            val spanCount = layoutManager.spanCount
            it.addItemDecoration(StaggeredSpacingDecoration(spacing, spanCount))
            it.adapter = adapter
        }
    }

    override fun readArguments(arguments: Bundle?) {
        // Read roadmap arguments, then clear them
        arguments?.run {
            roadmapAccessId = getString("roadmapAccessId")
            roadmapCreationCompositeKey = getString("roadmapCreationCompositeKey")
            // The Class-typed getParcelable overload is used only on versions above TIRAMISU; all
            // other versions use the untyped call.
            rptnAnswers = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                getParcelable("rptnAnswers", Parcelable::class.java)
            } else {
                // noinspection deprecated
                getParcelable("rptnAnswers")
            }
            // After clearing, a later read of the same bundle yields nulls, so the roadmap values
            // reach the view model at most once.
            clear()
        }
    }

    override fun onStart() {
        super.onStart()

        // When no RecyclerView is attached to the adapter nothing happens; otherwise each attached
        // child whose holder is a LifecycleViewHolder is unbound.
        adapter.recyclerView?.let {
            for (child in it.children) {
                (it.getChildViewHolder(child) as? LifecycleViewHolder)?.unbind()
            }
        }
    }

    override fun onStop() {
        super.onStop()

        adapter.recyclerView?.let {
            for (child in it.children) {
                (it.getChildViewHolder(child) as? LifecycleViewHolder)?.run {
                    // Each attached LifecycleViewHolder gets ON_STOP on its own registry, so
                    // observers tied to that holder's lifecycle stop receiving updates while the
                    // fragment is stopped.
                    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }
            }
        }
    }
}
