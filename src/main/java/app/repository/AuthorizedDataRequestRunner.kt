package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope

/**
 * Arguments map to ChangePreferencesParams in order: firstText is lastName, then first name,
 * title, phone, email. Nullable flags and counts pass through unchanged, null included.
 */
class AuthorizedDataRequestRunner internal constructor(
    private val owner: SyroNorRepository,
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val fourthText: String,
    private val fifthText: String,
    private val firstFlag: Boolean?,
    private val secondFlag: Boolean?,
    private val firstCount: Int?,
    private val secondCount: Int?,
    private val thirdFlag: Boolean?
) {

    /**
     * Unlike the plain execute calls, this one requires AccessLevel.AUTHORIZED.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) =
        owner.dataRequestExecutor.execute(AccessLevel.AUTHORIZED) {
            owner.userDataSource.submitPreferences(
                ChangePreferencesParams(
                    lastName = firstText,
                    firstName = secondText,
                    title = thirdText,
                    phoneNumber = fourthText,
                    email = fifthText,
                    flightTicketBooked = firstFlag,
                    punctualityAlert = secondFlag,
                    punctualityAlertDelay = firstCount,
                    delayAlert = secondCount,
                    cancellationAlert = thirdFlag
                )
            )
        }
}
