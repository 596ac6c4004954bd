package app.navigation

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import kotlin.jvm.internal.Ref

/**
 * The Ref holders let this callback share mutable values with the code that created it.
 */
class BottomNavSetupCallback(
    val fragmentManager: FragmentManager,
    val navController: SparseArray<String>,
    val selectedNavController: Ref.ObjectRef<String?>,
    val tag: String,
    val isOnFirstFragment: Ref.BooleanRef,
    val lifecycleOwner: MutableLiveData<NavController>,
    val bottomNavigation: BottomNavigationView,
    val callback: (MenuItem) -> Unit
) : NavigationBarView.OnItemSelectedListener {

    /**
     * Shows the nav host of the selected tab: the first tab's host is the one under the others, so
     * selecting it pops the back stack; another tab's host is attached on top of it, with a back stack
     * entry named after the first tab. Reselecting the shown tab does nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (fragmentManager.isStateSaved) return false
        val newlySelectedItemTag = navController.get(item.itemId) ?: return false
        if (selectedNavController.element == newlySelectedItemTag) return false
        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
        if (tag != newlySelectedItemTag) {
            // After the pop only the first tab's host is attached: this entry detaches it alone, so
            // that popping the entry shows the first tab again and no other host.
            fragmentManager.beginTransaction()
                .attach(selectedFragment)
                .setPrimaryNavigationFragment(selectedFragment)
                .detach(fragmentManager.findFragmentByTag(tag)!!)
                .addToBackStack(tag).setReorderingAllowed(true).commit()
        }
        selectedNavController.element = newlySelectedItemTag
        isOnFirstFragment.element = newlySelectedItemTag == tag
        lifecycleOwner.value = selectedFragment.navController
        callback(item)
        return true
    }
}
