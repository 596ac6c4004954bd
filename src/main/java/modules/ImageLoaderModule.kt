package modules

import androidx.lifecycle.ViewModelProvider
import app.tracking2.ScreenViewTracker
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider
import app.mapper.PermissionChecker
import app.mapper.PermissionRequester

/**
 * What the places screens (shop and dine, services) take from the application's component: the
 * screen tracking and their view model factories.
 */
class ImageLoaderModule(val component: AppComponent, parent: Any? = null) {

    val locationSource: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider

    fun shopViewModelFactory(): ViewModelProvider.Factory =
        (component as DaggerAppComponent).shopViewModelFactory()

    fun serviceViewModelFactory(): ViewModelProvider.Factory =
        (component as DaggerAppComponent).serviceViewModelFactory()

    /** The permission requests of the terminal picker (location). */
    fun permissionHelper(): PermissionRequester = PermissionRequester(PermissionChecker())
}
