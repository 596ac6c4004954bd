/*
 * The call order is builder, setDependencies, build, inject.
 */
package app.poi.di

import app.poi.ui.PoiFilterDialog
import di.AppComponent
import di.DaggerAppComponent

/** Fills the filter sheet's injected view model factory from the application's component. */
class DaggerPoiFilterBuilder private constructor() {

    /**
     * If inject runs before setDependencies, reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent

    fun setDependencies(component: AppComponent): DaggerPoiFilterBuilder = apply { appComponent = component }

    /**
     * Returns the same instance and does no checking.
     */
    fun build(): DaggerPoiFilterBuilder = this

    fun inject(dialog: PoiFilterDialog) {
        // The cast fails unless the component is a DaggerAppComponent.
        dialog.poiFilterViewModelFactory = (appComponent as DaggerAppComponent).poiTerminalsViewModelFactory(0)
    }

    companion object {
        @JvmStatic
        fun builder(): DaggerPoiFilterBuilder = DaggerPoiFilterBuilder()
    }
}
