/*
 * Lists service points of interest and opens the details screen for a tapped one, reading its data
 * from the activity-scoped ServiceMenuViewModel that the other service screens share.
 */
package fr.pritadex.myairport.app_main.service.ui

import app.syronor.bookmarks.PoiListViewModel
import di.AppComponent
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import dagger.internal.DoubleCheck
import modules.ImageLoaderModule
import app.navigation.navigateSafelyWithExtras
import androidx.navigation.Navigator
import app.poi.ui.PoiFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.service.ServiceToPoiDetailsArgs
import app.servicemenu2.ServiceMenuViewModel
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ServicePoiResultsFragment : PoiFragment() {

    //region variables
    private lateinit var serviceViewModelFactory: ViewModelProvider.Factory
    //endregion

    //region logic
    override fun createViewModel(): PoiListViewModel {
        // Returns the existing instance if ServiceFragment or ServiceUniversesFragment already
        // created it; the factory applies only on first creation.
        return ViewModelProvider(requireActivity(), serviceViewModelFactory).get(
            ServiceMenuViewModel::class.java
        )
    }
    override fun showPoiDetails(item: SyroNorModel, extra: Navigator.Extras) {
        // Wraps the item in ServiceToPoiDetailsArgs and passes the given navigator extras through
        // unchanged.
        findNavController().navigateSafelyWithExtras(
            ServiceToPoiDetailsArgs(item),
            extra
        )
    }
    //endregion

    //region data binding
    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SERVICE_RESULTS

    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent).let {
            // inject has to run before createViewModel so the lateinit factory is set; the
            // tracking use case is built once, on first use.
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            serviceViewModelFactory = it.serviceViewModelFactory()
        }
    }
    //endregion
}
