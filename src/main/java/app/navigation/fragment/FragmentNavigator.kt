/*
 * Sends each navigation entry either to navigationHelper or to the inherited d, one entry at a
 * time and in list order. An entry goes to the helper only when its t is a FragmentDestination
 * whose className2 is non-null and accepted by navigationHelper.a. Every other entry is forwarded
 * alone to super.d. Both a and m_3 create FragmentDestination instances bound to this navigator.
 */
package app.navigation.fragment

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.navigation3.I_2
import app.navigation3.P_2
import app.navigation3.a0_2
import app.navigation3.b0_2
import v0.c_2
import v0.k_2
import fragment.g_2
import fragment.m_2

@b0_2("fragment")
public class FragmentNavigator : m_2 {

    public constructor(context: Context, fragmentManager: FragmentManager, containerId: Int, navigationHelper: k_2) : super(
        context,
        fragmentManager,
        containerId
    ) {
        // The helper is set after the superclass constructor has run and never changes afterwards.
        this.navigationHelper = navigationHelper
    }

    val navigationHelper: k_2
    override fun a(): I_2 {
        return app.navigation.fragment.FragmentDestination(this)
    }

    /**
     * Navigates to the given [FragmentDestination].
     */
    override fun d(
        entries: List<t0.m_2>,
        navOptions: P_2?,
        navigatorExtras: a0_2?
    ) {
        for (entry in entries) {
            // A safe cast, so extras that are null or not c_2 yield null here.
            val fragmentNavigatorExtras = navigatorExtras as? c_2

            // destinations whose class name the helper accepts are handed to the helper
            val didInterceptNavigation = when (entry.t) {
                is app.navigation.fragment.FragmentDestination -> {
                    val className = (entry.t as app.navigation.fragment.FragmentDestination).className2

                    // A null className2 skips the helper check entirely; for example, a
                    // destination without the attribute always falls through to super.d.
                    if (className != null && navigationHelper.a(className)) {
                        navigationHelper.b(entry, fragmentNavigatorExtras, className)
                        true
                    } else {
                        false
                    }
                }

                else -> false
            }
            if (!didInterceptNavigation) {
                // Each entry is wrapped alone in listOf, so helper-handled and inherited
                // navigations keep their original relative order. When the extras were c_2, their
                // b field is passed instead of the wrapper; otherwise the original extras,
                // possibly null, pass through unchanged.
                super.d(
                    listOf(entry),
                    navOptions,
                    if (fragmentNavigatorExtras != null) fragmentNavigatorExtras.b else navigatorExtras
                )
            }
        }

    }

    override fun m_3(): g_2 {
        return app.navigation.fragment.FragmentDestination(this)
    }
}
