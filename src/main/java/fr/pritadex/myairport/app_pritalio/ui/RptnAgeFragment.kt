/*
 * Shows the screen tracked as ScreenName.RPTN_AGE. inject builds a RptnViewModelFactory,
 * setupViews then takes RptnViewModel from the activity's store, so it shares the answers the host
 * activity seeded, and initViews observes answersLiveData. onViewReady binds two labels and gives
 * the back and more-info icons ClickHandler listeners bound to this fragment.
 */
package fr.pritadex.myairport.app_pritalio.ui

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.sheet.ScreenFragment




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

class RptnAgeFragment : ScreenFragment() {

    companion object {
        const val initial_value = 0
    }

    //regios ATTRIBUTS
    internal lateinit var viewModelFactory: RptnViewModelFactory

    /**
     * Assigned in setupViews; initViews reads it, so setupViews must run first.
     */
    internal lateinit var viewModel: RptnViewModel

    lateinit var yesAnswerTextView:AppCompatTextView
    lateinit var noAnswerTextView:AppCompatTextView
    //endregion

    override fun getLayoutRes() = 2063794177

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.RPTN_AGE

    /**
     * If the activity already created RptnViewModel, the lookup returns that instance and this
     * factory is never used.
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
        // viewLifecycleOwner removes the observer when the view is destroyed, so a recreated view
        // does not add a second one.
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(1, AnswersLambda(this, 1)))
    }

    override fun onViewReady(view:View){
        // If the layout lacks either id, findViewById returns null and the assignment to the
        // non-null field throws.
        yesAnswerTextView = view.findViewById(R.id.title_label)
        noAnswerTextView = view.findViewById(R.id.description_label)

        // Both icons use the ClickHandler type and differ only by the integer passed, 0 for the
        // back icon and 1 for the more-info icon.
        view.findViewById<AppCompatImageView>(R.id.toolbar_back)
            .let { action ->
                action.setOnClickListener(ClickHandler(this, 0))
            }
        view.findViewById<AppCompatImageView>(R.id.rptn_age_more_info)
            .let { action ->
                action.setOnClickListener(ClickHandler(this, 1))
            }


    }

}
