/*
 * Applies one observed value to a part of HomeFragment, chosen by index. Index 0 sets the display
 * mode, 1 fills the profile button from a User or from null, 2 submits a list to the adapter, and
 * 3 passes an AlertInfo or null to the alert banner. Any other index shows a general error dialog
 * when the value is true. Each branch casts the value to the type it expects and throws if the
 * value is something else.
 */
package app.home.list

import app.ui.DialogHelper
import app.ui.DisplayMode
import app.cache.mapping.toTitleCase
import fr.pritadex.myairport.app_main.home.ui.HomeFragment
import fr.pritadex.myairport.core.domain.model.info.AlertInfo
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlin.jvm.internal.Lambda

class HomeFragmentBinder(private val fragment: HomeFragment, private val index: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(index) {
            0 -> {
                (p1 as DisplayMode).let {
                    fragment.displayModeContainer
                }.setDisplayMode(p1)
            }
            1 -> {
                fragment.profileButton.run {
                    (p1 as User?)?.let {
                        imageView.setImageResource(localized_R.drawable.ic_profile)
                        // The label joins the first name passed through toTitleCase, a space, and
                        // the last name's first letter in upper case; a missing part becomes an
                        // empty string.
                        textView.text = ("${it.firstName?.toTitleCase().orEmpty()} ${it.lastName?.firstOrNull()?.uppercase().orEmpty()}".let {
                            // The label is cut to at most 15 characters and then always gets a
                            // period: a 20-character label keeps its first 15, while a 6-character
                            // one stays whole, and both end with ".".
                            it.substring(0, if (it.length > 15) {15} else {it.length}) + "."
                        })
                        contentDescription = context.getString(R.string.content_description_profile_button)
                    } ?: run {
                        // A null User shows the account call-to-action icon and text instead of a
                        // name.
                        imageView.setImageResource(localized_R.drawable.ic_accinfo)
                        textView.setText(localized_R.string.account_cta)
                        contentDescription = context.getString(localized_R.string.account_cta)
                    }
                }
            }
            2 -> {
                (p1 as List<*>).let {
                    fragment.adapter
                }.submitItems(p1, seamless = true)
            }
            3 -> {
                (p1 as AlertInfo?).let {
                    fragment.alertInfoBannerWidget
                }.showAlert(p1)
            }
            else -> {
                // Only true opens the dialog; false does nothing, and a null value throws at the
                // cast.
                if((p1 as Boolean)) {
                    // No dialog is shown while the fragment has no context, for example once it is
                    // detached.
                    fragment.context?.let {
                        DialogHelper.showInfoDialog(it, message = localized_R.string.general_error)
                    }
                }
            }
        }
    }
}
