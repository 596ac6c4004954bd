package app.result

import app.auth.Result2

/** Runs [block] once the result is in, whatever it is, and returns the result unchanged. */
suspend fun <T> Result2<T>.skipLoading(block: suspend () -> Unit): Result2<T> {
    block()
    return this
}
