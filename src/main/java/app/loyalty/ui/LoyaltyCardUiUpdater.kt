package app.loyalty.ui

import app.cache.mapping.toTitleCase
import app.mapper.DomainMapper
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
                // Throws ClassCastException unless value is a DisplayMode, so action 0 must always
                // come with one.
                val mode = value as DisplayMode
                activity.displayModeContainer.setDisplayMode(mode)
            }
            else -> {
                val card = value as LoyaltyCardModel
                activity.cardImageView.setImageBitmap(card.card)
                // Upper-casing uses the app locale, not the device default, so letter rules follow
                // the app language.
                activity.userNameTextView.text =
                    "${card.userFirstName?.toTitleCase()} ${card.userLastName?.uppercase(DomainMapper.getAppLocale(activity))}"
                activity.cardNumberTextView.text = activity.getString(R.string.barcodeNumber, card.qrCode)
            }
        }
    }
}
