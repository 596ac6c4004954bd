@file:JvmName("SessionDurations")

package app.config

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The session restart timeout, stored in the manifest as whole seconds (1800 gives 30 minutes),
 * boxed so Java callers can hand it on as a Duration.
 */
@JvmName("ofSeconds")
fun restartTimeoutOfSeconds(seconds: Int): Duration? = seconds.toDuration(DurationUnit.SECONDS)
