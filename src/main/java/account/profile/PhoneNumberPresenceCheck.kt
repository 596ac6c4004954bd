/*
 * Writes true into the shared ref when the user's phone number is neither null nor blank.
 */
package account.profile

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlin.jvm.internal.Ref

class PhoneNumberPresenceCheck(private val result: Ref.ObjectRef<Boolean>) {
    suspend operator fun invoke(user: User) {
        result.element = !user.phoneNumber.isNullOrBlank()
    }
}
