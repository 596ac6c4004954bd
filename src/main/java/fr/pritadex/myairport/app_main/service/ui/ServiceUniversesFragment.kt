/*
 * Drives the service search screen: it supplies the hint text, shares the activity-scoped
 * ServiceMenuViewModel, and goes back to ServiceFragment when the search is reset.
 */
package fr.pritadex.myairport.app_main.service.ui

import fr.pritadex.myairport.app_main.R
import androidx.annotation.StringRes
import app.syronor.bookmarks.PoiListViewModel
import di.AppComponent
import dagger.internal.DoubleCheck
import modules.ImageLoaderModule
import app.navigation.navigateSafely
import app.poi.ui.BaseSearchFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.servicemenu2.ServiceMenuViewModel

class ServiceUniversesFragment : BaseSearchFragment() {

    //region variables
    private lateinit var serviceViewModelFactory: ViewModelProvider.Factory
    //endregion

    //region logic
    override fun createViewModel(): PoiListViewModel {
        // Shared with the other service screens because the owner is the activity; the factory is
        // used only if no instance exists yet.
        return ViewModelProvider(requireActivity(), serviceViewModelFactory).get(
            ServiceMenuViewModel::class.java
        )
    }

    @StringRes
    override fun getSearchHintRes(): Int = R.string.service_search

    override fun onSearchReset() {
        // Resetting the search leaves this screen through the generated action to the service
        // menu.
        findNavController().navigateSafely(ServiceUniversesFragmentDirections.actionServiceUniversesToServiceFragment())
    }
    //endregion

    //region data binding
    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent).let {
            // Must be set before createViewModel reads the lateinit factory; the tracking use case
            // is created lazily, once.
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            serviceViewModelFactory = it.serviceViewModelFactory()
        }
    }
    //endregion
}
