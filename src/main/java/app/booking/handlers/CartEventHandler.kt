/*
 * Turns cart events into navigation on the shopping cart activity's nav controller, and also acts
 * as the callback for a login result. The constructor's kind selects the role. Kind 0 takes an
 * ActivityResult and re-checks authentication. Any other kind takes a CartEvent and switches on
 * its ordinal. Most branches navigate with a Bundle whose "expired" flag separates paired events,
 * and they log navigation exceptions instead of rethrowing them. Event 4 opens the login route
 * with a new kind-0 handler, so returning from login triggers the authentication check.
 */
package app.booking.handlers

import android.os.Bundle
import app.logging.AppLogger
import app.navigation.NavigationUtils2
import app.navigation.OrdersRoute
import app.navigation.ProfileLoginRoute
import androidx.activity.result.ActivityResult
import booking.checkout.CartEvent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity

/**
 * Implementing Function1 lets an instance be passed wherever a plain function is expected, such as
 * ObserverAdapter's delegate or the launchForResult callback.
 */
class CartEventHandler(
	private val activity: ShoppingCartActivity,
	private val kind: Int
) : Function1<Any?, Unit> {
	override operator fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				// The cast throws if a kind-0 handler receives anything but an ActivityResult. The
				// result's contents are never read; its arrival alone triggers
				// checkAuthentication(false).
				val it = p1 as ActivityResult
				activity.viewModel.checkAuthentication(false)
			}

			else -> {
				// Dispatch is by ordinal, so reordering the CartEvent constants silently changes
				// which branch runs for each event.
				val it = p1 as CartEvent

				// This empty bundle is what events 1, 5, 6, 7, 10 and 13 pass, because those
				// branches never replace it.
				var intBundle = Bundle()

				// Events are dispatched by their position in CartEvent
				when (it.ordinal) {
					0 -> {
						val currentDestination = activity.currentNavController.currentDestination
						val id = currentDestination?.id
						// The home-to-empty action only applies from shopping_cart_home. From any
						// other destination, or when there is none (null id), the activity is
						// finished instead.
						if (id != R.id.shopping_cart_home) {
							AppLogger.logger.warn("Current destination is not shopping_cart_home, navigation to shopping_cart_empty impossible")
							activity.finish()
						} else {
							// navigate throws when the action or destination is not reachable from
							// the current one. The error is logged and the screen stays where it
							// is.
							try {
								intBundle = Bundle().apply {
									putBoolean("expired", false)
								}
								activity.currentNavController.navigate(
									R.id.shopping_cart_home_to_empty, intBundle, null, null
								)
							} catch (e: Exception) {
								AppLogger.logger.error(e)
							}
						}
					}

					1 -> {
						val currentDestination = activity.currentNavController.currentDestination
						val id = currentDestination?.id
						if (id != R.id.shopping_cart_home) {
							AppLogger.logger.warn("Current destination is not shopping_cart_home, navigation to shopping_cart impossible")
							activity.finish()
						} else {
							try {
								activity.currentNavController.navigate(
									R.id.shopping_cart_home_to_filled, intBundle, null, null
								)
							} catch (e: Exception) {
								AppLogger.logger.error(e)
							}
						}
					}

					2 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", false)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_free_delivery, intBundle, null, null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					// Events 2 and 3 reach the same destination and differ only in the "expired"
					// flag. The pairs 8/9 and 11/12 follow the same pattern.
					3 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", true)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_free_delivery, intBundle, null, null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					4 -> {
						// The kind-0 handler created here receives the login screen's result.
						NavigationUtils2.launchForResult(
							ProfileLoginRoute(false, true),
							activity,
							CartEventHandler(activity, 0)
						)
					}

					5 -> {
						try {
							activity.currentNavController.navigate(
								R.id.shopping_cart_payment_to_confirmation,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					6 -> {
						try {
							// A literal numeric id is passed instead of an R.id reference. If it
							// matches nothing reachable in the graph, the call throws and the
							// catch below logs it.
							activity.currentNavController.navigate(
								2114323062,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					7 -> {
						try {
							activity.currentNavController.navigate(
								2114323064,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					8 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", false)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_home_to_delivery_method,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					9 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", true)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_home_to_delivery_method,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					10 -> {
						try {
							activity.currentNavController.navigate(
								R.id.pushed_product_details_dialog,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					11 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", false)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_access_to_choose_payment,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					12 -> {
						try {
							intBundle = Bundle().apply {
								putBoolean("expired", true)
							}
							activity.currentNavController.navigate(
								R.id.shopping_cart_access_to_choose_payment,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					13 -> {
						try {
							activity.currentNavController.navigate(
								R.id.shopping_cart_access_to_payment,
								intBundle,
								null,
								null
							)
						} catch (e: Exception) {
							AppLogger.logger.error(e)
						}
					}

					14 -> {
						// This event goes through NavigationUtils2 rather than the nav controller,
						// and it has no try/catch.
						NavigationUtils2.navigate(OrdersRoute(), activity)
					}

					else -> {}
				}


			}
		}
	}
}
