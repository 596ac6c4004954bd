/*
 * Reads session settings once, at construction, from the application's manifest meta-data and
 * serves them through SessionConfig. Each getter returns null when its key is absent, so a caller
 * can tell an unset value from false or zero. refresh completes at once with Unit and rereads
 * nothing.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class MetaDataConfig implements SessionConfig {
    public final Bundle metaData;

    public MetaDataConfig(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // When there is no meta-data, the bundle falls back to Bundle.EMPTY, so the getters
            // never work on a null bundle.
            this.metaData = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable throwable) {
            // A lookup failure, such as the package name not being found, is rethrown unchanged.
            // rethrow never returns; the outer throw only lets the constructor end without
            // assigning metaData.
            throw rethrow(throwable);
        }
    }

    @Override // app.config.SessionConfig
    public final Boolean getSessionsEnabled() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.config.SessionConfig
    public final Double getSamplingRate() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.config.SessionConfig
    public final Duration getRestartTimeout() {
        Bundle bundle = this.metaData;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The restart timeout is stored as an int and passed to SessionDurations.ofSeconds.
            return SessionDurations.ofSeconds(bundle.getInt("firebase_sessions_sessions_restart_timeout"));
        }
        return null;
    }

    @Override // app.config.SessionConfig
    public final Object refresh(Continuation continuation) {
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
