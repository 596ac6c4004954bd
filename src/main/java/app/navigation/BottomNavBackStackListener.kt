/*
 * Keeps a bottom navigation bar in step with fragment back stack changes. While another tab is
 * shown, it selects the first tab's item again once no back stack entry carries the start
 * destination tag. Then, if the selected NavController has lost its current destination, it
 * navigates it back into its graph. The Ref holders and LiveData are shared with their owner, so
 * their current values are read on every callback.
 */
package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BottomNavBackStackListener(
    val isOnFirstFragment: Ref.BooleanRef,
    val fragmentManager: FragmentManager,
    val startDestinationTag: String,
    val bottomNavigation: BottomNavigationView,
    val firstFragmentGraphId: Ref.IntRef,
    val selectedNavController: MutableLiveData<NavController>
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Selects the first tab again once its fragment is no longer on the back stack
        if (!this.isOnFirstFragment.element) {
            // Scans from index 0. Reaching size with no match means that entry was popped. With
            // zero entries, for example, the first tab is selected at once.
            var i = 0
            val size = this.fragmentManager.backStackEntryCount
            while (true) {
                if (i >= size) {
                    this.bottomNavigation.setSelectedItemId(this.firstFragmentGraphId.element)
                    break
                } else if (this.fragmentManager.getBackStackEntryAt(i)
                        .name == this.startDestinationTag
                ) {
                    break
                } else {
                    i++
                }
            }
        }

        // Resets the graph when the selected controller has no current destination
        val value = this.selectedNavController.value
        if (value != null && value.currentDestination == null) {
            // Navigating to the graph's own id opens its start destination again.
            value.navigate(value.graph.id, null, null, null)
        }
    }
}
