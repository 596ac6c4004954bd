package app.repository

import app.auth.DataSource

/**
 * Used as the onFinish step where no completion work is needed.
 */
class UnitSuspendLambda : suspend (DataSource) -> Unit {
    // Nothing to do for this step
    override suspend fun invoke(p: DataSource) { }
}
