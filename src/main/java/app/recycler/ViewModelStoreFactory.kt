/*
 * Supplies a new, empty ViewModelStore on each call, for lazy holder stores.
 */
package app.recycler

import androidx.lifecycle.ViewModelStore

object ViewModelStoreFactory : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ViewModelStore()
    }
}
