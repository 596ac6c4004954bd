/*
 * Wraps the platform MeasurementManager's callback-based attribution calls as suspend functions:
 * registering a source URI with an optional input event, registering a trigger URI, and reading
 * the measurement API status as an Int. Each call suspends a cancellable coroutine and passes the
 * manager a value from m.a_2 and a callback that P.i_2 builds from the continuation, so the caller
 * resumes only through that callback.
 */
package B0

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

class c_2(context: Context) : G3.b_2() {

    /**
     * Looked up once from the given Context at construction and shared by the three manager calls.
     */
    @JvmField
    val a: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    override suspend fun d(uri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine { cont ->
            a.registerSource(
                uri,
                inputEvent,
                m.a_2(2),
                P.i_2(cont)

            )
        }
    }

    override suspend fun e(uri: Uri) {
        suspendCancellableCoroutine { cont ->
            a.registerTrigger(
                uri,
                m.a_2(6),
                P.i_2(cont)
            )
        }
    }

    override suspend fun b(): Int {
        return suspendCancellableCoroutine { cont ->
            a.getMeasurementApiStatus(
                m.a_2(5),
                P.i_2(cont)
            )
        }
    }

    suspend fun j(request: a_2) {
        suspendCancellableCoroutine<Unit> {
            b_2.d()
        }
    }

    suspend fun k(request: d_2) {
        suspendCancellableCoroutine<Unit> {
            b_2.h()
        }
    }

    suspend fun l(request: e_2) {
        suspendCancellableCoroutine<Unit> {
            b_2.i()
        }
    }
}
