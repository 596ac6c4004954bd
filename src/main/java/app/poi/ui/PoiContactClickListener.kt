/*
 * Starts a phone call when the index is 0, or an email for any other index, to the contact of the
 * given POI.
 */
package app.poi.ui

import android.view.View
import app.mapper.IntentHelper
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity

class PoiContactClickListener(
    val activity: PoiDetailsActivity,
    val poi: SyroNorModel,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            // A missing phone number or email is passed as an empty string, not as null.
            0 -> IntentHelper.callPhoneNumber(activity, poi.phoneNumber.orEmpty())
            else -> IntentHelper.sendEmail(poi.email.orEmpty(), null, null, activity)
        }
    }
}
