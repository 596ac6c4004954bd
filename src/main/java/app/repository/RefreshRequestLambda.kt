/*
 * Emits an empty result into the pending emitter, only when one exists.
 */
package app.repository

import app.auth.EmptyResult

class RefreshRequestLambda(
    private val flow: InfoRepositoryImpl,
) {
    suspend operator fun invoke(unit: Unit) {
        flow.pending?.emit(EmptyResult(null))
    }

}
