package app.recycler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter that drives the lifecycle of its [LifecycleViewHolder]s.
 *
 *  The following pattern is followed:
 *
 *  #onViewAttachedToWindow
 *  ----------------------------
 *  Send [ON_RESUME][Lifecycle.Event.ON_RESUME] to the holder's lifecycle.
 *
 *  #onViewDetachedFromWindow
 *  ----------------------------
 *
 *  Send [ON_PAUSE][Lifecycle.Event.ON_PAUSE] to the holder's lifecycle.
 *
 *  #onViewRecycled
 *  ----------------------------
 *  Send [ON_DESTROY][Lifecycle.Event.ON_DESTROY] and clear the holder's view model store,
 *  then give the holder a new lifecycle registry moved to [ON_CREATE][Lifecycle.Event.ON_CREATE].
 */
abstract class LifecycleAdapter : ItemListAdapter() {

    var recyclerView: RecyclerView? = null

    /**
     * Moves only LifecycleViewHolders to RESUMED; other holders get default handling.
     */
    open fun onHolderAttached( holder: BindableHolder<*>) {
        super.onViewAttachedToWindow(holder)
        if (holder is LifecycleViewHolder) {
            holder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = onHolderAttached(holder as BindableHolder<*>)

    final override fun onAttachedToRecyclerView( recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Holds the attached list; it is null whenever the adapter is detached.
        this.recyclerView = recyclerView
    }

    final override fun onDetachedFromRecyclerView( recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    final override fun onViewDetachedFromWindow( holder: RecyclerView.ViewHolder) {
        (holder as BindableHolder<*>)
        super.onViewDetachedFromWindow(holder)
        if (holder is LifecycleViewHolder) {
            // ON_PAUSE moves a RESUMED lifecycle back to STARTED.
            holder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    final override fun onViewRecycled( holder: RecyclerView.ViewHolder) {
        (holder as BindableHolder<*>)
        super.onViewRecycled(holder)
        if (holder is LifecycleViewHolder) {
            // A DESTROYED registry cannot move again, which is why it is replaced below.
            holder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            // Reading value creates the store if the holder never used it, then clears its view
            // models.
            holder.storeLazy.value.clear()
            // Replace the registry with a new one
            holder.lifecycleRegistry = LifecycleRegistry(holder).apply {
                handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }
        }
    }
}
