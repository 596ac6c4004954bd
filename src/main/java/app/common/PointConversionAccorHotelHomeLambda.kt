/*
 * Handles the three observed streams of the Accor hotel home fragment in one Function1. classId 0
 * takes DisplayMode updates and drives the validate button's loading state, 1 fills the name
 * fields from a User, and any other value applies a ValidationState to the identifier field. Each
 * branch casts p0 without a check, so the observer must be registered with the classId that
 * matches its stream's type.
 */
package app.common

import dialog.ErrorDialog
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment
import fr.pritadex.myairport.core.domain.model.profile.User
import input.setErrorStatus
import kotlin.jvm.internal.Lambda
import validation.ValidationState
import widget.setLoading

// Observer callbacks of the Accor hotel home screen, selected by classId.
class PointConversionAccorHotelHomeLambda(val fragment: PointConversionAccorHotelHomeFragment, val classId: Int) : Lambda <Unit>(1), Function1 <Any?, Unit> {
    
    	override operator fun invoke(p0: Any?): Unit {
        when(classId) {
            
                0 -> {
                    val mode = p0 as DisplayMode
                    if(mode is LoadingEvent) {
                        // The loading state is set only while a context is attached; on a detached
                        // fragment the loading event is ignored.
                        fragment.context?.let { safeContext ->
                            fragment.validateButton.setLoading(true, G.d_2.a(safeContext, 2131035327))
                        }
                    } else if(mode is CloseScreenEvent) {
                        // A close event that carries a message resource shows it in an error
                        // dialog before loading is cleared; without a message, only the loading
                        // state is cleared.
                        mode.messageRes?.let { safeMsg ->
                            fragment.context?.let { safeContext ->
                                ErrorDialog.newInstance(safeContext.getString(safeMsg)).showDialog(fragment.parentFragmentManager, "AccorHotelHomeErrorFragment")
                            }
                        }
                        fragment.validateButton.setLoading(false, null)
                    } else {
                        fragment.validateButton.setLoading(false, null)
                    }
                }
                1 -> {
                    val user = p0 as User
                    fragment.lastNameEditText.setText(user.lastName)
                    fragment.firstNameEditText.setText(user.firstName)
                }
                else -> {
                    val state = p0 as ValidationState
                    
                    // The error text comes from a fixed string resource and is applied together
                    // with the incoming state.
                    fragment.identifierContainer.setErrorStatus(state, fragment.getString(2131821621))
                }
        }
    }
}
