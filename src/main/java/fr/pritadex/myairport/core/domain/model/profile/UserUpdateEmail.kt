/*
 * Mutable value holder pairing a new email string with a password.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class UserUpdateEmail (
        var newEmail: String,
        var password: String
)
