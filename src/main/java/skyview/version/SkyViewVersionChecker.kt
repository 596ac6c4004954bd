/*
 * Decides whether to run the version action for a skyview by chaining repository calls, each run
 * on Dispatchers.IO and returning Result2. checkIndexFile goes to compareVersion when index.html
 * exists, and otherwise to fetchVersion, which syncs first and then also compares. compareVersion
 * runs checkVersion with the first fetched version when the second one is lower or cannot be read.
 * EmptyResult and ErrorSignal stop the chain and are passed back with a null second argument.
 */
package skyview.version

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers as Dispatchers2
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.repository.AuthorizedFetchAction
import app.repository.AuthorizedRepository
import app.repository.AuthorizedSimpleFetchAction
import app.repository.AuthorizedSkyViewLambda
import app.repository.SkyViewSyncRunner
import app.repository.SkyviewSyncLambda
import fr.pritadex.myairport.core.domain.model.map.SkyViewVersion
import java.io.File

class SkyViewVersionChecker(
    private val repository: AuthorizedRepository
) {

    /**
     * Runs the repository action for the given skyview version and reduces its outcome to a Boolean result
     */
    suspend fun checkVersion(skyViewVersion: SkyViewVersion?): Result2<Boolean> =
        when (val lambdaResult =
            DomainMapper.withCoroutineContext(
                Dispatchers2.IO,
                AuthorizedSkyViewLambda(repository, skyViewVersion!!)
            )) {
            is Success -> Success(true, null)
            is EmptyResult -> EmptyResult(null)
            is ErrorSignal -> ErrorSignal(lambdaResult.error, null)
        }

    /**
     * Only a Success from SkyViewSyncRunner leads on to compareVersion, so an empty or failed sync
     * ends the chain with that same outcome.
     */
    suspend fun fetchVersion(): Result2<Boolean> {
        return when (val syncResult = DomainMapper.withCoroutineContext(
            Dispatchers2.IO,
            SkyViewSyncRunner(repository)::invoke
        )) {
            is Success -> compareVersion()
            is EmptyResult -> EmptyResult(null)
            is ErrorSignal -> ErrorSignal(syncResult.error, null)
        }
    }

    suspend fun compareVersion(): Result2<Boolean> {

        // This version is the one later passed to checkVersion, and it is fetched first; a
        // non-Success here ends the method before the second fetch runs.
        var currentSkyviewVersionResult = DomainMapper.withCoroutineContext(
            Dispatchers2.IO,
            AuthorizedSimpleFetchAction(repository)::invoke
        )

        return when (currentSkyviewVersionResult) {
            is Success -> {
                //compare versions
                val remoteSkyviewVersionResult = DomainMapper.withCoroutineContext(
                    Dispatchers2.IO,
                    AuthorizedFetchAction(repository)::invoke
                )
                // Any non-Success from the second fetch, whether empty or an error, is handled
                // like an outdated version and falls back to checkVersion.
                when (remoteSkyviewVersionResult) {
                    is Success -> {
                        //compare versions
                        if (remoteSkyviewVersionResult.data.version < currentSkyviewVersionResult.data.version) {
                            // Runs only when the second version is strictly lower, for example 3
                            // against 5; equal versions such as 5 and 5 return Success(true) with
                            // no repository action.
                            checkVersion(currentSkyviewVersionResult.data)
                        } else {
                            //VERSION IS OK, NOTHING TO DO
                            Success(true, null)
                        }

                    }
                    else -> {
                        checkVersion(currentSkyviewVersionResult.data)
                    }
                }
            }

            is ErrorSignal -> ErrorSignal(currentSkyviewVersionResult.error, null)

            is EmptyResult -> EmptyResult(null)

        }
    }


    /**
     * Check if skyview exist in app
     *
     * if OK : check version
     * else : fetch version
     */
    suspend fun checkIndexFile(): Result2<Boolean> =
        when (val lambdaResult =
            withContext(Dispatchers2.IO, SkyviewSyncLambda(repository)::invoke)) {
            is Success -> {
                // The directory from SkyviewSyncLambda counts as present only if index.html exists
                // inside it, and an EmptyResult from the lambda is handled like a missing file.
                if (File(lambdaResult.data, "index.html").exists()) {
                    compareVersion()
                } else {
                    fetchVersion()
                }
            }
            is EmptyResult -> fetchVersion()
            is ErrorSignal -> ErrorSignal(lambdaResult.error, null)

        }
}
