/*
 * Shows an AlertInfo in an InfoBanner and styles the banner by alert level. showAlert hides the
 * whole container for null; otherwise it stores the alert, picks the background color and fills
 * the short text, long text and URL. toggleLongMessage reads that stored alert, so it needs a
 * non-null showAlert call first. In the layout editor, setupViews renders a sample alert.
 */
package fr.pritadex.myairport.info.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.infobanner.InfoBanner
import app.ui.TextViewUtils
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.info.AlertInfo

class AlertInfoBannerWidget(context: Context, attrs: AttributeSet?) : InfoBanner(context, attrs) {

    /**
     * Assigned only by a non-null showAlert, and reading it before then throws.
     */
    lateinit var alertInfo: AlertInfo

    override fun setupViews() {

        if (isInEditMode) {
            val alertInfo = AlertInfo(1, 1, 1,"Alerte Orly", " l'aéroport sera inaccessible", null)
            showAlert(alertInfo)
        }
    }

    override fun toggleLongMessage() {
        super.toggleLongMessage()
        // This is checked after the superclass call, so it sees the state that call leaves. When
        // false, the alert text and icon are restored. Otherwise the fixed title replaces the
        // text, and the icon goes INVISIBLE so it still holds its space.
        if (longMessageVisible.not()) {
            infoShortMessageTextView.text = alertInfo.shortMessage
            infoImageView.visibility = View.VISIBLE
        } else {
            infoShortMessageTextView.setText(R.string.alert_banner_title)
            infoImageView.visibility = View.INVISIBLE
        }
    }

    fun showAlert(alertInfo: AlertInfo?) {

        if(alertInfo != null){
            this.alertInfo = alertInfo
            container.visibility = View.VISIBLE

            // Only level 1 gets the secondary color. Every other level, such as 0 or 3, gets the
            // error color.
            if(alertInfo.level == 1){
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary))
            }else{
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.colorError))
            }

            infoShortMessageTextView.text = alertInfo.shortMessage
            // Falls back to the short message when there is no long message
            alertInfo.longMessage?.let { longMessage ->
                TextViewUtils.setHtmlWithLinks(infoLongMessageTextView, longMessage, { openUrl(it) })
            } ?: run {
                infoLongMessageTextView.text = alertInfo.shortMessage
            }
            showUrl(alertInfo.url)
        }else {
            // GONE removes the banner from layout and leaves the previously stored alert
            // untouched.
            container.visibility = View.GONE
        }
    }
}
