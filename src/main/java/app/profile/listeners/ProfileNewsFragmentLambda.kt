/*
 * Single-argument callback for the create-account news fragment, where mode selects both the
 * expected argument type and the action. Modes 0 to 2 open a legal document screen, and mode 3
 * forwards a DisplayMode to the fragment's container. Mode 4 ends loading and shows or hides the
 * phone section, and mode 5 shows the chosen country's flag and dialing code. Any other mode
 * renders the phone field's ValidationState.
 */
package app.profile.listeners

import android.content.Context
import android.view.View
import app.cache.mapping.getDrawableResourceId
import androidx.core.content.ContextCompat as ContextDrawables
import app.navigation.NavigationUtils2 as RouteLauncher
import app.navigation.DocumentRequest as StringPairRoute
import app.ui.TextViewUtils
import com.google.android.material.textfield.TextInputLayout
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment
import app.validation.ValidationState
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class ProfileNewsFragmentLambda(
    private val fragment: ProfileCreateAccountNewsFragment,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        when (mode) {
            // The string argument is cast but otherwise ignored; showDocument chooses the document
            // from mode alone.
            0 -> showDocument(argument as String)
            1 -> showDocument(argument as String)
            2 -> showDocument(argument as String)
            3 -> fragment.displayModeContainer.setDisplayMode(argument as DisplayMode)
            4 -> {
                fragment.displayModeContainer.hideLoading()
                fragment.displayModeContainer.showView(fragment.displayModeContainer)
                // true shows the phone section, and false uses GONE so that it takes no layout
                // space.
                fragment.phoneMainContainer.visibility =
                    if (argument as Boolean) View.VISIBLE else View.GONE
            }
            5 -> {
                val model = argument as CountryPhoneModel
                val context: Context? = fragment.context
                // Without a context nothing changes, so a country chosen after detach is dropped.
                if (context != null) {
                    // If a flag has no resolvable drawable, the field keeps its current left
                    // drawable while the dialing-code text is still updated.
                    val drawableId = getDrawableResourceId(model.flag, context)
                    if (drawableId != null) {
                        fragment.countryPickerContainerEditText.setCompoundDrawablesWithIntrinsicBounds(
                            ContextDrawables.getDrawable(context, drawableId),
                            null, null, null
                        )
                    }
                    // model.phoneCode fills the single format argument of the string resource.
                    fragment.countryPickerContainerEditText.setText(
                        context.getString(2114650180, model.phoneCode))
                }
            }
            else -> {
                val confirmState = argument as ValidationState
                val layout: TextInputLayout = fragment.phoneContainer
                val errorRes = fragment.getString(2131821629)
                TextViewUtils.setErrorStatus(layout, confirmState, errorRes)
            }
        }
    }

    /**
     * Each request pairs a document key with "READ" and goes to RouteLauncher.navigate with the
     * activity; nothing happens when the fragment has no activity.
     */
    private fun showDocument(documentType: String) {
        when (mode) {
            0 -> {
                val act = fragment.activity
                if (act != null) {
                    RouteLauncher.navigate(StringPairRoute("TERMS_OF_USE_LOYALTY_PROGRAM", "READ"), act)
                }
            }
            1 -> {
                val act = fragment.activity
                if (act != null) {
                    RouteLauncher.navigate(StringPairRoute("PERSONAL_DATA", "READ"), act)
                }
            }
            else -> {
                // Only mode 2 reaches this branch, because no other mode calls showDocument.
                val act = fragment.activity
                if (act != null) {
                    RouteLauncher.navigate(StringPairRoute("TERMS_OF_SERVICE", "READ"), act)
                }
            }
        }
    }
}
