/*
 * Reads the cached loyalty card entity from the user data source and maps it to a domain
 * LoyaltyCard with the holder's names and QR code.
 */
package app.repository

import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard
import fr.pritadex.myairport.framework.user.datasource.cache.model.LoyaltyCardEntity

internal class LoadLoyaltyCardLambda(private val owner: UserRepository) {

    suspend operator fun invoke(): LoyaltyCard? {
        val userDataSource = owner.userDataSource
        val userRepositoryImpl = userDataSource as UserRepositoryImpl
        val cardEntity = userRepositoryImpl.loyaltyCardCacheDao.get() as LoyaltyCardEntity?
        return if (cardEntity != null) {
            LoyaltyCard(
                userFirstName = cardEntity.userFirstName,
                userLastName = cardEntity.userLastName,
                qrCode = cardEntity.qrCode,
            )
        } else {
            // A missing cached card yields null rather than an empty card.
            null
        }
    }
}
