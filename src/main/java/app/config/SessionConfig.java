/*
 * Exposes nullable session settings and a refresh call that takes a coroutine Continuation.
 */
package app.config;

import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SessionConfig {
    Duration getRestartTimeout();

    Double getSamplingRate();

    Boolean getSessionsEnabled();

    Object refresh(Continuation continuation);
}
