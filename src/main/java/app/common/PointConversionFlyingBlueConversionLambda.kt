/*
 * Handles the observed streams of the Flying Blue conversion fragment. classId 0 maps DisplayMode
 * events to the convert button's loading state, 1 builds the selectable point amounts from a
 * PointsConversionStatus, and any other value shows the user's current point balance. The status
 * branch can itself close the screen: it pushes a CloseScreenEvent into the display mode container
 * when no amount can be offered.
 */
package app.common

import androidx.core.content.ContextCompat
import dialog.ErrorDialog
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueConversionFragment
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlin.jvm.internal.Lambda
import app.text.toStyledText
import widget.setLoading

// Observer callbacks of the Flying Blue conversion screen, selected by classId.
class PointConversionFlyingBlueConversionLambda(val fragment: PointConversionFlyingBlueConversionFragment, val classId: Int) : Lambda <Unit>(1), Function1 <Any?, Unit> {
    
    	override operator fun invoke(p0: Any?): Unit {
        when(classId) {
            
                0 -> {
                    val mode = p0 as DisplayMode
                    if(mode is LoadingEvent) {
                        // ContextCompat.getColor needs an attached context, so a loading event on
                        // a detached fragment leaves the button unchanged.
                        fragment.context?.let { safeContext ->
                            fragment.convertButton.setLoading(true, ContextCompat.getColor(safeContext, 2131035327))
                        }
                    } else if(mode is CloseScreenEvent) {
                        // A close event with a message resource shows an error dialog; in both
                        // non-loading branches the button leaves its loading state.
                        mode.messageRes?.let { safeMsg ->
                            fragment.context?.let { safeContext ->
                                ErrorDialog.newInstance(safeContext.getString(safeMsg)).showDialog(fragment.parentFragmentManager, "FlyingBlueConversionErrorFragment")
                            }
                        }
                        fragment.convertButton.setLoading(false, null)
                    } else {
                        fragment.convertButton.setLoading(false, null)
                    }
                }
                1 -> {
                    val status = p0 as PointsConversionStatus
                    // The format string receives four arguments: pointsStep fills the first, third
                    // and fourth, and the partner value fills the second.
                    fragment.informationTextView.setText(fragment.getString(2131821813, status.pointsStep, status.pointsStepPartnerValue, status.pointsStep, status.pointsStep))
                    val list = arrayListOf<String>()
                    // One choice per step, from one step up to the maximum burnable points
                    for (points in status.pointsStep..status.maxBurnablePoints step status.pointsStep) {
                        list.add(points.toString())
                    }
                    // An empty list means not even one step can be burned, so the screen is closed
                    // instead of showing an empty wheel.
                    if(list.isNotEmpty()) {
                        fragment.pointsWheelView.setItems(list)
                    } else {
                        fragment.displayModeContainer.setDisplayMode(CloseScreenEvent())
                    }
                }
                else -> {
                    val user = p0 as User
                    // A one-element array is spread as the vararg of getString; nbPoint is null
                    // when the user has no loyalty data, and that null is passed as the format
                    // argument.
                    val os = arrayOfNulls<Any>(1)
                    val userLoyalty = user.userLoyalty
                    val nbPoint = userLoyalty?.nbPoint
                    os[0] = nbPoint
                    fragment.pointsTextView.setText(fragment.getString(2131821797, *os).toStyledText())
                }
        }
    }
}
