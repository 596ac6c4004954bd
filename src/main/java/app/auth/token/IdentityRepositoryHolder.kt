/*
 * Carries an IdentityRepository reference as a single public, read-only constructor property.
 */
package app.auth.token

import app.domain.IdentityRepository

class IdentityRepositoryHolder(
    val identityRepository: IdentityRepository
)
