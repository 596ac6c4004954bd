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
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import fr.pritadex.myairport.app_pritalio.R

/**
 * Screen for an ineligible result, with a footer that depends on the user's answers.
 */
class RptnIneligibilityFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override val screenTracking: AnalyticsScreen
        get() = ScreenName.RPTN_INELIGIBILITY
    override val layoutId: Int
        get() = R.layout.fragment_rptn_ineligibility

    lateinit var titleTextView: AppCompatTextView
    lateinit var messageTextView: AppCompatTextView
    lateinit var bottomTextView: AppCompatTextView
    lateinit var footerTextView: AppCompatTextView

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
        // Owned by the activity, so the answers observed here come from the same
        // RptnEligibilityViewModel the other flow screens request.
        viewModel = ActivityViewModelProvider(requireActivity(), viewModelFactory).get(RptnEligibilityViewModel::class.java)
    }

    override fun initViews() {
        // Tied to viewLifecycleOwner so updates stop with the view; footerTextView must already be
        // bound by bindViews when the first value arrives.
        viewModel.answersLiveData.observe(viewLifecycleOwner) { answers ->
            footerTextView.isVisible = answers != null
        }
    }

    override fun bindViews(view: View) {
        titleTextView = view.findViewById(R.id.tv_ineligibility_title)
        messageTextView = view.findViewById(R.id.tv_ineligibility_message)
        // The tv_card_title id is looked up only inside this fragment's own view, so it cannot
        // reach the eligibility screen's card title.
        bottomTextView = view.findViewById(R.id.tv_card_title)
        footerTextView = view.findViewById(R.id.tv_ineligibility_footer)
    }
}
