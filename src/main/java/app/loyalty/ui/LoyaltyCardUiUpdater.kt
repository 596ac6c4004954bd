/*
 * A callable that pushes an untyped value into a loyalty card screen, where the action code chosen
 * at construction decides which cast and update apply.
 */
package app.loyalty.ui

import displaymode.DisplayMode
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity
import loyalty.LoyaltyCardModel

class LoyaltyCardUiUpdater(
    private val activity: LoyaltyCardActivity,
    private val action: Int,
) : (Any?) -> Unit {
    // Action 0 applies a display mode; any other action renders the loyalty card
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val mode = value as DisplayMode
                activity.displayModeContainer.displayMode = mode
            }
            else -> {
                val card = value as LoyaltyCardModel
                activity.cardImage.setImageBitmap(card.card)
                // First name gets a capital initial and last name goes uppercase in the first
                // configured locale; trim drops the space when one is null, so "aNNa" with null
                // gives "Anna".
                activity.primaryTextView.text =
                    "${card.userFirstName?.lowercase()?.replaceFirstChar(Char::titlecase).orEmpty()} ${card.userLastName?.uppercase(activity.resources.configuration.locales[0]).orEmpty()}".trim()
                activity.secondaryTextView.text = activity.getString(R.string.barcodeNumber, card.qrCode)
            }
        }
    }
}
