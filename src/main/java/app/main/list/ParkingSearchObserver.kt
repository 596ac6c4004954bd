/*
 * Binds view model output to the parking search screen, with one behaviour per variant. The search
 * model drives the terminal button's style and text, plus the allowed and current dates of both
 * date widgets. The average rating fills and shows the rating widget or hides it, news info goes
 * to the banner, and error flags raise an info dialog.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.view.View
import app.cache.mapping.ButtonStyler
import app.cache.mapping.isGreaterThan
import app.parking.ParkingSearchModel
import app.ui.DialogHelper
import fr.pritadex.myairport.app_main.booking.parking.model.ParkingAverageRatingModel
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingSearchFragment
import fr.pritadex.myairport.core.domain.model.info.NewsInfo

/**
 * Observer callbacks of [ParkingSearchFragment]; [variant] selects which one runs:
 * 0 binds the search model, 1 and 2 show an error dialog, 3 binds the average rating
 * and any other variant shows the news banner.
 */
class ParkingSearchObserver(
    val fragment: ParkingSearchFragment,
    private val variant: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (variant) {
            0 -> {
                val model = obj as ParkingSearchModel
                val terminal = model.terminal
                // Without a terminal the button falls back to the default style and the
                // select-terminal prompt.
                if (terminal != null) {
                    ButtonStyler.applySelectedStyle(fragment.selectTerminalButton)
                    fragment.selectTerminalButton.setText(terminal.name)
                } else {
                    ButtonStyler.applyDefaultStyle(fragment.selectTerminalButton)
                    fragment.selectTerminalButton.setText(R.string.main_home_select_terminal)
                }
                fragment.entryParkingDateWidget.setDates(model.minEntryDate, model.maxEntryDate, model.entryDate)
                fragment.exitParkingDateWidget.setDates(model.minExitDate, model.maxExitDate, model.exitDate)
            }
            1 -> showErrorDialog(obj as Boolean)
            2 -> showErrorDialog(obj as Boolean)
            3 -> {
                val model = obj as ParkingAverageRatingModel
                // Only a result of exactly true shows the widget; every other result takes the
                // GONE branch.
                if (isGreaterThan(model.averageRating, 0.0f) == true) {
                    fragment.parkingRatingWidget.setVisibility(View.VISIBLE)
                    val widget = fragment.parkingRatingWidget
                    widget.ratingValueTextView.text = model.averageRating.toString()
                    // For an average of 4.2 out of 5 the widget reads 4.2 and /5, with five stars
                    // filled to 4.2 in steps of 0.1.
                    widget.ratingTotalTextView.text = "/" + model.rateMax
                    widget.ratingBar.setMax(model.rateMax)
                    widget.ratingBar.setNumStars(model.rateMax)
                    widget.ratingBar.setStepSize(0.1f)
                    widget.ratingBar.rating = model.averageRating.toFloat()
                    // The click listener is attached each time a positive rating arrives; variant
                    // 0 opens the ratings route.
                    fragment.parkingRatingWidget.setOnClickListener(ParkingSearchClickListener(fragment, 0))
                } else {
                    fragment.parkingRatingWidget.setVisibility(View.GONE)
                }
            }
            else -> {
                // A null NewsInfo is passed through to the banner rather than skipped.
                val newsInfo = obj as NewsInfo?
                fragment.newsInfoBannerWidget.showNews(newsInfo)
            }
        }
    }

    private fun showErrorDialog(confirmed: Boolean) {
        // Nothing is shown while the fragment has no context. Variant 1 uses the send error text
        // and variant 2 the unknown date text.
        fragment.context?.let { ctx ->
            when (variant) {
                1 -> DialogHelper.showInfoDialog(ctx, R.string.common_error_send_title, R.string.common_error_send_content)
                else -> DialogHelper.showInfoDialog(ctx, R.string.common_error_send_title, R.string.common_error_unknown_date)
            }
        }
    }
}
