/*
 * Mutable holder for contact-support form fields; every field starts null except gender, which
 * starts as CountryCode.UNDEFINED.
 */
package contactsupport

import app.model.CountryCode

data class ContactSupportDefaultModel(
    var gender: CountryCode = CountryCode.UNDEFINED,
    var lastName: String? = null,
    var firstName: String? = null,
    var email: String? = null,
    var userType: String? = null,
    var airport: String? = null,
    var requestType: String? = null,
    var message: String? = null
)
