/*
 * Drives the shop search screen: it supplies the hint text, shares the activity-scoped
 * ShopViewModel, and goes back to ShopFragment when the search is reset.
 */
package fr.pritadex.myairport.app_main.shop.ui

import fr.pritadex.myairport.app_main.R

import app.syronor.bookmarks.PoiListViewModel
import di.AppComponent
import dagger.internal.DoubleCheck
import modules.ImageLoaderModule
import app.navigation.navigateSafely
import app.poi.ui.BaseSearchFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.shop.ui.ShopViewModel

class ShopUniversesFragment : BaseSearchFragment() {

    //region variables
    private lateinit var shopViewModelFactory: ViewModelProvider.Factory
    //endregion

    //region logic
    override fun createViewModel(): PoiListViewModel {
        // Shared with the other shop screens because the owner is the activity; the factory is
        // used only if no instance exists yet.
        return ViewModelProvider(requireActivity(), shopViewModelFactory).get(
            ShopViewModel::class.java
        )
    }

    override fun getSearchHintRes(): Int = R.string.poi_search

    override fun onSearchReset() {
        // Resetting the search leaves this screen through the generated action to the shop screen.
        findNavController().navigateSafely(ShopUniversesFragmentDirections.actionShopUniversesToShopFragment())
    }
    //endregion

    //region data binding
    override fun inject(appComponent: AppComponent) {
        // DI
        ImageLoaderModule(appComponent, null).let {
            // Must be set before createViewModel reads the lateinit factory; the tracking use case
            // is created lazily, once.
            sendScreenTrackingUseCase = DoubleCheck.lazy(it.locationSource)
            shopViewModelFactory = it.shopViewModelFactory()
        }
    }
    //endregion
}
