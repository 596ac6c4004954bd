/*
 * Sends observed values to the logged fragment. Kind 0 builds the title from a User, and any other
 * kind binds an AppVersionModel to the footer.
 */
package profile.home.handlers

import app.cache.mapping.toTitleCase
import app.version.AppVersionModel
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import fr.pritadex.myairport.core.domain.model.profile.User

class LoggedUserObserver(
    private val fragment: ProfileHomeLoggedFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val name = p1 as User
                // A null first or last name becomes "" through orEmpty, and trim drops the extra
                // space. For example, first name null gives " " plus the last name, trimmed to
                // just the last name. Both null gives an empty title.
                fragment.setTitleText("${name.firstName?.toTitleCase().orEmpty()} ${name.lastName?.toTitleCase().orEmpty()}".trim())
            }
            else -> fragment.footerWidget.bindVersion(p1 as AppVersionModel)
        }
    }
}
