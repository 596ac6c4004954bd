/*
 * Updates the host activity's header each time its nav controller changes destination. The kind
 * chooses which activity subclass the activity is cast to, so a kind that does not match the real
 * activity throws a ClassCastException. For the cart, each listed destination sets an
 * action-button layout config and a header title. The profile activities either pick a config from
 * the destination or re-run their own header setup. The two points-conversion branches use config
 * 1 for their result dialogs and 0 elsewhere.
 */
package app.booking.handlers

import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavController
import android.os.Bundle

class DestinationChangedListener(
	private val activity: BaseActivity,
	private val kind: Int
) : NavController.OnDestinationChangedListener {
	override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
		when (kind) {
			0 -> {
				val a0 = this.activity as ShoppingCartActivity
				var res: Int
				when (destination.id) {
					R.id.delete_dialog -> {
						a0.bindActionButton(DefaultLayoutConfig(2))
						res = R.string.delete
					}

					// Both the destination id and the title string id are literals, and both must
					// exist at runtime.
					2114323061 -> {
						a0.bindActionButton(DefaultLayoutConfig(0))
						res = 2131822109
					}

					// These three destinations share config 1 and the close label.
					R.id.attach_health_form_to_product_dialog, R.id.attach_proof_to_paper_product_dialog, R.id.shopping_cart_home -> {
						a0.bindActionButton(DefaultLayoutConfig(1))
						res = R.string.cmn_close
					}

					R.id.booking_order_line -> {
						a0.bindActionButton(DefaultLayoutConfig(1))
						res = R.string.cmn_back
					}

					else -> {
						a0.bindActionButton(DefaultLayoutConfig(0))
						// Returning here skips setHeaderTitle, so the previous title stays while
						// the button resets to config 0.
						return
					}
				}
				a0.setHeaderTitle(res)
			}

			1 -> {
				val a1 = this.activity as ProfileCreateAccountActivity
				// Only the phone step gets config 1; every other destination gets 0.
				if (destination.id == R.id.create_account_phone)
					a1.bindActionButton(DefaultLayoutConfig(1))
				else
					a1.bindActionButton(DefaultLayoutConfig(0))
			}

			2 -> {
				val a2 = this.activity as ProfileCreatePasswordActivity
				a2.setupHeader()
			}

			3 -> {
				val a3 = this.activity as ProfileLoginActivity
				a3.setupHeader()
			}

			4 -> {
				val a4 = this.activity as PointConversionAccorHotelActivity
				var actionbarType: Int
				when (destination.id) {
					R.id.dialog_error_conversion_account_hotel, R.id.dialog_valid_conversion_account_hotel -> {
						actionbarType = 1
					}

					else -> {
						actionbarType = 0
					}
				}
				a4.bindActionButton(DefaultLayoutConfig(actionbarType))
			}

			else -> {
				// Every kind above 4 falls through to this branch.
				val a5 = this.activity as PointConversionFlyingBlueActivity
				var actionbarType2: Int
				when (destination.id) {
					R.id.dialog_error_conversion_flying_blue, R.id.dialog_valid_conversion_flying_blue -> {
						actionbarType2 = 1
					}

					else -> {
						actionbarType2 = 0
					}
				}
				a5.bindActionButton(DefaultLayoutConfig(actionbarType2))
			}
		}
	}
}
