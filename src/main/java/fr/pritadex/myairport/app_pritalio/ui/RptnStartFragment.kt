/*
 * Shows a start button and a learn-more text, each with a StartClickListener that gets this
 * fragment and 0 or 1. inject builds the factory from the app component, setupViews uses it to get
 * the activity's RptnViewModel, and initViews observes nothing.
 */
package fr.pritadex.myairport.app_pritalio.ui

import di.AppComponent
import app.config.GetRptnConfigUseCase
import app.mapper.PermissionChecker
import app.pritalio.ui.RptnViewModel
import androidx.lifecycle.ViewModelProvider
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase
import di.DaggerAppComponent
import android.widget.Button
import dagger.internal.DoubleCheck
import app.share.MediaSaver
import app.notification2.NotificationFactory
import dagger.internal.Preconditions
import app.pritalio.ui.RptnViewModelFactory
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import ui.setTextStyle
import app.pritalio.ui2.StartClickListener
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import fr.pritadex.myairport.app_pritalio.R

class RptnStartFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_START
    override fun getLayoutRes(): Int = R.layout.fragment_rptn_start

    /**
     * Set in inject; ViewModelProvider uses it only when the activity has no RptnViewModel yet.
     */
    internal lateinit var viewModelFactory: RptnViewModelFactory
    internal lateinit var viewModel: RptnViewModel
    /**
     * Bound in onViewReady to tv_card_more_info_encouragement, the same id the passport screen
     * uses for its learn-more text.
     */
    lateinit var learnMoreTextView: AppCompatTextView

    /**
     * Same wiring as the other screens of this flow. Must run before setupViews, which reads the
     * lateinit viewModelFactory.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        // Inherited field; the Lazy defers creating the screen tracking use case until its first
        // get.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)

        val shareServiceFactory = GetRptnCountriesUseCase(component.getApplication())
        val mediaSaverFactory = MediaSaver(
            PermissionChecker(),
            NotificationFactory,
        )
        // The same Lazy deferral, applied to the button tracking provider.
        val getCultureCodeUseCase = DoubleCheck.lazy(component.sendButtonClickedTrackingUseCaseProvider)
        // Throws ClassCastException if appComponent is not also an DaggerAppComponent.
        val repository = component.rptnRepositoryProvider.get()
        // Fails with NullPointerException here if the repository is null.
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
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // returned view model is shared with the other fragments of the activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {}

    override fun onViewReady(view: View) {
        // The start button opens the passport step; the learn-more text opens the how-to.
        view.findViewById<Button>(R.id.button_start)!!.setOnClickListener(StartClickListener(this, 0))

        learnMoreTextView = view.findViewById(R.id.tv_card_more_info_encouragement)
        learnMoreTextView.setTextStyle()
        // Set after setTextStyle, with index 1 against the start button's 0.
        learnMoreTextView.setOnClickListener(StartClickListener(this, 1))
    }
}
