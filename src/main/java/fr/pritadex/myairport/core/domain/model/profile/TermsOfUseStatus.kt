/*
 * Wraps one read-only boolean status in a data class, so instances with the same status are equal.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class TermsOfUseStatus(
    val status: Boolean
)
