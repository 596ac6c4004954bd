/*
 * Holds a loyalty card's holder names, which may be null, its QR code text and its bitmap.
 */
package loyalty

import android.graphics.Bitmap

data class LoyaltyCardModel(
    val userFirstName: String?,
    val userLastName: String?,
    val qrCode: String,
    val card: Bitmap
)
