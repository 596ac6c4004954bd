package app.shop.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.auth.Resource
import app.common.lazyFast
import app.coroutines.LiveDataExceptionHandler
import app.dine.GetZalriTorMenuUseCase
import app.syronor.bookmarks.PoiListViewModel
import app.news.HandleNewsInfoLiveDataUpdateUseCase
import app.poi.PoiItemModel
import app.poi.PoiUiState
import app.shop.domain.GetShopCategoriesUseCase
import app.shop.domain.SearchPoisUseCase
import displaymode.LoadingEvent
import app.user.IsUserConnectedUseCase
import app.util.postResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopViewModel(
    private val getShopCategoriesUseCase: GetShopCategoriesUseCase,
    private val getZalriTorMenuUseCase: GetZalriTorMenuUseCase,
    private val handleNewsInfoLiveDataUpdateUseCase: HandleNewsInfoLiveDataUpdateUseCase,
    isUserConnectedUseCase: IsUserConnectedUseCase,
    searchPoisUseCase: SearchPoisUseCase
) : PoiListViewModel(isUserConnectedUseCase, searchPoisUseCase) {

    override fun getPois(): List<PoiItemModel> {
        return listOf(PoiItemModel.SHOPS, PoiItemModel.RESTAURANTS)
    }

    override fun getPoiState(): PoiUiState {
        return PoiUiState.SHOPS
    }

    override suspend fun loadPois() = getShopCategoriesUseCase(FetchPolicy.CACHE_THEN_NETWORK)

    val shops: MutableLiveData<Any> by lazyFast(categoriesFactory)

    private val restaurants: MutableLiveData<Any> by lazyFast(dineFactory)

    private val shopMap = LinkedHashMap<Any, Any>()

    private val news: MutableLiveData<Any> by lazyFast(newsFactory)

    private val restaurantMap = LinkedHashMap<Any, Any>()

    private val dineMenuMap = LinkedHashMap<Any, Any>()

    init {
        // Runs on the main dispatcher inside viewModelScope, so the news updates stop when the
        // view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            handleNewsInfoLiveDataUpdateUseCase(news)
        }
    }

    override suspend fun handleResult(result: Resource<*>) {
        // The base class handles the result first; only then is the result posted to shops.
        super.handleResult(result)
        postResult(result, shops)
    }

    override suspend fun handleItems(items: ArrayList<Any>) {
        super.handleItems(items)
        // Any exception in this coroutine goes to the handler built around shops.
        viewModelScope.launch(LiveDataExceptionHandler(shops)) {
            shops.setValue(items)
        }
    }

    override fun reload() {
        super.reload()
        viewModelScope.launch(LiveDataExceptionHandler(shops)) {
            // Nothing loaded yet: show the loading state and fetch the POIs
            if (restaurantMap.isEmpty()) {
                shops.setValue(LoadingEvent())
                // Fetching runs on the default dispatcher; the coroutine resumes on its own
                // context afterwards.
                withContext(Dispatchers.Default) {
                    fetchPois()
                }
            } else {
                // Already loaded: the cached map is republished without fetching again.
                restaurants.setValue(restaurantMap)
            }
        }
    }
}
