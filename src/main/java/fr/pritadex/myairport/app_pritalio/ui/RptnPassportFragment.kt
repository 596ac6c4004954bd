/*
 * Shows three clickable views, two images and a learn-more text, each with a PassportClickListener
 * that gets this fragment and 0, 1 or 2. inject builds the factory and setupViews gets the
 * RptnViewModel held by the activity. initViews observes nothing, so the screen does not update
 * from view model state.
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
import ui.setTextStyle
import app.pritalio.ui2.PassportClickListener
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import fr.pritadex.myairport.app_pritalio.R

class RptnPassportFragment : ScreenFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_PASSPORT
    override fun getLayoutRes(): Int = R.layout.fragment_rptn_passport

    /**
     * Bound in onViewReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var learnMoreTextView: AppCompatTextView

    internal lateinit var viewModelFactory: RptnViewModelFactory
    internal lateinit var viewModel: RptnViewModel

    /**
     * Same wiring as the other screens of this flow. Must run before setupViews, which reads the
     * lateinit viewModelFactory.
     */
    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)

        val shareServiceFactory = GetRptnCountriesUseCase(component.getApplication())
        val mediaSaverFactory = MediaSaver(
            PermissionChecker(),
            NotificationFactory,
        )
        // Wrapped in a Lazy; the provider is not called until the first get.
        val getCultureCodeUseCase = DoubleCheck.lazy(component.sendButtonClickedTrackingUseCaseProvider)
        // Throws ClassCastException if appComponent is not also an DaggerAppComponent.
        val repository = component.rptnRepositoryProvider.get()
        // Throws NullPointerException here on a null repository, before the factory is built.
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
        // Activity-scoped: a view model already created by another fragment in this activity is
        // returned, and this factory is not used.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {}

    override fun onViewReady(view: View) {
        // The two answers (biometric passport or not), then the how-to.
        view.findViewById<AppCompatImageView>(R.id.iv_passport_back)!!.setOnClickListener(PassportClickListener(this, 0))
        // The !! calls throw NullPointerException if the layout lacks either image id.
        view.findViewById<AppCompatImageView>(R.id.iv_passport_help)!!.setOnClickListener(PassportClickListener(this, 1))

        learnMoreTextView = view.findViewById(R.id.tv_card_more_info_encouragement)
        learnMoreTextView.setTextStyle()
        // Index 2 on the same listener class as the two images; the text is the third click
        // target.
        learnMoreTextView.setOnClickListener(PassportClickListener(this, 2))
    }
}
