/*
 * A zero-argument function object that casts its target to the screen class picked by dispatchType
 * and then either builds something for it (a list adapter, a delegate or a Paint) or runs a
 * one-off action and returns Unit. invoke returns whatever dispatch produced, cast to the caller's
 * T, so each caller must pair the target type, the selector and T so they match.
 * TerminalListFragment wraps one in lazy, so its adapter is built only on first access. The action
 * branches share one pattern: disable back, navigate back, then finish or go home as the screen
 * state decides.
 */
package app.booking.ui

import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import account.profile.InitializeScreen
import account.profile.LoginEvent
import account.profile.SolicitationsViewModel
import app.mapper.DomainMapper
import app.sybetor.CountryPhoneAdapter
import app.sybetor.SybeTorDialog
import displaymode.ClearErrorEvent
import app.syronor.bookmarks.PoiTerminalsViewModel
import app.startup2.ErrorHandler
import app.navigation.RouteLauncher
import app.poi.ui.PoiListAdapter
import app.poi.ui.PoiLoadMoreListener
import app.roadmap.callbacks.RoadmapOptionsMode
import app.roadmap.callbacks.RoadmapOptionsDialog
import app.sanitary.ReportAdapterDelegate
import app.solvera.ui.SanitaryCategoryDialogFragment
import androidx.core.content.ContextCompat
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment
import fr.pritadex.myairport.app_main.common.ui.MainActivity
import fr.pritadex.myairport.app_main.common.ui.WheelView
import fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity
import fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginBiometricFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportActivity
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import kotlin.jvm.internal.Lambda
import shopping.cart.CartCheckboxItemModel

/**
 * Function0 shared by several screens; [dispatchType] selects which
 * action runs or which adapter/paint gets created.
 */
class DispatchLambda<T>(
    val target: Any,
    val dispatchType: Int
) : Lambda<T>(0), Function0<T> {
    // The caller's expected type (an adapter, or Unit for an action) is T.
    override fun invoke(): T = dispatch() as T

    /**
     * Each branch casts target to exactly one class, so a wrong target for the selector throws
     * ClassCastException at that cast. Any selector outside 0 to 18, including negatives, falls to
     * the else branch.
     */
    fun dispatch(): Any {
        return when (dispatchType) {
            // The click listener is bound to the fragment with selector 1. Item clicks from the
            // terminal rows are routed back to the fragment through this listener.
            0 -> TerminalAdapter(ItemClickListener(target as TerminalListFragment, 1))
            1 -> {
                val fragment = target as ShoppingCartFragment
                val recyclerView = fragment.recyclerView
                val adapter = fragment.adapter
                // Scroll to the first checkbox item, if there is one
                val index = adapter.items.indexOfFirst { it is CartCheckboxItemModel }
                // indexOfFirst returns -1 when no item matches, which the guard skips. For items
                // [A, checkbox, B] it scrolls to position 1.
                if (index >= 0) recyclerView.smoothScrollToPosition(index)
                Unit
            }
            2 -> {
                val activity = target as MainActivity
                val navHolder = activity.currentNavController
                if (navHolder != null) {
                    val currentValue = navHolder.value
                    // On that destination the activity goes home and returns early, skipping the
                    // back sequence below.
                    if (currentValue != null && currentValue.currentDestination?.id == 2114322683) {
                        RouteLauncher.goToHome(activity)
                        return Unit
                    }
                }
                // This branch turns back handling on again after navigating. Branches 5, 6, 11 and
                // 17 leave it off.
                activity.setBackEnabled(false)
                activity.navigateBack()
                activity.setBackEnabled(true)
                Unit
            }
            3 -> {
                val paint = Paint()
                val view = target as WheelView
                val context = view.context
                paint.color = ContextCompat.getColor(context, 2131034336)
                // Rounds 1 dp to a whole pixel count. At density 2.625, 2.625 + 0.5 = 3.125
                // truncates to 3 px. At density 1.5, 1.5 + 0.5 = 2.0 gives 2 px.
                paint.strokeWidth =
                    (1.0f * view.context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                paint
            }
            4 -> CountryPhoneAdapter(ItemClickListener(target as SybeTorDialog, 2))
            5 -> {
                val activity = target as ServerDownActivity
                // A paused activity is sent home. Otherwise it navigates back with back handling
                // disabled.
                if (activity.paused) {
                    RouteLauncher.goToHome(activity)
                } else {
                    activity.setBackEnabled(false)
                    activity.navigateBack()
                }
                Unit
            }
            6 -> {
                val activity = target as OnBoardingActivity
                // 0 is Activity.RESULT_CANCELED, so the caller sees the onboarding as cancelled.
                activity.setResult(0)
                activity.setBackEnabled(false)
                activity.navigateBack()
                Unit
            }
            7 -> {
                (target as PoiTerminalsViewModel).errorLive.value.postValue(true)
                Unit
            }
            8 -> {
                val fragment = target as RoadmapPoiResultsFragment
                // Both listeners point at the same fragment: selector 6 for item clicks and
                // selector 1 for loading more results.
                PoiListAdapter(
                    ItemClickListener(fragment, 6),
                    PoiLoadMoreListener(fragment, 1)
                )
            }
            9 -> {
                (target as SolicitationsViewModel).errorLiveData.postValue(ClearErrorEvent(null))
                Unit
            }
            10 -> {
                val activity = target as ProfileAccountDetailsActivity
                val viewModel = activity.viewModel
                val scope = viewModel.viewModelScope
                val value = viewModel.countryState
                // Runs in the view model's scope, so the work is cancelled when the view model is
                // cleared. Errors go to an ErrorHandler built on countryState. The trailing 2 is
                // passed through unchanged.
                DomainMapper.launch(
                    scope,
                    ErrorHandler(value),
                    InitializeScreen(viewModel, activity),
                    2
                )
                Unit
            }
            11 -> {
                val activity = target as ProfileCreateAccountActivity
                activity.setBackEnabled(false)
                activity.navigateBack()
                Unit
            }
            12 -> {
                (target as ProfileLoginBiometricFragment).viewModel.sendEvent(LoginEvent.FINISH)
                Unit
            }
            13 -> {
                val fragment = target as ProfileLoginFragment
                fragment.submitLogin()
                Unit
            }
            14 -> {
                val fragment = target as PointConversionAccorHotelHomeFragment
                fragment.submitIdentifier()
                Unit
            }
            15 -> {
                val fragment = target as PointConversionFlyingBlueHomeFragment
                fragment.submitIdentifier()
                Unit
            }
            16 -> {
                (target as ContactSupportActivity).finish()
                Unit
            }
            17 -> {
                val activity = target as RoadmapDetailsActivity
                // stateChanged is set before either exit path, so it holds whichever way the
                // screen closes.
                activity.stateChanged = true
                // This is an exact float comparison. Only an app bar at exactly y = 0 navigates
                // back. Any other offset, such as -120f, finishes the activity directly.
                if (activity.appBarLayout.y == 0.0f) {
                    activity.setBackEnabled(false)
                    activity.navigateBack()
                } else {
                    activity.finish()
                }
                if (activity.hasFlightModel == false) {
                    // An enter animation of 0 means no enter animation. This runs only when
                    // hasFlightModel is false.
                    activity.overridePendingTransition(0, 2130772017)
                }
                Unit
            }
            18 -> {
                val dialog = target as RoadmapOptionsDialog
                // The mode must be set before dismiss, which sends it to the screen.
                dialog.selectedMode = RoadmapOptionsMode.DELETE
                dialog.dismiss()
                Unit
            }
            else -> ReportAdapterDelegate(ItemClickListener(target as SanitaryCategoryDialogFragment, 12))
        }
    }
}
