/*
 * Reacts to one of two observed values on the eligibility screen, chosen by mode. Mode 0 treats
 * the value as a DisplayMode and shows an error dialog. Any other mode treats it as the answers
 * and fills in the eligibility card. The value is cast without a check, so each instance must be
 * attached to a source of the matching type.
 */
package app.pritalio.ui2

import android.os.Handler
import android.os.Looper
import android.view.View
import dialog.ErrorDialog
import displaymode.ClearErrorEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_pritalio.R
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import fr.pritadex.myairport.app_pritalio.ui.RptnEligibilityFragment

class EligibilityObserver(val fragment: RptnEligibilityFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val displayMode = p1 as DisplayMode
                fragment.apply {
                    // A ClearErrorEvent shows the no-results message, and every other display mode
                    // shows the generic technical loading message.
                    val errorMessage = when (displayMode) {
                        is ClearErrorEvent -> {
                            getString(R.string.rptn_error_no_results)
                        }
                        else -> {
                            getString(R.string.base_error_technical_details_loading)
                        }
                    }
                    ErrorDialog.newInstance(errorMessage)
                        .show(parentFragmentManager, "DefaultErrorDialogFragment")
                }
            }
            else -> {
                val answers = p1 as RptnAnswersModel
                fragment.apply {
                    answers.run {
                        // Only an RptnCountryModel flagged europe gets the accepted icon and the
                        // plain header. Any other country, including the other-country entry or a
                        // null country, gets the partial icon, shows the availability note and
                        // adds an asterisk to the header.
                        if (country is RptnCountryModel && (country as RptnCountryModel).europe) {
                            iconImageView.setImageResource(R.drawable.ic_rptn_status_accepted)
                            availabilityTextView.visibility = View.GONE
                            titleTextView.setText(R.string.rptn_eligibility_header)
                        } else {
                            iconImageView.setImageResource(R.drawable.ic_rptn_status_partial)
                            availabilityTextView.visibility = View.VISIBLE
                            titleTextView.text = "${getString(R.string.rptn_eligibility_header)}*"
                        }
                        // The age threshold follows the flight answer: true gives "12", while
                        // false or null gives "18".
                        criteriaAgeTextView.text = getString(
                            R.string.rptn_eligibility_title, if (isFlightArrival == true) "12" else "18"
                        )
                        // The share is posted to the main looper and delayed by the system's
                        // medium animation time, read as milliseconds, for example 400 gives 400L.
                        if (autoDownloadCard) {
                            Handler(Looper.getMainLooper()).postDelayed({ shareCardAsImage() }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                        }
                    }
                }
            }
        }
    }
}
