package fr.pritadex.myairport.app_pritalio.ui

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.sheet.ScreenFragment

import caching.CachingProvider

import checks.NullChecks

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
import rptnhelpers.RptnAgeClickHandler
import rptnhelpers.RptnStateHandler

import support.ResourceHelper

import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

import usecase.AppRepositoryUseCase

import app.pritalio.ui.RptnViewModel
import app.pritalio.ui.RptnViewModelFactory

class RptnAgeFragment : ScreenFragment() {

    companion object {
        const val initial_value = 0
    }

    //regios ATTRIBUTS
    lateinit var viewModelFactory: RptnViewModelFactory

    lateinit var viewModel: RptnViewModel

    lateinit var titleView:AppCompatTextView
    lateinit var descriptionView:AppCompatTextView
    //endregion

    override fun getLayoutRes() = 2063794177

    override val screenTrackingEvent: AnalyticsScreen
        get() = ScreenName.RPTN_AGE

    /**
     * Same wiring as the activity, but without a secondary provider. The factory must exist before
     * setupViews uses it.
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
        // Using the activity as the owner lets this screen read the answers the activity stored.
        viewModel = ViewModelFetcher(requireActivity(), viewModelFactory).get(RptnViewModel::class.java)
    }

    override fun initViews() {
        // viewLifecycleOwner ends delivery when the view is destroyed, so a view recreated from
        // the back stack does not keep the old observer.
        viewModel.answersLiveData.observe(viewLifecycleOwner, FunctionObserver(1, RptnStateHandler(this, 1)))
    }

    override fun onViewReady(view:View){
        // Assigning a missing view to this non-null lateinit property throws at once.
        titleView = view.findViewById(R.id.title_label)
        descriptionView = view.findViewById(R.id.description_label)

        // The second argument selects the action: 0 goes to toolbar_back and 1 to
        // rptn_age_more_info.
        view.findViewById<AppCompatImageView>(R.id.toolbar_back)
            .let { action ->
                action.setOnClickListener(RptnAgeClickHandler(this, 0))
            }
        view.findViewById<AppCompatImageView>(R.id.rptn_age_more_info)
            .let { action ->
                action.setOnClickListener(RptnAgeClickHandler(this, 1))
            }


    }

}
