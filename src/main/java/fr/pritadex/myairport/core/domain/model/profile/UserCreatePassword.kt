/*
 * Carries a user id, a code and a new password as mutable, non-null strings.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class UserCreatePassword (
        var userId: String,
        var code: String,
        var newPassword: String
)
