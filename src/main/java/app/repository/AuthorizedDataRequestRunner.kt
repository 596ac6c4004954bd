package app.repository

import app.auth.AccessLevel
import kotlinx.coroutines.CoroutineScope
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor

/**
 * The places along a flight (Poi/PoisForRoadmap). Arguments map to the query in order: departure terminal name and
 * reservation area, arrival ones, categories, then isPublic, isFid, page size, page and expand. Nullable flags and
 * counts pass through unchanged, null included.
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
        owner.dataRequestExecutor.execute(AccessLevel.AUTHORIZED, getNetwork = {
            SubmitPreferencesLambda(
                owner,
                firstText,
                secondText,
                thirdText,
                fourthText,
                fifthText,
                firstFlag,
                secondFlag,
                firstCount,
                secondCount,
                thirdFlag
            )() as PagerWrapper<SyroNor>?
        })
}
