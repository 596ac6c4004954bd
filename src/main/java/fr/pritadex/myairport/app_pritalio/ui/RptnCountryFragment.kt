package fr.pritadex.myairport.app_pritalio.ui

import android.view.View

import app.sheet.ScreenFragment

import caching.CachingProvider

import checks.NullChecks

import com.google.android.material.button.MaterialButton

import creation.ViewModelFetcher

import di.AppComponent
import di.DaggerAppComponent
import factories.ProviderChain

import fr.pritadex.myairport.app_pritalio.R

import app.mapper.DomainMapper

import modules.ServiceModule

import providers.ProviderAdapter

import repository.AppRepository

import rptndata.RptnLocalSource
import rptndata.RptnRemoteSource

import app.pritalio.ui2.FunctionObserver
import rptnhelpers.RptnCountryClickListener
import rptnhelpers.RptnStateHandler

import support.ResourceHelper

import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

import usecase.AppRepositoryUseCase

import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory

class RptnCountryFragment : ScreenFragment() {

    companion object {
        const val initial_value = 0
    }

    //regios ATTRIBUTS
    lateinit var viewModelFactory: RptnViewModelFactory

    lateinit var viewModel: RptnViewModel

    lateinit var selectButton:MaterialButton
    lateinit var continueButton:MaterialButton
    //endregion

    override fun getLayoutRes() = 2063794178

    override val screenTrackingEvent: AnalyticsScreen
        get() = ScreenName.RPTN_COUNTRY

    /**
     * Same wiring as the other screens. The factory must be set before setupViews builds the
     * shared view model.
     */
    override fun inject(component: AppComponent) {
        val source = ProviderChain.create(ProviderAdapter(component, 0))
        val derived = ProviderChain.derive(source)
        val scoped = ProviderChain(source, 14)
        primaryProvider = CachingProvider.of(derived)
        val serviceModule = ServiceModule(17)
        val remoteSource = RptnRemoteSource(serviceModule)
        val resourceHelper = ResourceHelper()
        val domainMapper = DomainMapper()
        val localSource = RptnLocalSource(resourceHelper, domainMapper)
        val scopedProvider = CachingProvider.of(scoped)
        val repository = (component as DaggerAppComponent).appRepositoryProvider.get() as AppRepository
        NullChecks.requireValue(repository)
        val useCase = AppRepositoryUseCase(repository)
        viewModelFactory = RptnViewModelFactory(remoteSource, localSource, scopedProvider, useCase)
    }

    override fun setupViews(){
        // Using the activity as the owner shares the answers with the activity and with the age
        // screen.
        viewModel = ViewModelFetcher(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {
        // Observing through viewLifecycleOwner drops the observer when the view is destroyed, so
        // one is never left behind across back-stack returns.
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(2, RptnStateHandler(this, 2)))
    }

    override fun onViewReady(view:View){
        // Both buttons are non-null lateinit properties, so a missing id throws when it is
        // assigned.
        selectButton = view.findViewById(R.id.select_button)
        continueButton = view.findViewById(R.id.continue_button)

        // One listener class serves both buttons: 0 goes to select_button and 1 to
        // continue_button.
        selectButton.setOnClickListener(RptnCountryClickListener(this, 0))
        continueButton.setOnClickListener(RptnCountryClickListener(this, 1))



    }

}
