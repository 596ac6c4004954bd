/*
 * Keeps view model stores keyed by string for as long as this view model lives, clearing them all
 * when it is cleared.
 */
package app.navigation3

import E0.ViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

class NavControllerViewModel : ViewModel(), NavViewModelStoreProvider {

    /**
     * A LinkedHashMap keeps insertion order, so toString lists keys in the order stores were
     * added.
     */
    @JvmField
    val viewModelStores = LinkedHashMap<String, ViewModelStore>()

    public override fun onCleared() {
        val stores = viewModelStores
        // Each store is cleared before the map is emptied; removing entries alone would leave the
        // view models inside those stores uncleared.
        for (store in stores.values) {
            store.clear()
        }
        stores.clear()
    }

    override fun toString(): String {
        // Output looks like NavControllerViewModel{1a2b} ViewModelStores (a, b), with keys
        // separated by a comma.
        val sb = StringBuilder("NavControllerViewModel{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append("} ViewModelStores (")
        val iterator = viewModelStores.keys.iterator()
        while (iterator.hasNext()) {
            sb.append(iterator.next())
            if (iterator.hasNext()) {
                sb.append(", ")
            }
        }
        sb.append(')')
        return sb.toString()
    }

    companion object {
        @JvmField
        val FACTORY = ViewModelFactory(2)
    }
}
