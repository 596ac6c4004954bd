package app.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import androidx.navigation.fragment.NavHostFragment
import app.logging.AppLogger
import app.navigation3.NavArgs
import app.navigation3.NavController
import app.navigation3.NavOptions
import app.navigation3.NavigationTarget
import app.navigation3.NavigatorExtras

// The raw values are the app's own animation resources.
fun AnimationType.animationOptions(): NavOptions? = when (this) {
    // NONE yields no options, so navigation runs with the default transitions.
    AnimationType.NONE -> null

    // Forward transitions use the app's own resources; pop transitions use the platform's left and
    // right slides.
    AnimationType.HORIZONTAL_SCROLL -> NavOptions(
        false, false, -1, false, false,
        2130772019, 2130772020,
        android.R.anim.slide_in_left, android.R.anim.slide_out_right,
    )

    // The same enter and exit pair serves both forward and pop transitions.
    AnimationType.VERTICAL_SCROLL -> NavOptions(
        false, false, -1, false, false,
        2130772018, 2130772017,
        2130772018, 2130772017,
    )

    AnimationType.CROSS_FADE -> NavOptions(
        false, false, -1, false, false,
        android.R.anim.fade_in, android.R.anim.fade_out,
        android.R.anim.fade_in, android.R.anim.fade_out,
    )
}

// Reuses the nav host already registered under the tag, otherwise adds a new one.
fun FragmentManager.addNavHostFragment(
    tag: String,
    @NavigationRes graphId: Int,
    @IdRes containerId: Int,
): NavHostFragment {
    // The nullable cast lets a missing tag fall through, but a fragment of another type under this
    // tag throws ClassCastException.
    val existingFragment = findFragmentByTag(tag) as NavHostFragment?
    if (existingFragment != null) {
        return existingFragment
    }
    // A graphId of 0 means no graph, so the host starts without the graph argument.
    val arguments = if (graphId != 0) {
        Bundle().apply { putInt("android-support-nav:fragment:graphId", graphId) }
    } else {
        null
    }
    val fragment = DynamicNavHostFragment()
    if (arguments != null) {
        fragment.arguments = arguments
    }
    // commitNow attaches the fragment before it is returned, so callers can use it at once.
    beginTransaction()
        .add(containerId, fragment, tag)
        .commitNow()
    return fragment
}

fun NavController.navigateSafely(
    args: NavArgs,
) {
    // Any navigation failure, such as an unknown action id, is logged at debug level and not
    // rethrown.
    try {
        navigate(args.actionId, args.arguments, null, null)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}

fun NavController.navigateSafelyWithExtras(
    args: NavArgs,
    extras: NavigatorExtras?,
) {
    try {
        navigate(args.actionId, args.arguments, null, extras)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}

fun NavigationTarget.navigateSafelyById(
    @IdRes directions: Int,
) {
    try {
        navigate(directions, null, null, null)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}
