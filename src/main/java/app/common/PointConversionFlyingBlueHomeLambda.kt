/*
 * Handles the observed streams of the Flying Blue home fragment. classId 0 maps DisplayMode events
 * to the submit button's enabled state, 1 copies a User's name fields into the fragment's two edit
 * texts, and any other value applies a ValidationState to the identifier layout. Here, loading
 * only disables the button, while the other conversion screens show a loading indicator on theirs.
 */
package app.common

import dialog.ErrorDialog
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment
import fr.pritadex.myairport.core.domain.model.profile.User
import app.ui.TextViewUtils
import kotlin.jvm.internal.Lambda
import app.validation.ValidationState

// Observer callbacks of the Flying Blue home screen, selected by classId.
class PointConversionFlyingBlueHomeLambda(val fragment: PointConversionFlyingBlueHomeFragment, val classId: Int) : Lambda <Unit>(1), Function1 <Any?, Unit> {
    
    	override operator fun invoke(p0: Any?): Unit {
        when(classId) {
            
                0 -> {
                    val mode = p0 as DisplayMode
                    if(mode is LoadingEvent) {
                        // The button is disabled only while a context is attached, even though the
                        // context is not used; a loading event on a detached fragment leaves the
                        // button as it was.
                        fragment.context?.let { safeContext ->
                            fragment.submitButton.isEnabled = false
                        }
                    } else if(mode is CloseScreenEvent) {
                        // A close event with a message resource shows an error dialog; every
                        // non-loading event re-enables the button so the user can submit again.
                        mode.messageResId?.let { safeMsg ->
                            fragment.context?.let { safeContext ->
                                ErrorDialog.newInstance(safeContext.getString(safeMsg)).show(fragment.parentFragmentManager, "FlyingBlueHomeErrorFragment")
                            }
                        }
                        fragment.submitButton.isEnabled = true
                    } else {
                        fragment.submitButton.isEnabled = true
                    }
                }
                1 -> {
                    val user = p0 as User
                    fragment.pointsEditText.setText(user.lastName)
                    fragment.confirmationEditText.setText(user.firstName)
                }
                else -> {
                    val state = p0 as ValidationState
                    
                    // The error text is read from a fixed string resource and passed to
                    // TextViewUtils with the state.
                    TextViewUtils.setErrorStatus(fragment.identifierLayout, state, fragment.getString(2131821624))
                }
        }
    }
}
