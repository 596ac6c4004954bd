package fr.pritadex.myairport.app_pritalio.ui

import di.AppComponent
import di.DaggerAppComponent
import rptninjection.ProviderAdapter
import app.profile.ProviderFactory
import dagger.internal.DoubleCheck
import services.ServiceModule
import app.share.MediaSaver
import share.ShareServiceFactory
import permissions.PermissionChecker
import app.notification2.NotificationFactory
import dagger.internal.Preconditions
import roadmap.GetRoadmapUseCase
import rptnviewmodel.RptnEligibilityViewModel
import app.pritalio.ui.RptnViewModelFactory
import viewmodels.ActivityViewModelProvider
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import fr.pritadex.myairport.app_pritalio.R

/**
 * Flight step of the flow; both arrows lead back to home.
 */
class RptnFlightFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override val screenTracking: AnalyticsScreen
        get() = ScreenName.RPTN_FLIGHT
    override val layoutId: Int
        get() = R.layout.fragment_rptn_flight

    lateinit var viewModelFactory: RptnViewModelFactory
    lateinit var viewModel: RptnEligibilityViewModel

    /**
     * Same wiring as the other screens of this flow. Must run before setupUi, which reads the
     * lateinit viewModelFactory.
     */
    override fun initDependencies(appComponent: AppComponent) {
        val component = ProviderFactory.fromProvider(ProviderAdapter(appComponent, 0))
        val scopedComponent = ProviderFactory.fromFactory(component)
        val cultureCodeFactory = ProviderFactory(component, 14)
        analyticsTracker = DoubleCheck.lazy(scopedComponent)

        val shareServiceFactory = ShareServiceFactory(ServiceModule(17))
        val mediaSaverFactory = MediaSaver(
            permissionChecker = PermissionChecker(),
            notification = NotificationFactory(),
        )
        val getCultureCodeUseCase = DoubleCheck.lazy(cultureCodeFactory)
        // Throws ClassCastException if appComponent is not also an DaggerAppComponent.
        val repository = (appComponent as DaggerAppComponent).rptnRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(repository)

        viewModelFactory = RptnViewModelFactory(
            shareServiceFactory = shareServiceFactory,
            mediaSaverFactory = mediaSaverFactory,
            getCultureCodeUseCase = getCultureCodeUseCase,
            getRoadmapUseCase = GetRoadmapUseCase(
                userRepository = repository,
            ),
        )
    }

    override fun setupUi() {
        // Owned by the activity, so this screen requests the same RptnEligibilityViewModel as the
        // other screens of the flow.
        viewModel = ActivityViewModelProvider(requireActivity(), viewModelFactory).get(RptnEligibilityViewModel::class.java)
    }

    /**
     * No observers here: nothing on this screen changes with view model state.
     */
    override fun initViews() {}

    override fun bindViews(view: View) {
        // Left and right arrows share one action, so neither moves to a neighbouring step.
        view.findViewById<AppCompatImageView>(R.id.arrow_left)!!.setOnClickListener { navigateToHome() }
        view.findViewById<AppCompatImageView>(R.id.arrow_right)!!.setOnClickListener { navigateToHome() }
    }
}
