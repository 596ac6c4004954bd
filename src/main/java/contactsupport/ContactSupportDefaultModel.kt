package contactsupport

import common.CountryCode

/**
 * Every field except gender is nullable and may arrive unset.
 */
data class ContactSupportDefaultModel(
    val gender: CountryCode,
    val lastName: String?,
    val firstName: String?,
    val email: String?,
    val userType: String?,
    val airport: String?,
    val requestType: String?,
    val message: String?
)
