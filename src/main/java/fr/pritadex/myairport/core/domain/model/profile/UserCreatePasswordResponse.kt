/*
 * Wraps one mutable, non-null email string.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class UserCreatePasswordResponse (var email: String)
