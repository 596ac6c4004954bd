/*
 * Three function-typed observers update the Accor hotel point conversion screen through the
 * fragment each one holds. The display-mode observer shows the convert button in a progress color
 * while loading and hides it in every other mode. On a close event that carries an error text, it
 * also opens an error sheet. The status observer fills the description and the wheel of
 * convertible amounts, and sets a close event when no amount fits. The user observer shows the
 * point balance.
 */
package app.common

import app.cache.mapping.ButtonStyler
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import app.sheet.ErrorSheetFragment
import androidx.core.content.ContextCompat as ContextColors
import fr.pritadex.myairport.R
import fr.pritadex.myairport.R as ThemeColors
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelConversionFragment
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.User

internal class PointConversionObserver(
    private val fragment: PointConversionAccorHotelConversionFragment
) : (DisplayMode) -> Unit {
    override fun invoke(displayMode: DisplayMode) {
        when (displayMode) {
            is LoadingEvent -> {
                // The context is null when the fragment is not attached, and then the button keeps
                // its current style.
                fragment.context?.let { context ->
                    ButtonStyler.style(
                        button = fragment.convertButton,
                        buttonVisible = true,
                        color = ContextColors.getColor(context, ThemeColors.color.progressButtonColor)
                    )
                }
            }
            is CloseScreenEvent -> {
                displayMode.errorTextRes?.let { errorTextRes ->
                    fragment.context?.let { context ->
                        ErrorSheetFragment.newInstance(context.getString(errorTextRes))
                            .show(
                                fragment.parentFragmentManager,
                                "AccorHotelConversionErrorFragment"
                            )
                    }
                }
                // The button is hidden on close whether or not an error sheet was shown.
                ButtonStyler.style(
                    button = fragment.convertButton,
                    buttonVisible = false,
                    color = null
                )
            }
            else -> {
                ButtonStyler.style(
                    button = fragment.convertButton,
                    buttonVisible = false,
                    color = null
                )
            }
        }
    }
}

internal class PointConversionStatusObserver(
    private val fragment: PointConversionAccorHotelConversionFragment
) : (PointsConversionStatus) -> Unit {
    override fun invoke(status: PointsConversionStatus) {
        fragment.informationTextView.text = fragment.getString(
            R.string.point_conversion_accorhotel_description,
            status.pointsStep,
            status.pointsStepPartnerValue
        )
        val items = ArrayList<String>()
        // Every multiple of the step up to the maximum burnable points
        for (i in status.pointsStep..status.maxBurnablePoints step status.pointsStep) {
            items.add(i.toString())
        }
        if (!items.isNullOrEmpty()) {
            fragment.pointsWheelView.setItems(items)
        } else {
            // With no amount to offer, the close event makes the display-mode observer hide the
            // convert button.
            fragment.displayModeContainer.displayMode = CloseScreenEvent()
        }
    }
}

internal class UserObserver(
    private val fragment: PointConversionAccorHotelConversionFragment
) : (User) -> Unit {
    override fun invoke(newUser: User) {
        // A missing loyalty record or point count is shown as 0.
        fragment.pointsTextView.text = fragment.getString(
            R.string.point_conversion_accorhotel_subtitle,
            newUser.userLoyalty?.nbPoint.let { nbPoint ->
                nbPoint ?: 0
            }.toString()
        )
    }

}
