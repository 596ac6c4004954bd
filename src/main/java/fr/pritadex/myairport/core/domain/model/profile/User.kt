package fr.pritadex.myairport.core.domain.model.profile

import java.time.OffsetDateTime

/**
 * Represents all the information relative to a client
 * @param id the identifier of the client
 * @param gender the civility of the client
 * @param lastName the family name of the client
 * @param firstName the first name of the client
 * @param email the email of the client
 * @param birthDate the birth date of the client
 * @param phoneNumber the phone number of the client
 * @param companyName the company name of the client
 * @param address the address of the client
 * @param userLoyalty the loyalty information of the client
 */
data class User(
    var id: String,
    var gender: Int?,
    var lastName: String?,
    var firstName: String?,
    var email: String,
    var birthDate: OffsetDateTime?,
    var phoneNumber: String?,
    var companyName: String?,
    var address: UserAddress?,
    var userLoyalty: UserLoyalty?
)
