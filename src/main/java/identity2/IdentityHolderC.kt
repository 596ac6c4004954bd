/*
 * Wraps a single identity repository supplied at construction as a read-only property.
 */
package identity2

import app.domain.IdentityRepository

class IdentityHolderC(
    val identityRepository: IdentityRepository
)
