/*
 * Shows four text views that an AnswersLambda fills from the view model's answers LiveData. inject
 * builds the factory and setupViews gets the RptnViewModel kept by the activity. initViews then
 * subscribes, and onViewReady binds the views that the observer writes to.
 */
package fr.pritadex.myairport.app_pritalio.ui

import di.AppComponent
import app.config.GetRptnConfigUseCase
import app.mapper.PermissionChecker
import app.pritalio.ui.RptnViewModel
import androidx.lifecycle.ViewModelProvider
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import app.share.MediaSaver
import app.notification2.NotificationFactory
import dagger.internal.Preconditions
import app.pritalio.ui.RptnViewModelFactory
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import fr.pritadex.myairport.app_pritalio.R
import app.pritalio.ui2.AnswersLambda
import app.pritalio.ui2.FunctionObserver

class RptnIneligibilityFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_INELIGIBILITY
    override fun getLayoutRes(): Int = R.layout.fragment_rptn_ineligibility

    /**
     * Bound in onViewReady: criteriaPassportTextView to the title, explanationTextView to the
     * message, criteriaCountryTextView to the card title and criteriaAgeTextView to the footer.
     */
    lateinit var criteriaPassportTextView: AppCompatTextView
    lateinit var explanationTextView: AppCompatTextView
    lateinit var criteriaCountryTextView: AppCompatTextView
    lateinit var criteriaAgeTextView: AppCompatTextView

    /**
     * Only the first fragment to request RptnViewModel in this activity has its factory used.
     */
    internal lateinit var viewModelFactory: RptnViewModelFactory
    internal lateinit var viewModel: RptnViewModel

    /**
     * Same wiring as the other screens of this flow. Must run before setupViews, which reads the
     * lateinit viewModelFactory.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        // The inherited tracking field is set to a Lazy, so the use case is created on the first
        // get.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)

        val shareServiceFactory = GetRptnCountriesUseCase(component.getApplication())
        val mediaSaverFactory = MediaSaver(
            PermissionChecker(),
            NotificationFactory,
        )
        // A Lazy, so sendButtonClickedTrackingUseCaseProvider is called once, on the first get.
        val getCultureCodeUseCase = DoubleCheck.lazy(component.sendButtonClickedTrackingUseCaseProvider)
        // Throws ClassCastException if appComponent is not also an DaggerAppComponent.
        val repository = component.rptnRepositoryProvider.get()
        // Throws NullPointerException if the provider returned null.
        Preconditions.checkNotNull(repository)

        viewModelFactory = RptnViewModelFactory(
            shareServiceFactory,
            mediaSaverFactory,
            getCultureCodeUseCase,
            GetRptnConfigUseCase(
                repository,
            ),
        )
    }

    override fun setupViews() {
        // Returns the activity's existing view model when there is one. The latest value already
        // posted to answersLiveData is still held and is delivered as soon as initViews observes
        // it.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {
        // Tied to viewLifecycleOwner so updates stop with the view; the criteria views must already
        // be bound by onViewReady when the first value arrives.
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(4, AnswersLambda(this, 4)))
    }

    override fun onViewReady(view: View) {
        criteriaPassportTextView = view.findViewById(R.id.tv_ineligibility_title)
        explanationTextView = view.findViewById(R.id.tv_ineligibility_message)
        criteriaCountryTextView = view.findViewById(R.id.tv_card_title)
        criteriaAgeTextView = view.findViewById(R.id.tv_ineligibility_footer)
    }
}
