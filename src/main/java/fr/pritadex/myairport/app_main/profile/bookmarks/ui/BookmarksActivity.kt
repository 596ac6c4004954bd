package fr.pritadex.myairport.app_main.profile.bookmarks.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bookmarklist.BookmarksStateCallback
import app.bookmarks3.BookmarksUpdateLambda
import app.bookmarks3.PoiBookmarksAdapter
import bookmarksdomain.PoiBookmarksInteractor
import bookmarksfactory.BookmarksViewModelFactory
import app.bookmarks.BookmarksViewModel
import bookmarkusecases.BookmarkQueryUseCase
import bookmarkusecases.BookmarkUpdateUseCase
import app.fetch.CacheFallbackFetcher
import caching.CachedProvider
import app.booking.ui.ItemClickListener
import di.AppComponent
import di.DaggerAppComponent
import app.image.InstanceFactory
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.indoor.poi.GetPoiTerminalsUseCase
import app.indoor.poi.GetServicesCategoriesUseCase
import app.fetch.NetworkFirstFetcher
import app.profile.listeners.Function1Observer
import providers.ComponentProvider
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import displaymode.LoadingEvent
import dagger.internal.Preconditions
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.profile.ProviderFactory
import app.profile.RefreshUserUseCase
import viewmodels.ViewModelLocator

class BookmarksActivity : BaseActivity() {

    lateinit var viewModelFactory: BookmarksViewModelFactory

    lateinit var viewModel: BookmarksViewModel

    private var displayModeContainer: DisplayModeContainer? = null
    lateinit var poiBookmarksAdapter: PoiBookmarksAdapter

    override fun getPrimaryIconRes(): Int? = R.drawable.ic_edit

    // Toggles edit mode and applies it to every bookmark item
    override fun onPrimaryAction() {
        val currentList = viewModel.getModels().value
        if (!currentList.isNullOrEmpty()) {
            val editMode = viewModel.editMode
            // A null edit mode counts as off, so the first tap turns it on.
            editMode.setValue(editMode.value != true)
            val newList = viewModel.getModels().value
            if (newList != null) {
                // Only PoiBookmarkModel entries get the new flag; other item types pass through
                // unchanged. Example: [header, poi(isDeleteMode=false)] becomes [header,
                // poi(isDeleteMode=true)] when edit mode turns on.
                val updatedList = newList.map { item ->
                    if (item is PoiBookmarkModel) {
                        item.copy(isDeleteMode = editMode.value == true)
                    } else {
                        item
                    }
                }
                // A new list of copied items is published, so models observers receive a new value
                // and the previous items stay as they were.
                viewModel.getModels().setValue(updatedList)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bookmarks

    override fun getTitleRes(): Int? = R.string.profil_poi_bookmarks_title

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.BOOKMARKS

    override fun getActionConfig(): AdapterState =
        DefaultLayoutConfig(1)

    // Builds the activity's dependencies from the application component
    public override fun injectComponent(appComponent: AppComponent) {
        val providerFactory = ProviderFactory.cached(ProviderFactory.create(ComponentProvider(appComponent, 1)))
        val instanceFactory = InstanceFactory.create(ComponentProvider(appComponent, 9))
        providerFactoryProvider = CachedProvider.of(providerFactory)
        instanceFactoryProvider = CachedProvider.of(instanceFactory)
        // Throws ClassCastException unless appComponent is an DaggerAppComponent, the only type
        // giving the repository accessors used below.
        val component = appComponent as DaggerAppComponent
        val bookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(bookingApi)
        val refreshUserUseCase = RefreshUserUseCase(bookingApi)
        val settingsRepository = component.settingsRepository()
        Preconditions.checkNotNullFromComponent(settingsRepository)
        val networkFirstFetcher = NetworkFirstFetcher(settingsRepository)
        val servicesCategoriesUseCase = GetServicesCategoriesUseCase(refreshUserUseCase, networkFirstFetcher)
        val poiBookmarkRepository = component.poiBookmarkRepository()
        Preconditions.checkNotNullFromComponent(poiBookmarkRepository)
        // The two BookmarkQueryUseCase instances differ only by their second argument, 0 and 1;
        // the interactor takes them in that order, after the categories use case.
        val firstQueryUseCase = BookmarkQueryUseCase(poiBookmarkRepository, 0)
        val secondBookmarkRepository = component.poiBookmarkRepository()
        Preconditions.checkNotNullFromComponent(secondBookmarkRepository)
        val secondQueryUseCase = BookmarkQueryUseCase(secondBookmarkRepository, 1)
        val updateBookmarkRepository = component.poiBookmarkRepository()
        Preconditions.checkNotNullFromComponent(updateBookmarkRepository)
        val updateUseCase = BookmarkUpdateUseCase(updateBookmarkRepository, 1)
        val interactor = PoiBookmarksInteractor(servicesCategoriesUseCase, firstQueryUseCase, secondQueryUseCase, updateUseCase)
        // Terminals get their own RefreshUserUseCase and a CacheFallbackFetcher, separate from the
        // categories chain built on NetworkFirstFetcher above.
        val terminalsBookingApi = component.bookingApi()
        Preconditions.checkNotNullFromComponent(terminalsBookingApi)
        val terminalsRefreshUseCase = RefreshUserUseCase(terminalsBookingApi)
        val terminalsSettingsRepository = component.settingsRepository()
        Preconditions.checkNotNullFromComponent(terminalsSettingsRepository)
        val cacheFallbackFetcher = CacheFallbackFetcher(terminalsSettingsRepository)
        val poiTerminalsUseCase = GetPoiTerminalsUseCase(terminalsRefreshUseCase, cacheFallbackFetcher)
        viewModelFactory = BookmarksViewModelFactory(interactor, poiTerminalsUseCase)
    }

    /**
     * viewModel is assigned here; setupListeners reads it and would throw
     * UninitializedPropertyAccessException if it ran first.
     */
    public override fun observeData() {
        viewModel = ViewModelLocator(this, viewModelFactory).get(BookmarksViewModel::class.java)
        // Loading is set before refresh() starts, so it is the current state when the refresh
        // begins.
        viewModel.getViewState().setValue(LoadingEvent())
        viewModel.refresh()
    }

    public override fun setupListeners() {
        viewModel.getViewState().observe(this, Function1Observer(8, BookmarksStateCallback(this, 0)))
        viewModel.getModels().observe(this, Function1Observer(8, BookmarksStateCallback(this, 1)))
        viewModel.editMode.observe(this, Function1Observer(8, BookmarksStateCallback(this, 2)))
    }

    /**
     * poiBookmarksAdapter is lateinit and assigned only here; any read before initViews throws
     * UninitializedPropertyAccessException.
     */
    public override fun initViews() {
        displayModeContainer = findViewById<View>(R.id.display_mode_container) as DisplayModeContainer
        poiBookmarksAdapter = PoiBookmarksAdapter(ItemClickListener(this, 7), BookmarksUpdateLambda(this))
        val recyclerView = findViewById<View?>(R.id.poi_bookmarks_recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = poiBookmarksAdapter
    }

    private companion object {
    }
}
