/*
 * Copies the session id from a successful startInstall task into the shared IntRef.
 */
package app.ondemand

import kotlin.jvm.internal.Ref

class SessionIdCapture(
    private val sessionIdRef: Ref.IntRef
) : Function1<Int, Unit> {
    override fun invoke(sessionId: Int) {
        sessionIdRef.element = sessionId
    }
}
