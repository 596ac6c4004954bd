/*
 * Holds sign-up details in which email and password are the only non-null fields; every other
 * value may be absent.
 */
package fr.pritadex.myairport.core.domain.model.profile

import java.time.OffsetDateTime

/**
 * Only origin is declared var, so it is the one field that can be reassigned after construction.
 */
data class UserSubscription(
        val gender: Int?,
        val lastName: String?,
        val firstName: String?,
        val email: String,
        val password: String,
        val newsEmail: Boolean?,
        val newsSMS: Boolean?,
        val newsWhatsApp: Boolean?,
        val newsPartner: Boolean?,
        val phoneNumber: String?,
        var origin: String?,
        val company: String?,
        val birthDate: OffsetDateTime?,
        val cguAgreed: Boolean?,
        val placeId: String?,
        val address: UserAddress?
)
