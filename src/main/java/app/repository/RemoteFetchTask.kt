/*
 * Checks a promo code with the booking data source, passing the stored name and value through
 * unchanged.
 */
package app.repository

class RemoteFetchTask internal constructor(
    private val owner: BookingRepositoryImpl,
    private val name: String,
    private val value: String
) {

    suspend operator fun invoke() =
        owner.bookingDataSource.checkPromoCode(name, value)
}
