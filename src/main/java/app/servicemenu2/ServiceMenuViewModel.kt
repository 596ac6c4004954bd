/*
 * Holds the service menu screen state. On reload it either republishes groups it already holds or
 * fetches the menu as a flow collected by MenuStateCollector, which stores the groups and
 * publishes them. Publishing flattens the groups into display models through buildMenuItems, posts
 * them to menuLiveData, and posts the index of the item matching pendingGroupId to
 * connectedLiveData, then clears that id. expandedStates keeps expand flags across these rebuilds.
 * News info loading starts when the view model is created.
 */
package app.servicemenu2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetServicesCategoriesUseCase
import app.syronor.bookmarks.PoiListViewModel
import displaymode.LoadingEvent
import app.news.viewmodel.NewsInteractor
import app.syronor.bookmarks.model.PoiItemModel
import app.syronor.bookmarks.model.PoiUiState
import app.profile.IsUserValidUseCase
import app.servicemenu3.ServiceMenuChildlessItemModel
import app.servicemenu3.ServiceMenuGroupTitleModel
import app.servicemenu3.ServiceMenuItemModel
import app.split.SplitCompatHelper
import app.startup2.ErrorHandler
import app.text.StringUtils
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuGroup
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceMenuViewModel(
    private val getServicesCategoriesUseCase: GetServicesCategoriesUseCase,
    private val getServiceMenuUseCase: SplitCompatHelper,
    val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor,
    isUserConnectedUseCase: IsUserValidUseCase,
    searchPoisUseCase: GetNearestTerminalUseCase,
) : PoiListViewModel(isUserConnectedUseCase, searchPoisUseCase) {
    /**
     * Null until a fetch succeeds; reload treats an empty list like null and fetches again.
     */
    var serviceMenuGroups: List<ServiceMenuGroup>? = null
    val categoriesLiveData by lazy { MutableLiveData<Any?>() }
    val menuLiveData by lazy { MutableLiveData<List<Any>?>() }
    val connectedLiveData by lazy { MutableLiveData<Any?>() }
    val searchLiveData by lazy { MutableLiveData<NewsInfo?>() }
    /**
     * Keyed by item id; a missing or null entry builds the item collapsed.
     */
    val expandedStates = HashMap<String, Boolean?>()
    /**
     * Cleared by publishMenuGroups once buildMenuItems finds the id, so its index is posted to
     * connectedLiveData only once.
     */
    var pendingGroupId: String? = null

    init {
        viewModelScope.launch(Dispatchers.Main) {
            LaunchLoadNewsInfo(this@ServiceMenuViewModel)(this)
        }
    }

    override suspend fun loadPois() =
        getServicesCategoriesUseCase.getCategories(
            FetchPolicy.CACHE_THEN_NETWORK
        )

    override fun getPois(): List<PoiItemModel> {
        return listOf<PoiItemModel>(
                PoiItemModel.SERVICES, PoiItemModel.FORMALITIES,
                PoiItemModel.TRANSPORT, PoiItemModel.PARKING
            )
    }

    override fun getPoiState(): PoiUiState {
        return PoiUiState.SERVICES
    }

    /**
     * The parent reload runs first; failures in the menu coroutine go to ErrorHandler with
     * categoriesLiveData.
     */
    override fun reload() {
        super.reload()
        viewModelScope.launch(
            ErrorHandler(categoriesLiveData)
        ) {
            // Non-empty stored groups are only republished, with no loading event and no fetch.
            val groups: List<ServiceMenuGroup>? = this@ServiceMenuViewModel.serviceMenuGroups
            if (groups != null) {
                if (!groups.isEmpty()) {
                    onServiceMenuStateDownloaded()
                    return@launch
                }
            }
            // Set while still on the Main dispatcher, before collection moves to Default.
            categoriesLiveData.value = LoadingEvent()
            // publishMenuGroups switches back to Main for its LiveData writes.
            withContext(Dispatchers.Default) {
                getServiceMenuUseCase.runCoroutine<ServiceMenu>(FetchPolicy.CACHE_THEN_NETWORK)
                    .collect(MenuStateCollector(this@ServiceMenuViewModel))
            }
        }
    }

    private suspend fun onServiceMenuStateDownloaded() {
        withContext(Dispatchers.Default) {
            publishMenuGroups(this@ServiceMenuViewModel, serviceMenuGroups)
        }
    }

    /**
     * Flattens the menu into display models; the second value is the index of the
     * item whose id is [selectedId], or -1.
     */
    fun buildMenuItems(
        selectedId: String?,
        list: List<ServiceMenuGroup>?
    ): Pair<ArrayList<Any>, Int> {
        val models = ArrayList<Any>()
        var selectedIndex = -1
        if (list != null) {
            for (group in list) {
                val title = group.title
                // A group without a usable title gets no header, but its items are still listed.
                if (title != null && !StringUtils.isNullOrBlank(title)) {
                    models.add(
                        ServiceMenuGroupTitleModel(
                            group.id,
                            title
                        )
                    )
                }
                group.items?.let { items ->
                    for (item in items) {
                        // Children are built by a recursive call with no selectedId, so nested
                        // items are never selected. Null or empty children make a childless item.
                        var childModels: List<Any>? = null
                        item.children?.let {
                            val children = item.children
                            childModels =
                                if (children != null && !children.isEmpty()) {
                                    buildMenuItems(null, item.children).first
                                } else {
                                    null
                                }
                        }
                        val itemTitle = item.title
                        // An item with a null title is dropped together with its children.
                        if (itemTitle != null) {
                            val itemChildModels = childModels
                            if (itemChildModels == null) {
                                models.add(
                                    ServiceMenuChildlessItemModel(
                                        item.id, itemTitle, item.imageIconUrl, group.id
                                    )
                                )
                            } else {
                                // Only items with children can be selected. The index is taken
                                // before adding, so after one title and two childless items it is
                                // 3. A later duplicate id overwrites it.
                                if (selectedId != null && selectedId == item.id) {
                                    selectedIndex = models.size
                                }
                                models.add(
                                    ServiceMenuItemModel(
                                        item.id, itemTitle, item.imageIconUrl, itemChildModels,
                                        expandedStates[item.id] == true
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        return Pair<ArrayList<Any>, Int>(models, selectedIndex)
    }

    companion object {
        suspend fun publishMenuGroups(viewModel: ServiceMenuViewModel, serviceMenuGroup: List<ServiceMenuGroup>?) {
            val pair = viewModel.buildMenuItems(
                viewModel.pendingGroupId,
                serviceMenuGroup
            )
            // List equality compares element by element, so an unchanged menu is not posted again.
            if (viewModel.menuLiveData.value != pair.first) {
                withContext(Dispatchers.Main) {
                    viewModel.menuLiveData.value = pair.first
                }
            }
            // pendingGroupId is cleared on the calling dispatcher before the index is posted on
            // Main.
            if (pair.second >= 0) {
                viewModel.pendingGroupId = null
                withContext(Dispatchers.Main) {
                    viewModel.connectedLiveData.value = pair.second
                }
            }
        }

        /**
         * Depth-first search that checks each group's id before searching the children of its
         * items. It returns the first match, or null for a null or empty list.
         */
        fun findGroupById(
            id: String?,
            list: List<ServiceMenuGroup>?
        ): ServiceMenuGroup? {
            if (!(list == null || list.isEmpty())) {
                for (group in list) {
                    if (group.id == id) {
                        return group
                    }
                    group.items?.let { items ->
                        for (item in items) {
                            val found = findGroupById(id, item.children)
                            if (found != null) {
                                return found
                            }
                        }
                    }
                }
            }
            return null
        }
    }
}
