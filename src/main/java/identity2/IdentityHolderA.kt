/*
 * Holds the identity repository passed in at construction and exposes it read-only.
 */
package identity2

import app.domain.IdentityRepository

class IdentityHolderA(
    val identityRepository: IdentityRepository
)
