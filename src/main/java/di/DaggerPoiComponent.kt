/*
 * Fills the injected fields of the place detail activity, the roadmap places activity and its
 * results fragment from the application's component. The builder must receive that component
 * before build, and every inject call reads the component through its providers. Each call builds
 * fresh view model factories. The tracking and feedback use cases are wrapped by DoubleCheck.lazy,
 * so their provider is asked only at the first get and that result is then reused.
 */
package di

import app.fetch.CacheFallbackFetcher
import app.fetch.CachedFetcher
import app.fetch.NetworkFirstFetcher
import app.indoor.poi.GetServicesCategoriesUseCase
import app.profile.RefreshUserUseCase
import app.split.SplitCompatHelper
import app.syronor.bookmarks.BookmarkViewModelFactory
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import app.countryphone.ViewModelFactory
import app.indoor.poi.GetNearestTerminalUseCase
import navigation.Navigator

/** The places screens' component: fills their injected fields from the application's component. */
class DaggerPoiComponent private constructor(private val appComponent: DaggerAppComponent) {

    /**
     * Collects the application's component; appComponent must be called before build.
     */
    class Builder {
        private var appComponent: AppComponent? = null

        fun appComponent(component: AppComponent): Builder = apply { appComponent = component }

        /**
         * The cast needs a DaggerAppComponent: a null, or any other AppComponent implementation,
         * makes it fail here.
         */
        fun build(): DaggerPoiComponent = DaggerPoiComponent(appComponent as DaggerAppComponent)
    }

    /** The place detail's view model: the place by id and the four bookmark use cases. */
    private fun bookmarkViewModelFactory(): BookmarkViewModelFactory {
        // One repository instance is shared by the three fetchers, the split helper and the
        // factory itself.
        val bookmarks = appComponent.bookmarksRepositoryProvider.get()
        // A single refresh use case is shared by all three fetchers.
        val refreshUser = RefreshUserUseCase(appComponent.userRepositoryProvider.get())
        return BookmarkViewModelFactory(
            GetServicesCategoriesUseCase(appComponent.syroNorRepositoryProvider.get()),
            NetworkFirstFetcher(refreshUser, bookmarks),
            CacheFallbackFetcher(refreshUser, SplitCompatHelper(bookmarks)),
            CachedFetcher(refreshUser, bookmarks),
            bookmarks
        )
    }

    fun inject(activity: PoiDetailsActivity) {
        activity.sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        activity.sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
        // A new factory, with new use cases inside it, is built on each injection.
        activity.poiDetailsViewModelFactory = bookmarkViewModelFactory()
        activity.navigator = Navigator()
    }

    /** The places along a flight (RoadmapPoiViewModel): the roadmap's places, page by page. */
    private fun roadmapPoiViewModelFactory() =
        ViewModelFactory(GetNearestTerminalUseCase(appComponent.syroNorRepositoryProvider.get(), 0))

    fun inject(activity: RoadmapPoiActivity) {
        activity.sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        activity.sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
        // The activity and its results fragment each get their own factory and use case instance.
        activity.viewModelFactory = roadmapPoiViewModelFactory()
    }

    fun inject(fragment: RoadmapPoiResultsFragment) {
        fragment.sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        fragment.viewModelFactory = roadmapPoiViewModelFactory()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
