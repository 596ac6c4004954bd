/*
 * Sends the user's solicitation preferences to the network and stores them locally, as one
 * authenticated call built by the repository's request executor.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import fr.pritadex.myairport.framework.user.datasource.net.model.SolicitationsJson
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the preferences to send, so every invocation sends the same values.
 */
class AuthenticatedSaveSolicitationsBlock(
    private val profileRepository: UserRepository,
    private val solicitations: Solicitations
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result2<Unit> {
        // The executor receives the network update as its action and the local write as its save
        // step; both casts require the user data source to be a UserRepositoryImpl, otherwise they
        // throw ClassCastException.
        return profileRepository.dataRequestExecutor.executeFlow(
            accessLevel = AccessLevel.AUTHENTICATED,
            action = {
                with(profileRepository.userDataSource as UserRepositoryImpl) {
                    // Copies the five preference flags one to one into the network model.
                    networkDao.updateSolicitations(
                        SolicitationsJson(
                            newsEmail = solicitations.newsEmail,
                            newsNotification = solicitations.newsNotification,
                            newsSMS = solicitations.newsSMS,
                            newsWhatsApp = solicitations.newsWhatsApp,
                            newsPartner = solicitations.newsPartner
                        )
                    )
                }
            },
            save = {
                (profileRepository.userDataSource as UserRepositoryImpl).saveSolicitations(
                    solicitations = solicitations
                )
            }
        )
    }
}
