/*
 * Backs the shop-and-dine POI list by overriding PoiListViewModel's hooks. It loads shop
 * categories cache-then-network and posts every result to shops. Once items arrive, it launches
 * the menu job with its errors routed through shops. From construction it collects shop and dine
 * news into news. reload shows loading and fetches when items is empty, and otherwise republishes
 * items to restaurants.
 */
package app.shop.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Result2
import app.coroutines.LiveDataExceptionHandler
import app.dine.GetZalriTorMenuUseCase
import app.syronor.bookmarks.PoiListViewModel
import app.news.viewmodel.NewsInteractor
import app.syronor.bookmarks.model.PoiItem
import app.syronor.bookmarks.model.PoiItemModel
import app.cms.tile.JalteRelModel
import app.syronor.bookmarks.model.PoiUiState
import app.shop.domain.GetShopCategoriesUseCase
import app.indoor.poi.GetNearestTerminalUseCase
import displaymode.LoadingEvent
import app.profile.IsUserValidUseCase
import newstarget.NewsInfoTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopViewModel(
    private val getShopCategoriesUseCase: GetShopCategoriesUseCase,
    val getZalriTorMenuUseCase: GetZalriTorMenuUseCase,
    val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor,
    isUserConnectedUseCase: IsUserValidUseCase,
    searchPoisUseCase: GetNearestTerminalUseCase
) : PoiListViewModel(isUserConnectedUseCase, searchPoisUseCase) {

    override fun getPois(): List<PoiItemModel> {
        return listOf(PoiItemModel.SHOPS, PoiItemModel.RESTAURANTS)
    }

    override fun getPoiState(): PoiUiState {
        return PoiUiState.SHOPS
    }

    override suspend fun loadPois() = getShopCategoriesUseCase(FetchPolicy.CACHE_THEN_NETWORK)

    /**
     * Created on first read by categoriesFactory; it receives results and loading events.
     */
    val shops: MutableLiveData<Any> by lazy(categoriesFactory)

    val restaurants: MutableLiveData<Any> by lazy(dineFactory)

    val cacheMap = LinkedHashMap<Long, MutableLiveData<List<JalteRelModel>>>()

    val news by lazy(newsFactory)

    /**
     * reload checks whether this map is empty to choose between fetching and republishing.
     */
    val items = LinkedHashMap<Long, String>()

    val pageCache = LinkedHashMap<Long, List<JalteRelModel>>()

    init {
        // Runs for the ViewModel's lifetime, since viewModelScope is cancelled when the ViewModel
        // is cleared. The first read of news here creates it.
        viewModelScope.launch(Dispatchers.Main) {
            handleNewsInfoLiveDataUpdateUseCase.collectNews(NewsInfoTarget.NEWS_INFO_SHOP_DINE_TARGET, news)
        }
    }

    override suspend fun handleResult(result: Result2<*>) {
        super.handleResult(result)
        // postValue lets this run off the main thread; if two posts land before delivery, only the
        // last one is seen.
        shops.postValue(result)
    }

    override suspend fun handleItems(items: MutableList<PoiItem>) {
        super.handleItems(items)
        // Any exception in this coroutine goes to the handler built around shops. The menu's
        // POI tiles are matched against these universes.
        viewModelScope.launch(LiveDataExceptionHandler(shops)) {
            LaunchLoadZalriTorMenuJob(this@ShopViewModel, items).run()
        }
    }

    override fun reload() {
        super.reload()
        viewModelScope.launch(LiveDataExceptionHandler(shops)) {
            // Nothing loaded yet: show the loading state and fetch the POIs
            if (items.isEmpty()) {
                // setValue needs the main thread, which holds here because viewModelScope defaults
                // to Dispatchers.Main.immediate. Only fetchPois moves to Default.
                shops.setValue(LoadingEvent())
                withContext(Dispatchers.Default) {
                    fetchPois()
                }
            } else {
                // When items is not empty, nothing is fetched and the id-to-string map goes to
                // restaurants as it stands.
                restaurants.setValue(items)
            }
        }
    }
}
