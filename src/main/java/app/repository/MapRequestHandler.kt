/*
 * Loads the user's solicitations from the user data source, from the network or cache as passed.
 */
package app.repository

import app.auth.DataSource

class MapRequestHandler internal constructor(private val owner: UserRepository) {

    suspend operator fun invoke(dataSource: DataSource) =
        owner.userDataSource.getSolicitations(dataSource)
}
