/*
 * Mutable value holder pairing an old password string with a new one.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class UserUpdatePassword (
        var oldPassword: String,
        var newPassword: String
)
