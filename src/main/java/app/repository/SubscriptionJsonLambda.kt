/*
 * Maps a user subscription field by field to its JSON form and posts it through the user network
 * DAO's createAccount, returning that call's result untyped.
 */
package app.repository

import app.mapper.toUserAddressJson
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.profile.UserSubscription
import fr.pritadex.myairport.framework.user.datasource.net.model.UserSubscriptionJson

/** Sends the subscription of a new user to the user web service. */
class SubscriptionJsonLambda(val owner: UserRepository, val subscription: UserSubscription) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val remote = owner.userDataSource.networkDao
        // Arguments are positional, so their order must match the UserSubscriptionJson
        // constructor; a missing birth date or address stays null, otherwise the date becomes an
        // ISO string and the address is mapped.
        val json = UserSubscriptionJson(
            subscription.lastName,
            subscription.firstName,
            subscription.email,
            subscription.password,
            subscription.gender,
            subscription.newsEmail,
            subscription.newsSMS,
            subscription.newsWhatsApp,
            subscription.newsPartner,
            subscription.phoneNumber,
            subscription.origin,
            subscription.company,
            subscription.birthDate?.let { DateTimeUtils.toIsoString(it) },
            subscription.cguAgreed,
            subscription.placeId,
            subscription.address?.toUserAddressJson()
        )
        // Whatever createAccount returns or throws goes straight back to the caller.
        return remote.createAccount(json)
    }
}
