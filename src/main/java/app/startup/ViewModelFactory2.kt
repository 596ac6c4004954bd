/*
 * Supplies ViewModelProvider factories for the points, points-conversion and app-start view
 * models, each passing its stored arguments straight to the constructor. Every create ignores
 * modelClass and makes an unchecked cast to T, so each factory must only be asked for the type it
 * builds, or the caller fails with a ClassCastException. The dagger.Lazy providers are passed on
 * unresolved, so no use case is built until the view model calls get.
 */
package app.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.GetFeatureConfigUseCase
import app.config.GetGlobalConfigUseCase
import app.info.usecase.GetAppUpdateRequirementUseCase
import app.info.usecase.RefreshNewsInfoUseCase
import app.language.LanguageProvider
import app.maintenance.check.IsServerDownUseCase
import notification.NotificationStatusProvider
import app.profile.AuthGateway
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import app.profile.points.PatternValidator
import app.profile.points.AccorConversionViewModel
import app.profile.points.PointsViewModel
import app.profile.ConvertPointsToAccorHotelUseCase
import app.profile.GetAccorHotelConversionPointStatusUseCase
import language.GetLanguageUseCase

class ViewModelFactory2(private val pvd : PatternValidator, private val rfs : RefreshUserUseCase, private val gat : AuthGateway, private val ren : RemoteCallRunner, private val con : GetGlobalConfigUseCase, private val pro : LanguageProvider) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) = PointsViewModel(pvd,rfs, gat, ren, con, pro) as T
}

class PointsConversionViewModelFactory(private val pvd : PatternValidator, private val rfs : RefreshUserUseCase, private val ren : GetAccorHotelConversionPointStatusUseCase, private val gat : ConvertPointsToAccorHotelUseCase, private val pro : GetLanguageUseCase, private val con : GetFeatureConfigUseCase) : ViewModelProvider.Factory {
    /**
     * Field names differ in meaning from the factory above: here ren is the conversion status use
     * case and gat is the conversion use case.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = AccorConversionViewModel(pvd, rfs, ren, gat, pro, con) as T
}

class AppStartViewModelFactory(
    private val getAppUpdateRequirementUseCase: dagger.Lazy<GetAppUpdateRequirementUseCase>,
    private val getGlobalConfigUseCase: dagger.Lazy<GetGlobalConfigUseCase>,
    private val getFeatureConfigUseCase: dagger.Lazy<GetFeatureConfigUseCase>,
    private val refreshNewsInfoUseCase: dagger.Lazy<RefreshNewsInfoUseCase>,
    private val handleNotificationPingSendingUseCase: dagger.Lazy<NotificationStatusProvider>,
    private val isServerDownUseCase: dagger.Lazy<IsServerDownUseCase>
) : ViewModelProvider.Factory {
    /**
     * A new AppStartViewModel is built on each call; ViewModelProvider keeps the instance in its
     * store across configuration changes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = AppStartViewModel(
        getAppUpdateRequirementUseCase,
        getGlobalConfigUseCase,
        getFeatureConfigUseCase,
        refreshNewsInfoUseCase,
        handleNotificationPingSendingUseCase,
        isServerDownUseCase
    ) as T
}
