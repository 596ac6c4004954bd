package account.profile

import app.model.CountryCode

/**
 * What the create-account steps have entered so far; SubmitSignUpLambda sends it once the last
 * step is valid. Only the checked values are written, so a field stays null until it passes.
 */
class ProfileAccountForm {
    var gender: CountryCode? = null
    var lastName: String? = null
    var firstName: String? = null
    var email: String? = null
    var phone: String? = null
    var password: String? = null
    var newsOptin: Boolean? = null
    var promotionsOptin: Boolean? = null
    var surveysOptin: Boolean? = null
    var partnerNewsOptin: Boolean? = null
}
