/*
 * Shows the user's bookmarked places in a RecyclerView, with an edit mode that marks bookmark
 * items as deletable. injectComponent chains a RefreshUserUseCase and the bookmarks repository
 * into a NetworkFirstFetcher, then combines it with the category and terminal use cases in a
 * PoiBookmarkRepository. It passes that, along with a CachedFetcher over the same repository, to
 * BookmarksViewModel through an inline factory. observeData creates the view model, marks models
 * as loading and starts a refresh. setupListeners then observes models, events and editMode.
 * Because viewModel is lateinit, observeData must run before setupListeners or before the primary
 * action is used.
 */
package fr.pritadex.myairport.app_main.profile.bookmarks.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks3.BookmarksUpdateLambda as BookmarksStateCallback
import app.bookmarks3.BookmarksUpdateLambda
import app.bookmarks3.PoiBookmarksAdapter
import app.bookmarks2.PoiBookmarkRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bookmarks.BookmarksViewModel
import app.fetch.CachedFetcher
import app.fetch.CacheFallbackFetcher
import dagger.internal.DoubleCheck
import app.booking.ui.ItemClickListener
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.indoor.poi.GetPoiTerminalsUseCase
import app.indoor.poi.GetServicesCategoriesUseCase
import app.shop.domain.GetShopCategoriesUseCase
import app.fetch.NetworkFirstFetcher
import app.profile.listeners.Function1Observer
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import displaymode.LoadingEvent
import dagger.internal.Preconditions
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.profile.RefreshUserUseCase
import di.DaggerAppComponent as AppComponentImpl

class BookmarksActivity : BaseActivity() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: BookmarksViewModel

    /**
     * Nullable rather than lateinit, so it reads as null until initViews assigns it.
     */
    var displayModeContainer: DisplayModeContainer? = null
    lateinit var poiBookmarksAdapter: PoiBookmarksAdapter

    override fun getPrimaryIconRes(): Int? = R.drawable.ic_edit

    // Toggles edit mode and applies it to every bookmark item
    override fun onPrimaryAction() {
        val currentList = viewModel.events.value
        // Nothing happens when events is null or empty, so edit mode cannot be switched on for an
        // empty list.
        if (!(currentList as List<*>?).isNullOrEmpty()) {
            val editMode = viewModel.editMode
            // The value becomes true when it was null or false, and false when it was true.
            editMode.setValue(editMode.value != true)
            val newList = viewModel.events.value
            if (newList != null) {
                val updatedList = (newList as List<*>).map { item ->
                    if (item is PoiBookmarkModel) {
                        // copy keeps every other field, and items that are not PoiBookmarkModel,
                        // such as headers, pass through unchanged. For example, turning edit mode
                        // on changes each bookmark to isDeletable = true.
                        item.copy(isDeletable = editMode.value == true)
                    } else {
                        item
                    }
                }
                // Setting a new list, rather than changing the old one, is what lets the events
                // observer see the change.
                viewModel.events.setValue(updatedList)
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
        val component = appComponent as AppComponentImpl
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
        val bookingApi = component.userRepositoryProvider.get()
        // checkNotNullFromComponent throws a NullPointerException if the provider returned null.
        Preconditions.checkNotNullFromComponent(bookingApi)
        val refreshUserUseCase = RefreshUserUseCase(bookingApi)
        // Both NetworkFirstFetcher and CachedFetcher below use this same repository instance.
        val settingsRepository = component.bookmarksRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(settingsRepository)
        val networkFirstFetcher = NetworkFirstFetcher(refreshUserUseCase, settingsRepository)
        val servicesCategoriesUseCase = GetServicesCategoriesUseCase(component.syroNorRepositoryProvider.get())
        // The bookmarked ids, the places and their categories; the interactor reads them in that order.
        val poiTerminalsUseCase = GetPoiTerminalsUseCase(component.syroNorRepositoryProvider.get(), 0)
        val interactor = PoiBookmarkRepository(networkFirstFetcher, servicesCategoriesUseCase, GetShopCategoriesUseCase(component.syroNorRepositoryProvider.get()), poiTerminalsUseCase)
        // Deletion gets its own RefreshUserUseCase and fetcher, separate from the retrieval chain
        // built on NetworkFirstFetcher above.
        val terminalsBookingApi = component.userRepositoryProvider.get()
        Preconditions.checkNotNullFromComponent(terminalsBookingApi)
        val terminalsRefreshUseCase = RefreshUserUseCase(terminalsBookingApi)
        val cachedFetcher = CachedFetcher(terminalsRefreshUseCase, settingsRepository)
        // The factory ignores modelClass and always builds a BookmarksViewModel. It works only
        // because observeData asks for that class, and any other request would fail on the
        // unchecked cast wherever the result is used.
        viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BookmarksViewModel(interactor, cachedFetcher) as T
        }
    }

    public override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(BookmarksViewModel::class.java)
        // Setting LoadingEvent before refresh means a loading state is the value the models
        // observer receives until refresh sets another one. observeData runs this again each time
        // it is called, even when the view model is reused.
        viewModel.models.setValue(LoadingEvent())
        viewModel.refresh()
    }

    public override fun setupListeners() {
        // BookmarksStateCallback is an import alias of BookmarksUpdateLambda, so these observers
        // and the adapter callback in initViews are built from the same class.
        viewModel.models.observe(this, Function1Observer(8, BookmarksStateCallback(this, 0)))
        viewModel.events.observe(this, Function1Observer(8, BookmarksStateCallback(this, 1)))
        viewModel.editMode.observe(this, Function1Observer(8, BookmarksStateCallback(this, 2)))
    }

    public override fun initViews() {
        displayModeContainer = findViewById<View>(R.id.display_mode_container) as DisplayModeContainer
        poiBookmarksAdapter = PoiBookmarksAdapter(ItemClickListener(this, 7), BookmarksUpdateLambda(this, 1))
        val recyclerView = findViewById<View?>(R.id.poi_bookmarks_recycler_view) as RecyclerView
        // The layout manager is set before the adapter. A LinearLayoutManager built this way lays
        // items out in one vertical list.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = poiBookmarksAdapter
    }

    private companion object {
    }
}
