/*
 * Holds navigation helpers for the AndroidX Navigation component. Animation types become
 * NavOptions, and a nav host is either found by its tag or created as a DynamicNavHostFragment.
 * Navigation that must wait for the resumed state is delegated to NavigateWhenResumedCoroutine.
 * Three NavController wrappers log navigation failures at debug level instead of throwing them.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import androidx.navigation.fragment.NavHostFragment
import app.logging.AppLogger
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

// The raw values are the app's own animation resources.
fun AnimationType.animationOptions(): NavOptions? = when (this) {
    // With no NavOptions at all, callers navigate without any custom transition.
    AnimationType.NONE -> null

    // Forward transitions use the app's own resources, while popping back uses the platform
    // slide-in-left and slide-out-right animations.
    AnimationType.HORIZONTAL_SCROLL -> NavOptions.Builder()
        .setEnterAnim(2130772019).setExitAnim(2130772020)
        .setPopEnterAnim(android.R.anim.slide_in_left).setPopExitAnim(android.R.anim.slide_out_right).build()

    AnimationType.VERTICAL_SCROLL -> NavOptions.Builder()
        .setEnterAnim(2130772018).setExitAnim(2130772017)
        .setPopEnterAnim(2130772018).setPopExitAnim(2130772017).build()

    AnimationType.CROSS_FADE -> NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in).setPopExitAnim(android.R.anim.fade_out).build()
}

// Reuses the nav host already registered under the tag, otherwise adds a new one.
fun FragmentManager.addNavHostFragment(
    tag: String,
    @NavigationRes graphId: Int,
    @IdRes containerId: Int,
): NavHostFragment {
    val existingFragment = findFragmentByTag(tag) as NavHostFragment?
    if (existingFragment != null) {
        return existingFragment
    }
    // A graphId of 0 means no graph is set here, so no arguments bundle is attached. Any other id
    // is stored under the key that NavHostFragment reads its graph from.
    val arguments = if (graphId != 0) {
        Bundle().apply { putInt("android-support-nav:fragment:graphId", graphId) }
    } else {
        null
    }
    val fragment = DynamicNavHostFragment()
    if (arguments != null) {
        fragment.arguments = arguments
    }
    // commitNow attaches the fragment synchronously, so the returned host is already in the
    // manager when this function returns.
    beginTransaction()
        .add(containerId, fragment, tag)
        .commitNow()
    return fragment
}

/**
 * Navigates to [destinationId] once the host is resumed, first popping an earlier copy of it
 * (NavigateWhenResumedCoroutine).
 */
suspend fun NavHostFragment.navigate(@IdRes destinationId: Int, args: Bundle?, animationType: AnimationType) =
    NavigateWhenResumedCoroutine(this, destinationId, args, animationType)()

fun NavController.navigateSafely(
    args: NavDirections,
) {
    try {
        // Any exception from navigate, such as an action that cannot be reached from the current
        // destination, is logged at debug level and otherwise ignored.
        navigate(args.actionId, args.arguments, null, null)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}

fun NavController.navigateSafelyWithExtras(
    args: NavDirections,
    extras: Navigator.Extras?,
) {
    try {
        // The navigator extras are passed through, and failures are swallowed just as in
        // navigateSafely.
        navigate(args.actionId, args.arguments, null, extras)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}

fun NavController.navigateSafelyById(
    @IdRes directions: Int,
) {
    try {
        // Navigates by a raw destination or action id, with no arguments, options or extras.
        navigate(directions, null, null, null)
    } catch (e: Exception) {
        AppLogger.d(e)
    }
}
