/*
 * Lists shop and dining points of interest and opens the details screen for a tapped one, reading
 * from the activity-scoped ShopViewModel that the other shop screens share.
 */
package fr.pritadex.myairport.app_main.shop.ui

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
import app.shop.fragments.ShopToPoiDetailsArgs
import app.shop.ui.ShopViewModel
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName

class ShopPoiResultsFragment : PoiFragment() {

    //region variables
    private lateinit var shopViewModelFactory: ViewModelProvider.Factory
    //endregion

    //region logic
    override fun createViewModel(): PoiListViewModel {
        // Returns the existing instance if ShopFragment or ShopUniversesFragment already created
        // it; the factory is used only the first time.
        return ViewModelProvider(requireActivity(), shopViewModelFactory).get(
            ShopViewModel::class.java
        )
    }

    override fun showPoiDetails(item: SyroNorModel, extra: Navigator.Extras) {
        // Wraps the item in ShopToPoiDetailsArgs and forwards the navigator extras unchanged.
        findNavController().navigateSafelyWithExtras(ShopToPoiDetailsArgs(item), extra)
    }
    //endregion

    //region data binding
    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.SHOP_DINE_RESULTS

    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent, null).let {
            // inject must run before createViewModel so the lateinit factory is set; the tracking
            // use case is built once, on first use.
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            shopViewModelFactory = it.shopViewModelFactory()
        }
    }
    //endregion
}
