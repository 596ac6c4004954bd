package fr.pritadex.myairport.app_pritalio.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup

import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig

import caching.CachingProvider

import checks.NullChecks

import creation.ViewModelFetcher

import di.AppComponent
import di.DaggerAppComponent
import factories.ProviderChain

import fr.pritadex.myairport.app_pritalio.R
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel

import app.mapper.DomainMapper

import modules.ServiceModule

import navigation.HostNavigator

import providers.ProviderAdapter

import repository.AppRepository

import rptndata.RptnLocalSource
import rptndata.RptnRemoteSource

import rptnhelpers.AnswersBundleReader
import app.pritalio.ui2.FunctionObserver
import app.pritalio.ui2.MainContainerThemer
import rptnhelpers.RptnStateHandler

import sources.SourceProvider

import support.ResourceHelper

import usecase.AppRepositoryUseCase

import app.pritalio.ui.RptnStep
import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory

class RptnActivity : BaseActivity(){

    companion object {
        const val initial_value = 0
    }

    //region ATTRIBUTS
    lateinit var viewModel: RptnViewModel

    lateinit var currentNavController:HostNavigator
    lateinit var container:ViewGroup

    var answers:RptnAnswersModel? = null

    lateinit var viewModelFactory: RptnViewModelFactory
    //endregion

    override fun getLayoutId() = 2063794176

    override fun getTitleRes() = 2131821943

    /**
     * Wires the factory by hand. viewModelFactory is lateinit, so this must run before observeData
     * reads it.
     */
    override fun injectComponent(component: AppComponent){
        val source = ProviderChain.create(ProviderAdapter(component, 0))
        val derived = ProviderChain.derive(source)
        val secondary = SourceProvider.create(ProviderAdapter(component, 1))
        val scoped = ProviderChain(source, 14)
        primaryProvider = CachingProvider.of(derived)
        secondaryProvider = CachingProvider.of(secondary)
        val serviceModule = ServiceModule(17)
        val remoteSource = RptnRemoteSource(serviceModule)
        val resourceHelper = ResourceHelper()
        val domainMapper = DomainMapper()
        val localSource = RptnLocalSource(resourceHelper, domainMapper)
        val scopedProvider = CachingProvider.of(scoped)
        // The cast throws ClassCastException for any component that is not DaggerAppComponent.
        val repository = (component as DaggerAppComponent).appRepositoryProvider.get() as AppRepository
        NullChecks.requireValue(repository)
        val useCase = AppRepositoryUseCase(repository)
        viewModelFactory = RptnViewModelFactory(remoteSource, localSource, scopedProvider, useCase)
    }

    override fun initViews(){
        container = findViewById(R.id.container)
        currentNavController = this.findNavController(R.id.nav_host_fragment)
        currentNavController.addOnDestinationChangedListener(MainContainerThemer(this))
    }

    override fun handleIntentExtras(extras:Bundle?){
        super.handleIntentExtras(extras)
        val bundle = extras
        bundle?.let {
            // Above TIRAMISU the answers are read through AnswersBundleReader. Older releases use
            // the untyped getParcelable.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                answers = AnswersBundleReader.readAnswers(bundle) as RptnAnswersModel?
            }
            else {
                // The answers must be stored under the key rptnAnswers. A value of another type
                // leaves answers null.
                answers = bundle.getParcelable<Parcelable>("rptnAnswers") as? RptnAnswersModel
            }
        }
    }

    override fun setupListeners(){
        // viewModel is lateinit and only set in observeData, so that must run first. Using this
        // activity as the owner stops updates once it is destroyed.
        viewModel.generateCardLiveData.observe(this, FunctionObserver(0, RptnStateHandler(this, 0)))
    }

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun observeData(){
        // The fragments pass requireActivity() with the same factory, so they share this owner and
        // see the answers set here.
        viewModel = ViewModelFetcher(this, viewModelFactory).get(RptnViewModel::class.java)
        // Only answers passed in the extras seed the LiveData, and only then is the start step
        // tracked.
        answers?.let {
            viewModel.answersLiveData.value = it
            viewModel.trackEvent(RptnStep.START_TO_ELIGIBILITY)
        }
        // Runs whether or not any answers were supplied.
        viewModel.fetchCountries()
    }

    /**
     * Relies on the controller found in initViews.
     */
    override fun onSupportNavigateUp()= currentNavController.navigateUp()

}
