/*
 * Wraps a UserRepository in a public property and adds nothing else.
 */
package app.profile

import app.repository.UserRepository

class UserRepositoryGateway(val userRepository: UserRepository)
