package app.profile.model

import app.model.CountryCode
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.core.domain.model.profile.UserAddress
import java.time.OffsetDateTime

/** The personal details form: what the user sees and edits before saving. */
data class ItemSelection(
    val gender: CountryCode,
    val lastName: String,
    val firstName: String,
    val email: String,
    var country: CountryPhoneModel,
    val phone: String?,
    var birthDate: OffsetDateTime?,
    val companyName: String?,
    var address: UserAddress?,
)
