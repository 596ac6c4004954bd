package app.navigation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * The Ref holders let this callback share mutable values with the code that created it.
 */
class BottomNavSetupCallback(
    val fragmentManager: FragmentManager,
    val navController: s.k_2,
    val selectedNavController: Ref.ObjectRef<*>,
    val tag: String,
    val isOnFirstFragment: Ref.BooleanRef,
    val lifecycleOwner: MutableLiveData<t0.y_2>,
    val bottomNavigation: BottomNavigationView,
    val callback: Function1<*, *>
) : g3.j_2
