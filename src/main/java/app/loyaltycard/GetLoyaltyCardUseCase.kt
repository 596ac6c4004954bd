package app.loyaltycard

import app.auth.DataSource
import app.auth.Result2
import app.repository.LoadLoyaltyCardLambda
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard

/**
 * The logged user's loyalty card, read from the user cache: the card is cached whenever the user is saved with a QR
 * code, so a user without loyalty (or no user) gives an EmptyResult.
 */
class GetLoyaltyCardUseCase(private val userRepository: UserRepository) {

    suspend fun execute(): Result2<LoyaltyCard> =
        userRepository.dataRequestExecutor.execute(
            dataSource = DataSource.CACHE,
            getCache = { LoadLoyaltyCardLambda(userRepository)() }
        )
}
