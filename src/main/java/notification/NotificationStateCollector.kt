/*
 * Collects GlobalConfig results and writes an outcome into a Ref that the caller reads once
 * collection ends. Errors and empty results are copied across unchanged. On success it asks the
 * owner's repository for the last request time. It sends a ping and records the new time when no
 * time is stored or the configured interval has passed. Each emission overwrites the Ref, so only
 * the last one counts.
 */
package notification

import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.FlowCollector
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref

class NotificationStateCollector(
    private val resultRef: Ref.ObjectRef<Result2<Unit>?>,
    private val owner: NotificationStatusProvider,
) : FlowCollector<Result2<GlobalConfig>> {

    override suspend fun emit(value: Result2<GlobalConfig>) {
        handleState(value)
    }

    private suspend fun handleState(state: Result2<GlobalConfig>) {
        when (state) {
            is ErrorSignal -> {
                resultRef.element = ErrorSignal(state.error, state.source)
            }

            is EmptyResult -> {
                resultRef.element = EmptyResult()
            }

            is Success<*> -> {
                val config = owner.notificationRepository
                val lastUpdate = config.lastUpdateConfig()

                when (lastUpdate) {
                    is ErrorSignal -> {
                        resultRef.element = ErrorSignal(lastUpdate.error, lastUpdate.source)
                    }

                    is Success<*> -> {
                        val globalConfig = state.data as GlobalConfig
                        // A missing or non-numeric interval gives null and falls to the else
                        // branch, so no ping is sent while a last time exists. With "60" and a
                        // last request at 10:00:00, a ping goes out only after 10:01:00.
                        val intervalSec = globalConfig.silentNotificationPongInterval?.toIntOrNull()

                        // Only answer again once the configured interval has elapsed since the last request
                        if (intervalSec != null && OffsetDateTime.now()
                                .isAfter((lastUpdate.data as OffsetDateTime).plusSeconds(intervalSec.toLong()))
                        ) {
                            // The send time is stored after the ping, so the next emission
                            // measures the interval from this request.
                            config.sendNotificationPing()
                            config.trackLastRequest(OffsetDateTime.now())
                            resultRef.element = Success(Unit)
                        } else {
                            resultRef.element = EmptyResult()
                        }
                    }

                    is EmptyResult -> {
                        // No last request is recorded, so the ping goes out without checking the
                        // interval.
                        config.sendNotificationPing()
                        config.trackLastRequest(OffsetDateTime.now())
                        resultRef.element = Success(Unit)
                    }
                }
            }
        }
    }

}
