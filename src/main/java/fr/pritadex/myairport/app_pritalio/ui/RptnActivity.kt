/*
 * Hosts the navigation graph and creates the RptnViewModel shared by the flow's fragments.
 * injectComponent builds a RptnViewModelFactory from the Dagger component, handleIntentExtras
 * reads any answers passed in, and observeData creates the view model in the activity's store,
 * seeds it with those answers, records the START_TO_ELIGIBILITY step and calls fetchCountries.
 * Navigation events from the view model go to an observer that wraps this activity, and the up
 * button delegates to the nav controller.
 */
package fr.pritadex.myairport.app_pritalio.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup

import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import app.config.GetRptnConfigUseCase
import app.mapper.PermissionChecker
import app.notification2.NotificationFactory
import app.share.MediaSaver
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import di.AppComponent
import di.DaggerAppComponent

import fr.pritadex.myairport.app_pritalio.R
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel

import fr.pritadex.myairport.app_pritalio.interactor.GetRptnCountriesUseCase

import app.pritalio.ui2.FunctionObserver
import app.pritalio.ui2.MainContainerThemer
import app.pritalio.ui2.AnswersLambda

import app.pritalio.ui.RptnStep
import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory

class RptnActivity : BaseActivity(){

    companion object {
        const val initial_value = 0
    }

    //region ATTRIBUTS
    internal lateinit var viewModel: RptnViewModel

    lateinit var currentNavController:NavController
    lateinit var mainContainer:ViewGroup

    /**
     * Stays null when the extras lack a "rptnAnswers" entry or hold another type there; the view
     * model is then not seeded.
     */
    var answers:RptnAnswersModel? = null

    internal lateinit var viewModelFactory: RptnViewModelFactory
    //endregion

    override fun getLayoutId() = 2063794176

    override fun getTitleRes() = 2131821943

    /**
     * DoubleCheck.lazy defers creating each tracking use case until its first get and returns the
     * same instance afterwards. Each fragment repeats this wiring, but only the factory given to
     * the first lookup of RptnViewModel in this activity's store is used.
     */
    override fun injectComponent(component: AppComponent){
        val appComponent = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
        val remoteSource = GetRptnCountriesUseCase(appComponent.getApplication())
        val localSource = MediaSaver(PermissionChecker(), NotificationFactory)
        val scopedProvider = DoubleCheck.lazy(appComponent.sendButtonClickedTrackingUseCaseProvider)
        // The cast throws ClassCastException for any component that is not DaggerAppComponent.
        val repository = appComponent.rptnRepositoryProvider.get()
        // Throws a NullPointerException if the provider yields null, before the config use case is
        // built.
        Preconditions.checkNotNull(repository)
        val useCase = GetRptnConfigUseCase(repository)
        viewModelFactory = RptnViewModelFactory(remoteSource, localSource, scopedProvider, useCase)
    }

    override fun initViews(){
        mainContainer = findViewById(R.id.container)
        currentNavController = this.findNavController(R.id.nav_host_fragment)
        // MainContainerThemer is notified on every destination change, so the container can be
        // restyled for each screen.
        currentNavController.addOnDestinationChangedListener(MainContainerThemer(this))
    }

    override fun handleIntentExtras(extras:Bundle?){
        super.handleIntentExtras(extras)
        val bundle = extras
        bundle?.let {
            // The typed getParcelable overload is used only above TIRAMISU; otherwise the untyped
            // call plus the safe cast gives null for any other stored type.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                answers = bundle.getParcelable("rptnAnswers", RptnAnswersModel::class.java)
            }
            else {
                answers = bundle.getParcelable<Parcelable>("rptnAnswers") as? RptnAnswersModel
            }
        }
    }

    override fun setupListeners(){
        // viewModel is assigned in observeData, so this must run after it or the lateinit read
        // throws.
        viewModel.navigationLiveData.observe(this, FunctionObserver(0, AnswersLambda(this, 0)))
    }

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun observeData(){
        // Scoped to the activity, so fragments that call ViewModelProvider with requireActivity()
        // get this same instance and its LiveData.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RptnViewModel::class.java)
        // Answers are pushed only if handleIntentExtras set them first; setting value directly
        // requires the main thread.
        answers?.let {
            viewModel.answersLiveData.value = it
            viewModel.trackEvent(RptnStep.START_TO_ELIGIBILITY)
        }
        viewModel.fetchCountries()
    }

    /**
     * Returns false when the nav controller has no destination to pop.
     */
    override fun onSupportNavigateUp()= currentNavController.navigateUp()

}
