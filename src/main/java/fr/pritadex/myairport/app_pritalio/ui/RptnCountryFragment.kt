/*
 * Shows the screen tracked as ScreenName.RPTN_COUNTRY, with a select button and a continue button.
 * Like the other screens it builds a RptnViewModelFactory in inject, takes the activity-scoped
 * RptnViewModel in setupViews and observes answersLiveData in initViews. Both buttons get
 * CountryClickListener instances bound to this fragment, told apart only by the integer passed.
 */
package fr.pritadex.myairport.app_pritalio.ui

import android.view.View

import app.sheet.ScreenFragment



import com.google.android.material.button.MaterialButton


import di.AppComponent
import di.DaggerAppComponent

import fr.pritadex.myairport.app_pritalio.R
import androidx.lifecycle.ViewModelProvider
import app.config.GetRptnConfigUseCase
import app.mapper.PermissionChecker
import app.notification2.NotificationFactory
import app.pritalio.ui2.AnswersLambda
import app.pritalio.ui2.ClickHandler
import app.pritalio.ui2.CountryClickListener
import app.share.MediaSaver
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase






import app.pritalio.ui2.FunctionObserver


import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName


import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory

class RptnCountryFragment : ScreenFragment() {

    companion object {
        const val initial_value = 0
    }

    //regios ATTRIBUTS
    internal lateinit var viewModelFactory: RptnViewModelFactory

    /**
     * Must be set by setupViews before initViews reads answersLiveData, or the lateinit access
     * throws.
     */
    internal lateinit var viewModel: RptnViewModel

    lateinit var selectButton:MaterialButton
    lateinit var continueButton:MaterialButton
    //endregion

    override fun getLayoutRes() = 2063794178

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_COUNTRY

    /**
     * The factory matters only when no RptnViewModel exists yet in the activity's store.
     */
    override fun inject(component: AppComponent) {
        val appComponent = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        val remoteSource = GetRptnCountriesUseCase(appComponent.getApplication())
        val localSource = MediaSaver(PermissionChecker(), NotificationFactory)
        val scopedProvider = DoubleCheck.lazy(appComponent.sendButtonClickedTrackingUseCaseProvider)
        val repository = appComponent.rptnRepositoryProvider.get()
        Preconditions.checkNotNull(repository)
        val useCase = GetRptnConfigUseCase(repository)
        viewModelFactory = RptnViewModelFactory(remoteSource, localSource, scopedProvider, useCase)
    }

    override fun setupViews(){
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {
        // The integer 2 passed to both FunctionObserver and AnswersLambda differs from the
        // activity's 0 and the age screen's 1.
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(2, AnswersLambda(this, 2)))
    }

    override fun onViewReady(view:View){
        selectButton = view.findViewById(R.id.select_button)
        continueButton = view.findViewById(R.id.continue_button)

        // Listener 0 belongs to the select button and 1 to the continue button; both fields must
        // be bound before this.
        selectButton.setOnClickListener(CountryClickListener(this, 0))
        continueButton.setOnClickListener(CountryClickListener(this, 1))



    }

}
