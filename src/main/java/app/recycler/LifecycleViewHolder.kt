/*
 * Row holder that is its own LifecycleOwner and has a lazily created ViewModelStore, so per-row
 * observers can follow the row. LifecycleAdapter moves the registry through resume, pause and
 * destroy, and replaces it on recycling.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import di.AppComponent
import fr.pritadex.myairport.common.MyAirportApplication

abstract class LifecycleViewHolder(
    parent: ViewGroup,
    layoutId: Int
) : BindableHolder<Any>(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), null), LifecycleOwner {

    val storeLazy = lazy(ViewModelStoreFactory)

    var lifecycleRegistry: LifecycleRegistry

    init {
        lifecycleRegistry = LifecycleRegistry(this).apply {
            handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        // Runs with the lifecycle already CREATED; the application context must be a
        // MyAirportApplication, or the cast throws.
        bindModel((itemView.context.applicationContext as MyAirportApplication).appComponent)
    }

    /**
     * Reads the field on each call, so a replaced registry is returned from then on.
     */
    final override val lifecycle: Lifecycle get() = lifecycleRegistry

    abstract fun bindModel(component: AppComponent)
    abstract fun unbind()
}
