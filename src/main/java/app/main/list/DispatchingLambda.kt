/*
 * Routes one-argument callbacks to screen-specific handlers: the constructor fixes a target object
 * and a kind number, and each invoke call uses kind to decide how to cast target and the argument
 * and what to do with them. Most kinds move a navigation controller according to an enum event,
 * fill views from a model, or pass a list to an adapter. String kinds go through handleText, and
 * list kinds go through submitItems. So does any kind without its own branch. Both of those
 * methods switch on kind a second time. Kinds 6 and 17 return a Boolean from invoke, and the rest
 * return Unit.
 */
package app.main.list

import account.profile.CreateAccountEvent
import account.profile.LoginEvent
import account.profile.PasswordEvent
import android.net.Uri
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import app.booking.handlers.ConfirmationClickListener
import app.booking.ui.DispatchLambda
import app.common.PointsCurrentFragment
import app.common.PointsHistoryFragment
import app.home.list.CardViewHolder
import app.shop.fragments.ShopMenuFragment
import app.logging.AppLogger
import app.profile.points.ConversionStatus
import app.profile.points.FlyingBlueConversionStatus
import app.cache.mapping.ButtonStyler
import app.sanitary.SolveRaEvent
import app.solvera.ui.SanitaryCategoryDialogFragment
import android.view.View
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaActivity
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaConfirmationFragment
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import app.navigation.navigateSafelyById
import app.util2.DateTimeUtils
import app.form.LoginState
import app.ui.DialogHelper
import app.version.AppVersionModel
import contactsupport.ContactSupportAttachmentModel
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingDateWidget
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartConfirmationFragment
import fr.pritadex.myairport.app_main.common.ui.MainActivity
import fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity
import fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueActivity
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordConfirmationFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginActivity
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportActivity
import fr.pritadex.myairport.R
import kotlin.jvm.internal.Lambda
import app.syronor.bookmarks.model.HeaderItem
import app.syronor.bookmarks.model.PoiItem as PoiListItem
import shopping.cart.ShoppingCartConfirmationModel

/**
 * One Function1 whose behaviour is picked by kind. Each kind casts target (and p1) to its own
 * types, so a kind paired with the wrong target throws ClassCastException. Kind 17 returns a
 * Boolean; every other kind returns Unit. Kinds whose screens are not in the build yet are left out.
 */
class DispatchingLambda(val target: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Dispatches once on kind. Only kinds 6 and 17 leave early with their Boolean, and every other
     * path falls through to the final return Unit. Several branches switch on an enum's ordinal,
     * so reordering the constants of those enums silently changes which screen is opened.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as ParkingDateWidget).listener?.let {
                    val selectedDate = DateTimeUtils.fromEpochMillisParis(p1 as Long)
                    val handler = it as SearchDateListener

                    // Index 0 edits the entry (start) time, and any other index edits the exit
                    // (end) time.
                    when (handler.index) {
                        0 -> {
                            val activity = handler.fragment
                            val oldModel = activity.viewModel.bookingStateLiveData.value
                            // With no booking state yet, the picked date is dropped and nothing is
                            // updated.
                            if (oldModel != null) {
                                val date = oldModel.entryDate
                                // Keeps the existing time of day and takes only the calendar day
                                // from the pick. For example, an entry at 14:30 and a newly picked
                                // day give that new day at 14:30.
                                val newModel = selectedDate.withHour(date.hour).withMinute(date.minute)
                                activity.viewModel.updateStartTime(newModel, oldModel)
                            }
                        }
                        else -> {
                            val activity = handler.fragment
                            val oldModel = activity.viewModel.bookingStateLiveData.value
                            if (oldModel != null) {
                                val date = oldModel.exitDate
                                val newModel = selectedDate.withHour(date.hour).withMinute(date.minute)
                                activity.viewModel.updateEndTime(newModel, oldModel)
                            }
                        }
                    }
                }
            }
            1 -> {
                val targetObj = target as ShoppingCartConfirmationFragment
                val model = p1 as ShoppingCartConfirmationModel

                // The success and failure layouts differ in text and in the click-listener variant
                // (0 or 1). Failure also hides both total views, so an amount is only shown on
                // success.
                if (model.success) {
                    targetObj.titleTextView.setText(2131822077)
                    targetObj.descriptionTextView.setText(2131822071)
                    // The amount from the model is formatted into a string resource rather than
                    // shown raw.
                    targetObj.totalTextView.setText(targetObj.getString(2131821347, model.amount))
                    targetObj.mainButton.setText(2131822036)
                    targetObj.mainButton.setOnClickListener(ConfirmationClickListener(targetObj, 0))
                } else {
                    targetObj.titleTextView.setText(2131822078)
                    targetObj.descriptionTextView.setText(2131822068)
                    targetObj.totalTitleTextView.visibility = View.GONE
                    targetObj.totalTextView.visibility = View.GONE
                    targetObj.mainButton.setText(2131822069)
                    targetObj.mainButton.setOnClickListener(ConfirmationClickListener(targetObj, 1))
                }
            }
            2 -> {
                val activity = target as MainActivity
                val itemId = (p1 as MenuItem).itemId

                // Bottom navigation item ids mapped to tab indices
                when (itemId) {
                    // Menu item ids not listed here leave the indicator unchanged.
                    2114322499 -> activity.updateActiveIndicator(2)
                    2114322683 -> activity.updateActiveIndicator(0)
                    2114322739 -> activity.updateActiveIndicator(1)
                    2114323037 -> activity.updateActiveIndicator(3)
                    2114323042 -> activity.updateActiveIndicator(4)
                }
            }
            // Kind 4 goes through handleText, which switches on kind again and opens the text as a URI.
            4 -> {
                handleText(p1 as String)
            }
            5 -> {
                val target = target as CardViewHolder
                val value = p1 as Int?

                if (value == null || value == 0) {
                    target.titleView.visibility = View.GONE
                } else {
                    // A count of 3, for example, shows the text "3" and makes the view visible
                    // again in case an earlier bind hid it.
                    target.titleView.text = value.toString()
                    target.titleView.visibility = View.VISIBLE
                }
            }
            6 -> {
                val item = p1 as PoiListItem
                // Returns true only for a HeaderItem whose id is absent from the target set. With
                // a set of {1, 2}, a header with id 3 gives true, a header with id 1 gives false,
                // and any non-header item gives false.
                return item is HeaderItem && !(target as Set<Int>).contains(item.id)
            }
            7 -> {
                val item = p1 as CreateAccountEvent
                val activity = target as ProfileCreateAccountActivity
                when (item.ordinal) {
                    0 -> {
                        val navController = activity.currentNavController
                        // Popping first removes the current destination, so back does not return
                        // to it after the navigation.
                        navController.popBackStack()
                        navController.navigateSafelyById(2114322896)
                    }

                    1 -> {
                        val navController = activity.currentNavController
                        val emptyArgs = Bundle()

                        // A failed navigate is only logged, and the user stays on the current
                        // destination.
                        try {
                            navController.navigate(2114322897, emptyArgs, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }

                    2 -> {
                        val navController = activity.currentNavController
                        val emptyArgs = Bundle()

                        try {
                            navController.navigate(2114322900, emptyArgs, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    // Unlike ordinal 0, this branch navigates without popping, so the current
                    // destination stays on the back stack.
                    3 -> {
                        val navController = activity.currentNavController
                        navController.navigateSafelyById(2114322895)
                    }
                    4 -> {
                        // The activity is finished first. The transition override is applied after
                        // finish, which is when it takes effect for that exit, and then the home
                        // roadmap route is started from the finishing activity.
                        activity.finish()
                        if (activity.homeOnSuccess) {
                            activity.overridePendingTransition(
                                0,
                                2130772017
                            )
                            NavigationUtils2.navigate(HomeRoadmapRoute(null, 3), activity)
                        }
                    }
                }
            }
            8 -> {
                val target = target as ProfileCreatePasswordActivity
                // Only ordinals 0 and 1 act, and any other PasswordEvent value is ignored.
                when ((p1 as PasswordEvent).ordinal) {
                    1 -> {
                        val navController = target.currentNavController
                        try {
                            navController.navigate(2114322894, Bundle(), null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }

                    0 -> {
                        val navController = target.currentNavController
                        navController.popBackStack()
                        navController.navigateSafelyById(2114322893)
                    }
                }
            }
            9 -> {
                // Kind 9 reaches the else branch of handleText and fills a description instead of
                // opening a URI.
                handleText(p1 as String)
            }
            10 -> {
                val item = p1 as LoginEvent
                val activity = target as ProfileLoginActivity
                // Same event-to-navigation pattern as kind 7: 0 pops then navigates, 1 to 3
                // navigate with an empty bundle and log failures, and 4 finishes and may route
                // home.
                when (item.ordinal) {
                    0 -> {
                        val navController = activity.currentNavController
                        navController.popBackStack()
                        navController.navigateSafelyById(2114322946)
                    }
                    1 -> {
                        val navController = activity.currentNavController
                        val emptyBundle = Bundle()
                        try {
                            navController.navigate(2114322948, emptyBundle, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    2 -> {
                        val navController = activity.currentNavController
                        val emptyBundle = Bundle()
                        try {
                            navController.navigate(2114322952, emptyBundle, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    3 -> {
                        val navController = activity.currentNavController
                        val emptyBundle = Bundle()
                        try {
                            navController.navigate(2114322947, emptyBundle, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    4 -> {
                        activity.finish()
                        if (activity.homeOnSuccess) {
                            activity.overridePendingTransition(
                                0,
                                2130772017
                            )
                            NavigationUtils2.navigate(HomeRoadmapRoute(null, 3), activity)
                        }
                    }
                }
            }
            11 -> {
                val item = p1 as AppVersionModel
                val target = target as ProfileHomeAnonymousFragment
                target.footerWidget.bindVersion(item)
            }
            12 -> {
                val item = p1 as NewsInfo?
                (target as ShoppingOrdersActivity).newsBanner.showNews(item)
            }
            13 -> {
                val target = target as PointConversionAccorHotelActivity
                when ((p1 as ConversionStatus).ordinal) {
                    0 -> {
                        val navigatorController = target.currentNavController
                        navigatorController.popBackStack()
                        navigatorController.navigateSafelyById(2114322857)
                    }
                    1 -> {
                        val navigatorController = target.currentNavController
                        try {
                            navigatorController.navigate(2114322858, Bundle(), null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    2 -> {
                        val navigatorController = target.currentNavController
                        try {
                            navigatorController.navigate(2114322856, Bundle(), null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                        // The OK result is set even if the navigate above threw, because the
                        // exception is caught and only logged.
                        target.setResult(Activity.RESULT_OK)
                    }
                }
            }
            14 -> {
                val target = target as PointConversionFlyingBlueActivity
                when ((p1 as FlyingBlueConversionStatus).ordinal) {
                    0 -> {
                        val navigatorController = target.currentNavController
                        navigatorController.popBackStack()
                        navigatorController.navigateSafelyById(2114322863)
                    }
                    1 -> {
                        val navigatorController = target.currentNavController
                        try {
                            navigatorController.navigate(2114322864, Bundle(), null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                    2 -> {
                        val navigatorController = target.currentNavController
                        try {
                            navigatorController.navigate(2114322862, Bundle(), null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                        // As in kind 13, RESULT_OK is recorded whether or not the navigation
                        // succeeded.
                        target.setResult(Activity.RESULT_OK)
                    }
                }
            }
            15 -> {
                // Kinds 15, 16 and 20 reach matching branches in submitItems, and a null list
                // throws there because of the non-null assertion.
                submitItems(p1 as List<*>?)
            }
            16 -> {
                submitItems(p1 as List<*>?)
            }
            17 -> {
                val model = p1 as ContactSupportAttachmentModel
                val target = target as ContactSupportAttachmentModel

                // Equality here is decided by the equals of ContactSupportAttachmentModel.
                return model == target
            }
            18 -> {
                val item = p1 as LoginState
                val activity = target as ContactSupportActivity

                when (item.ordinal) {
                    0 -> {
                        val navController = activity.currentNavController
                        navController.popBackStack()
                        navController.navigateSafelyById(2114322564)
                    }
                    1 -> {
                        val navController = activity.currentNavController
                        navController.popBackStack()
                        navController.navigateSafelyById(2114322565)
                    }
                    2 -> {
                        // Shows a confirmation dialog whose positive action is handed to a
                        // separate DispatchLambda built on the same activity.
                        DialogHelper.buildDialog(activity, 0, R.string.contact_support_sent,
                            onPositive = DispatchLambda(activity, 16))
                    }
                }
            }
            19 -> {
                val action = p1 as SolveRaEvent
                val target = target as SolveRaActivity
                // Only ordinal 1 triggers navigation, and every other SolveRaEvent does nothing
                // here.
                when (action.ordinal) {
                    1 -> {
                        val navigator = target.contentContainer
                        val emptyArgs = Bundle()
                        try {
                            navigator.navigate(2114323002, emptyArgs, null, null)
                        } catch (e: Exception) {
                            AppLogger.d(e)
                        }
                    }
                }
            }
            20 -> {
                submitItems(p1 as List<*>?)
            }
            21 -> {
                val item = p1 as SolveRaConfirmation
                val target = target as SolveRaConfirmationFragment

                // A null, empty or whitespace-only report number hides the title instead of
                // formatting it into the text.
                if (item.reportNumber.isNullOrBlank()) {
                    target.titleText.visibility = View.GONE
                } else {
                    target.titleText.text = target.getString(2131822423, item.reportNumber)
                }

                val context = target.context
                // Without an attached context the date cannot be formatted, so the message view is
                // left exactly as it was.
                if (context != null) {
                    // Joins the formatted date and time with one space, giving "<date> <time>". A
                    // null creation date yields null and hides the message.
                    val creationDateInformation = item.creationDate?.let { creationDate ->
                        val formattedDate = ButtonStyler.formatDate(creationDate, context, false)
                        val formattedTime = ButtonStyler.formatTime(creationDate, context)
                        "$formattedDate $formattedTime"
                    }
                    if (creationDateInformation != null) {
                        target.messageText.text = target.getString(2131822422, creationDateInformation)
                    } else {
                        target.messageText.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Every kind without its own branch lands here and, in submitItems, is treated as
                // the shop menu list.
                submitItems(p1 as List<*>?)
            }
        }
        return Unit
    }

    /**
     * Handles the String kinds: 4 opens the text as a URI.
     */
    fun handleText(text: String) {
        // Kind 4 opens the text as a URI and then finishes the activity. Every other kind, such as
        // 9, treats the target as the forgotten-password confirmation fragment.
        when (kind) {
            4 -> {
                val activity = target as ExtimeRedirectionActivity
                NavigationUtils2.openUri(Uri.parse(text), activity, null)
                activity.finish()
            }
            else -> {
                val activity = target as ProfileForgottenPasswordConfirmationFragment
                // The text is inserted into a string resource as its format argument.
                activity.descriptionTextView.text = activity.getString(2131821047, text)
            }
        }
    }

    /**
     * Picks the adapter by kind and hands it the list. The cast to List<Any> is unchecked, so
     * element types are not verified.
     */
    fun submitItems(items: List<*>?) {
        when (kind) {
            15 -> {
                val target = target as PointsCurrentFragment
                // The !! makes a null list throw NullPointerException for kinds 15, 16 and 20.
                target.adapter.submitItems(items!! as List<Any>, true)
            }
            16 -> {
                val target = target as PointsHistoryFragment
                target.adapter.submitItems(items!! as List<Any>, true)
            }
            20 -> {
                val target = target as SanitaryCategoryDialogFragment
                // This adapter is reached through .value before submitItems is called.
                target.adapter.value.submitItems(items!! as List<Any>, true)
            }
            else -> {
                val target = target as ShopMenuFragment
                // Only this branch accepts a null list. Null or empty clears the adapter's items
                // and refreshes the whole list, while a non-empty list is submitted like the
                // others.
                if (!items.isNullOrEmpty()) {
                    target.adapter.submitItems(items as List<Any>, true)
                } else {
                    target.adapter.items.clear()
                    target.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
