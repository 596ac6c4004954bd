/*
 * Builds the home dashboard view model by hand. create takes repositories and use cases from the
 * application component and the two injected providers, wraps the ones that can wait in Dagger
 * lazies, and passes all ten, in order, to the view model's constructor. The use cases built here
 * are new on each call.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.domain.BookingApi
import app.domain.LoyaltyRepository
import app.flow2.HomeDashboardViewModel
import app.loyalty.GetLoyaltyProgramLinkUseCase
import app.mapper.PermissionChecker
import app.mapper.PermissionRequester
import app.notification2.NotificationPermissionRequester
import app.notification2.NotificationTokenHandler
import app.profile.GetCurrentUserUseCase
import app.profile.UserProfileUseCase
import app.roadmap.LoadRoadmapsUseCase
import appwidget.AppWidgetUpdater
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * Builds the home dashboard's view model from the application's component. The roadmap parts (the roadmaps to
 * refresh, the roadmap to create) come from [roadmapRepository] and [roadmapCreation].
 */
class HomeDashboardViewModelFactory(
    private val component: DaggerAppComponent,
    private val roadmapRepository: Provider<LoyaltyRepository>,
    private val roadmapCreation: Provider<NotificationTokenHandler>,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read, and the built view model is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The repository is read once, so the same object backs the current-user use case, the
        // profile use case and the last argument. The casts to BookingApi throw ClassCastException
        // if it does not implement that interface.
        val userRepository = component.userRepositoryProvider.get()
        return HomeDashboardViewModel(
            DoubleCheck.lazy(roadmapCreation),
            DoubleCheck.lazy(Provider { NotificationPermissionRequester(PermissionRequester(PermissionChecker())) }),
            LoadRoadmapsUseCase(roadmapRepository.get()),
            AppWidgetUpdater(component.getApplication()),
            HomeViewModelHolder(component.homeRepositoryProvider.get()),
            GetCurrentUserUseCase(userRepository),
            UserProfileUseCase(userRepository as BookingApi),
            component.getAlertInfoUseCaseProvider.get(),
            DoubleCheck.lazy(Provider { GetLoyaltyProgramLinkUseCase(component.getGlobalConfigUseCaseProvider.get()) }),
            userRepository as BookingApi
        ) as T
    }
}
