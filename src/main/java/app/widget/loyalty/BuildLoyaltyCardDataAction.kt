/*
 * Turns a loaded LoyaltyCard into a LoyaltyCardModel for the widgets: the QR bitmap is drawn first
 * on the calling dispatcher, then on Main the model goes to RenderLoyaltyCardWidgetAction.
 */
package app.widget.loyalty

import android.appwidget.AppWidgetManager
import android.content.Context
import app.cache.mapping.dpToPx
import app.profile.points.PatternValidator
import fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider
import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loyalty.LoyaltyCardModel

class BuildLoyaltyCardDataAction(
    private val provider: LoyaltyCardAppWidgetProvider,
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetIds: IntArray
) {
    suspend operator fun invoke(loyaltyCard: LoyaltyCard) {
        // Reading the lateinit property fails fast when the bitmap use case was not injected
        provider.getLoyaltyCardBitmapUseCase
        // Bitmap width is the screen width minus 152dp; with a 1080px screen and dpToPx(152)
        // returning 418, the width is 662px.
        val qrCodeBitmap = PatternValidator.createQrBitmap(
            context.resources.displayMetrics.widthPixels - context.dpToPx(152),
            loyaltyCard.qrCode
        )
        withContext(Dispatchers.Main) {
            // A null qrCode becomes an empty string in the model, while createQrBitmap above
            // receives it unchanged.
            RenderLoyaltyCardWidgetAction(
                provider,
                context,
                appWidgetManager,
                appWidgetIds,
                LoyaltyCardModel(
                    loyaltyCard.userFirstName,
                    loyaltyCard.userLastName,
                    loyaltyCard.qrCode.orEmpty(),
                    qrCodeBitmap
                )
            ).invoke(this)
        }
    }
}
